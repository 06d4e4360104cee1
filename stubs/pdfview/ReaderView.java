/*
 * Stand-in for the commercial PDF view the reader uses (the renderer can't be had here). It is no
 * renderer: it takes the book's bytes as text, one page per form-feed-separated part, and keeps
 * the pages, the page index and the annotations in memory. Its display and page view layers are
 * this one object; selectText and tapAnnot stand for the user's touch.
 */
package pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class ReaderView extends FrameLayout {

    public interface TextListener { void onTextSelected(String text); }

    public interface AnnotListener { void onTapAnnot(ReaderView owner, Annot annot); }

    public static final class Annot {
        private static int lastId;
        public final int objId = ++lastId;
        public final int page;
        public String title, contents;

        public Annot(int page) {
            this.page = page;
        }

        public int getObjID() {
            return objId;
        }
    }

    public final ArrayList<Annot> annots = new ArrayList<>();
    public TextListener textListener;
    public AnnotListener callback;
    private String[] pages = new String[0];
    private int pageIdx;

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openData(byte[] data) {
        pages = new String(data, StandardCharsets.UTF_8).split("\f");
        pageIdx = 0;
    }

    public int getPageCount() {
        return pages.length;
    }

    public int getPageIdx() {
        return pageIdx;
    }

    public void goToPage(int idx) {
        pageIdx = idx;
    }

    /** The first page from fromPage on whose text holds word (any case), or -1. */
    public int search(String word, int fromPage) {
        for (int i = fromPage; i < pages.length; i++) {
            if (pages[i].toLowerCase().contains(word.toLowerCase())) {
                return i;
            }
        }
        return -1;
    }

    public ReaderView getPlugPDFDisplay() {
        return this;
    }

    public ReaderView getPageView() {
        return this;
    }

    public void addAnnot(Annot annot) {
        annots.add(annot);
    }

    public void removeAnnotFromPDF(int objId) {
        annots.removeIf(annot -> annot.objId == objId);
    }

    public void selectText(String text) {
        textListener.onTextSelected(text);
    }

    public void tapAnnot(Annot annot) {
        callback.onTapAnnot(this, annot);
    }
}
