/*
 * Shows a downloaded book offline. Title, author and publisher come from extras. The file named by
 * the filename extra in the app's files directory is decrypted whole into memory and handed to the
 * PDF view. Any failure in reading or decrypting is logged under the READER tag and shown as a
 * short message, and the view stays empty.
 */
package id.weldelin.kbk5944607.main;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import id.weldelin.kbk5944607.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import pdfview.ReaderView;
import util.AppBroadcastLogger;

/**
 * Reads a borrowed book from its downloaded file, named by the "filename" extra in the app's files
 * directory and encrypted the way the downloaders write it.
 */
public class OfflineReader extends AppCompatActivity {

    public ReaderView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_reader);
        ((TextView) findViewById(R.id.titleText)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.authorText)).setText(getIntent().getStringExtra("author"));
        ((TextView) findViewById(R.id.publisherText)).setText(getIntent().getStringExtra("publisher"));
        pdfView = findViewById(R.id.pdfView);
        try {
            // A missing filename extra makes the File constructor throw a NullPointerException,
            // which lands in the catch below along with a missing file or a bad cipher block.
            pdfView.openData(decrypt(new File(getFilesDir(), getIntent().getStringExtra("filename"))));
        } catch (Exception e) {
            AppBroadcastLogger.logError(e, "[READER]");
            Toast.makeText(this, getString(R.string.error_book_file), Toast.LENGTH_SHORT).show();
        }
    }

    /** AES with the first 16 bytes of the passphrase's SHA-1 digest as key, as the downloaders encrypt. */
    public static byte[] decrypt(File file) throws Exception {
        // The key is derived again on each call: SHA-1 gives 20 bytes, and the first 16 of them
        // make a 128-bit AES key.
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest("YOUR_ENCRYPTION_PASSPHRASE".getBytes("UTF-8")), 16);
        // The bare name AES takes the provider's default mode and padding, which must match the
        // ones the downloaders encrypt with.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        // The whole file is read into one array sized from its length, so it must fit in memory
        // and below the int limit of the cast.
        byte[] data = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(data);
        }
        // doFinal throws when the padding does not check out, for example for a truncated file.
        return cipher.doFinal(data);
    }
}
