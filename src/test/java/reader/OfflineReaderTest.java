/*
 * Tests the offline bookshelf path, where rows written straight into the local borrow table appear
 * under the bookshelf tab of Main. Tapping a row's read button either starts OfflineReader with
 * that row's filename or only shows a toast. shelf seeds the table and lays out the list so its
 * rows exist as child views, and read taps one row and drains the main looper so the click's work
 * finishes before the asserts. The passing case first writes an encrypted file through
 * KBADownloader, so the reader must decrypt it to count two pages.
 */
package reader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import fragment.BorrowListFragment;
import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.Main;
import id.weldelin.kbk5944607.main.OfflineReader;
import id.weldelin.kbk5944607.utilities.KBADownloader;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import util.ActionCallback;

public class OfflineReaderTest extends AppTest {

    /** Puts the loans (filename, returningDate pairs) in the borrow table and shows the bookshelf. */
    private Main shelf(String... loans) {
        // Loans come in pairs, so i steps by two and an odd-length argument throws on loans[i +
        // 1]; two loans get id_pinjam "0" and "2".
        for (int i = 0; i < loans.length; i += 2) {
            ContentValues row = new ContentValues();
            row.put("id_pinjam", String.valueOf(i));
            row.put("title", "Sea Road");
            row.put("cover", "/none.png");
            row.put("filename", loans[i]);
            row.put("returningDate", loans[i + 1]);
            // The insert goes through the app's own database helper, so the bookshelf reads
            // exactly what the test wrote.
            ActionCallback.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("borrow", null, row);
        }
        // Main is built only after the rows exist, so the bookshelf sees them when it first loads.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navBookshelf);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((BorrowListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)).listView;
        // Without this layout pass the RecyclerView has no child rows, and getChildAt in read
        // would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return main;
    }

    private static void read(Main main, int row) {
        ((RecyclerView) main.findViewById(R.id.listView)).getChildAt(row).findViewById(R.id.btnRead).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bookshelfReadOpensDownloadedAesFile() throws Exception {
        KBADownloader downloader = new KBADownloader();
        downloader.file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "101.kba");
        // The form feed splits the content into pages, which is why the reader reports two pages
        // and finds "sea road" at page index 1.
        KBADownloader.saveEncryptedContent(downloader, "page one\fthe sea road".getBytes());
        // A returning date far in the future keeps this loan valid.
        Main main = shelf("101.kba", "2999-01-01 00:00:00");
        read(main, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("101.kba", intent.getStringExtra("filename"));
        OfflineReader reader = Robolectric.buildActivity(OfflineReader.class, intent).setup().get();
        assertEquals(2, reader.pdfView.getPageCount());
        assertEquals(1, reader.pdfView.search("sea road", 0));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredLoanOrMissingFileOnlyToasts() throws Exception {
        // The file for the first loan exists, so its only failure is the past returning date; the
        // second loan has no file at all.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "102.kba").createNewFile();
        Main main = shelf("102.kba", "2000-01-01 00:00:00", "103.kba", "2999-01-01 00:00:00");
        read(main, 0);
        assertEquals(main.getString(R.string.borrow_expired), ShadowToast.getTextOfLatestToast());
        read(main, 1);
        assertEquals(main.getString(R.string.error_book_file), ShadowToast.getTextOfLatestToast());
        // Neither refusal may start the reader.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
