/*
 * Wraps the DetailBook, fixed at construction, so a reply callback can reach the screen it belongs
 * to.
 */
package listeners;

import id.weldelin.kbk5944607.main.DetailBook;

/** The DetailBook that MultiCallback type 13 (the profile check reply) reports to. */
public final class DetailBookHandler {
    public final DetailBook detailBook;

    public DetailBookHandler(DetailBook detailBook) {
        this.detailBook = detailBook;
    }
}
