/*
 * Drives the online Reader activity and the dialogs around it: opening a book from search,
 * refusals and failures shown in a snackbar, in-book search, copying quoted text with a citation,
 * sticky notes, annotations, a report from DetailUserDonation and the QR scanner dialog. open
 * writes the book's pages to files/book.pdf, starts Reader for content 101 and waits until search
 * is enabled or a snackbar appears. click, askCopy and copy step through dialogs and drain the
 * main looper after each step, because dialogs and replies run as posted work. A reply set before
 * an action decides which branch the screen takes, and the recorded requests in api.requests show
 * what was sent.
 */
package reader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.DetailUserDonation;
import id.weldelin.kbk5944607.main.Reader;
import id.weldelin.kbk5944607.main.SearchPage;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import pdfview.ReaderView;
import testsupport.AppTest;
import ui.dialog.ReaderDialog;

public class ReaderTest extends AppTest {

    private Reader open(String book) throws Exception {
        // The string's bytes are the whole book, and each form feed starts a new page, as the page
        // indexes asserted below show.
        Files.write(new File(root, "files/book.pdf").toPath(), book.getBytes());
        // The id in the data extra is what later requests carry as id_konten=101.
        Reader reader = Robolectric.buildActivity(Reader.class, new Intent().putExtra("read_mode", false).putExtra("data", "101")).setup().get();
        // Waiting for either outcome lets refusal tests reuse open: a failed load never enables
        // search but leaves a snackbar.
        waitUntil(() -> reader.searchEnabled || snack(reader) != null);
        return reader;
    }

    /** Clicks a view of the dialog on top and returns the dialog then on top. */
    private static Dialog click(int id) {
        // Always acts on the newest dialog, so the caller must already have opened the one it
        // means.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String snack(Reader reader) {
        ViewGroup root = (ViewGroup) reader.rootView;
        // Reads the text of the root view's last child; null when that child has no snackbar text
        // view.
        TextView text = root.getChildAt(root.getChildCount() - 1).findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Selects text on page idx and asks to copy it, until the server's check reply is handled. */
    private void askCopy(Reader reader, int idx, BooleanSupplier answered) {
        reader.pdfView.goToPage(idx);
        // The selection is always "quoted words", which is what both the clip and the input
        // request must carry.
        reader.pdfView.selectText("quoted words");
        shadowOf(Looper.getMainLooper()).idle();
        // This first copy sends the check request; answered decides when its reply counts as
        // handled: a second dialog when allowed, a snackbar when refused.
        click(R.id.btnCopy);
        waitUntil(answered);
    }

    /** Copies text from page idx through both dialogs; returns the page sent. */
    private String copy(Reader reader, int idx) {
        // A dialog still showing after the check means copying was allowed and the confirm dialog
        // is up.
        askCopy(reader, idx, () -> ShadowDialog.getLatestDialog().isShowing());
        click(R.id.btnCopy);
        // The confirm button sends the type=input request, so the test waits until that is the
        // latest request.
        waitUntil(() -> api.requests.get(api.requests.size() - 1).contains("type=input"));
        String sent = api.requests.get(api.requests.size() - 1);
        // Takes the text between "page=" and "&text="; for "...&page=XIV&text=quoted%20words" that
        // is "XIV".
        String page = sent.substring(sent.indexOf("page=") + 5, sent.indexOf("&text="));
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        // Waiting for the clip to name the same page ties the clipboard text to the request just
        // sent.
        waitUntil(() -> clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("HALAMAN : " + page + "\n"));
        return page;
    }

    @Test
    public void searchRowReadBorrowsAndOpensReaderWithTheBook() throws Exception {
        SearchPage page = Robolectric.buildActivity(SearchPage.class).setup().get();
        page.searchBox.setText("sea");
        page.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> page.genericResults != null && page.genericResults.items.size() == 1);
        RecyclerView list = page.genericResults.recyclerView;
        // Lays the result list out so its first row exists as a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View read = list.getChildAt(0).findViewById(R.id.btnRead);
        // A 409 reply refuses the loan: the server's msg is toasted and no activity starts.
        reply("pinjam", "{\"code\": 409, \"msg\": \"Out of stock\"}");
        read.performClick();
        waitUntil(() -> "Out of stock".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).getNextStartedActivity());

        // The same button, with a 200 reply, borrows and then starts Reader.
        reply("pinjam", "{\"code\": 200, \"msg\": \"OK\"}");
        read.performClick();
        // peek leaves the intent in place for getNextStartedActivity on the next line.
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Reader reader = Robolectric.buildActivity(Reader.class, shadowOf(page).getNextStartedActivity()).setup().get();
        waitUntil(() -> reader.searchEnabled);
        assertTrue(api.requests.contains("POST /api/wl/readContent id_konten=101"));
        assertEquals("Sample Book", ((TextView) reader.findViewById(R.id.titleText)).getText().toString());
        assertEquals(0, reader.pdfView.search("stand-in book content", 0));
        // the loan is on the bookshelf
        assertEquals("p101", reader.api.getBorrowedList().get(0).get("id_pinjam"));
    }

    @Test
    public void readerShowsRefusalsAndFailures() throws Exception {
        // With files/book.pdf removed, opening ends in the error_network snackbar and search stays
        // off.
        new File(root, "files/book.pdf").delete();
        Reader reader = Robolectric.buildActivity(Reader.class, new Intent().putExtra("data", "101")).setup().get();
        waitUntil(() -> snack(reader) != null);
        assertEquals(reader.getString(R.string.error_network), snack(reader));
        assertFalse(reader.searchEnabled);
        // A refusing code shows the server's msg text instead of a fixed string.
        reply("readContent", "{\"code\": 403, \"msg\": \"Loan expired\"}");
        assertEquals("Loan expired", snack(open("x")));
        // A one-element array lets the anonymous receiver change a count that the test reads
        // afterwards.
        int[] logouts = {0};
        LocalBroadcastManager.getInstance(reader).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logouts[0]++;
            }
        }, new IntentFilter("BROADCAST_LOGOUT"));
        // An _status of 401 shows error_authentication and sends exactly one BROADCAST_LOGOUT
        // local broadcast.
        reply("readContent", "{\"_status\": 401}");
        assertEquals(reader.getString(R.string.error_authentication), snack(open("x")));
        assertEquals(1, logouts[0]);
    }

    @Test
    public void inBookSearchFindsWordAndMovesBetweenHits() throws Exception {
        // "sea" is on page 1 and "Sea" on page 3, and both count as hits, so the search ignores
        // case.
        Reader reader = open("one\fthe sea\fthree\fSea again");
        reader.findViewById(R.id.btnSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText box = ShadowDialog.getLatestDialog().findViewById(R.id.searchBox);
        box.setText("sea");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> reader.searchHits.size() == 2);
        // The first search jumps straight to the first hit.
        assertEquals(1, reader.pdfView.getPageIdx());
        // Reopening the search dialog gives access to the next and previous buttons.
        reader.findViewById(R.id.btnSearch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.btnNext);
        assertEquals(3, reader.pdfView.getPageIdx());
        // Next on the last hit stays on page 3 rather than wrapping round to the first.
        click(R.id.btnNext);
        assertEquals(3, reader.pdfView.getPageIdx());
        click(R.id.btnPrevious);
        assertEquals(1, reader.pdfView.getPageIdx());

        // The search dialog is still on top after the steps, so its box can run a new search.
        EditText again = ShadowDialog.getLatestDialog().findViewById(R.id.searchBox);
        again.setText("whale");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A word with no hits empties searchHits and shows the not_found snackbar.
        waitUntil(() -> reader.searchHits.isEmpty());
        assertEquals(reader.getString(R.string.not_found), snack(reader));
    }

    @Test
    public void copyTextShowsRemainingAndPutsCitationOnClipboard() throws Exception {
        Reader reader = open("one\ftwo\fthree\ffour\ffive\fsix");
        // Index 5 is sent as page "1", not "6", so the number is counted from where the body
        // starts rather than from the file's first page.
        assertEquals("1", copy(reader, 5));
        // The confirm dialog shows the remaining copy count from the check reply.
        assertEquals("5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.copyRemaining)).getText().toString());
        // The check request carries the book's page total, 6 here.
        assertTrue(api.requests.contains("POST /api/wl/copyTextInfo type=check&id_konten=101&total=6"));
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        String clip = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The clip is the selection, a blank line, then citation lines with the title, page, quote
        // and author.
        assertTrue(clip, clip.startsWith("quoted words\n\nJUDUL : Sample Book\nHALAMAN : 1\nKUTIPAN : quoted words\nPENULIS : A. Writer"));
        // The input request carries the same page and the selection with its space encoded as %20.
        assertTrue(api.requests.contains("POST /api/wl/copyTextInfo id_konten=101&type=input&total=6&page=1&text=quoted%20words"));
    }

    @Test
    public void copiedPageIsRomanInPrefaceAndCountedFromBodyStart() throws Exception {
        Reader reader = open("p\f".repeat(30));
        // Set after opening, so only the copies below use a 20-page preface.
        reader.prefacePageCount = 20;
        // Preface pages are sent as Roman numerals of their index (14 gives XIV, 9 gives IX); body
        // pages count from the preface's end, so index 24 gives 24 − 20 = 4.
        assertEquals("XIV", copy(reader, 14));
        assertEquals("IX", copy(reader, 9));
        assertEquals("4", copy(reader, 24));
    }

    @Test
    public void copyRefusedWhenNoneLeftOrServerSaysNo() throws Exception {
        // A check reply with sisa 0 refuses the copy with the warning_copy_remaining snackbar.
        reply("copyTextInfo", "{\"code\": 200, \"sisa\": 0, \"halaman_copy\": 10}");
        Reader reader = open("one");
        askCopy(reader, 0, () -> snack(reader) != null);
        assertEquals(reader.getString(R.string.warning_copy_remaining), snack(reader));
        // A refusing code shows the server's msg instead.
        reply("copyTextInfo", "{\"code\": 403, \"msg\": \"Copy not allowed\"}");
        Reader refused = open("one");
        askCopy(refused, 0, () -> snack(refused) != null);
        assertEquals("Copy not allowed", snack(refused));
        // Neither refusal may put anything on the clipboard.
        assertFalse(((ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }

    @Test
    public void citationButtonCopiesCitation() throws Exception {
        Reader reader = open("one");
        reader.findViewById(R.id.btnCitation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The citation dialog's copy button places one line built from author, year, title,
        // publisher and ISBN.
        click(R.id.btnCopy);
        ClipboardManager clipboard = (ClipboardManager) reader.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A. Writer. (2020). Sample Book. Sample Press. ISBN 978-0-00-000000-0", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void stickyNoteIsSentAndEditedInPlace() throws Exception {
        Reader reader = open("one\ftwo");
        // The note is made on page index 1, which is why the request carries page=1.
        reader.pdfView.goToPage(1);
        reader.findViewById(R.id.btnNote).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.noteTitle)).setText("Tide");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.noteContent)).setText("Low at six");
        // Saving sends saveNote with the title and content URL-encoded; the snackbar appears only
        // after the reply.
        click(R.id.btnSave);
        waitUntil(() -> "Note saved".equals(snack(reader)));
        assertTrue(api.requests.contains("POST /api/wl/saveNote id_konten=101&page=1&judul=Tide&catatan=Low%20at%20six"));

        // Tapping the annotation that the saved note created opens its dialog; editing then saving
        // changes that annotation in place rather than adding a second one.
        reader.pdfView.tapAnnot(reader.pdfView.annots.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.btnEdit);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.noteContent)).setText("High at noon");
        click(R.id.btnSave);
        assertEquals(1, reader.pdfView.annots.size());
        assertEquals("High at noon", reader.pdfView.annots.get(0).contents);

        reader.pdfView.tapAnnot(reader.pdfView.annots.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        click(R.id.btnEdit);
        // Delete from the edit path closes the dialog and removes the annotation.
        assertFalse(click(R.id.btnDelete).isShowing());
        assertTrue(reader.pdfView.annots.isEmpty());
    }

    @Test
    public void annotationIsRemovedByItsId() throws Exception {
        Reader reader = open("one");
        // Two annotations on the same page with the same content, so only their ids tell them
        // apart; assertSame checks that the untouched object is the one left.
        ReaderView.Annot kept = new ReaderView.Annot(0), removed = new ReaderView.Annot(0);
        reader.pdfView.addAnnot(kept);
        reader.pdfView.addAnnot(removed);
        reader.pdfView.tapAnnot(removed);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(click(R.id.btnDelete).isShowing());
        assertEquals(1, reader.pdfView.annots.size());
        assertSame(kept, reader.pdfView.annots.get(0));
    }

    @Test
    public void reportIsSent() throws Exception {
        DetailUserDonation screen = Robolectric.buildActivity(DetailUserDonation.class, new Intent().putExtra("id", "7")).setup().get();
        screen.findViewById(R.id.btnReport).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.description)).setText("spam");
        click(R.id.btnPositive);
        waitUntil(() -> "Report sent".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(api.requests.contains("POST /api/wl/sendReport id=7&deskripsi=spam"));
    }

    @Test
    public void scannedQrTextReachesCallbackWithBeep() throws Exception {
        // Every media source gets empty media info so the shadow player can load the beep, and the
        // create listener collects each player's shadow to check it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ArrayList<ShadowMediaPlayer> beeps = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beeps.add(shadow));
        Reader reader = open("one");
        ArrayList<Object> got = new ArrayList<>();
        BarcodeView view = ((DecoratedBarcodeView) scanner(reader, got).actionView).getBarcodeView();
        // resultCallback is a private field of BarcodeView; reaching it by reflection lets the
        // test deliver a decode-success message for a QR code "hello" without a camera.
        Field result = BarcodeView.class.getDeclaredField("resultCallback");
        result.setAccessible(true);
        ((Handler.Callback) result.get(view)).handleMessage(Message.obtain(null, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result("hello", null, null, BarcodeFormat.QR_CODE), null)));
        shadowOf(Looper.getMainLooper()).idle();
        // The successful scan started exactly one beep player.
        assertEquals(ShadowMediaPlayer.State.STARTED, beeps.get(0).getState());
        // A second scanner dialog, closed with btnCloseMenu without scanning, records a null text.
        scanner(reader, got);
        click(R.id.btnCloseMenu);
        // got holds each dismissal's text in order: the scanned "hello", then null.
        assertEquals(Arrays.asList("hello", null), got);
        // Closing without a scan makes no second beep.
        assertEquals(1, beeps.size());
    }

    private static ReaderDialog scanner(Reader reader, ArrayList<Object> got) {
        ReaderDialog scan = new ReaderDialog(reader);
        // The dialog is given an empty Intent as its data before it is created.
        scan.data = new Intent();
        // The dismiss listener records the dialog's text, so got shows what each dialog returned.
        scan.setOnDismissListener(d -> got.add(scan.text));
        scan.create().show();
        return scan;
    }
}
