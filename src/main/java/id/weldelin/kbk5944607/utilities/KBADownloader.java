/*
 * Downloads and stores one content item in asynchronous steps. onStartCommand records the id and a
 * target file inside the files directory, then POSTs the id to the read-token endpoint with an
 * ApiCallback bound to this service. requestContent issues a GET for a given source URL and hands
 * the reply to a ServiceCallback. saveEncryptedContent writes bytes AES-encrypted to the stored
 * file. Both static helpers read client, file and contentId from the service instance, so
 * onStartCommand must have run first.
 */
package id.weldelin.kbk5944607.utilities;

import encoding.UrlEncoder;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import callbacks.ApiCallback;

import donation.ServiceCallback;

import util.ActionCallback;

import okhttp3.FormBody;
import okhttp3.Request;

public class KBADownloader extends Service {
  public final KBADownloader service = this;
  /**
   * These fields are overwritten by each start command, so helpers called later always see the
   * latest item's values.
   */
  public ActionCallback client;
  public File file;
  public String contentId;

  public static void requestContent(KBADownloader service, String source) {
    Log.d("[BOOKSHELF]", "REQUESTING CONTENT - " + service.contentId);
    Request request = new Request.Builder().url(source).build();
    // Reuses client.client, the OkHttpClient held by ActionCallback, instead of building a new
    // one.
    service.client.client.newCall(request).enqueue(new ServiceCallback(24, service));
  }

  public static void saveEncryptedContent(KBADownloader service, byte[] data) throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
    byte[] key = ("YOUR_ENCRYPTION_PASSPHRASE").getBytes("UTF-8");
    // AES key is the first 16 bytes of the SHA-1 digest of the passphrase
    MessageDigest sha = MessageDigest.getInstance("SHA-1");
    key = sha.digest(key);
    // The derivation and the default "AES" transformation match
    // BatchDownloader.writeEncryptedFile, so both writers produce files that decrypt the same way.
    key = Arrays.copyOf(key, 16);
    SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");

    Cipher cipher = Cipher.getInstance("AES");
    cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);

    try (FileOutputStream fileOutputStream = new FileOutputStream(service.file.toString());
         CipherOutputStream cipherOutputStream = new CipherOutputStream(fileOutputStream, cipher)) {
      cipherOutputStream.write(data);
      cipherOutputStream.flush();
    }

    // Logged only after the streams are closed, so the final cipher block is already on disk.
    Log.d("[BOOKSHELF]","DONE - ENCRYPTING - " + service.contentId);
  }

  private static File resolveInFilesDir(File base, String name) throws IOException {
    File resolved = new File(base, name);
    String basePath = base.getCanonicalPath();
    if (!resolved.getCanonicalPath().startsWith(basePath + File.separator)) {
      // This variant rejects by throwing rather than returning null. onStartCommand's catch then
      // logs the error and no token request is sent.
      throw new IOException("Invalid file name: " + name);
    }
    return resolved;
  }

  @Override
  public final IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public final int onStartCommand(Intent intent, int flags, int startId) {
    KBADownloader context = service;
    client = ActionCallback.getInstance(context);

    try {
      contentId = intent.getStringExtra("id_konten");
      // contentId is assigned before the filename check, so it stays set even when resolution
      // throws.
      file = resolveInFilesDir(context.getFilesDir(), intent.getStringExtra("filename"));

      // Form-encoded request parameters
      List<String> keys = new ArrayList<>();
      List<String> values = new ArrayList<>();
      keys.add(UrlEncoder.canonicalize("id_konten", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
      values.add(UrlEncoder.canonicalize(contentId, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));

      FormBody body = new FormBody(keys, values);
      client.post("https://library.example/api/wl/requestReadToken", body, new ApiCallback(22, this), null);
    } catch (Exception e) {
      e.printStackTrace();
      Log.e("[BOOKSHELF]", "Errror starting command");
    }

    return super.onStartCommand(intent, flags, startId);
  }
}
