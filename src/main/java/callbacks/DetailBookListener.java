/*
 * Holds only a reference to one DetailBook screen, fixed at construction, for code that needs that
 * screen later.
 */
package callbacks;

import id.weldelin.kbk5944607.main.DetailBook;

/** The DetailBook whose profile field an ApiCallback's updateField sends. */
public final class DetailBookListener {
    public final DetailBook detailBook;

    public DetailBookListener(DetailBook detailBook) {
        this.detailBook = detailBook;
    }
}
