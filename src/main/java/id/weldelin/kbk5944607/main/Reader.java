/*
 * Opens a book for online reading, with search, citation, notes and reading aloud. With read_mode
 * true, the data extra is the content's JSON and is opened at once. Otherwise it is the content
 * id, which is posted to the server, and onResponse(JSONObject) opens the reply and records the
 * loan. openContent keeps the book's details and downloads its file through the shared OkHttp
 * client, with this activity as callback, so the bytes reach the PDF view on the UI thread. Search
 * runs on its own thread and posts its hits back to the UI thread.
 */
package id.weldelin.kbk5944607.main;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.utilities.CoverDownloader;
import id.weldelin.kbk5944607.utilities.KBADownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.callback2.AnnotationCallback;
import app.callback2.ReaderSearchCallback;
import app.callback2.StickyNoteCallback;
import core.ApiCallback;
import listeners.ReaderHolder;
import model.CitationPayload;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import pdfview.ReaderView;
import ui.dialog.CustomDialog;
import ui.dialog.SearchWordDialog;
import util.ActionCallback;
import util.AppBroadcastLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The online reader. read_mode true brings the content's data as JSON under "data", false only
 * its id, whose data is then asked of the server; the book file named there is downloaded into
 * the PDF view.
 */
public class Reader extends AppCompatActivity implements ApiCallback, Callback {

    /**
     * The activity itself, typed as Reader for the helper objects it is handed to.
     */
    public Reader context;
    public ActionCallback api;
    public View rootView;
    public ReaderView pdfView;
    public String contentId, bookTitle, bookAuthor, bookPublisher, publishYear, isbn;
    public int prefacePageCount;
    /**
     * Set on the UI thread once the book's bytes are in the view.
     */
    public boolean searchEnabled;
    /**
     * The search that is running; startSearch checks only the interrupt flag, between pages.
     */
    public Thread searchThread;
    public ArrayList<Integer> searchHits = new ArrayList<>();
    /**
     * Index into searchHits of the hit shown, reset to 0 when each search finishes.
     */
    public int hitIdx;
    public ReaderView.Annot selectedAnnot;
    public AlertDialog annotDialog;
    public TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader);
        context = this;
        api = ActionCallback.getInstance(this);
        rootView = findViewById(R.id.rootView);
        pdfView = findViewById(R.id.pdfView);
        pdfView.textListener = new ReaderHolder(this);
        pdfView.callback = new AnnotationCallback(this);
        // Left null when no speech engine starts; reading aloud then shows a message.
        textToSpeech = new TextToSpeech(this, status -> {
            if (status != TextToSpeech.SUCCESS) {
                textToSpeech = null;
            }
        });
        findViewById(R.id.btnSearch).setOnClickListener(v -> new SearchWordDialog(this, new ReaderSearchCallback(this)).create().show());
        findViewById(R.id.btnCitation).setOnClickListener(v -> {
            // Built as HTML so that the title shows in italics, and HtmlCompat gives the dialog's
            // payload the plain text. Fields still null before the book loads appear as null in
            // it.
            String citation = bookAuthor + ". (" + publishYear + "). <i>" + bookTitle + "</i>. " + bookPublisher + ". ISBN " + isbn;
            new SearchWordDialog(this, getString(R.string.reader_citation), citation,
                    new CitationPayload(this, bookTitle, HtmlCompat.fromHtml(citation, 0).toString())).create().show();
        });
        findViewById(R.id.btnNote).setOnClickListener(v -> {
            // Cleared so that the note dialog opened here is not tied to an annotation chosen
            // earlier.
            selectedAnnot = null;
            new CustomDialog(this, "", "", new StickyNoteCallback(this)).create().show();
        });
        String data = getIntent().getStringExtra("data");
        try {
            // A malformed data JSON is only logged, and the screen stays without a book.
            if (getIntent().getBooleanExtra("read_mode", false)) {
                openContent(new JSONObject(data));
            } else {
                api.post("https://bookapp.example/api/wl/readContent", new FormBody.Builder().add("id_konten", data).build(), this, null);
            }
        } catch (JSONException e) {
            AppBroadcastLogger.logError(e, "[READER]");
        }
    }

    /**
     * Every key must be present, or a JSONException stops it before the download starts. The file
     * path is resolved by ActionCallback and fetched asynchronously, and the OkHttp callbacks
     * below run on a background thread.
     */
    public void openContent(JSONObject content) throws JSONException {
        contentId = content.getString("id_konten");
        bookTitle = content.getString("judul");
        bookAuthor = content.getString("penulis");
        bookPublisher = content.getString("penerbit");
        publishYear = content.getString("tahun_terbit");
        isbn = content.getString("isbn");
        prefacePageCount = content.getInt("halaman_preface");
        ((TextView) findViewById(R.id.titleText)).setText(bookTitle);
        api.client.newCall(new Request.Builder().url(ActionCallback.resolve(content.getString("file"))).build()).enqueue(this);
    }

    /**
     * Collects, on searchThread, every page from fromPage on that holds query; when not
     * interrupted the hits replace the last search's and the first one is shown.
     */
    public static void startSearch(int fromPage, Reader reader, String query) {
        reader.searchThread = new Thread(() -> {
            ArrayList<Integer> hits = new ArrayList<>();
            // search returns the next matching page from a start page, or a negative number when
            // there is none; hits on pages 3 and 8 give 3, then 8, then stop.
            for (int page = reader.pdfView.search(query, fromPage); page >= 0 && !Thread.currentThread().isInterrupted(); page = reader.pdfView.search(query, page + 1)) {
                hits.add(page);
            }
            // An interrupted search posts nothing, so it cannot overwrite the results of a newer
            // one.
            if (!Thread.currentThread().isInterrupted()) {
                reader.runOnUiThread(() -> {
                    reader.searchHits = hits;
                    reader.hitIdx = 0;
                    if (hits.isEmpty()) {
                        Snackbar.make(reader.rootView, reader.getString(R.string.not_found), Snackbar.LENGTH_SHORT).show();
                    } else {
                        reader.pdfView.goToPage(hits.get(0));
                    }
                });
            }
        });
        reader.searchThread.start();
    }

    @Override
    public void onResponse(JSONObject object) {
        try {
            // optInt gives 0 for a missing code, which counts as a failure and shows msg.
            if (object.optInt("code") == 200) {
                JSONObject data = object.getJSONObject("data");
                openContent(data);
                // Only a borrowed book's id comes here: the loan is recorded for the bookshelf, and
                // its offline copy and cover are fetched too.
                api.saveBorrow(contentId, data);
                // Each service gets all it needs as extras: the content id and file name for the
                // book, and the target path and address for the cover.
                startService(new Intent(this, KBADownloader.class).putExtra("id_konten", contentId).putExtra("filename", data.getString("filename")));
                startService(new Intent(this, CoverDownloader.class).putExtra("coverFile", new File(getFilesDir(), data.getString("cover_file")).getPath())
                        .putExtra("coverURL", data.getString("cover")));
            } else {
                Snackbar.make(rootView, object.optString("msg"), Snackbar.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            AppBroadcastLogger.logError(e, "[READER]");
        }
    }

    @Override
    public void onError(JSONObject object) {
        Snackbar.make(rootView, getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this));
    }

    /** The book file's download failed. */
    @Override
    public void onFailure(Call call, IOException e) {
        // Runs on an OkHttp thread, so the message is posted to the UI thread.
        runOnUiThread(() -> Snackbar.make(rootView, getString(R.string.error_network), Snackbar.LENGTH_SHORT).show());
    }

    /** The book file arrived: its bytes go to the PDF view, and search is possible from then on. */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A non-2xx reply is closed and treated like a network failure.
        if (!response.isSuccessful()) {
            response.close();
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        // Read on the background thread, so the whole file is in memory before the UI thread
        // receives it.
        byte[] book = response.body().bytes();
        runOnUiThread(() -> {
            pdfView.openData(book);
            searchEnabled = true;
        });
    }

    @Override
    protected void onDestroy() {
        // Null when the speech engine failed to start, as set by the listener in onCreate.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }
}
