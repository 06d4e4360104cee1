/*
 * Handles the copy-text ReaderDialog's buttons: modes 0 and 1 close it, and any other mode reports
 * the copy to the server. The report labels the current page, using roman numerals for preface
 * pages and body-relative numbers after them, and sends that label with the content ID, page count
 * and copied text.
 */
package ui.dialog;

import android.view.View;

import id.weldelin.kbk5944607.main.Reader;

import java.util.LinkedHashMap;
import java.util.Map;

import app.callback.MultiCallback;

import util.ActionCallback;

import util.AppBroadcastLogger;

public final class CopyTextInputListener implements View.OnClickListener {

    public final ReaderDialog dialog;
    public final int mode;

    public CopyTextInputListener(ReaderDialog dialog, int mode){
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        switch (mode){
            case 0, 1 -> dialog.dialog.dismiss();
            default -> {
                // The dialog's data must be a MultiCallback whose context is a Reader and whose
                // target is the copied String.
                MultiCallback callback = (MultiCallback) dialog.data;
                String page;
                int pageIdx = ((Reader)callback.context).pdfView.getPageIdx();
                int prefacePages = ((Reader)callback.context).prefacePageCount;
                // Indices below prefacePageCount are preface pages; any index at or beyond that
                // count is numbered from the start of the body.
                if (pageIdx < prefacePages){
                    ActionCallback helper = ActionCallback.instance;
                    // pages before the body are numbered in roman numerals
                    LinkedHashMap<String, Integer> numerals = new LinkedHashMap<>();
                    // LinkedHashMap keeps insertion order, and the greedy loop needs that: symbols
                    // are tried from largest to smallest, with each subtractive pair placed before
                    // the single letter it precedes.
                    numerals.put("M", 1000);
                    numerals.put("CM", 900);
                    numerals.put("D", 500);
                    numerals.put("CD", 400);
                    numerals.put("C", 100);
                    numerals.put("XC", 90);
                    numerals.put("L", 50);
                    numerals.put("XL", 40);
                    numerals.put("X", 10);
                    numerals.put("IX", 9);
                    numerals.put("V", 5);
                    numerals.put("IV", 4);
                    numerals.put("I", 1);
                    page = "";
                    // Each symbol is repeated pageIdx / value times, and then pageIdx keeps the
                    // remainder. For pageIdx 14, X is taken once (remainder 4), IX and V are
                    // skipped, and IV is taken once, giving "XIV". For pageIdx 0 every count is
                    // zero and page stays empty.
                    for (Map.Entry<String, Integer> entry : numerals.entrySet()) {
                        int count = pageIdx / entry.getValue();
                        StringBuilder builder = AppBroadcastLogger.newBuilder(page);
                        String key = entry.getKey();
                        String repeated;
                        if (key == null) {
                            repeated = null;
                        } else {
                            StringBuilder keyRepeat = new StringBuilder();
                            for (int i = 0; i < count; i++) {
                                keyRepeat.append(key);
                            }
                            repeated = keyRepeat.toString();
                        }
                        page = builder.append(repeated).toString();
                        pageIdx %= entry.getValue();
                    }
                }else {
                    // The first body page is 0; for example, with 4 preface pages, pageIdx 10
                    // gives "6".
                    page = String.valueOf(pageIdx - prefacePages);
                }
                okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
                form.add("id_konten", ((Reader)callback.context).contentId);
                form.add("type", "input");
                form.add("total", String.valueOf(((Reader)callback.context).pdfView.getPageCount()));
                form.add("page", page);
                form.add("text", (String) callback.target);
                okhttp3.FormBody requestBody = form.build();
                ((Reader)callback.context).api.post("https://bookapp.example/api/wl/copyTextInfo", requestBody, new MultiCallback(16, callback, page), null);
                dialog.dialog.dismiss();
            }
        }
    }
}
