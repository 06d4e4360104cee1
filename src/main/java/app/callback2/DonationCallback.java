/*
 * An immutable carrier of one DetailBook, fixed at construction, with no behaviour.
 */
package app.callback2;

import id.weldelin.kbk5944607.main.DetailBook;

/**
 * Payload of the donor list dialog: the book screen that opened it.
 */
public final class DonationCallback {

    public final DetailBook detailBook;

    public DonationCallback(DetailBook detailBook) {
        this.detailBook = detailBook;
    }
}
