/*
 * Routes callbacks from several sources to the screen, downloader or sync object held in target:
 * JSON API replies and error replies, an image-picker result, download progress, pull-to-refresh,
 * raw OkHttp file downloads, and a profile-field update. For the JSON and refresh callbacks, kind
 * picks a branch, and each branch casts target to one screen type and writes that screen's views
 * and list fields directly, so kind and target must be chosen together at construction. Most list
 * branches share one shape: hide progress, check for code 200, pass data to the screen helper's
 * fillList, notify the adapter, or otherwise show msg in an error view. The other callbacks ignore
 * kind and each assume a single target type.
 */
package callbacks;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.AppIntegration;
import id.weldelin.kbk5944607.main.BooksRead;
import id.weldelin.kbk5944607.main.DetailBook;
import id.weldelin.kbk5944607.main.DetailCategory;
import id.weldelin.kbk5944607.main.DetailUserDonation;
import id.weldelin.kbk5944607.main.DonationCart;
import id.weldelin.kbk5944607.main.EditDonationProfile;
import id.weldelin.kbk5944607.main.Main;
import id.weldelin.kbk5944607.main.NewsDetail;
import id.weldelin.kbk5944607.main.PaymentMethods;
import id.weldelin.kbk5944607.main.PublisherContent;
import id.weldelin.kbk5944607.main.SectionDetail;
import id.weldelin.kbk5944607.main.SignUpEx;
import id.weldelin.kbk5944607.main.Splash;
import id.weldelin.kbk5944607.main.SubBookshelf;
import id.weldelin.kbk5944607.main.SubMain;
import id.weldelin.kbk5944607.main.TransactionDetail;
import id.weldelin.kbk5944607.main.UserDonationList;
import id.weldelin.kbk5944607.utilities.BatchDownloader;
import id.weldelin.kbk5944607.utilities.KBADownloader;
import id.weldelin.kbk5944607.utilities.SyncData;

import app.adapter.ContentAdapter;
import util.AppBroadcastLogger;
import ui.dialog.ProgressDialog;
import ui.RetryClickListener;
import util.ActionCallback;
import utils.DownloadRequest;
import utils.ProgressListener;
import util.RoundedCornersTransform;
import util.SpacingItemDecoration;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements five callback interfaces at once, and which ones make sense depends on the kind and
 * target given at construction. ActivityResultCallback is used raw, so onActivityResult receives
 * an Object and casts it itself.
 */
public final class ApiCallback implements core.ApiCallback, ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener, ProgressListener, Callback {

    // Selects which screen or task this instance serves
    public int kind;
    /**
     * The object every callback acts on, cast to the type the current branch expects; a target of
     * another type throws ClassCastException at the first cast.
     */
    public final Object target;

    /**
     * Pairs a kind code with its target; nothing here checks that the two agree.
     */
    public ApiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ApiCallback(TimeUnit timeUnit) {
        // Delegates to the pool constructor, so this form always ends with kind 24. The pool keeps
        // up to 5 idle connections, each for 5 units of timeUnit.
        this(new okhttp3.internal.connection.RealConnectionPool(okhttp3.internal.concurrent.TaskRunner.INSTANCE, 5, 5L, timeUnit));
    }

    /**
     * Stores the connection pool as target under kind 24, a value that no switch in this class has
     * a case for.
     */
    public ApiCallback(okhttp3.internal.connection.RealConnectionPool pool) {
        this.kind = 24;
        this.target = pool;
    }

    /**
     * The pool built here keeps idle connections for 5 minutes.
     */
    public ApiCallback() {
        this(TimeUnit.MINUTES);
    }

    /**
     * Both progress views are hidden before the code is read, so they clear on success, on failure
     * and when parsing throws. On failure the retry button gets a RetryClickListener of kind 5
     * bound to this same callback.
     */
    private void updateIntegration(JSONObject response) {
        JSONArray array;
        ((AppIntegration) this.target).progressLayout.setVisibility(View.GONE);
        ((AppIntegration) this.target).progressBar.setVisibility(View.GONE);
        try {
            if (response.getInt("code") == 200) {
                ((AppIntegration) this.target).contentLayout.setVisibility(View.VISIBLE);
                array = response.getJSONArray("data");
                // An empty data array still leaves the content layout visible, but the list and
                // adapter are not touched.
                if (array.length() <= 0) {
                    return;
                }
                ActionCallback helper = ((AppIntegration) this.target).helper;
                ArrayList<JSONObject> list = ((AppIntegration) this.target).items;
                // The helper fills the screen's items list, which is the list the adapter reads,
                // so the adapter must be notified after it.
                helper.fillList(list, array);
                ((AppIntegration) this.target).adapter.notifyDataSetChanged();
                return;
            }
            ((AppIntegration) this.target).errorLayout.setVisibility(View.VISIBLE);
            ((AppIntegration) this.target).errorMessage.setText(response.getString("msg"));
            ((AppIntegration) this.target).retryButton.setOnClickListener(new RetryClickListener(5, this));
        } catch (Exception e) {
            // A missing code, data or msg key ends here, after the progress views are already
            // hidden.
            e.printStackTrace();
        }
    }

    /**
     * Paged loader for the books-read screen. isLoading is cleared first so the screen can ask for
     * the next page even when parsing below fails.
     */
    private void updateBooksRead(JSONObject response) {
        JSONArray array;
        try {
            ((BooksRead) this.target).isLoading = false;
            ((BooksRead) this.target).progressLayout.setVisibility(View.GONE);
            ((BooksRead) this.target).loadMoreProgress.setVisibility(View.GONE);
            // Any code other than 200 hides the content and shows msg in the error layout.
            if (response.getInt("code") != 200) {
                ((BooksRead) this.target).contentLayout.setVisibility(View.GONE);
                ((BooksRead) this.target).errorMessage.setText(response.getString("msg"));
                ((BooksRead) this.target).errorLayout.setVisibility(View.VISIBLE);
                return;
            }
            ((BooksRead) this.target).contentLayout.setVisibility(View.VISIBLE);
            // A total of zero or less returns before count and loaded change, so an empty page
            // leaves the counters as they were.
            if (response.getInt("total") <= 0) {
                return;
            }
            ((BooksRead) this.target).count = response.getInt("count");
            ((BooksRead) this.target).loaded += response.getInt("total");
            array = response.getJSONArray("data");
            ActionCallback helper = ((BooksRead) this.target).helper;
            ArrayList<JSONObject> list = ((BooksRead) this.target).items;
            helper.fillList(list, array);
            ((BooksRead) this.target).adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Failures go to the app's broadcast logger under the [READER] tag, not to a stack
            // trace.
            AppBroadcastLogger.logError(e, "[READER]");
        }
    }

    /**
     * Same paging flow as the books-read screen, but here isLoading is the only field set before
     * the code check.
     */
    private void updateDetailCategory(JSONObject response) {
        JSONArray array;
        try {
            ((DetailCategory) this.target).isLoading = false;
            if (response.getInt("code") == 200) {
                ((DetailCategory) this.target).progressLayout.setVisibility(View.GONE);
                ((DetailCategory) this.target).loadMoreProgress.setVisibility(View.GONE);
                ((DetailCategory) this.target).contentLayout.setVisibility(View.VISIBLE);
                // Content is already visible when an empty page returns here, and count and loaded
                // stay unchanged.
                if (response.getInt("total") <= 0) {
                    return;
                }
                ((DetailCategory) this.target).count = response.getInt("count");
                ((DetailCategory) this.target).loaded += response.getInt("total");
                array = response.getJSONArray("data");
                ActionCallback helper = ((DetailCategory) this.target).helper;
                ArrayList<JSONObject> list = ((DetailCategory) this.target).items;
                helper.fillList(list, array);
                ((DetailCategory) this.target).adapter.notifyDataSetChanged();
            } else {
                // Only the indicator for the page being loaded is hidden: the full-screen progress
                // for page 1, the load-more spinner for later pages.
                if (((DetailCategory) this.target).page == 1) {
                    ((DetailCategory) this.target).progressLayout.setVisibility(View.GONE);
                } else {
                    ((DetailCategory) this.target).loadMoreProgress.setVisibility(View.GONE);
                }
                ((DetailCategory) this.target).errorMessage.setText(response.getString("msg"));
                ((DetailCategory) this.target).errorLayout.setVisibility(View.VISIBLE);
                ((DetailCategory) this.target).contentLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a donor profile header from the data object and its nested data array. A new
     * ContentAdapter of kind 5 is built over the filled items and attached on each successful
     * call.
     */
    private void updateDetailUserDonation(JSONObject response) {
        try {
            if (response.getInt("code") == 200) {
                JSONObject data = response.getJSONObject("data");
                ((DetailUserDonation) this.target).nameText.setText(data.getString("nama"));
                ((DetailUserDonation) this.target).positionText.setText(data.getString("jabatan"));
                String photo = data.getString("foto");
                // Glide center-crops, then circle-crops the photo, shows the launcher icon until
                // the photo arrives, and caches every variant on disk.
                Glide.with(((DetailUserDonation) this.target).context).load(photo).centerCrop().circleCrop().placeholder(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(((DetailUserDonation) this.target).photoView);
                ((DetailUserDonation) this.target).descriptionText.setText(data.getString("deskripsi"));
                JSONArray array = data.getJSONArray("data");
                ActionCallback helper = ((DetailUserDonation) this.target).helper;
                ArrayList<JSONObject> list = ((DetailUserDonation) this.target).items;
                helper.fillList(list, array);
                // The adapter is created here, not reused, so it sees the items list that fillList
                // has just filled.
                ContentAdapter adapter = new ContentAdapter(5, ((DetailUserDonation) this.target).context, ((DetailUserDonation) this.target).items);
                ((DetailUserDonation) this.target).recyclerView.setAdapter(adapter);
                ((DetailUserDonation) this.target).recyclerView.addItemDecoration(new SpacingItemDecoration(16));
                return;
            }
            // A non-200 code only shows msg in a short toast; this screen has no error layout.
            Toast.makeText(((DetailUserDonation) this.target).context, response.getString("msg"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows donation-cart totals. Here total is a money amount, not a row count, and it sets both
     * subtotal and grandTotal, with discount reset to 0.
     */
    private void updateDonationCart(JSONObject response) {
        JSONArray array;
        try {
            ((DonationCart) this.target).progressLayout.setVisibility(View.GONE);
            if (response.getInt("code") == 200) {
                ((DonationCart) this.target).contentLayout.setVisibility(View.VISIBLE);
                // An empty cart zeroes all three price labels, hides the summary and disables
                // checkout, so checkout cannot be started with nothing in the cart.
                if (response.getInt("total") <= 0) {
                    ((DonationCart) this.target).subtotalText.setText("Rp. 0");
                    ((DonationCart) this.target).grandTotalText.setText("Rp. 0");
                    ((DonationCart) this.target).discountText.setText("Rp. 0");
                    ((DonationCart) this.target).summaryLayout.setVisibility(View.GONE);
                    ((DonationCart) this.target).checkoutButton.setEnabled(false);
                    return;
                }
                // The pattern groups digits in thousands, using the default locale's separator: a
                // total of 1500000 shows as "Rp. 1,500,000" in an English locale.
                DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
                int total = response.getInt("total");
                ((DonationCart) this.target).subtotal = total;
                ((DonationCart) this.target).grandTotal = total;
                ((DonationCart) this.target).discount = 0;
                ((DonationCart) this.target).subtotalText.setText("Rp. " + decimalFormat.format((long) total));
                ((DonationCart) this.target).grandTotalText.setText("Rp. " + decimalFormat.format((long) total));
                array = response.getJSONArray("data");
                ActionCallback helper = ((DonationCart) this.target).helper;
                ArrayList<JSONObject> list = ((DonationCart) this.target).items;
                helper.fillList(list, array);
                ((DonationCart) this.target).adapter.notifyDataSetChanged();
                return;
            }
            ((DonationCart) this.target).errorLayout.setVisibility(View.VISIBLE);
            ((DonationCart) this.target).errorMessage.setText(response.getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the main screen's badge to the number of data entries. With three entries the badge
     * reads "3", and an empty or missing array hides it.
     */
    private void updateMain(JSONObject response) {
        try {
            // A non-200 code leaves the badge exactly as it was.
            if (response.getInt("code") != 200) {
                return;
            }
            if (response.has("data")) {
                int length = response.getJSONArray("data").length();
                if (length > 0) {
                    ((Main) this.target).badge.setText(String.valueOf(length));
                    ((Main) this.target).badge.setVisibility(View.VISIBLE);
                    return;
                }
                ((Main) this.target).badge.setVisibility(View.GONE);
                return;
            }
            ((Main) this.target).badge.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a news article view. The raw response is logged first, then the header image, title,
     * publication date, author and HTML body are filled from data.
     */
    private void updateNewsDetail(JSONObject response) {
        try {
            Log.d("[READER]", response.toString());
            if (response.getInt("code") == 200) {
                JSONObject data = response.getJSONObject("data");
                RequestCreator request = Picasso.get().load(data.getString("pic_header"));
                request.noFade();
                request.fit();
                request.transform(new RoundedCornersTransform(22));
                // pic_header is fitted to the header view with 22-unit rounded corners and no
                // fade. The null callback means load failures are not reported back here.
                request.into(((NewsDetail) this.target).headerImage, null);
                ((NewsDetail) this.target).titleText.setText(data.getString("title"));
                ((NewsDetail) this.target).dateText.setText(data.getString("tgl_tayang"));
                ((NewsDetail) this.target).authorText.setText(data.getString("nama"));
                ((NewsDetail) this.target).contentText.setText(HtmlCompat.fromHtml(data.getString("news"), 0));
                return;
            }
            // On failure only msg is shown in a toast; the article views keep whatever they held.
            Toast.makeText(((NewsDetail) this.target).context, response.getString("msg"), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paged loader for a section screen. Unlike the category screen, it stores count before the
     * empty-page check, so even an empty page updates count.
     */
    private void updateSectionDetail(JSONObject response) {
        JSONArray array;
        try {
            ((SectionDetail) this.target).isLoading = false;
            if (response.getInt("code") == 200) {
                Log.d("[READER]", response.toString());
                // On success as well as failure, the indicator that is hidden is chosen by page:
                // full-screen progress for page 1, load-more spinner after that.
                if (((SectionDetail) this.target).page == 1) {
                    ((SectionDetail) this.target).progressLayout.setVisibility(View.GONE);
                } else {
                    ((SectionDetail) this.target).loadMoreProgress.setVisibility(View.GONE);
                }
                ((SectionDetail) this.target).contentLayout.setVisibility(View.VISIBLE);
                ((SectionDetail) this.target).count = response.getInt("count");
                if (response.getInt("total") <= 0) {
                    return;
                }
                ((SectionDetail) this.target).loaded += response.getInt("total");
                array = response.getJSONArray("data");
                ActionCallback helper = ((SectionDetail) this.target).helper;
                ArrayList<JSONObject> list = ((SectionDetail) this.target).items;
                helper.fillList(list, array);
                ((SectionDetail) this.target).adapter.notifyDataSetChanged();
            } else {
                if (((SectionDetail) this.target).page == 1) {
                    ((SectionDetail) this.target).progressLayout.setVisibility(View.GONE);
                } else {
                    ((SectionDetail) this.target).loadMoreProgress.setVisibility(View.GONE);
                }
                ((SectionDetail) this.target).errorMessage.setText(response.getString("msg"));
                ((SectionDetail) this.target).errorLayout.setVisibility(View.VISIBLE);
                ((SectionDetail) this.target).contentLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles error replies. Most screens show the authentication-error snackbar and broadcast
     * BROADCAST_LOGOUT on the screen's local broadcast manager. Kinds 4 and 9 only broadcast, kind
     * 15 shows msg on the sign-up form instead, and any other kind is ignored.
     */
    @Override
    public final void onError(JSONObject response) {
        switch (this.kind) {
            case 0:
                Snackbar.make(((AppIntegration) this.target).contentLayout, ((AppIntegration) this.target).getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((AppIntegration) this.target).context));
                return;
            case 1:
                Snackbar.make(((BooksRead) this.target).contentLayout, ((BooksRead) this.target).getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((BooksRead) this.target).context));
                return;
            case 3:
                Snackbar.make(((DetailCategory) this.target).contentLayout, ((DetailCategory) this.target).getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((DetailCategory) this.target).context));
                return;
            case 4:
                AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((DetailUserDonation) this.target).context));
                return;
            case 5:
                Snackbar.make(((DonationCart) this.target).contentLayout, ((DonationCart) this.target).getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((DonationCart) this.target).context));
                return;
            case 9:
                AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((NewsDetail) this.target).context));
                return;
            case 10:
                Snackbar.make(((PaymentMethods) this.target).contentLayout, ((PaymentMethods) this.target).getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((PaymentMethods) this.target).context));
                return;
            case 14:
                Snackbar.make(((SectionDetail) this.target).contentLayout, ((SectionDetail) this.target).getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((SectionDetail) this.target).context));
                return;
            case 15:
                // Sign-up treats the error as a form error, not a logout. If msg is missing, the
                // layouts have already switched and the exception is only printed.
                try {
                    ((SignUpEx) this.target).progressLayout.setVisibility(View.GONE);
                    ((SignUpEx) this.target).errorLayout.setVisibility(View.VISIBLE);
                    ((SignUpEx) this.target).errorMessage.setText(response.getString("msg"));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 20:
                Snackbar.make(((UserDonationList) this.target).contentLayout, ((UserDonationList) this.target).getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((UserDonationList) this.target).context));
                return;
            default:
                return;
        }
    }

    /**
     * Receives the donation-profile editor's picked image, whatever kind is set.
     */
    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK. Cancelled picks and results without an Intent leave the
        // profile untouched.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                Uri data = intent.getData();
                try {
                    ((EditDonationProfile) this.target).selectedBitmap = MediaStore.Images.Media.getBitmap(((EditDonationProfile) this.target).context.getContentResolver(), data);
                    ((EditDonationProfile) this.target).imageFile = ((EditDonationProfile) this.target).helper.saveBitmap(((EditDonationProfile) this.target).selectedBitmap, ((EditDonationProfile) this.target).helper.createFileName() + ".jpg");
                    if (((EditDonationProfile) this.target).imageFile != null) {
                        ((EditDonationProfile) this.target).imageBody = RequestBody.create(((EditDonationProfile) this.target).imageFile, MediaType.parse("images/jpg"));
                        Bitmap bitmap = ((EditDonationProfile) this.target).selectedBitmap;
                        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;
                        // The preview is loaded from the in-memory bitmap, circle-cropped to match
                        // the remote photo.
                        Glide.with(((EditDonationProfile) this.target).context).load(bitmap).apply(new RequestOptions().diskCacheStrategy(cacheStrategy)).centerCrop().circleCrop().placeholder(R.mipmap.ic_launcher).diskCacheStrategy(cacheStrategy).dontAnimate().into(((EditDonationProfile) this.target).photoView);
                        ((EditDonationProfile) this.target).imageChanged = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Splash-screen download progress. Both longs are cast to int for the ProgressBar, and the max
     * is set before the progress so the new value is scaled against the current total.
     */
    @Override
    public final void onProgress(long current, long max) {
        ((Splash) this.target).progressBar.setMax((int) max);
        ((Splash) this.target).progressBar.setProgress((int) current);
    }

    /**
     * Dispatches a successful JSON reply by kind. Kind 8 returns without action, and any kind
     * without its own case reaches the default branch, which treats target as the sync task.
     */
    @Override
    public final void onResponse(JSONObject response) {
        switch (this.kind) {
            case 0:
                updateIntegration(response);
                return;
            case 1:
                updateBooksRead(response);
                return;
            case 3:
                updateDetailCategory(response);
                return;
            case 4:
                updateDetailUserDonation(response);
                return;
            case 5:
                updateDonationCart(response);
                return;
            case 7:
                updateMain(response);
                return;
            case 8:
                return;
            case 9:
                updateNewsDetail(response);
                return;
            case 10:
                // Payment methods differ from the paged screens: an empty total keeps the content
                // hidden and shows a no-payment-method snackbar. onMethodsLoaded runs only after
                // the adapter has the new items.
                try {
                    ((PaymentMethods) this.target).progressLayout.setVisibility(View.GONE);
                    if (response.getInt("code") == 200) {
                        if (response.getInt("total") > 0) {
                            ((PaymentMethods) this.target).contentLayout.setVisibility(View.VISIBLE);
                            ActionCallback helper = ((PaymentMethods) this.target).helper;
                            ArrayList<JSONObject> list = ((PaymentMethods) this.target).items;
                            JSONArray array = response.getJSONArray("data");
                            helper.fillList(list, array);
                            ((PaymentMethods) this.target).adapter.notifyDataSetChanged();
                            PaymentMethods.onMethodsLoaded((PaymentMethods) this.target);
                        } else {
                            Snackbar.make(((PaymentMethods) this.target).contentLayout, ((PaymentMethods) this.target).getString(R.string.no_payment_method_data), Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        ((PaymentMethods) this.target).errorLayout.setVisibility(View.VISIBLE);
                        ((PaymentMethods) this.target).errorMessage.setText(response.getString("msg"));
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 14:
                updateSectionDetail(response);
                return;
            case 15:
                // On success the new account is stored locally in tempReg. The 13 values fill the
                // 13 placeholders by position, so their order must match the table's columns.
                try {
                    if (response.getInt("code") == 200) {
                        ((SignUpEx) this.target).progressLayout.setVisibility(View.GONE);
                        ((SignUpEx) this.target).successMessage.setText(response.getString("msg"));
                        ((SignUpEx) this.target).successLayout.setVisibility(View.VISIBLE);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar instance = Calendar.getInstance();
                        // Field 1 is Calendar.YEAR, so the second formatted date is exactly one
                        // year after today's.
                        instance.add(1, 1);
                        // In order: server id, name, email, phone, a "-" placeholder, the
                        // helper-encoded password, an empty string, address, occupation,
                        // institution, birth date, today and the date a year ahead.
                        String[] values = new String[]{response.getString("id"), ((SignUpEx) this.target).fullName, ((SignUpEx) this.target).email, ((SignUpEx) this.target).phone, "-", ((SignUpEx) this.target).helper.encode(((SignUpEx) this.target).password), "", ((SignUpEx) this.target).addressInput.getText().toString(), ((SignUpEx) this.target).occupationInput.getText().toString(), ((SignUpEx) this.target).institutionInput.getText().toString(), ((SignUpEx) this.target).birthDateInput.getText().toString(), dateFormat.format(new Date()), dateFormat.format(instance.getTime())};
                        SQLiteOpenHelper helper = ((SignUpEx) this.target).helper;
                        try {
                            // The database is opened and closed around this one insert. A SQLite
                            // failure is only printed, and the success layout stays visible.
                            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                            writableDatabase.execSQL("INSERT INTO tempReg VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)", values);
                            writableDatabase.close();
                        } catch (SQLiteException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    ((SignUpEx) this.target).progressLayout.setVisibility(View.GONE);
                    ((SignUpEx) this.target).errorMessage.setText(response.getString("msg"));
                    ((SignUpEx) this.target).errorLayout.setVisibility(View.VISIBLE);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    ((SignUpEx) this.target).progressLayout.setVisibility(View.GONE);
                    ((SignUpEx) this.target).formLayout.setVisibility(View.VISIBLE);
                    Snackbar.make(((SignUpEx) this.target).formLayout, R.string.error_network, Snackbar.LENGTH_SHORT).show();
                    return;
                }
            // Renders one transaction. The payment object supplies the invoice number, amounts,
            // date, status and provider fields, and jenis decides whether data is a list of items
            // or a single amount.
            case 19:
                try {
                    ((TransactionDetail) this.target).progressLayout.setVisibility(View.GONE);
                    if (response.getInt("code") == 200) {
                        ((TransactionDetail) this.target).container.setVisibility(View.VISIBLE);
                        DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
                        String type = response.getString("jenis");
                        JSONObject payment = response.getJSONObject("payment");
                        // These lookups keep no result, but a missing nomor_po, or a cara_bayar
                        // string without transaction_details.order_id, throws and skips the rest
                        // of the rendering.
                        payment.getString("nomor_po");
                        if (response.has("cara_bayar")) {
                            new JSONObject(response.getString("cara_bayar")).getJSONObject("transaction_details").getString("order_id");
                        }
                        ((TransactionDetail) this.target).invoiceNo.setText(payment.getString("nomor_po"));
                        ((TransactionDetail) this.target).total.setText("Rp. " + decimalFormat.format(payment.getInt("total_harga")));
                        ((TransactionDetail) this.target).discount.setText("Rp. " + decimalFormat.format(payment.getInt("diskon_rupiah")));
                        ((TransactionDetail) this.target).grandTotal.setText("Rp. " + decimalFormat.format(payment.getInt("grand_total")));
                        ((TransactionDetail) this.target).paymentFee.setText("Rp. " + decimalFormat.format(payment.getInt("fee")));
                        ((TransactionDetail) this.target).invoiceDate.setText(payment.getString("date"));
                        ((TransactionDetail) this.target).statusText = payment.getString("result_midtrans");
                        ((TransactionDetail) this.target).labelText = payment.getString("provider");
                        ((TransactionDetail) this.target).paymentMethod.setText(payment.getString("name"));
                        // Status 0 shows a waiting badge and the how-to-pay button. Status 1 only
                        // sets the button's listener and leaves its visibility as laid out.
                        // Statuses 2 and 9 show paid and cancelled badges, and any other value
                        // leaves the badge unchanged.
                        switch (payment.getInt("status")) {
                            case 0:
                                ((TransactionDetail) this.target).statusBadge.setText(((TransactionDetail) this.target).getString(R.string.waiting_payment));
                                ((TransactionDetail) this.target).statusBadge.setBackground(ContextCompat.getDrawable(((TransactionDetail) this.target).context, R.drawable.badge_primary));
                                ((TransactionDetail) this.target).statusBadge.setVisibility(View.VISIBLE);
                                ((TransactionDetail) this.target).btnHowToPay.setVisibility(View.VISIBLE);
                                ((TransactionDetail) this.target).btnHowToPay.setOnClickListener(new TransactionClickListener((TransactionDetail) this.target, 1));
                                break;
                            case 1:
                                ((TransactionDetail) this.target).btnHowToPay.setOnClickListener(new TransactionClickListener((TransactionDetail) this.target, 1));
                                break;
                            case 2:
                                ((TransactionDetail) this.target).statusBadge.setText(((TransactionDetail) this.target).getString(R.string.paid));
                                ((TransactionDetail) this.target).statusBadge.setBackground(ContextCompat.getDrawable(((TransactionDetail) this.target).context, R.drawable.badge_green));
                                ((TransactionDetail) this.target).statusBadge.setVisibility(View.VISIBLE);
                                break;
                            case 9:
                                ((TransactionDetail) this.target).statusBadge.setText(((TransactionDetail) this.target).getString(R.string.cancelled));
                                ((TransactionDetail) this.target).statusBadge.setBackground(ContextCompat.getDrawable(((TransactionDetail) this.target).context, R.drawable.badge_red));
                                ((TransactionDetail) this.target).statusBadge.setVisibility(View.VISIBLE);
                                break;
                        }
                        // DONASI_BELI lists the purchased items. Any other type hides the list and
                        // shows the first data entry's sub_total as a single amount.
                        if (type.equals("DONASI_BELI")) {
                            ActionCallback helper = ((TransactionDetail) this.target).helper;
                            ArrayList<JSONObject> list = ((TransactionDetail) this.target).items;
                            JSONArray array = response.getJSONArray("data");
                            helper.fillList(list, array);
                            ((TransactionDetail) this.target).adapter.notifyDataSetChanged();
                        } else {
                            ((TransactionDetail) this.target).recyclerView.setVisibility(View.GONE);
                            ((TransactionDetail) this.target).pointContainer.setVisibility(View.VISIBLE);
                            ((TransactionDetail) this.target).pointValue.setText("Rp. " + decimalFormat.format(response.getJSONArray("data").getJSONObject(0).getInt("sub_total")));
                        }
                    } else {
                        ((TransactionDetail) this.target).warningLayout.setVisibility(View.VISIBLE);
                        ((TransactionDetail) this.target).warningText.setText(response.getString("msg"));
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Paged donor list. Here show is the size of this page and total is the overall count:
            // with total 25 and pages of 10, shown goes 10, 20, 25.
            case 20:
                try {
                    ((UserDonationList) this.target).isLoading = false;
                    if (response.getInt("code") == 200) {
                        // Views switch to content only when the page has rows, so a page with show
                        // of 0 leaves progress in place unless the total check below catches it.
                        if (response.getInt("show") > 0) {
                            ((UserDonationList) this.target).total = response.getInt("total");
                            ((UserDonationList) this.target).shown += response.getInt("show");
                            ActionCallback helper = ((UserDonationList) this.target).helper;
                            ArrayList<JSONObject> list = ((UserDonationList) this.target).items;
                            JSONArray array = response.getJSONArray("data");
                            helper.fillList(list, array);
                            ((UserDonationList) this.target).adapter.notifyDataSetChanged();
                            ((UserDonationList) this.target).progressLayout.setVisibility(View.GONE);
                            ((UserDonationList) this.target).contentLayout.setVisibility(View.VISIBLE);
                            ((UserDonationList) this.target).loadMoreProgress.setVisibility(View.GONE);
                        }
                        // This check runs separately from show. A total of 0 switches to the empty
                        // layout, whose button gets listener kind 0, while the error path below
                        // uses kind 1 on the retry button.
                        if (response.getInt("total") == 0) {
                            ((UserDonationList) this.target).progressLayout.setVisibility(View.GONE);
                            ((UserDonationList) this.target).emptyLayout.setVisibility(View.VISIBLE);
                            ((UserDonationList) this.target).emptyMessage.setText(((UserDonationList) this.target).getString(R.string.not_found));
                            ((UserDonationList) this.target).emptyRetryButton.setOnClickListener(new DonationListClickListener(this, 0));
                        }
                    } else {
                        ((UserDonationList) this.target).errorLayout.setVisibility(View.VISIBLE);
                        ((UserDonationList) this.target).errorMessage.setText(response.getString("msg"));
                        ((UserDonationList) this.target).progressLayout.setVisibility(View.GONE);
                        ((UserDonationList) this.target).contentLayout.setVisibility(View.GONE);
                        ((UserDonationList) this.target).loadMoreProgress.setVisibility(View.GONE);
                        ((UserDonationList) this.target).retryButton.setOnClickListener(new DonationListClickListener(this, 1));
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            // Passes the stream URL from data to the downloader. A non-200 code is dropped without
            // any message.
            case 22:
                try {
                    if (response.getInt("code") == 200) {
                        JSONObject data = response.getJSONObject("data");
                        String stream = data.getString("stream");
                        Log.d("[READER]", "GOT URL STREAM");
                        KBADownloader.requestContent((KBADownloader) this.target, stream);
                        return;
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            // Every other kind treats target as the sync task and empties the borrow table,
            // whatever the reply holds.
            default:
                SQLiteOpenHelper client = ((SyncData) this.target).client;
                try {
                    SQLiteDatabase writableDatabase = client.getWritableDatabase();
                    writableDatabase.execSQL("DELETE FROM borrow");
                    writableDatabase.close();
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    /**
     * Pull-to-refresh: each branch stops the spinner, clears the list, notifies where an adapter
     * is held, and reloads from the first page. PublisherContent also zeroes loaded and total,
     * SubBookshelf resets only page, and every other kind is treated as SubMain.
     */
    @Override
    public final void onRefresh() {
        switch (this.kind) {
            case 11:
                ((PublisherContent) this.target).swipeRefreshLayout.setRefreshing(false);
                ((PublisherContent) this.target).page = 1;
                ((PublisherContent) this.target).loaded = 0;
                ((PublisherContent) this.target).total = 0;
                ((PublisherContent) this.target).items.clear();
                ((PublisherContent) this.target).adapter.notifyDataSetChanged();
                ((PublisherContent) this.target).loadContent();
                return;
            case 17:
                ((SubBookshelf) this.target).swipeRefreshLayout.setRefreshing(false);
                ((SubBookshelf) this.target).items.clear();
                ((SubBookshelf) this.target).adapter.notifyDataSetChanged();
                ((SubBookshelf) this.target).page = 1;
                ((SubBookshelf) this.target).loadContent();
                return;
            default:
                ((SubMain) this.target).items.clear();
                ((SubMain) this.target).swipeRefreshLayout.setRefreshing(false);
                ((SubMain) this.target).loadInitialData();
                return;
        }
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
    }

    /**
     * Raw OkHttp result for one file download. A 200 body is read fully into memory and written
     * through the request's downloader to its destination, and any other code just closes the
     * response.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        try {
            if (response.code() == 200) {
                // bytes() reads the whole body and closes it, so no separate close is needed on
                // this path.
                byte[] bytes = response.body().bytes();

                // Exceptions from reading or writing are swallowed by the catch below, so a failed
                // write leaves no trace here.
                BatchDownloader.writeEncryptedFile(((DownloadRequest) this.target).downloader, bytes, ((DownloadRequest) this.target).destination);
            } else {
                response.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends one profile field change for the book-detail screen's user. A please-wait dialog is
     * shown first, and the request goes to the address endpoint for the five address keys or to
     * the biodata endpoint otherwise.
     */
    public final void updateField(String key, String value) {
        DetailBook detailBook = ((DetailBookListener) this.target).detailBook;
        ProgressDialog progressDialog = new ProgressDialog(detailBook.context);
        progressDialog.setMessage(detailBook.getString(R.string.please_wait));
        AlertDialog build = progressDialog.create();
        build.show();
        String url = "https://library.example/api/wl/updateBiodata";
        FormBody body = new FormBody.Builder().add(key, value).build();
        // The address branch builds the same single-field form body again; only the endpoint
        // changes.
        if (key.equals("id_provinsi") || key.equals("id_kota") || key.equals("id_kecamatan") || key.equals("id_kelurahan") || key.equals("alamat")) {
            url = "https://library.example/api/wl/updateAddress";
            body = new FormBody.Builder().add(key, value).build();
        }
        // The shown dialog goes to apiClient.post with an UpdateResponseCallback of kind 2; this
        // method never dismisses it itself.
        detailBook.apiClient.post(url, body, new UpdateResponseCallback(detailBook, 2), build);
    }

}
