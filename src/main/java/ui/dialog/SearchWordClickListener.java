/*
 * Steps through the reader's stored search hits: each tap moves the hit index by one and the PDF
 * view jumps to that hit's page, while the close button dismisses the dialog.
 */
package ui.dialog;

import android.view.View;

import id.weldelin.kbk5944607.main.Reader;

import app.callback2.ReaderSearchCallback;

/**
 * Buttons of the in-book search dialog: mode 0 shows the next hit of the last search, 1 the
 * previous one, any other value closes the dialog.
 */
public final class SearchWordClickListener implements View.OnClickListener {

    public final SearchWordDialog dialog;
    public final int mode;

    public SearchWordClickListener(SearchWordDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0, 1 -> {
                Reader reader = ((ReaderSearchCallback) dialog.payload).reader;
                // Example: with 3 hits and hitIdx 2, "next" gives 3, which is out of range, so
                // nothing changes; "previous" gives 1 and shows page searchHits.get(1).
                int idx = reader.hitIdx + (mode == 0 ? 1 : -1);
                if (idx >= 0 && idx < reader.searchHits.size()) {
                    reader.hitIdx = idx;
                    reader.pdfView.goToPage(reader.searchHits.get(idx));
                }
            }
            // Arrow cases don't fall through, so "next" and "previous" leave the dialog open.
            default -> dialog.dialog.dismiss();
        }
    }
}
