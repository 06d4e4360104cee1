/*
 * Runs each download service under Robolectric against the local ApiServer set up by AppTest, then
 * checks what ends up in the app's files directory and which API requests were made. Content files
 * are checked by decrypting them and comparing the result with the served book.pdf. The key for
 * that is the first 16 bytes of the SHA-1 of a fixed passphrase, used with the plain "AES"
 * transformation. Covers are compared byte for byte with the served cover.png. Replies arrive on
 * network threads, so each test polls with waitUntil. settle gives late replies a bounded time to
 * show up before a test asserts that nothing more happened.
 */
package services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;

import id.weldelin.kbk5944607.utilities.BatchDownloader;
import id.weldelin.kbk5944607.utilities.CoverDownloader;
import id.weldelin.kbk5944607.utilities.KBADownloader;
import id.weldelin.kbk5944607.utilities.SyncData;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTest;
import util.ActionCallback;

public class DownloadServicesTest extends AppTest {

    private File filesDir() {
        return RuntimeEnvironment.getApplication().getFilesDir();
    }

    /**
     * Reads from this test's private copy under root, so comparisons use exactly the bytes the
     * server hands out for files/<name>.
     */
    private byte[] served(String name) throws Exception {
        return Files.readAllBytes(new File(root, "files/" + name).toPath());
    }

    /** The file decrypted with the downloaders' key, or null while it is not (yet) whole. */
    private static byte[] decrypted(File file) {
        try {
            // The 20-byte SHA-1 digest is cut to 16 bytes, which gives an AES-128 key. If it
            // differs from the downloaders' key, every content check below fails by timing out.
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest("YOUR_ENCRYPTION_PASSPHRASE".getBytes("UTF-8")), 16);
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            // A file that is still being written usually fails on block length or padding. The
            // catch turns any failure into null, which Arrays.equals never matches against the
            // served bytes, so waitUntil simply tries again.
            return cipher.doFinal(Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            return null;
        }
    }

    /** Lets replies in flight arrive and be handled. */
    private static void settle() throws InterruptedException {
        // Each of 20 rounds sleeps 10 ms and then drains the main looper, about 200 ms in all.
        // Unlike waitUntil it has no condition, so it is used before asserting that no further
        // request or change happened.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void kbaDownloaderStoresTheContentEncrypted() throws Exception {
        Robolectric.buildService(KBADownloader.class, new Intent().putExtra("id_konten", "7").putExtra("filename", "7.kba"))
                .create().startCommand(0, 1);
        byte[] book = served("book.pdf");
        File file = new File(filesDir(), "7.kba");
        // Passes only once the whole file is on disk and decrypts to the served PDF.
        waitUntil(() -> Arrays.equals(book, decrypted(file)));
        assertTrue(api.requests.contains("POST /api/wl/requestReadToken id_konten=7"));
    }

    @Test
    public void kbaDownloaderFetchesNothingWithoutATokenOrForANameOutsideTheFilesDir() throws Exception {
        // The name ../8.kba would resolve outside the files directory, and the assertion below
        // expects this service to send no request at all, not even for a token.
        Robolectric.buildService(KBADownloader.class, new Intent().putExtra("id_konten", "8").putExtra("filename", "../8.kba"))
                .create().startCommand(0, 1);
        // The second download asks for its token after this write, so it gets the 404 reply.
        reply("requestReadToken", "{\"code\": 404, \"msg\": \"not borrowed\"}");
        Robolectric.buildService(KBADownloader.class, new Intent().putExtra("id_konten", "7").putExtra("filename", "7.kba"))
                .create().startCommand(0, 1);
        waitUntil(() -> !api.requests.isEmpty());
        settle();
        // The exact one-element list shows that the refused token stopped the content fetch and
        // that the ../8.kba service sent nothing.
        assertEquals(List.of("POST /api/wl/requestReadToken id_konten=7"), api.requests);
        assertFalse(new File(filesDir(), "7.kba").exists());
    }

    @Test
    public void batchDownloaderFetchesEveryCoverAndContent() throws Exception {
        String cover = api.baseUrl() + "/files/cover.png";
        // Both entries use one cover URL but name different cover and content files, so each file
        // has to be saved separately.
        String data = "{\"data\":[{\"id\":\"1\",\"cover\":\"" + cover + "\",\"cover_file\":\"c1.png\",\"filename\":\"1.kba\"},"
                + "{\"id\":\"2\",\"cover\":\"" + cover + "\",\"cover_file\":\"c2.png\",\"filename\":\"2.kba\"}]}";
        Robolectric.buildService(BatchDownloader.class, new Intent().putExtra("data", data)).create().startCommand(0, 1);
        byte[] png = served("cover.png");
        byte[] book = served("book.pdf");
        waitUntil(() -> Arrays.equals(book, decrypted(new File(filesDir(), "1.kba")))
                && Arrays.equals(book, decrypted(new File(filesDir(), "2.kba"))));
        for (String name : new String[] {"c1.png", "c2.png"}) {
            File file = new File(filesDir(), name);
            // Waiting on the length keeps the test from reading a cover while it is still being
            // written. The byte comparison then checks the content.
            waitUntil(() -> file.length() == png.length);
            assertArrayEquals(png, Files.readAllBytes(file.toPath()));
        }
        // The token request for id 2 shows the batch went past the first entry.
        assertTrue(api.requests.contains("POST /api/wl/requestReadToken id_konten=2"));
    }

    @Test
    public void coverDownloaderWritesTheCover() throws Exception {
        File file = new File(filesDir(), "c.png");
        // coverFile is a full path, while the other downloaders take a bare filename inside the
        // files directory.
        Robolectric.buildService(CoverDownloader.class, new Intent().putExtra("coverFile", file.getPath())
                .putExtra("coverURL", api.baseUrl() + "/files/cover.png")).create().startCommand(0, 1);
        byte[] png = served("cover.png");
        waitUntil(() -> file.length() == png.length);
        assertArrayEquals(png, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void syncDataReturnsAllLoansWhenTheShelfIsEmptyAndClearsIt() throws Exception {
        ActionCallback db = ActionCallback.getInstance(RuntimeEnvironment.getApplication());
        Robolectric.buildService(SyncData.class, new Intent()).create().startCommand(0, 1);
        ContentValues row = new ContentValues();
        row.put("id_konten", "7");
        // The row is inserted after the service has started. The wait below expects the borrow
        // table to end up empty anyway.
        db.getWritableDatabase().insert("borrow", null, row);
        waitUntil(() -> db.getBorrowedList().isEmpty());
        // Only the prefix is checked, so any query string is accepted.
        assertTrue(api.requests.get(0).startsWith("GET /api/wl/returnPinjamAll"));

        db.getWritableDatabase().insert("borrow", null, row);
        // A second run, with a row already on the shelf, must send no request and keep the row.
        // After settle there is still only the first request and one borrowed entry.
        Robolectric.buildService(SyncData.class, new Intent()).create().startCommand(0, 1);
        settle();
        assertEquals(1, api.requests.size());
        assertEquals(1, db.getBorrowedList().size());
    }
}
