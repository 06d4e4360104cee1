/*
 * A single process-wide object, reached through getInstance, that sends HTTP requests, keeps the
 * session in shared preferences and owns the local SQLite tables. get and post resolve the URL
 * against an optional base and send asynchronously. The reply then goes to deliver, which switches
 * to the main thread, closes the caller's dialog, turns the body into JSON and chooses the
 * callback method. The remaining methods are independent helpers for JSON lists, bitmaps, file
 * names and text encoding.
 */
package util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import core.ApiCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The API client, the session and the local database in one object. Every request goes through
 * one OkHttpClient; its JSON reply reaches the callback on the main thread after the dialog that
 * came with the request is dismissed: onError on an authentication failure (HTTP 401), onResponse
 * on every other reply. A network failure or a body that is no JSON reaches onResponse as an
 * object with only "msg", so the callers' "code" lookup fails into their error path.
 */
public final class ActionCallback extends SQLiteOpenHelper {

    /** System property: a base URL (e.g. http://127.0.0.1:8080) that replaces the scheme, host and port of every request URL. */
    public static final String BASE_URL_PROPERTY = "api.base.url";

    public static ActionCallback instance;

    public final Context context;
    /**
     * Uses the preferences file "session" in private mode. editor is one shared editor, so its
     * changes are written only when some caller commits or applies them.
     */
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    public OkHttpClient client;
    /**
     * Read once at construction from "TRANSACTION", defaulting to true when the key was never
     * saved; later changes to the preference don't update this field.
     */
    public boolean transactionEnabled;
    public JSONObject menu;
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread,
     * whichever thread the reply arrived on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ActionCallback(Context context) {
        // The database file is "library.db" at version 1; SQLiteOpenHelper runs onCreate only when
        // the file does not exist yet.
        super(context, "library.db", null, 1);
        this.context = context;
        this.preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
        this.client = new OkHttpClient();
        this.transactionEnabled = preferences.getBoolean("TRANSACTION", true);
    }

    /**
     * Synchronized so two threads can't both see null and build two instances; it keeps the
     * application context rather than the caller's, so the shared object holds no activity.
     */
    public static synchronized ActionCallback getInstance(Context context) {
        if (instance == null) {
            instance = new ActionCallback(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT, dates included. saveBorrow writes the borrow columns by position,
        // so their order here must match its argument order.
        db.execSQL("CREATE TABLE borrow (id_pinjam TEXT, id_konten TEXT, title TEXT, author TEXT, publisher TEXT,"
                + " cover TEXT, filename TEXT, returningDate TEXT)");
        db.execSQL("CREATE TABLE tempReg (id TEXT, nama TEXT, email TEXT, no_telepon TEXT, gender TEXT, password TEXT,"
                + " foto TEXT, alamat TEXT, pekerjaan TEXT, instansi TEXT, tgl_lahir TEXT, tgl_daftar TEXT, tgl_expired TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The URL as the code gives it, or on the base URL the setting names, path and query kept. */
    public static String resolve(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        HttpUrl parsed = HttpUrl.parse(url.trim());
        if (base == null || base.isEmpty() || parsed == null) {
            // When no base is set or OkHttp can't parse the URL, the URL is only trimmed; an
            // unparsable one then makes the request builder throw IllegalArgumentException.
            return url.trim();
        }
        // HttpUrl.get throws IllegalArgumentException when the property isn't a valid http or
        // https URL, and port() gives the scheme's default, such as 80 for http, when the base
        // names none.
        HttpUrl target = HttpUrl.get(base);
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    public void get(String url, ApiCallback callback, Dialog dialog) {
        send(new Request.Builder().url(resolve(url)).get().build(), callback, dialog);
    }

    public void post(String url, RequestBody body, ApiCallback callback, Dialog dialog) {
        send(new Request.Builder().url(resolve(url)).post(body).build(), callback, dialog);
    }

    private void send(Request request, final ApiCallback callback, final Dialog dialog) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure has an empty body and status 0, so deliver always produces its
                // error object carrying the exception message; a null message becomes the text
                // "null".
                deliver(callback, dialog, 0, "", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as a string on the network thread, so only plain values
                // cross to the main thread.
                String body = response.body().string();
                // The "HTTP " text is used only when the body isn't JSON; for example, an HTML
                // error page with status 500 gives an object whose msg is "HTTP 500".
                deliver(callback, dialog, response.code(), body, "HTTP " + response.code());
                response.close();
            }
        });
    }

    private void deliver(final ApiCallback callback, final Dialog dialog, final int status, final String body, final String failure) {
        mainHandler.post(() -> {
            // Only a dialog that is still showing gets dismissed, so a null dialog or one already
            // closed is skipped.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            JSONObject json;
            try {
                // An empty or non-JSON body throws here and is replaced by an object holding only
                // the failure text.
                json = new JSONObject(body);
            } catch (JSONException e) {
                json = new JSONObject();
                try {
                    json.put("msg", failure);
                } catch (JSONException ignored) {
                }
            }
            // Only 401 is routed to onError, whether its body parsed or not; other error codes,
            // such as 404 or 500, reach onResponse just like a success.
            if (status == 401) {
                callback.onError(json);
            } else {
                callback.onResponse(json);
            }
        });
    }

    /** Appends each object of the array as a map of its values as strings (nested arrays and objects as JSON text). */
    public static void fillList(ArrayList list, JSONArray array) throws JSONException {
        // The raw list accepts the maps whatever its declared element type. A non-object element
        // makes getJSONObject throw JSONException, which stops the fill with the earlier maps
        // already added.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A JSON null becomes a Java null entry, not the text "null"; other values use
                // their string form, so 5 becomes "5" and true becomes "true".
                map.put(key, object.isNull(key) ? null : String.valueOf(object.get(key)));
            }
            list.add(map);
        }
    }

    /** Density-independent pixels to pixels on this display. */
    public int dpToPx(int dp) {
        // Example: at density 2.0, 16 dp gives 32 px; at density 1.5, 3 dp gives 4.5, which rounds
        // to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public String getUserId() {
        return preferences.getString("ID_USER", "");
    }

    /** The borrowed books stored on this device, one map per row of the borrow table. */
    public ArrayList<HashMap<String, String>> getBorrowedList() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM borrow", null);
        while (cursor.moveToNext()) {
            HashMap<String, String> map = new HashMap<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                map.put(cursor.getColumnName(i), cursor.getString(i));
            }
            list.add(map);
        }
        cursor.close();
        return list;
    }

    /**
     * Records the loan of a content from the server's item (id_pinjam, judul, penulis, penerbit,
     * cover_file, filename, tgl_kembali) as a row of the borrow table; its cover is the cover file's path.
     */
    public void saveBorrow(String contentId, JSONObject item) throws JSONException {
        SQLiteDatabase db = getWritableDatabase();
        // Values are bound as arguments rather than spliced into the SQL. Each getString throws
        // JSONException when its key is missing, and because the argument array is built first, no
        // row is inserted in that case.
        db.execSQL("INSERT INTO borrow VALUES(?,?,?,?,?,?,?,?)", new Object[] {item.getString("id_pinjam"), contentId,
                item.getString("judul"), item.getString("penulis"), item.getString("penerbit"),
                new File(context.getFilesDir(), item.getString("cover_file")).getPath(), item.getString("filename"), item.getString("tgl_kembali")});
        db.close();
    }

    /** Writes the bitmap as a JPEG into the cache directory; null when it can't be written. */
    public File saveBitmap(Bitmap bitmap, String name) {
        File file = new File(context.getCacheDir(), name);
        // Opening the stream replaces any existing file of that name, and try-with-resources
        // closes it on both the success and failure paths.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            Log.e("[APPLOG]", "saveBitmap: " + e.getMessage());
            return null;
        }
    }

    /** The largest centred square of the bitmap. */
    public static Bitmap resizeToSquare(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Example: a 400 by 300 bitmap gives a size of 300 at x 50, y 0. With an odd difference,
        // such as 301 by 300, integer division puts x at 0.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    public String createFileName() {
        // The name has one-second resolution, so two names made in the same second are equal and
        // saveBitmap would overwrite the first file. Locale.US keeps the digits ASCII on every
        // device.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new java.util.Date());
    }

    /** Base64 of the UTF-8 text, as stored for the pending registration. */
    public String encode(String text) {
        // NO_WRAP keeps the result on one line with no trailing newline.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
