/*
 * Routes callbacks from many unrelated interfaces (payment results, transaction status, saved
 * cards, socket and HTTP completion, JSON API replies, cache directives, gzip data,
 * pull-to-refresh and dialog values) to one target object, with an integer kind chosen per
 * instance selecting the branch. Each method casts target to the type it expects for that kind,
 * then updates that object's fields or calls into its view; methods without a switch assume a
 * single target type. An instance only fits the interface methods that match its kind, because any
 * other call casts target to the wrong type and throws ClassCastException. Payment callbacks
 * record the response on the presenter before notifying the view.
 */
package com.koushikdutta.async;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.koushikdutta.async.http.ConnectionClosedException;
import com.koushikdutta.async.http.HttpResponseReader;
import com.midtrans.sdk.analytics.MixpanelAnalyticsManager;
import com.midtrans.sdk.corekit.callback.GetCardCallback;
import com.midtrans.sdk.corekit.callback.GetTransactionStatusCallback;
import com.midtrans.sdk.corekit.callback.TransactionCallback;
import com.midtrans.sdk.corekit.core.Logger;
import com.midtrans.sdk.corekit.core.MidtransSDK;
import com.midtrans.sdk.corekit.models.SaveCardRequest;
import com.midtrans.sdk.corekit.models.TransactionResponse;
import com.midtrans.sdk.corekit.models.snap.CreditCard;
import com.midtrans.sdk.corekit.models.snap.MerchantData;
import com.midtrans.sdk.corekit.models.snap.SavedToken;
import com.midtrans.sdk.corekit.models.snap.TransactionStatusResponse;
import com.midtrans.sdk.uikit.abstracts.BaseActivity;
import com.midtrans.sdk.uikit.views.creditcard.details.CreditCardDetailsActivity;
import com.midtrans.sdk.uikit.views.creditcard.saved.SavedCreditCardActivity;
import com.midtrans.sdk.uikit.views.gopay.payment.GoPayPaymentActivity;
import com.midtrans.sdk.uikit.views.mandiri_clickpay.MandiriClickPayActivity;
import com.midtrans.sdk.uikit.views.shopeepay.payment.ShopeePayPaymentActivity;
import com.midtrans.sdk.uikit.views.uob.app.UobAppPaymentActivity;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.AccountDetails;
import id.weldelin.kbk5944607.main.Reader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.zip.CRC32;

import javax.net.ssl.SSLException;

import account.ProfileUpdateCallback;
import analytics.ApiResult;
import analytics.ResponseHandler;
import util.ActionCallback;
import core.ApiCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import cache.CacheDirectiveHandler;
import cache.CacheHeaders;
import com.koushikdutta.async.callback.CompletedCallback;
import callbacks.ConnectionCallback;
import com.koushikdutta.async.callback.DataCallback;
import cart.CartCallback;
import app.donation.DonationCatalogueFragment;
import catalog.InitialDataFragment;
import catalog.ItemListFragment;
import app.donation.ListItemAdapter;
import app.donation.SearchResultFragment;
import catalog.PagedListFragment;
import creditcard.CreditCardPresenter;
import ui.dialog.AlertCallback;
import ui.dialog.CustomAlertDialog;
import dialogs.InputDialog;
import dialog.FormDialog;
import ui.dialog.ProgressDialog;
import dialogs.ValueListener;
import encoding.UrlEncoder;
import errors.ErrorMessages;
import gzip.GzipFilter;
import gzip.GzipStep;
import handlers.ResponseCallback;
import app.callback.MultiCallback;
import iteration.IterableSource;
import messages.MessageDialogs;
import okhttp3.FormBody;
import parsing.HeaderValues;
import app.adapter.LibraryListAdapter;
import app.adapter.PartnerClickListener;
import payment.PaymentView;
import payment.TransactionMapper;
import presenters.PaymentPresenter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import savedcard.SavedCardPresenter;
import savedcard.SavedCardView;
import shopeepay.ShopeePayPresenter;
import ui.ActionClickListener;
import ui.HeaderClickListener;
import util.AppBroadcastLogger;

import org.json.JSONArray;
import org.json.JSONObject;

// Shared callback whose behaviour is chosen by kind; target is the object it reports to.
public final class SwitchCallback implements CompletedCallback, ParseListener, CacheDirectiveHandler, DataCallback, ResponseHandler, TransactionCallback, GetTransactionStatusCallback, GetCardCallback, AlertCallback, ValueListener, ApiCallback, SwipeRefreshLayout.OnRefreshListener, IterableSource {
	/**
	 * Selects the branch in methods that switch on it; an unlisted value takes the default branch,
	 * and methods without a switch ignore it.
	 */
	public final int kind;
	/**
	 * Receiver of every callback, typed as Object because each method casts it to its own type; it
	 * must match what the kind's branches cast to.
	 */
	public final Object target;
	@Override
	public void onFailure(TransactionResponse p0, String p1) {
		// Kinds 13, 15, 16 and 17 cast the view to a concrete activity, while the others go
		// through the PaymentView interface; kind 16 is the only one that expects a
		// ShopeePayPresenter rather than a PaymentPresenter.
		switch (kind) {
			case 8: {
				PaymentPresenter t = (PaymentPresenter) target;
				// The response is stored before the view is told, so anything the view reads back
				// from the presenter already sees this result.
				t.transactionResponse = p0;
				((PaymentView) t.view).onPaymentFailure(p0);
				break;
			}
			case 9: {
				PaymentPresenter t = (PaymentPresenter) target;
				t.transactionResponse = p0;
				((PaymentView) t.view).onPaymentFailure(p0);
				break;
			}
			case 13: {
				PaymentPresenter t = (PaymentPresenter) target;
				t.transactionResponse = p0;
				((GoPayPaymentActivity) t.view).onPaymentFailure(p0);
				break;
			}
			case 14: {
				PaymentPresenter t = (PaymentPresenter) target;
				t.transactionResponse = p0;
				((PaymentView) t.view).onPaymentFailure(p0);
				break;
			}
			case 15: {
				PaymentPresenter t = (PaymentPresenter) target;
				t.transactionResponse = p0;
				((MandiriClickPayActivity) t.view).onPaymentFailure(p0);
				break;
			}
			case 16: {
				ShopeePayPresenter t = (ShopeePayPresenter) target;
				t.transactionResponse = p0;
				((ShopeePayPaymentActivity) t.view).onPaymentFailure(p0);
				break;
			}
			case 17: {
				PaymentPresenter t = (PaymentPresenter) target;
				t.transactionResponse = p0;
				((UobAppPaymentActivity) t.view).onPaymentFailure(p0);
				break;
			}
			default: {
				PaymentPresenter t = (PaymentPresenter) target;
				t.transactionResponse = p0;
				((PaymentView) t.view).onPaymentFailure(p0);
				break;
			}
		}
	}

	@Override
	public void onSuccess(TransactionResponse p0) {
		// Mirrors the failure path kind for kind: the same target and view casts, but it calls
		// onPaymentSuccess.
		switch (kind) {
			case 8: {
				PaymentPresenter t = (PaymentPresenter) target;
				t.transactionResponse = p0;
				((PaymentView) t.view).onPaymentSuccess(p0);
				break;
			}
			case 9: {
				PaymentPresenter t = (PaymentPresenter) target;
				t.transactionResponse = p0;
				((PaymentView) t.view).onPaymentSuccess(p0);
				break;
			}
			case 13: {
				PaymentPresenter t = (PaymentPresenter) target;
				t.transactionResponse = p0;
				((GoPayPaymentActivity) t.view).onPaymentSuccess(p0);
				break;
			}
			case 14: {
				PaymentPresenter t = (PaymentPresenter) target;
				t.transactionResponse = p0;
				((PaymentView) t.view).onPaymentSuccess(p0);
				break;
			}
			case 15: {
				PaymentPresenter t = (PaymentPresenter) target;
				t.transactionResponse = p0;
				((MandiriClickPayActivity) t.view).onPaymentSuccess(p0);
				break;
			}
			case 16: {
				ShopeePayPresenter t = (ShopeePayPresenter) target;
				t.transactionResponse = p0;
				((ShopeePayPaymentActivity) t.view).onPaymentSuccess(p0);
				break;
			}
			case 17: {
				PaymentPresenter t = (PaymentPresenter) target;
				t.transactionResponse = p0;
				((UobAppPaymentActivity) t.view).onPaymentSuccess(p0);
				break;
			}
			default: {
				PaymentPresenter t = (PaymentPresenter) target;
				t.transactionResponse = p0;
				((PaymentView) t.view).onPaymentSuccess(p0);
				break;
			}
		}
	}

	@Override
	public void onFailure(TransactionStatusResponse p0, String p1) {
		// Status replies are converted into a TransactionResponse so the credit card screen can
		// show them the same way it shows a direct payment result.
		CreditCardPresenter t = (CreditCardPresenter) target;
		TransactionResponse response = TransactionMapper.toTransactionResponse(p0);
		t.transactionResponse = response;
		CreditCardDetailsActivity activity = (CreditCardDetailsActivity) t.view;
		// getClass() throws NullPointerException here if the presenter has no view, before any
		// logging or UI work.
		activity.getClass();
		Logger.d("CreditCardDetailsActivity", "rba>onGetTransactionStatusFailure()");
		// Progress is hidden even when the activity is inactive, but the status is shown only
		// while it is active.
		activity.hideProgress();
		if (activity.isActive) {
			activity.showTransactionStatus(response);
		}
	}

	@Override
	public void onSuccess(TransactionStatusResponse p0) {
		// Same steps as the status failure path except for the log text, so a successful status
		// lookup also ends in showTransactionStatus.
		CreditCardPresenter t = (CreditCardPresenter) target;
		TransactionResponse response = TransactionMapper.toTransactionResponse(p0);
		t.transactionResponse = response;
		CreditCardDetailsActivity activity = (CreditCardDetailsActivity) t.view;
		activity.getClass();
		Logger.d("CreditCardDetailsActivity", "rba>onGetTransactionStatusSuccess()");
		activity.hideProgress();
		if (activity.isActive) {
			activity.showTransactionStatus(response);
		}
	}

	@Override
	public void onFailure(String p0) {
		// A card fetch failure counts as having no cards; the empty state is shown only while the
		// activity is active.
		SavedCardPresenter t = (SavedCardPresenter) target;
		SavedCreditCardActivity activity = (SavedCreditCardActivity) t.view;
		if (activity.isActive) {
			activity.showNoCards(null);
		}
		Logger.d("SavedCreditCardPresenter", new StringBuilder().append("getCards:").append(p0).toString());
	}

	@Override
	public void onSuccess(ArrayList p0) {
		Object t = target;
		if (p0 != null && !p0.isEmpty()) {
			// Reversing first makes the dedupe keep the last occurrence in the original order:
			// [A1, B, A2] becomes [A2, B, A1], and then A1 is removed, leaving [A2, B].
			Collections.reverse(p0);
			// Drop later entries that repeat an already seen masked card number.
			HashSet hashSet = new HashSet();
			Iterator iterator = p0.iterator();
			while (iterator.hasNext()) {
				if (!hashSet.add(((SaveCardRequest) iterator.next()).getMaskedCard())) {
					iterator.remove();
				}
			}
			SavedCardPresenter re = (SavedCardPresenter) t;
			// The presenter's list is replaced, not appended to; on a null or empty reply this
			// block is skipped and the existing cards are shown unchanged.
			re.cards.clear();
			re.cards.addAll(p0);
			ArrayList feature = re.cards;
			CreditCard creditCard = MidtransSDK.getInstance().getCreditCard();
			ArrayList<SavedToken> feature1 = new ArrayList<>();
			MerchantData merchantData = MidtransSDK.getInstance().getMerchantData();
			// Read once, before the loop, because every token uses the same merchant-level
			// priority feature.
			String sign = merchantData.getPriorityCardFeature();
			if (feature != null && !feature.isEmpty()) {
				Iterator cardIterator = feature.iterator();
				while (cardIterator.hasNext()) {
					SaveCardRequest request = (SaveCardRequest) cardIterator.next();
					SavedToken token = new SavedToken();
					String type = request.getType();
					// Because && binds tighter than ||, the type becomes the feature value when it
					// equals "two_clicks" or whenever recurring is inactive, and in that second
					// case it may be null or another string.
					if (sign != null && !sign.isEmpty() && sign.equals("two_clicks") || !merchantData.getRecurringMidIsActive()) {
						type = sign;
					}
					token.setTokenType(type);
					token.setMaskedCard(request.getMaskedCard());
					token.setToken(request.getSavedTokenId());
					feature1.add(token);
				}
			}
			// Replaces the SDK credit card's saved tokens with one token per remaining card, in
			// the deduplicated order.
			creditCard.setSavedTokens(feature1);
		}
		SavedCardPresenter re = (SavedCardPresenter) t;
		SavedCardView view = (SavedCardView) re.view;
		ArrayList arrayList = re.cards;
		SavedCreditCardActivity activity = (SavedCreditCardActivity) view;
		// Runs for empty and null replies as well, so progress always ends; cards are shown only
		// while the activity is active.
		activity.hideProgress();
		if (activity.isActive) {
			if (!arrayList.isEmpty()) {
				activity.showCards(arrayList);
			} else {
				activity.showNoCards(null);
			}
		}
	}

	@Override
	public void onRefresh() {
		Object t = target;
		// Each branch stops the spinner, clears items, resets paging to page 1 and reloads; kind
		// 26 does not notify an adapter before reloading.
		switch (kind) {
			case 23: {
				ItemListFragment fragment = (ItemListFragment) t;
				fragment.swipeRefresh.setRefreshing(false);
				fragment.items.clear();
				fragment.adapter.notifyDataSetChanged();
				fragment.page = 1;
				fragment.loadItems();
				break;
			}
			case 26: {
				PagedListFragment fragment = (PagedListFragment) t;
				fragment.swipeRefresh.setRefreshing(false);
				fragment.items.clear();
				fragment.page = 1;
				fragment.loadItems();
				break;
			}
			default: {
				// Search results keep two adapters and only the one matching type is notified;
				// both are null-checked because the other may never have been created.
				SearchResultFragment fragment = (SearchResultFragment) t;
				fragment.items.clear();
				fragment.swipeRefresh.setRefreshing(false);
				if (fragment.type.equals("GENERIC")) {
					if (fragment.genericAdapter != null) {
						fragment.genericAdapter.notifyDataSetChanged();
					}
				} else if (fragment.listAdapter != null) {
					fragment.listAdapter.notifyDataSetChanged();
				}
				// count and offset are reset with page so that loadPage starts from the first
				// result.
				fragment.count = 0;
				fragment.offset = 0;
				fragment.page = 1;
				fragment.loadPage();
				break;
			}
		}
	}

	@Override
	public void onError(JSONObject p0) {
		// Kind 21 ignores errors; every other kind treats the error as a lost session and
		// broadcasts a logout, and kind 25 and the default also show an authentication snackbar
		// first.
		switch (kind) {
			case 21: {
				break;
			}
			case 28: {
				AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((ListItemAdapter) target).context));
				break;
			}
			case 25: {
				InitialDataFragment t = (InitialDataFragment) target;
				Snackbar.make(t.rootView, t.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
				AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(t.context));
				break;
			}
			default: {
				ProfileUpdateCallback t = (ProfileUpdateCallback) target;
				Snackbar.make(t.details.rootView, t.details.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
				AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(t.details.context));
				break;
			}
		}
	}

	@Override
	public void onCompleted(Exception p0) {
		Object t = target;
		// Kind 0 and kind 3 turn a normal close (null) into an exception, so their listeners
		// always receive a failure.
		switch (kind) {
			case 0: {
				MultiCallback r = (MultiCallback) t;
				if (p0 != null) {
					((ConnectionCallback) r.context).onConnectCompleted(p0, null);
				} else {
					((ConnectionCallback) r.context).onConnectCompleted(new SSLException("socket closed during handshake"), null);
				}
				break;
			}
			case 1: {
				SecureSocket socket = (SecureSocket) t;
				socket.report(p0);
				break;
			}
			case 3: {
				CompletedCallback r = (CompletedCallback) t;
				Exception p_ = p0;
				if (p_ == null) {
					// The downstream callback must not see a null completion when the source ended
					// while the sink was already closed.
					p_ = new IOException("sink was closed before emitter ended");
				}
				r.onCompleted(p_);
				break;
			}
			default: {
				HttpResponseReader response = (HttpResponseReader) t;
				// No headers means the connection closed before any response arrived; an error
				// after headers counts as a truncated response unless the reader is already marked
				// completed.
				if (response.headers == null) {
					response.report(new ConnectionClosedException("connection closed before headers received.", p0));
				} else if (p0 != null && !response.completed) {
					response.report(new ConnectionClosedException("connection closed before response completed.", p0));
				} else {
					response.report(p0);
				}
				break;
			}
		}
	}

	@Override
	public void onResponse(JSONObject p0) {
		Object t = target;
		// Each kind first checks the reply's "code" field for 200; a missing field throws inside
		// the try and is caught.
		switch (kind) {
			case 21: {
				try {
					JSONObject response = p0;
					if (response.getInt("code") == 200) {
						ActionCallback r = ((FormDialog) t).helper;
						ArrayList data = new ArrayList();
						JSONArray dataObject = response.getJSONArray("data");
						r.getClass();
						// Copies the JSON "data" array into data, which then backs the selection
						// dialog built on the next line.
						ActionCallback.fillList(data, dataObject);
						CustomAlertDialog d = new CustomAlertDialog(((FormDialog) t).context, data, ((FormDialog) t).inputField, new CallbackDispatcher(22, this));
						((FormDialog) t).selectButton.setOnClickListener(new ActionClickListener(16, this, d));
						((FormDialog) t).headerButton.setOnClickListener(new HeaderClickListener(28, this));
					} else {
						((FormDialog) t).dialog.dismiss();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					((FormDialog) t).dialog.dismiss();
				}
				break;
			}
			case 28: {
				try {
					JSONObject response = p0;
					if (response.getInt("code") == 200) {
						String data = response.getJSONObject("data").toString();
						Intent intent = new Intent(((ListItemAdapter) t).context, Reader.class);
						// The reader is opened in read mode with the whole "data" object passed as
						// a JSON string extra.
						intent.putExtra("read_mode", true);
						intent.putExtra("data", data);
						((ListItemAdapter) t).context.startActivity(intent);
					} else {
						Toast.makeText(((ListItemAdapter) t).context, response.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				break;
			}
			case 25: {
				try {
					JSONObject response = p0;
					if (response.getInt("code") == 200) {
						((InitialDataFragment) t).hasData = (response.getInt("total") > 0);
						if (((InitialDataFragment) t).hasData) {
							((InitialDataFragment) t).data = response.getJSONArray("data");
						}
						InitialDataFragment t_ = (InitialDataFragment) t;
						t_.loadingView.setVisibility(View.VISIBLE);
						t_.loadingText.setText(t_.getString(R.string.please_wait));
						// The follow-up request runs whatever hasData is; kind 27 handles its
						// reply.
						t_.api.get("https://books.example/api/wl/initialData", new CallbackDispatcher(27, t_), null);
					} else {
						((InitialDataFragment) t).loadingView.setVisibility(View.GONE);
						((InitialDataFragment) t).errorLayout.setVisibility(View.VISIBLE);
						((InitialDataFragment) t).errorText.setText(response.getString("msg"));
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				break;
			}
			default: {
				try {
					// While an upload is pending, the save button stays as it is and the upload
					// starts instead of the success feedback. A refused save shows the server's
					// message and gives the button back.
					if (p0.getInt("code") != 200) {
						((ProfileUpdateCallback) t).details.saveButton.setEnabled(true);
						((ProfileUpdateCallback) t).details.saveButton.setText(((ProfileUpdateCallback) t).details.getString(R.string.save));
						Snackbar.make(((ProfileUpdateCallback) t).details.rootView, p0.getString("msg"), Snackbar.LENGTH_SHORT).show();
					} else if (!((ProfileUpdateCallback) t).details.hasPendingUpload) {
						((ProfileUpdateCallback) t).details.saveButton.setEnabled(true);
						((ProfileUpdateCallback) t).details.saveButton.setText(((ProfileUpdateCallback) t).details.getString(R.string.save));
						Snackbar.make(((ProfileUpdateCallback) t).details.rootView, ((ProfileUpdateCallback) t).details.getString(R.string.successfully_updated), Snackbar.LENGTH_SHORT).show();
						LocalBroadcastManager.getInstance(((ProfileUpdateCallback) t).details.context).sendBroadcast(new Intent("BROADCAST_BIODATA"));
					} else {
						AccountDetails.startPendingUpload(((ProfileUpdateCallback) t).details);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * Adds one unit of the given content to the cart with a blocking progress dialog; the dialog
	 * is passed to post, and position travels into the CartCallback for the row update.
	 */
	public void addToCart(int position, String idKonten) {
		DonationCatalogueFragment catalogue = (DonationCatalogueFragment) target;
		ProgressDialog dialog = new ProgressDialog(catalogue.context);
		dialog.setMessage(catalogue.context.getString(R.string.adding_item));
		AlertDialog ter = dialog.create();
		ter.show();
		FormBody.Builder body = new FormBody.Builder();
		body.add("id_konten", idKonten);
		body.add("qty", "1");
		FormBody request = body.build();
		catalogue.api.post("https://books.example/api/wl/setTroli2", request, new CartCallback(position, 8, this), ter);

	}

	@Override
	public void onConfirm() {
		PartnerClickListener listener = (PartnerClickListener) target;
		LibraryListAdapter adapter_ = listener.adapter;
		HashMap data = listener.data;
		adapter_.getClass();
		String id = (String) data.get("id_mitra");
		String name = (String) data.get("nama_mitra");
		Context context;
		ProgressDialog dialog = new ProgressDialog(context = adapter_.context);
		dialog.setMessage(context.getString(R.string.registering_account));
		AlertDialog ter = dialog.create();
		ter.show();
		ArrayList names = new ArrayList<>();
		ArrayList values = new ArrayList<>();
		// Both the key and the partner id pass through the same URL-encoding call before they go
		// into the form body.
		names.add(UrlEncoder.canonicalize("id_mitra", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));
		FormBody request = AppBroadcastLogger.buildFormBody(values,
				UrlEncoder.canonicalize(id, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91), names, values);
		// The reply is handled by a ResponseCallback of kind 26 on the adapter, not by this
		// object.
		adapter_.callback.post("https://books.example/api/wl/directRegistration", request, new ResponseCallback(26, adapter_), ter);
	}

	@Override
	public Iterator iterator() {
		// Kind 0 asks the Iterable for a new iterator on each call; other kinds return the same
		// Iterator object every time, so a second loop resumes where the first stopped.
		switch (kind) {
			case 0:
				return ((Iterable) target).iterator();
			default:
				return (Iterator) target;
		}
	}

	@Override
	public void onRequestError(Throwable p0) {
		MixpanelAnalyticsManager m = (MixpanelAnalyticsManager) target;
		// Analytics request errors are only logged, and only when logging is enabled; nothing is
		// retried.
		if (m.isLogEnabled) {
			Log.e("MixpanelAnalytics", new StringBuilder().append("Response>error: ").append(p0.getMessage()).toString());
		}
	}

	@Override
	public void onError(Throwable p0) {
		Object t = target;
		switch (kind) {
			// Kinds match those of the transaction callbacks above, each forwarding the throwable
			// to the view's onPaymentError.
			case 8: {
				((PaymentView) ((PaymentPresenter) t).view).onPaymentError(p0);
				break;
			}
			case 9: {
				((PaymentView) ((PaymentPresenter) t).view).onPaymentError(p0);
				break;
			}
			case 11: {
				CreditCardPresenter presenter = (CreditCardPresenter) t;
				BaseActivity activity = (CreditCardDetailsActivity) presenter.view;
				activity.hideProgress();
				if (activity.isActive) {
					activity.hideProgress();
					// The throwable is turned into a user-facing message with the activity as
					// context before the error dialog is shown.
					String errorMessage = ErrorMessages.fromThrowable(activity, p0).message;
					MessageDialogs.showError(activity, errorMessage);
				}
				break;
			}
			case 12: {
				// Same handling as the string failure: show the empty state while active, but log
				// at error level with the throwable's message.
				SavedCardPresenter re = (SavedCardPresenter) t;
				SavedCreditCardActivity activity = (SavedCreditCardActivity) re.view;
				if (activity.isActive) {
					activity.showNoCards(null);
				}
				Logger.e("SavedCreditCardPresenter", new StringBuilder().append("getCards:").append(p0.getMessage()).toString());
				break;
			}
			case 13: {
				((GoPayPaymentActivity) ((PaymentPresenter) t).view).onPaymentError(p0);
				break;
			}
			case 14: {
				((PaymentView) ((PaymentPresenter) t).view).onPaymentError(p0);
				break;
			}
			case 15: {
				((MandiriClickPayActivity) ((PaymentPresenter) t).view).onPaymentError(p0);
				break;
			}
			case 16: {
				((ShopeePayPaymentActivity) ((ShopeePayPresenter) t).view).onPaymentError(p0);
				break;
			}
			case 17: {
				((UobAppPaymentActivity) ((PaymentPresenter) t).view).onPaymentError(p0);
				break;
			}
			default: {
				((PaymentView) ((PaymentPresenter) t).view).onPaymentError(p0);
				break;
			}
		}

	}

	@Override
	public void onRequestResult(ApiResult p0) {
		MixpanelAnalyticsManager m = (MixpanelAnalyticsManager) target;
		if (m.isLogEnabled) {
			// body must be an Integer, since the cast throws ClassCastException for any other
			// type.
			Log.i("MixpanelAnalytics", new StringBuilder().append("Response: ").append(Integer.toString(((Integer) p0.body).intValue())).toString());
		}
	}

	@Override
	public void handle(String p0, String p1) {
		Object t = target;
		if (p0.equalsIgnoreCase("no-cache")) {
			((CacheHeaders) t).noCache = true;
		} else if (p0.equalsIgnoreCase("no-store")) {
			((CacheHeaders) t).noStore = true;
		} else if (p0.equalsIgnoreCase("max-age")) {
			((CacheHeaders) t).maxAgeSeconds = HeaderValues.parseSeconds(p1);
		} else if (p0.equalsIgnoreCase("s-maxage")) {
			((CacheHeaders) t).sMaxAgeSeconds = HeaderValues.parseSeconds(p1);
		} else if (p0.equalsIgnoreCase("public")) {
			((CacheHeaders) t).isPublic = true;
		} else if (p0.equalsIgnoreCase("must-revalidate")) {
			((CacheHeaders) t).mustRevalidate = true;
		}
	}

	@Override
	public void onDataAvailable(DataEmitter p0, ByteBufferList p1) {
		Object t = target;
		// Feed every pending buffer into the running CRC before releasing it.
		if (((GzipStep) t).checkCrc) {
			while (p1.mBuffers.size() > 0) {
				ByteBuffer b = p1.remove();
				CRC32 m = ((GzipFilter) ((GzipStep) t).filter).crc;
				// array() needs a heap-backed buffer; the CRC covers bytes from arrayOffset plus
				// position for remaining bytes, so only unread data is counted.
				byte[] bArray = b.array();
				int offset = b.arrayOffset();
				m.update(bArray, b.position() + offset, b.remaining());
				ByteBufferList.reclaim(b);
			}
		}
		// Anything left in the list is released whether or not CRC checking is on, and then the
		// gzip step advances.
		p1.recycle();
		((GzipStep) t).next();
	}

	@Override
	public void onParsed(Object p0) {
		// The payload must be a byte array, and it becomes a string in the platform default
		// charset.
		byte[] bArray = (byte[]) p0;
		((StringCollector) target).lines.add(new String(bArray));
	}

	@Override
	public void onValue(String p0) {
		Object t = target;
		switch (kind) {
			// Kind 20 fills the form's first value and any other kind fills the second.
			case 20: {
				((InputDialog) t).form.firstValue = p0;
				break;
			}
			default: {
				((InputDialog) t).form.secondValue = p0;
				break;
			}

		}

	}

	/**
	 * kind and choice are stored as given; any mismatch between them shows up only when a callback
	 * casts target.
	 */
	public SwitchCallback(int kind, Object choice) {
		this.kind = kind;
		this.target = choice;
	}
}
