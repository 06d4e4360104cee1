/*
 * Reads a JSON payload from the start intent, turns its "data" array into a list of string maps
 * through the shared ActionCallback, and queues two downloads per entry into the app's private
 * files directory. The cover is fetched with a plain GET. The content is requested by POSTing the
 * entry's id to the read-token endpoint. Both responses go to a FileCallback bound to the target
 * file. Entries whose target already exists, or whose name resolves outside the files directory,
 * are skipped. writeEncryptedFile is a static helper that AES-encrypts a byte array into a given
 * file.
 */
package id.weldelin.kbk5944607.utilities;

import encoding.UrlEncoder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import util.ActionCallback;
import network.FileCallback;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;

public class BatchDownloader extends Service {
  /**
   * Reassigned from ActionCallback.getInstance on every start command and used for the token POST.
   */
  public ActionCallback client;
  public final BatchDownloader service = this;

  @Override
  public final IBinder onBind(Intent intent) {
    // Binding clients get no interface, so work arrives only through onStartCommand intents.
    return null;
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    Context context = service;

    // Any failure, such as a missing "data" extra, malformed JSON or a URL that Request.Builder
    // rejects, is caught and printed. The items after the failing one are then not processed.
    try {
      client = ActionCallback.getInstance(context);

      String stringData = intent.getStringExtra("data");
      JSONObject data = new JSONObject(stringData);

      ArrayList<HashMap<String,String>> items = new ArrayList<>();
      client.fillList(items, data.getJSONArray("data"));

      if (items.size() > 0) {
        for (int i = 0; i < items.size(); i++) {
          HashMap<String, String> item = items.get(i);

          // A missing "cover_file" key makes new File throw NullPointerException, which ends the
          // whole loop through the outer catch. A name like "../x" makes the helper return null,
          // so that item's cover is skipped.
          File cachedFile = resolveInFilesDir(context.getFilesDir(), item.get("cover_file"));
          // The existence check makes repeated payloads only fetch files that are not yet on disk.
          if (cachedFile != null && !cachedFile.exists()) {
            String coverURL = item.get("cover");
            Request request = new Request.Builder().url(coverURL).build();

            // enqueue is asynchronous, so the loop and onStartCommand finish before any download
            // completes.
            OkHttpClient httpClient = new OkHttpClient();
            httpClient.newCall(request).enqueue(new FileCallback(service, cachedFile));
          }

          File contentFile = resolveInFilesDir(context.getFilesDir(), item.get("filename"));
          if (contentFile != null && !contentFile.exists()) {
            String contentId = item.get("id");

            // Form-encoded request parameters
            List<String> keys = new ArrayList<>();
            List<String> values = new ArrayList<>();
            // The name and the value go through the identical canonicalize call, and FormBody
            // pairs them by list index.
            keys.add(UrlEncoder.canonicalize("id_konten", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
            values.add(UrlEncoder.canonicalize(contentId, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));

            FormBody body = new FormBody(keys, values);
            // The token response is handed to a FileCallback for contentFile. This POST uses the
            // shared client rather than a fresh OkHttpClient.
            client.post("https://library.example/api/wl/requestReadToken", body, new FileCallback(service, contentFile), null);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * Both paths are canonicalized so that ".." segments and symlinks are resolved before comparing.
   * Appending the separator stops a sibling such as "/data/files2" from matching the base
   * "/data/files". "." resolves to the base itself and is rejected too.
   */
  private static File resolveInFilesDir(File base, String name) throws IOException {
    File resolved = new File(base, name);
    String basePath = base.getCanonicalPath();
    if (!resolved.getCanonicalPath().startsWith(basePath + File.separator)) {
      return null;
    }
    return resolved;
  }

  public static void writeEncryptedFile(BatchDownloader context, byte[] data, File file) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
    byte[] key = ("YOUR_ENCRYPTION_PASSPHRASE").getBytes("UTF-8");

    // AES key is the first 16 bytes of the SHA-1 digest of the passphrase
    MessageDigest sha = MessageDigest.getInstance("SHA-1");
    key = sha.digest(key);
    // SHA-1 yields 20 bytes, and truncating to 16 gives an AES-128 key.
    key = Arrays.copyOf(key, 16);

    SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");

    // "AES" with no mode or padding takes the provider's default transformation, so decryption
    // must use the same string and the same key derivation.
    Cipher cipher = Cipher.getInstance("AES");
    cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

    try (FileOutputStream fileOutputStream = new FileOutputStream(file.toString());
         CipherOutputStream cipherOutputStream = new CipherOutputStream(fileOutputStream, cipher)) {
      // flush alone does not emit the final padded block; CipherOutputStream writes it when
      // try-with-resources closes the stream, before the file stream closes.
      cipherOutputStream.write(data);
      cipherOutputStream.flush();
    }
  }
}
