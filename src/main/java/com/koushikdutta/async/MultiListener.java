/*
 * Routes callbacks from the async I/O layer, the payment SDK, the app's API client and several UI
 * listeners to one target fixed at construction. Each interface method switches on c, or ignores
 * it, and casts d to the screen, presenter, parser state or table that the code expects. A code
 * not listed in a switch falls into its default branch and is treated as that branch's type. The
 * Hashtable form turns the object into a multimap whose add, remove, removeItem and tag methods
 * all lock on this. The int and Context constructors wrap a Picasso LruCache instead.
 */
package com.koushikdutta.async;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.koushikdutta.async.util.TaggedList;
import com.midtrans.sdk.corekit.callback.CardTokenCallback;
import com.midtrans.sdk.corekit.callback.TransactionCallback;
import com.midtrans.sdk.corekit.callback.TransactionOptionsCallback;
import com.midtrans.sdk.corekit.core.Logger;
import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.core.themes.ColorTheme;
import com.midtrans.sdk.corekit.core.themes.CustomColorTheme;
import com.midtrans.sdk.corekit.models.PaymentDetails;
import com.midtrans.sdk.corekit.models.TokenDetailsResponse;
import com.midtrans.sdk.corekit.models.TransactionResponse;
import com.midtrans.sdk.corekit.models.snap.Transaction;
import com.midtrans.sdk.corekit.models.snap.params.NewMandiriClickPaymentParams;
import com.midtrans.sdk.uikit.activities.PaymentMethodsActivity;
import com.midtrans.sdk.uikit.views.creditcard.details.CreditCardDetailsActivity;
import com.midtrans.sdk.uikit.views.mandiri_clickpay.MandiriClickPayActivity;
import com.midtrans.sdk.uikit.views.shopeepay.payment.ShopeePayPaymentActivity;
import com.midtrans.sdk.uikit.views.uob.web.UobWebPaymentActivity;

import app.adapter.HomepageAdapter;
import app.adapter.LibraryListAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import cache.CacheDirectives;
import cache.CacheDirectiveHandler;
import ui.ActionClickListener;
import ui.HeaderClickListener;
import common.ActivityReference;
import util.AppBroadcastLogger;
import creditcard.CardDetailsCallback;
import creditcard.CreditCardPresenter;
import ui.dialog.CustomAlertDialog;
import dialog.DialogCallback;
import dialog.FormDialog;
import ui.dialog.ChoiceListener;
import encoding.UrlEncoder;
import fragment.BorrowListFragment;
import app.donation.DeleteBorrowCallback;
import app.donation.DonationCatalogueFragment;
import app.donation.DonationPointFragment;
import fragment.FragmentCallback;
import fragment.HomeFragment;
import app.donation.LogoutCallback;
import fragment.ProfileDialog;
import app.donation.ProfileFragment;
import fragment.SignOutListener;
import handlers.ResponseCallback;
import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.SubMain;
import image.LoadResult;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.WritableCallback;
import listener.ValueListener;
import payment.PaymentController;
import payment.PaymentView;
import payment.SdkPresenter;
import paymentmethods.DialogButtonListener;
import presenters.PaymentPresenter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import sdkui.UiHelper;
import session.SessionHolder;
import shopeepay.ShopeePayPresenter;
import gzip.GzipFilter;
import gzip.GzipStep;
import parsing.HeaderValues;
import text.TextUtil;
import util.ActionCallback;
import core.ApiCallback;
import util.HeaderInterceptor;
import util.SpacingItemDecoration;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One callback object serving many unrelated listeners. Field c selects the behaviour and d holds
 * the target, whose type depends on c; each method casts d for its code, so a code paired with the
 * wrong target fails with ClassCastException.
 */
public final class MultiListener implements CompletedCallback, WritableCallback,
    ValueListener, CacheDirectiveHandler, TransactionOptionsCallback, TransactionCallback,
    CardTokenCallback, ApiCallback, ChoiceListener, FragmentCallback, SwipeRefreshLayout.OnRefreshListener, DialogCallback {
  /**
   * Behaviour code read by the switch statements below. Codes used here include 0, 1, 3, 8, 9 to
   * 12, 14 to 18, 20, 21, 23, 26 and 28. Every switch has a default branch, so an unknown code
   * never fails the switch itself; it runs that branch and its cast of d.
   */
  public int c;

  /**
   * Callback target whose type follows c: a presenter, activity, fragment, adapter, dialog, parser
   * state, Hashtable or LruCache. It is stored as given, so a null target fails only when a method
   * dereferences it.
   */
  public Object d;

  /**
   * Accepts any pairing of code and target. Nothing checks that d fits c until a callback casts
   * it.
   */
  public MultiListener(int paramInt, Object paramObject) {
    this.c = paramInt;
    this.d = paramObject;
  }

  public MultiListener(int paramInt1, int paramInt2) {
    this.c = paramInt1;
    // Code 8 leaves d null. Every other code gets the key-to-list table that add, remove,
    // removeItem and tag rely on, so those methods need a non-8 code.
    if (paramInt1 == 8)
      return;
    this.d = new Hashtable<String, ArrayList<Object>>();
  }

  // Cache size in bytes: a seventh of the heap (the large heap when the app requests one).
  public MultiListener(Context paramContext) {
    // Memory class is in megabytes, and the product
    // is taken in long so it cannot overflow int. Example: 256 MB gives 256 * 1048576 / 7 =
    // 38347922 bytes.
    this((int) (((paramContext.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0
        ? ((ActivityManager) paramContext.getSystemService(Context.ACTIVITY_SERVICE)).getLargeMemoryClass()
        : ((ActivityManager) paramContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()) * 1048576L / 7L));
  }

  /**
   * The Context constructor also lands here, so the heap-derived size from there becomes the
   * LruCache's size.
   */
  public MultiListener(int paramInt) {
    this.c = 20;
    // The code is always 20 here, whatever paramInt is; paramInt only reaches the LruCache constructor.
    this.d = new com.squareup.picasso.LruCache(paramInt);
  }

  /**
   * Card-token failure. Code 12 reaches the credit-card screen through the CreditCardPresenter in
   * d. Every other code expects d to be a PaymentPresenter whose view is the Mandiri ClickPay
   * screen.
   */
  @Override
  public final void onFailure(TokenDetailsResponse paramTokenDetailsResponse, String paramString) {
    switch (this.c) {
      case 12: {
        CreditCardDetailsActivity creditCardDetailsActivity = (CreditCardDetailsActivity) ((CreditCardPresenter) this.d).view;
        creditCardDetailsActivity.w();
        // The failure text is shown only when H is set; otherwise only w() runs.
        if (creditCardDetailsActivity.H)
          UiHelper.showMessage(creditCardDetailsActivity, creditCardDetailsActivity.getString(R.string.message_getcard_token_failed));
        return;
      }
      default: {
        // paramString is not used; the message is always the fixed token-failure text.
        MandiriClickPayActivity mandiriClickPayActivity = (MandiriClickPayActivity) ((PaymentPresenter) this.d).view;
        mandiriClickPayActivity.w();
        String str = mandiriClickPayActivity.getString(R.string.message_getcard_token_failed);
        try {
          if (!TextUtils.isEmpty(str)) {
            // The no-network check needs the SDK's own context. Without an SDK instance or a
            // context, nothing is shown and only an error is logged.
            MidtransSDK midtransSDK = MidtransSDK.getInstance();
            if (midtransSDK != null) {
              Context context = midtransSDK.getContext();
              if (context != null) {
                // Text containing the network-error message is replaced by the no-network message.
                if (str.contains(context.getString(R.string.retrofit_network_message))) {
                  Toast.makeText(mandiriClickPayActivity, mandiriClickPayActivity.getString(R.string.no_network_msg), Toast.LENGTH_SHORT).show();
                } else {
                  Toast.makeText(mandiriClickPayActivity, str, Toast.LENGTH_SHORT).show();
                }
              } else {
                Logger.e("Context is not available.");
              }
            } else {
              Logger.e("Veritrans SDK is not started.");
            }
          } else {
            Toast.makeText(mandiriClickPayActivity, mandiriClickPayActivity.getString(R.string.api_fail_message), Toast.LENGTH_SHORT).show();
          }
          return;
        } catch (RuntimeException runtimeException) {
          // Any RuntimeException from the message path above is logged at info level and
          // swallowed, so this callback never passes it on.
          Logger.i("Nullpointer:" + runtimeException.getMessage());
        }
        return;
      }
    }
  }

  /**
   * Card-token success. For code 12, when H is set, the token's redirect URL may update C0 and a
   * follow-up request goes through the activity's PaymentController with a CardDetailsCallback of
   * kind 3. Other codes build Mandiri ClickPay parameters from the token id and two stored
   * activity fields, then pay through the SDK.
   */
  @Override
  public final void onSuccess(TokenDetailsResponse tokenDetailsResponse) {
    switch (this.c) {
      case 12: {
        CreditCardPresenter cardDetailsPresenter = (CreditCardPresenter) this.d;
        // The token is kept on the presenter even when H is false and no request follows.
        cardDetailsPresenter.tokenDetails = tokenDetailsResponse;
        CreditCardDetailsActivity creditCardDetailsActivity = (CreditCardDetailsActivity) cardDetailsPresenter.view;
        if (creditCardDetailsActivity.H) {
          UiHelper.prepare(creditCardDetailsActivity);
          // An empty redirect URL leaves any earlier C0 value in place.
          if (!TextUtils.isEmpty(tokenDetailsResponse.getRedirectUrl()))
            creditCardDetailsActivity.C0 = tokenDetailsResponse.getRedirectUrl();
          PaymentController paymentController = creditCardDetailsActivity.y0;
          // Z() is called only after C0 may have been updated from the redirect URL.
          String str = creditCardDetailsActivity.Z();
          CardDetailsCallback cardDetailsCallback = new CardDetailsCallback(creditCardDetailsActivity, 3);
          paymentController.api.request(str, cardDetailsCallback);
        }
        return;
      }
      default: {
        MandiriClickPayActivity mandiriClickPayActivity = (MandiriClickPayActivity) ((PaymentPresenter) this.d).view;
        // When H is false no payment is made: w() runs and the screen finishes.
        if (mandiriClickPayActivity.H) {
          SdkPresenter sdkPresenter = mandiriClickPayActivity.Y;
          String str2 = tokenDetailsResponse.getTokenId();
          String str3 = mandiriClickPayActivity.a0;
          String str4 = mandiriClickPayActivity.Z;
          // The SDK's authentication token is read just before the payment call and passed with
          // the new parameters.
          String str1 = sdkPresenter.sdk().readAuthenticationToken();
          NewMandiriClickPaymentParams newMandiriClickPaymentParams = new NewMandiriClickPaymentParams(str2, str3, str4);
          // The payment result goes to a SwitchCallback of code 15 that wraps the same
          // SdkPresenter.
          MidtransSDK.getInstance().paymentUsingMandiriClickPay(str1, newMandiriClickPaymentParams, new SwitchCallback(15, sdkPresenter));
        } else {
          mandiriClickPayActivity.w();
          mandiriClickPayActivity.finish();
        }
        return;
      }
    }
  }

  /**
   * Transaction failure from the payment SDK. c decides which presenter type d holds and which
   * view method receives the response.
   */
  @Override
  public final void onFailure(TransactionResponse paramTransactionResponse, String paramString) {
    switch (this.c) {
      // Codes 10, 11, 14, 15 and 18 share the generic PaymentView, 17 goes to the ShopeePay screen
      // and every other code to the UOB web screen. The response is stored before the view is
      // called so the view can read it back.
      case 10:
      case 11:
      case 14:
      case 15:
      case 18: {
        PaymentPresenter paymentPresenter = (PaymentPresenter) this.d;
        paymentPresenter.transactionResponse = paramTransactionResponse;
        ((PaymentView) paymentPresenter.view).onPaymentFailure(paramTransactionResponse);
        return;
      }
      case 17: {
        ShopeePayPresenter shopeePayPresenter = (ShopeePayPresenter) this.d;
        shopeePayPresenter.transactionResponse = paramTransactionResponse;
        ((ShopeePayPaymentActivity) shopeePayPresenter.view).g(paramTransactionResponse);
        return;
      }
      default: {
        PaymentPresenter paymentPresenter = (PaymentPresenter) this.d;
        paymentPresenter.transactionResponse = paramTransactionResponse;
        ((UobWebPaymentActivity) paymentPresenter.view).g(paramTransactionResponse);
        return;
      }
    }
  }

  /**
   * Mirrors the failure handler: the same code groups and the same store-then-notify order, but it
   * calls each view's success method.
   */
  @Override
  public final void onSuccess(TransactionResponse paramTransactionResponse) {
    switch (this.c) {
      case 10:
      case 11:
      case 14:
      case 15:
      case 18: {
        PaymentPresenter paymentPresenter = (PaymentPresenter) this.d;
        paymentPresenter.transactionResponse = paramTransactionResponse;
        ((PaymentView) paymentPresenter.view).onPaymentSuccess(paramTransactionResponse);
        return;
      }
      case 17: {
        ShopeePayPresenter shopeePayPresenter = (ShopeePayPresenter) this.d;
        shopeePayPresenter.transactionResponse = paramTransactionResponse;
        ((ShopeePayPaymentActivity) shopeePayPresenter.view).f(paramTransactionResponse);
        return;
      }
      default: {
        PaymentPresenter paymentPresenter = (PaymentPresenter) this.d;
        paymentPresenter.transactionResponse = paramTransactionResponse;
        ((UobWebPaymentActivity) paymentPresenter.view).f(paramTransactionResponse);
        return;
      }
    }
  }

  /**
   * This method ignores c; d is always a PaymentMethodsActivity.
   */
  @Override
  public final void onFailure(Transaction paramTransaction, String paramString) {
    ((PaymentMethodsActivity) this.d).a0 = true;
    ((PaymentMethodsActivity) this.d).h0.setVisibility(View.GONE);
    // a0 is set and h0 hidden before the finishing check, so both take effect even when no dialog
    // is shown.
    PaymentMethodsActivity paymentMethodsActivity = (PaymentMethodsActivity) this.d;
    // A dialog shown on a finishing activity can fail with BadTokenException, so the retry prompt
    // is skipped then.
    if (!paymentMethodsActivity.isFinishing()) {
      AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(paymentMethodsActivity);
      dialogBuilder.setMessage(paymentMethodsActivity.getString(R.string.error_snap_transaction_details));
      dialogBuilder.setPositiveButton(R.string.btn_retry, new DialogButtonListener(paymentMethodsActivity, 3));
      dialogBuilder.setNegativeButton(R.string.btn_cancel, new DialogButtonListener(paymentMethodsActivity, 2));
      // n0 keeps a reference to the dialog after it is shown.
      paymentMethodsActivity.n0 = dialogBuilder.create();
      paymentMethodsActivity.n0.show();
    }
  }

  /**
   * Snap transaction details have arrived. The method sets a0, schedules openPreselected when p()
   * is non-null, then fills c0 from the merchant data and sets up the header and the payment
   * lists. c is not read.
   */
  @Override
  public final void onSuccess(Transaction paramTransaction) {
    PaymentMethodsActivity paymentMethodsActivity = (PaymentMethodsActivity) this.d;
    // a0 is set before anything that can throw, so it stays set even if the catch below is
    // reached.
    paymentMethodsActivity.a0 = true;
    if (paymentMethodsActivity.p() != null) {
      // new Handler() binds to the calling thread's looper; the task runs after a 50 ms delay.
      Handler handler = new Handler();
      // The task is queued on this thread's looper, so it cannot run before this method returns;
      // by then the setup below has finished or stopped at a null. new Handler() needs a Looper on
      // the calling thread.
      handler.postDelayed(paymentMethodsActivity::openPreselected, 50L);
    }
    // A null anywhere in the merchant data stops the remaining setup at that point. Steps already
    // applied stay applied.
    try {
      // Both strings are read before any setter runs. A null merchant data or preference therefore
      // stops here, before c0 is touched.
      String str1 = paramTransaction.getMerchantData().getPreference().getLogoUrl();
      String str2 = paramTransaction.getMerchantData().getPreference().getDisplayName();
      ((PaymentMethodsActivity) this.d).c0.setTransaction(paramTransaction);
      ((PaymentMethodsActivity) this.d).c0.setPromoResponses(paramTransaction.getPromos());
      ((PaymentMethodsActivity) this.d).c0.setMerchantLogo(str1);
      ((PaymentMethodsActivity) this.d).c0.setMerchantName(str2);
      ((PaymentMethodsActivity) this.d).c0.setPaymentDetails(new PaymentDetails(paramTransaction.getTransactionDetails(), paramTransaction.getItemDetails()));
      // A CustomColorTheme already set is kept; any other theme, or none, is replaced by one built
      // from the merchant colour scheme.
      if (((PaymentMethodsActivity) this.d).c0.getColorTheme() == null || !(((PaymentMethodsActivity) this.d).c0.getColorTheme() instanceof CustomColorTheme))
        ((PaymentMethodsActivity) this.d).c0.setColorTheme(new ColorTheme((PaymentMethodsActivity) this.d, paramTransaction.getMerchantData().getPreference().getColorScheme()));
      ((PaymentMethodsActivity) this.d).f0.setBackgroundColor(((PaymentMethodsActivity) this.d).c0.getColorTheme().getPrimaryColor());
      PaymentMethodsActivity logoActivity = (PaymentMethodsActivity) this.d;
      // With a logo URL, the name text is hidden (GONE) and the logo loaded. Without one, the logo
      // view is made INVISIBLE, which keeps its layout space, and the name is shown below only
      // when it is non-empty.
      if (!TextUtils.isEmpty(str1)) {
        logoActivity.g0.setVisibility(View.GONE);
        Glide.with(logoActivity.j0).load(str1).into(logoActivity.j0);
      } else {
        logoActivity.j0.setVisibility(View.INVISIBLE);
      }
      // This check is separate from the one above. The name is shown only when there is no logo;
      // an empty name leaves g0 as it was.
      if (TextUtils.isEmpty(str1)) {
        PaymentMethodsActivity nameActivity = (PaymentMethodsActivity) this.d;
        if (!TextUtils.isEmpty(str2)) {
          nameActivity.g0.setVisibility(View.VISIBLE);
          nameActivity.g0.setText(str2);
        }
      }
      // header logo depends on the SDK environment
      switch (UiHelper.environment()) {
        case 1:
          ((PaymentMethodsActivity) this.d).p0.setImageResource(2131230857);
          break;
        case 3:
          ((PaymentMethodsActivity) this.d).p0.setImageResource(2131230859);
          break;
        case 4:
          ((PaymentMethodsActivity) this.d).p0.setImageResource(2131230855);
          break;
        default:
          ((PaymentMethodsActivity) this.d).p0.setImageResource(2131230856);
          break;
      }
      // A, D and C run in this order after the header is set. An exception from them other than
      // NullPointerException leaves this method uncaught.
      PaymentMethodsActivity.A((PaymentMethodsActivity) this.d, paramTransaction);
      PaymentMethodsActivity.D((PaymentMethodsActivity) this.d, paramTransaction);
      PaymentMethodsActivity.C((PaymentMethodsActivity) this.d, paramTransaction.getEnabledPayments());
      PaymentMethodsActivity activity = (PaymentMethodsActivity) this.d;
      // The listener is registered only after the whole setup has succeeded.
      SessionHolder.listener = new ActivityReference(activity);
    } catch (NullPointerException nullPointerException) {
      // Only NullPointerException is caught; any other runtime exception from the setup goes to
      // the caller.
      Logger.e("PaymentMethodsActivity", nullPointerException.getMessage());
    }
  }

  /**
   * Confirmation from a ProfileDialog. Code 28 posts an empty form to deleteUsers with a
   * LogoutCallback on the dialog's fragment. Any other code signs out. For Google accounts the
   * sign-out result returns through a SignOutListener of kind 3 that wraps this object.
   */
  @Override
  public final void onConfirm() {
    switch (this.c) {
      case 28: {
        ProfileFragment profileFragment = ((ProfileDialog) this.d).fragment;
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<String> arrayList1 = new ArrayList<>();
        // Empty key and value lists, so the request carries no form fields.
        okhttp3.FormBody body = new okhttp3.FormBody(arrayList, arrayList1);
        profileFragment.session.post("https://library.example/api/wl/deleteUsers", body, new LogoutCallback(profileFragment), null);
        return;
      }
      default:
        // Accounts signed in with GOOGLE_SIGN_IN sign out through the sign-in client first; all
        // others log out directly.
        if (((ProfileDialog) this.d).fragment.session.preferences.getBoolean("GOOGLE_SIGN_IN", false)) {
          ((ProfileDialog) this.d).fragment.googleSignInClient.signOut().addOnCompleteListener(new SignOutListener(3, this));
        } else {
          ProfileFragment.logout(((ProfileDialog) this.d).fragment);
        }
        return;
    }
  }

  /**
   * Authentication failure from the app API. Code 21 shows a toast on the library adapter's
   * context; code 26 and the default show a snackbar. All three then broadcast BROADCAST_LOGOUT
   * through the local broadcast manager.
   */
  @Override
  public final void onError(JSONObject paramJSONObject) {
    switch (this.c) {
      case 21: {
        Context context = ((LibraryListAdapter) this.d).context;
        Toast.makeText(context, context.getString(R.string.error_authentication), Toast.LENGTH_SHORT).show();
        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((LibraryListAdapter) this.d).context));
        return;
      }
      // Code 23 takes no action on this callback.
      case 23:
        break;
      case 26: {
        DonationPointFragment fragment = (DonationPointFragment) this.d;
        Snackbar.make(fragment.scrollView, fragment.context.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((DonationPointFragment) this.d).context));
        break;
      }
      default: {
        HomeFragment homeFragment = (HomeFragment) this.d;
        Snackbar.make(homeFragment.contentView, homeFragment.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((HomeFragment) this.d).context));
        return;
      }
    }
  }

  /**
   * Returns the borrowed item at the tapped position. It reads the row's id_pinjam from the
   * fragment's items, posts it as the only form field to returnPinjam, and hands the result to a
   * DeleteBorrowCallback given the same id. c is not read.
   */
  @Override
  public final void onItemAction(int paramInt) {
    BorrowListFragment borrowListFragment = (BorrowListFragment) this.d;
    try {
      // A bad index or a missing id_pinjam throws into the catch below. In that case nothing is
      // posted and the list stays visible.
      String str = (String) ((HashMap) borrowListFragment.items.get(paramInt)).get("id_pinjam");
      ArrayList<String> arrayList = new ArrayList<>();
      ArrayList<String> arrayList1 = new ArrayList<>();
      TextUtil.checkValue("value", str);
      // Key and value are percent-encoded against the same reserved character set, so both halves
      // of the form pair are escaped alike.
      String str1 = UrlEncoder.canonicalize("id_pinjam", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91);
      arrayList.add(str1);
      str1 = UrlEncoder.canonicalize(str, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91);
      arrayList1.add(str1);
      okhttp3.FormBody body = new okhttp3.FormBody(arrayList, arrayList1);
      // The list is hidden and the progress shown before posting, so the row cannot be tapped
      // again while the request runs.
      borrowListFragment.listView.setVisibility(View.GONE);
      borrowListFragment.progressView.setVisibility(View.VISIBLE);
      borrowListFragment.actionCallback.post("https://library.example/api/wl/returnPinjam", body, new DeleteBorrowCallback(borrowListFragment, str, 0), null);
      return;
    } catch (Exception exception) {
      AppBroadcastLogger.logError(exception, "[APPLOG]");
      return;
    }
  }

  /**
   * Completion of an async operation. Code 0 latches the end state of a SocketEndState, and code 3
   * reports to an HttpExchange.
   */
  @Override
  public final void onCompleted(Exception paramException) {
    switch (this.c) {
      case 0: {
        SocketEndState source = (SocketEndState) this.d;
        // Latch: only the first exception is stored and forwarded. Later calls return at once
        // because ended is already true.
        if (!source.ended) {
          source.ended = true;
          source.endException = paramException;
          // While bytes are still pending, endCallback is not called here; ended and endException
          // are recorded either way.
          if (!source.pending.hasRemaining()) {
            CompletedCallback completionListener = ((SocketEndState) this.d).endCallback;
            if (completionListener != null)
              completionListener.onCompleted(paramException);
          }
        }
        return;
      }
      case 3:
        ((com.koushikdutta.async.http.HttpExchange) this.d).report(paramException);
        return;
      default:
        LoadResult.report(null, null, paramException, null);
        throw null;
    }
  }

  /**
   * Handles successful API replies. Code 21 installs a new client built from the returned
   * credentials and opens SubMain. Code 23 fills a FormDialog picker. Code 26 shows donation
   * points. Every other code builds the home screen sections.
   */
  @Override
  public final void onResponse(JSONObject paramJSONObject) {
    switch (this.c) {
      case 21:
        try {
          if (paramJSONObject.getInt("code") == 200) {
            JSONObject j = paramJSONObject.getJSONObject("data");
            // data holds the user fields and app the application fields. Either one missing or not
            // an object throws into the catch, and nothing is changed.
            JSONObject j1 = paramJSONObject.getJSONObject("app");
            String str1 = j.getString("id_mitra");
            String str2 = j.getString("id_user");
            String str3 = j.getString("username");
            // Fields read but unused still have to be present. A missing key throws before the
            // client is replaced or the flag is saved.
            j.getString("nama");
            String str5 = j.getString("token");
            j.getString("url_foto");
            j1.getString("kode");
            String str8 = j1.getString("max_hari");
            String str9 = j1.getString("max_konten");
            j1.getString("fitur_donasi");
            String str18 = j1.getString("kode_versi");
            String str19 = j.getString("level");
            String str20 = j1.getString("nama");
            // Eight values for the header interceptor, keyed by the reply's own field names.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("id_mitra", str1);
            hashMap.put("kode_versi", str18);
            hashMap.put("max_konten", str9);
            hashMap.put("max_hari", str8);
            hashMap.put("username", str3);
            hashMap.put("id_user", str2);
            hashMap.put("token", str5);
            hashMap.put("level", str19);
            // Its client field is replaced below, so only requests that read client after this
            // point carry the new headers.
            ActionCallback actionCallback = ((LibraryListAdapter) this.d).callback;
            // The client is rebuilt with the new header values and three 60-second timeouts, then
            // installed in place of the old one.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new HeaderInterceptor(actionCallback, hashMap));
            TimeUnit timeUnit = TimeUnit.SECONDS;
            builder.connectTimeout(60L, timeUnit);
            builder.readTimeout(60L, timeUnit);
            builder.writeTimeout(60L, timeUnit);
            actionCallback.client = new OkHttpClient(builder);
            SharedPreferences.Editor editor = ((LibraryListAdapter) this.d).callback.editor;
            editor.putBoolean("SUB_ACCESS", true);
            // apply() writes the flag asynchronously; the activity is started without waiting for
            // it.
            editor.apply();
            Context context = ((LibraryListAdapter) this.d).context;
            Intent intent = new Intent(context, SubMain.class);
            intent.putExtra("nama_mitra", str20);
            ((LibraryListAdapter) this.d).context.startActivity(intent);
          } else {
            // A non-200 reply shows the server's msg and leaves the client and the SUB_ACCESS flag
            // unchanged.
            Toast.makeText(((LibraryListAdapter) this.d).context, paramJSONObject.getString("msg"), Toast.LENGTH_SHORT).show();
          }
        } catch (Exception exception1) {
          exception1.printStackTrace();
        }
        return;
      case 23:
        try {
          if (paramJSONObject.getInt("code") == 200) {
            ArrayList arrayList = new ArrayList();
            JSONArray jSONArray = paramJSONObject.getJSONArray("data");
            ActionCallback.fillList(arrayList, jSONArray);
            // The picker rows come from data. The dialog is built on the FormDialog's context and
            // inputField, with a ResponseCallback of kind 27 wrapping this object. The buttons are
            // wired only on a 200 reply; any other code dismisses the whole dialog.
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(
                    ((FormDialog) this.d).context, arrayList, ((FormDialog) this.d).inputField, new ResponseCallback(27, this));
            ((FormDialog) this.d).selectButton.setOnClickListener(new ActionClickListener(17, this, customAlertDialog));
            ((FormDialog) this.d).headerButton.setOnClickListener(new HeaderClickListener(29, this));
          } else {
            ((FormDialog) this.d).dialog.dismiss();
          }
        } catch (Exception exception1) {
          exception1.printStackTrace();
        }
        return;

      case 26:
        try {
          ((DonationPointFragment) this.d).progressLayout.setVisibility(View.GONE);
          // The progress view is hidden before the code check, so it is gone on both the success
          // and the error path.
          if (paramJSONObject.getInt("code") == 200) {
            ((DonationPointFragment) this.d).scrollView.setVisibility(View.VISIBLE);
            JSONObject j = paramJSONObject.getJSONObject("data");
            // Builds a five-element array from poin1..poin5. Example: values 10,20,30,40,50 give
            // [{"poin":"10"},...,{"poin":"50"}].
            String str = "[";
            str = str + "{\"poin\":\"" + j.getString("poin1") + "\"},";
            str = str + "{\"poin\":\"" + j.getString("poin2") + "\"},";
            str = str + "{\"poin\":\"" + j.getString("poin3") + "\"},";
            str = str + "{\"poin\":\"" + j.getString("poin4") + "\"},";
            str = str + "{\"poin\":\"" + j.getString("poin5") + "\"}";
            str = str + "]";
            // populatePoints receives the five points as JSON text, not as a JSONArray.
            DonationPointFragment.populatePoints((DonationPointFragment) this.d, str);
          } else {
            ((DonationPointFragment) this.d).warningLayout.setVisibility(View.VISIBLE);
            ((DonationPointFragment) this.d).warningText.setText(paramJSONObject.getString("msg"));
          }
        } catch (Exception exception1) {
          exception1.printStackTrace();
        }
        return;
      // Every unlisted code leaves the switch and runs the home-screen build below, with d cast to
      // HomeFragment.
      default:
        break;
    }
    // Sections are first gathered into sections in a fixed order, then copied into items either in
    // that order or reordered by sort.
    try {
      JSONObject j;
      if (paramJSONObject.getInt("code") == 200) {
        ((HomeFragment) this.d).progressView.setVisibility(View.GONE);
        ((HomeFragment) this.d).contentView.setVisibility(View.VISIBLE);
        ((HomeFragment) this.d).sections = new JSONArray();
        // Section type codes: banner 1, homepage entries 2, top_reader 3, recommended 4,
        // categories 5, extra items 6, mitra_anak 7, menu_integrasi 8. A section with total 0 or
        // an empty array is left out.
        if (paramJSONObject.has("banner")) {
          // A missing total or data key anywhere below throws into the catch. items is cleared
          // only after all sections are built, so the previous list stays in place.
          j = paramJSONObject.getJSONObject("banner");
          if (j.getInt("total") > 0) {
            j.put("type", 1);
            ((HomeFragment) this.d).sections.put(j);
          }
        }
        // Extra items come from the fragment itself, not from the reply, and are added only when
        // extraEnabled is set.
        if (((HomeFragment) this.d).extraEnabled) {
          j = new JSONObject();
          if (((HomeFragment) this.d).extraItems.length() > 0) {
            j.put("type", 6);
            j.put("data", ((HomeFragment) this.d).extraItems);
            ((HomeFragment) this.d).sections.put(j);
          }
        }
        if (paramJSONObject.has("mitra_anak")) {
          JSONArray jSONArray = paramJSONObject.getJSONArray("mitra_anak");
          if (jSONArray.length() > 0) {
            j = new JSONObject();
            j.put("type", 7);
            j.put("data", jSONArray);
            ((HomeFragment) this.d).sections.put(j);
          }
        }
        if (paramJSONObject.has("top_reader")) {
          j = paramJSONObject.getJSONObject("top_reader");
          if (j.getInt("total") > 0) {
            j.put("type", 3);
            ((HomeFragment) this.d).sections.put(j);
          }
        }
        // menu is stored on the shared actionCallback before the category lookup, so it is kept
        // even if that lookup throws.
        if (paramJSONObject.has("menu")) {
          JSONObject menu = paramJSONObject.getJSONObject("menu");
          ((HomeFragment) this.d).actionCallback.menu = menu;
          // Only the first department's categories are used. An empty department list throws, and
          // the outer catch then leaves the screen as it is at that point.
          JSONArray jSONArray = menu.getJSONArray("data_departemen").getJSONObject(0).getJSONArray("data_kategori");
          // j is created before the size check; with no categories it is dropped and no type 5
          // section is added.
          j = new JSONObject();
          j.put("type", 5);
          JSONArray jSONArray1 = new JSONArray();
          if (jSONArray.length() > 0) {
            for (int k = 0; k < jSONArray.length(); k++)
              jSONArray1.put(jSONArray.getJSONObject(k));
            // A closing "all category" entry carries the whole menu object, and it is added only
            // when at least one category exists.
            JSONObject allCategory = new JSONObject();
            allCategory.put("nama_kategori", ((HomeFragment) this.d).getString(R.string.all_category));
            allCategory.put("data", menu);
            jSONArray1.put(allCategory);
            j.put("data", jSONArray1);
            ((HomeFragment) this.d).sections.put(j);
          }
        }
        if (paramJSONObject.has("recommended")) {
          j = paramJSONObject.getJSONObject("recommended");
          if (j.getInt("total") > 0) {
            j.put("type", 4);
            ((HomeFragment) this.d).sections.put(j);
          }
        }
        if (paramJSONObject.has("menu_integrasi")) {
          JSONArray jSONArray = paramJSONObject.getJSONArray("menu_integrasi");
          j = new JSONObject();
          if (jSONArray.length() > 0) {
            j.put("type", 8);
            j.put("data", jSONArray);
            ((HomeFragment) this.d).sections.put(j);
          }
        }
        if (paramJSONObject.has("homepage")) {
          j = paramJSONObject.getJSONObject("homepage");
          if (j.getInt("total") > 0) {
            JSONArray jSONArray = j.getJSONArray("data");
            for (int k = 0; k < jSONArray.length(); k++) {
              // j is reassigned for each entry, so every homepage entry becomes its own type 2
              // section and the homepage object itself is never added.
              j = jSONArray.getJSONObject(k);
              j.put("type", 2);
              ((HomeFragment) this.d).sections.put(j);
            }
          }
        }
        ((HomeFragment) this.d).items.clear();
        if (paramJSONObject.has("sort")) {
          JSONArray jSONArray = paramJSONObject.getJSONArray("sort");
          JSONArray jSONArray1 = new JSONArray();
          if (jSONArray.length() > 0) {
            // order the sections as listed in "sort"
            for (int k = 0; k < jSONArray.length(); k++) {
              // For each sort entry, every section of that type is copied. A type listed twice
              // appears twice, and a type not listed is left out. Example: sort
              // [{type:3},{type:2}] with built sections of types 1, 2, 3, 2 gives [3, 2, 2].
              int m = jSONArray.getJSONObject(k).getInt("type");
              for (int n = 0; n < ((HomeFragment) this.d).sections.length(); n++) {
                j = ((HomeFragment) this.d).sections.getJSONObject(n);
                if (j.getInt("type") == m)
                  jSONArray1.put(j);
              }
            }
            ArrayList arrayList = ((HomeFragment) this.d).items;
            ActionCallback.fillList(arrayList, jSONArray1);
          } else {
            // An empty sort array falls back to the build order, the same as having no sort key.
            ArrayList arrayList = ((HomeFragment) this.d).items;
            JSONArray jSONArray2 = ((HomeFragment) this.d).sections;
            ActionCallback.fillList(arrayList, jSONArray2);
          }
        } else {
          ArrayList arrayList = ((HomeFragment) this.d).items;
          JSONArray jSONArray = ((HomeFragment) this.d).sections;
          ActionCallback.fillList(arrayList, jSONArray);
        }
        // The adapter and the spacing decoration are created once; later loads only notify. Adding
        // the decoration again would stack the spacing.
        if (((HomeFragment) this.d).adapter == null) {
          HomeFragment homeFragment = (HomeFragment) this.d;
          ArrayList arrayList = ((HomeFragment) this.d).items;
          Context context = ((HomeFragment) this.d).context;
          homeFragment.adapter = new HomepageAdapter(context, arrayList);
          ((HomeFragment) this.d).recyclerView.setAdapter(((HomeFragment) this.d).adapter);
          ((HomeFragment) this.d).recyclerView.addItemDecoration(new SpacingItemDecoration(22));
        } else {
          ((HomeFragment) this.d).adapter.notifyDataSetChanged();
        }
      } else {
        ((HomeFragment) this.d).progressView.setVisibility(View.GONE);
        ((HomeFragment) this.d).errorView.setVisibility(View.VISIBLE);
        ((HomeFragment) this.d).errorText.setText(paramJSONObject.getString("msg"));
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Paging is reset to page 1, offset 0 and a count of 0, and the list is emptied before loadData,
   * so the reload starts from the beginning rather than appending.
   */
  @Override
  public final void onRefresh() {
    ((DonationCatalogueFragment) this.d).swipeRefresh.setRefreshing(false);
    ((DonationCatalogueFragment) this.d).page = 1;
    ((DonationCatalogueFragment) this.d).totalPages = 0;
    ((DonationCatalogueFragment) this.d).totalItems = 0;
    ((DonationCatalogueFragment) this.d).items.clear();
    ((DonationCatalogueFragment) this.d).adapter.notifyDataSetChanged();
    ((DonationCatalogueFragment) this.d).loadCatalogue();
  }

  /**
   * Called once per Cache-Control directive with its name and value. A repeated name overwrites
   * the earlier value. c is not read.
   */
  @Override
  public final void handle(String paramString1, String paramString2) {
    // Cache-Control directive names are matched case-insensitively, and unknown names are ignored.
    // Values for the three age fields are parsed as seconds.
    if (paramString1.equalsIgnoreCase("no-cache")) {
      ((CacheDirectives) this.d).noCache = true;
    } else if (paramString1.equalsIgnoreCase("max-age")) {
      ((CacheDirectives) this.d).maxAgeSeconds = HeaderValues.parseSeconds(paramString2);
    } else if (paramString1.equalsIgnoreCase("max-stale")) {
      ((CacheDirectives) this.d).maxStaleSeconds = HeaderValues.parseSeconds(paramString2);
    } else if (paramString1.equalsIgnoreCase("min-fresh")) {
      ((CacheDirectives) this.d).minFreshSeconds = HeaderValues.parseSeconds(paramString2);
    } else if (paramString1.equalsIgnoreCase("only-if-cached")) {
      // recognised, nothing is recorded for it
    }
  }

  /**
   * Resumes the DataEmitter in d whenever the writer reports it can take data; c is not read.
   */
  @Override
  public final void onWriteable() {
    ((DataEmitter) this.d).resume();
  }

  /**
   * Receives parsed values. Code 1 queues a ByteBufferList on the ParserQueue in d. Other codes
   * treat the value as a two-byte length field and queue a read of that many bytes.
   */
  @Override
  public final void onValue(Object paramObject) {
    switch (this.c) {
      case 1:
        ((ParserQueue) this.d).values.add((ByteBufferList) paramObject);
        return;
      default: {
        byte[] arrayOfByte = (byte[]) paramObject;
        GzipStep headerState = (GzipStep) this.d;
        // The CRC covers exactly the two length bytes, and only when checkCrc is set.
        if (headerState.checkCrc)
          ((GzipFilter) headerState.filter).crc.update(arrayOfByte, 0, 2);
        // unsigned little-endian length from the first two bytes
        int i = GzipFilter.peekShort(arrayOfByte, ByteOrder.LITTLE_ENDIAN) & 0xFFFF;
        // The bytes of that read go to a ResponseCallback of kind 10 that wraps this object.
        ResponseCallback responseCallback = new ResponseCallback(10, this);
        ((ParserQueue) ((GzipStep) this.d).parser).reads.add(new ByteArrayRead(i, responseCallback));
        return;
      }
    }
  }

  /**
   * The chosen id is written to the FormDialog held by the SwitchCallback in d, replacing any
   * earlier selection; c is not read.
   */
  @Override
  public final void onChoice(String paramString) {
    ((FormDialog) ((SwitchCallback) this.d).target).selectedValue = paramString;
  }

  /**
   * Several values may share a key. The list for a key is created on first use; the nested lock on
   * the same monitor is reentrant.
   */
  public final void add(String paramString, Object paramObject) {
    synchronized (this) {
      ArrayList<Object> list;
      synchronized (this) {
        list = (ArrayList<Object>) ((Hashtable) this.d).get(paramString);
      }
      if (list == null) {
        // Each new key gets a TaggedList, so tag can later set and read a tag on the same list
        // that add fills.
        list = new TaggedList();
        ((Hashtable) this.d).put(paramString, list);
      }
      // Duplicates are kept; adding the same value twice stores it twice.
      list.add(paramObject);
    }
  }

  /**
   * Removes and returns every value for the key, or null when there is none.
   */
  public final synchronized ArrayList remove(String paramString) {
    return (ArrayList) ((Hashtable) this.d).remove(paramString);
  }

  /**
   * Returns true only when the key's list is empty after removal. The empty list stays mapped
   * until remove takes it out.
   */
  public final synchronized boolean removeItem(String paramString, Object paramObject) {
    TaggedList<Object> taggedList = ((Hashtable<String, TaggedList<Object>>) this.d).get(paramString);
    if (taggedList == null)
      return false;
    // Removes one matching element. An absent value leaves the list unchanged, and the result
    // still reports whether the list is empty.
    taggedList.remove(paramObject);
    return (taggedList.size() == 0);
  }

  /**
   * Returns null when the key has no list.
   */
  public final Object tag(String paramString) {
    synchronized (this) {
      TaggedList<Object> taggedList = ((Hashtable<String, TaggedList<Object>>) this.d).get(paramString);
      // The tag is read while holding the lock that tag(String, Object) also takes.
      if (taggedList != null)
        return taggedList.tag();
    }
    return null;
  }

  /**
   * Error path of the payment SDK calls. Codes 10, 11, 14, 15 and 18 go to
   * PaymentView.onPaymentError, 16 to the Mandiri ClickPay screen, 17 to ShopeePay, and every
   * other code to the UOB web screen.
   */
  @Override
  public final void onError(Throwable paramThrowable) {
    switch (this.c) {
      // Code 9 clears the loading state in the same way as the transaction-details failure above
      // before handing the error over.
      case 9: {
        Logger.e("PaymentMethodsActivity", "onError:" + paramThrowable.getMessage());
        PaymentMethodsActivity paymentMethodsActivity = (PaymentMethodsActivity) this.d;
        paymentMethodsActivity.a0 = true;
        paymentMethodsActivity.h0.setVisibility(View.GONE);
        PaymentMethodsActivity.B((PaymentMethodsActivity) this.d, paramThrowable);
        return;
      }
      case 10:
      case 11:
        ((PaymentView) ((PaymentPresenter) this.d).view).onPaymentError(paramThrowable);
        return;
      // As in onFailure: the token-failure message appears only when H is set.
      case 12: {
        CreditCardDetailsActivity creditCardDetailsActivity = (CreditCardDetailsActivity) ((CreditCardPresenter) this.d).view;
        creditCardDetailsActivity.w();
        if (creditCardDetailsActivity.H)
          UiHelper.showMessage(creditCardDetailsActivity, creditCardDetailsActivity.getString(R.string.message_getcard_token_failed));
        return;
      }
      case 14:
      case 15:
        ((PaymentView) ((PaymentPresenter) this.d).view).onPaymentError(paramThrowable);
        return;
      case 16: {
        // Code 16 is the only Mandiri ClickPay branch here; the token callbacks reach that screen
        // through their default branch instead.
        MandiriClickPayActivity mandiriClickPayActivity = (MandiriClickPayActivity) ((PaymentPresenter) this.d).view;
        mandiriClickPayActivity.w();
        mandiriClickPayActivity.N(paramThrowable);
        return;
      }
      case 17:
        ((ShopeePayPaymentActivity) ((ShopeePayPresenter) this.d).view).a(paramThrowable);
        return;
      case 18:
        ((PaymentView) ((PaymentPresenter) this.d).view).onPaymentError(paramThrowable);
        return;
      default:
        ((UobWebPaymentActivity) ((PaymentPresenter) this.d).view).a(paramThrowable);
        return;
    }
  }

  /**
   * Same lazy list creation as add, but the value is set as the list's tag instead of added.
   */
  public final synchronized void tag(String paramString, Object paramObject) {
    TaggedList<Object> taggedList = ((Hashtable<String, TaggedList<Object>>) this.d).get(paramString);
    if (taggedList == null) {
      taggedList = new TaggedList();
      ((Hashtable<String, TaggedList<Object>>) this.d).put(paramString, taggedList);
    }
    // Setting a tag on a new key creates an empty list, so removeItem on that key then returns
    // true.
    taggedList.tag(paramObject);
  }
}
