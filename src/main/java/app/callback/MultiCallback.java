/*
 * Implements many callback interfaces in one class and picks its behaviour from the final type
 * code plus the untyped context and target fields. One path runs a proxy CONNECT tunnel: onDone
 * for type 5 installs a type 4 reader on the socket, and onStringAvailable checks the status line,
 * skips headers and hands the socket to the handshake at the blank line. Other paths handle card
 * registration and bank point results, barcode forwarding, JSON API replies for form fields, cart
 * vouchers, copy limits and quote copying, and OkHttp calls whose converted results are posted
 * through a task runner's executor. A type 0 instance holds a bit matrix and estimates module size
 * and searches for an alignment pattern. Every method casts context and target to the types it
 * expects, so an instance must be built with the constructor and values that match the methods
 * later called on it.
 */
package app.callback;

import handlers.ResponseCallback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.zxing.NotFoundException;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.koushikdutta.async.http.ProxyConnect;
import com.koushikdutta.async.TunnelSocket;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;
import com.midtrans.sdk.corekit.callback.BanksPointCallback;
import com.midtrans.sdk.corekit.callback.CardRegistrationCallback;
import com.midtrans.sdk.corekit.core.Logger;
import com.midtrans.sdk.corekit.models.CardRegistrationResponse;
import com.midtrans.sdk.corekit.models.snap.BanksPointResponse;
import com.midtrans.sdk.uikit.views.creditcard.bankpoints.BankPointsActivity;
import com.midtrans.sdk.uikit.views.creditcard.details.CreditCardDetailsActivity;
import com.midtrans.sdk.uikit.views.creditcard.register.CardRegistrationActivity;

import payment.PaymentState;
import payment.PaymentTask;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.ResultPoint;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.DetailBook;
import id.weldelin.kbk5944607.main.Reader;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import dialog.FormDialog;
import ui.dialog.ReaderDialog;

import core.ApiCallback;

import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

import creditcard.CreditCardPresenter;

import cardregistration.RegistrationHolder;

import http.ResponseReceiver;
import http.ResultCallback;
import http.ErrorCallback;
import http.Task;
import http.TaskRunner;
import http.Converter;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import asynccallback.DoneCallback;
import com.koushikdutta.async.LineEmitter;

import com.google.zxing.common.detector.MathUtils;

import com.google.zxing.common.BitMatrix;

import runnables.ResponseRunnable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import util.AppBroadcastLogger;

import sdkui.UiHelper;

import listeners.ArticleCoverHolder;
import listeners.BookCoverHolder;
import listeners.CartHolder;
import app.callback2.CartRemoveListener;
import listeners.CopyRequestHandler;
import listeners.DetailBookHandler;
import listeners.ReaderHolder;

/**
 * type is final, so an instance keeps one role for its lifetime; context and target are not final,
 * and onStringAvailable writes the status line into target.
 */
public final class MultiCallback implements BarcodeCallback, DataCallback, DoneCallback, LineEmitter.StringCallback, BanksPointCallback, CardRegistrationCallback, ApiCallback, com.squareup.picasso.Callback, ResponseReceiver, ResultCallback, okhttp3.Callback, ErrorCallback {
    // Selects which of the callback behaviours this instance performs
    public final int type;
    /**
     * Owner or holder the callbacks reach into; its runtime type depends on type, e.g.
     * ProxyConnect for type 5, CartHolder for type 14, TypeAdapter when parsing a body, another
     * MultiCallback for type 4.
     */
    public Object context;
    /**
     * Second payload chosen by type: a wrapped callback to forward to, the tunnel socket, a
     * voucher code, a copy id, a Gson instance or the bit matrix.
     */
    public Object target;

    public MultiCallback(int type, Object context, Object target) {
        this.type = type;
        this.context = context;
        this.target = target;
    }

    /**
     * Sets the same fields as the other three-argument constructor; the two differ only in
     * argument order.
     */
    public MultiCallback(Object target, Object context, int type) {
        this.type = type;
        this.target = target;
        this.context = context;
    }

    // Wraps a clicked span with its URL, or with its text when it is not a URL span
    public static MultiCallback fromSpan(TextView view, ClickableSpan span) {
        // The cast needs the view text to be Spanned; a plain String text would throw
        // ClassCastException.
        Spanned text = (Spanned) view.getText();
        // For a span that is not a URL span, the text between its start and end offsets is used,
        // e.g. a span over offsets 5 to 10 of "see: hello" yields "hello".
        String url = span instanceof URLSpan ? ((URLSpan) span).getURL()
                : text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
        // Type 21 keeps the span as target and the resolved string as context.
        return new MultiCallback(span, url, 21);
    }

    @Override
    public void onDone(Exception e) {
        // Type 5 is the tunnel connect step, with the ProxyConnect as context and the socket as
        // target.
        switch (type){
            case 5:
                // A connect error goes straight to the proxy's callback with the socket, and
                // nothing is installed on the socket.
                if (e != null) {
                    ((ProxyConnect) context).callback.onConnectCompleted(e, (TunnelSocket) target);
                    return;
                }
                Task task = new Task(28);
                // The type 4 wrapper keeps this instance as its context, so its onStringAvailable
                // reaches the ProxyConnect through context.context and the socket through
                // context.target.
                task.callback = new MultiCallback(this);
                ((TunnelSocket) target).setDataCallback(task);
                ((TunnelSocket) target).setEndCallback(new ResponseCallback(9, this));
                break;
            default:
                // Any other type clears the writable callback and then ends the socket.
                TunnelSocket sink = (TunnelSocket) target;
                sink.setWriteableCallback(null);
                sink.end();
                break;
        }
    }

    @Override
    public void onStringAvailable(String header) {
        ((ProxyConnect) ((MultiCallback) context).context).socketData.request.logv(header);

        // target is null after the type 4 constructor, so the first line received is taken as the
        // status line and stored trimmed; later lines go past this block.
        if (((String) target) == null) {
            target = header.trim();
            // The pattern needs "HTTP/1", any one character, a digit, a space, a 2xx code and a
            // space, e.g. "HTTP/1.1 200 Connection established" matches and "HTTP/1.1 407 Proxy
            // Authentication Required" does not.
            boolean match = ((String) target).matches("HTTP/1.\\d 2\\d\\d .*");
            if (!match) {
                // a non-2xx status line fails the connection
                ((TunnelSocket) ((MultiCallback) context).target).setDataCallback(null);
                ((TunnelSocket) ((MultiCallback) context).target).setEndCallback(null);
                ((ProxyConnect) ((MultiCallback) context).context).callback.onConnectCompleted(new IOException("non 2xx status line: " + ((String) target)), (TunnelSocket) ((MultiCallback) context).target);
                return;
            }
            // A matching status line is only recorded; the headers come next.
            return;
        }
        // Header lines are ignored until the first empty one, which ends the proxy reply; the
        // socket is then detached from this reader and passed with the socket data, uri, port and
        // callback to the handshake.
        if (TextUtils.isEmpty(header.trim())) {
            ((TunnelSocket) ((MultiCallback) context).target).setDataCallback(null);
            ((TunnelSocket) ((MultiCallback) context).target).setEndCallback(null);
            ((ProxyConnect) ((MultiCallback) context).context).handshake.start((TunnelSocket) ((MultiCallback) context).target, ((ProxyConnect) ((MultiCallback) context).context).socketData, ((ProxyConnect) ((MultiCallback) context).context).uri,
                    ((ProxyConnect) ((MultiCallback) context).context).port, ((ProxyConnect) ((MultiCallback) context).context).callback);
        }
    }

    @Override
    public void onDataAvailable(DataEmitter emitter, ByteBufferList sink) {
        // Copies the incoming bytes into the ByteBufferList kept in target.
        sink.get((ByteBufferList) target);
    }

    @Override
    public void onSuccess(CardRegistrationResponse cardRegistrationResponse) {
        ((CardRegistrationCallback) target).onSuccess(cardRegistrationResponse);
        CardRegistrationActivity val = (CardRegistrationActivity) ((RegistrationHolder) context).view;
        val.w();
        UiHelper.showMessage(val, val.getString(R.string.message_card_register_success));
        // -1 is Activity.RESULT_OK, and onFailure sets the same value before it also finishes the
        // activity.
        val.setResult(-1);
        val.finish();
    }

    @Override
    public void onFailure(CardRegistrationResponse cardRegistrationResponse, String s) {
        ((CardRegistrationCallback) target).onFailure(cardRegistrationResponse, s);
        CardRegistrationActivity val = (CardRegistrationActivity) ((RegistrationHolder) context).view;
        val.getClass();
        Logger.d("CardRegistrationActivity", "onRegisterFailure():" + s);
        val.w();
        UiHelper.showMessage(val, val.getString(R.string.message_card_register_error));
        val.setResult(-1);
        val.finish();
    }

    @Override
    public void onError(Throwable throwable) {
        // Type 11 is the bank points request made by the credit card presenter; any other type is
        // treated as a card registration error.
        switch (type) {
            case 11:
                ((CreditCardDetailsActivity) ((CreditCardPresenter) context).view).d0();
                break;
            default:
                ((CardRegistrationCallback) target).onError(throwable);
                CardRegistrationActivity val = (CardRegistrationActivity) ((RegistrationHolder) context).view;
                val.getClass();
                Logger.d("CardRegistrationActivity", "onRegisterError():" + throwable.getMessage());
                val.w();
                UiHelper.showMessage(val, val.getString(R.string.message_card_register_error));
                break;
        }
    }

    @Override
    public void onSuccess(BanksPointResponse banksPointResponse) {
        PaymentState paymentState = ((CreditCardPresenter) context).paymentState;

        // target holds the bank name chosen before the request; it is saved into the payment
        // details before the activity is checked.
        paymentState.details.bank = (String) target;
        CreditCardDetailsActivity val = ((CreditCardDetailsActivity) ((CreditCardPresenter) context).view);
        val.w();
        if (val.H) {
            Intent intent = new Intent(val, BankPointsActivity.class);
            // The balance arrives as a string and is parsed to a float; a value that is not a
            // number throws NumberFormatException out of this callback.
            intent.putExtra("point.balance", Float.parseFloat(banksPointResponse.getPointBalanceAmount()));
            String string = val.Z();

            PaymentTask task = new PaymentTask(3, val, intent);
            val.y0.loader.load(string, task);
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        ((CreditCardDetailsActivity) ((CreditCardPresenter) context).view).d0();
    }

    @Override
    public void barcodeResult(BarcodeResult barcodeResult) {
        ((BarcodeCallback) target).barcodeResult(barcodeResult);
    }

    /**
     * Type 2 keeps a surface holder in target; a null holder throws before any field but type is
     * set.
     */
    public MultiCallback(SurfaceHolder surfaceHolder) {
        this.type = 2;
        if (surfaceHolder == null) {
            throw new IllegalArgumentException("surfaceHolder may not be null");
        }
        this.target = surfaceHolder;
    }

    /**
     * Also type 2, but the texture goes into context, so each type 2 instance holds only one of
     * the two.
     */
    public MultiCallback(SurfaceTexture surfaceTexture) {
        this.type = 2;
        if (surfaceTexture == null) {
            throw new IllegalArgumentException("surfaceTexture may not be null");
        }
        this.context = surfaceTexture;
    }

    @Override
    public void possibleResultPoints(List resultPoints) {
        // Each point is drawn on the decorated view's finder before the whole list goes to the
        // wrapped callback; the raw List is cast to ResultPoint elements without a check.
        for (ResultPoint point : (List<ResultPoint>) resultPoints) {
            ((DecoratedBarcodeView) context).getViewFinder().addPossibleResultPoint(point);
        }
        ((BarcodeCallback) target).possibleResultPoints(resultPoints);
    }

    /**
     * For any type but 10, target ends up as the current time formatted as year-month-day, a
     * literal T, then 24-hour hours:minutes:seconds, with no zone suffix.
     */
    public MultiCallback(int type) {
        this.type = type;
        if (this.type != 10) {
            // The Calendar is held in target only until the formatted string replaces it.
            this.target = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // Fixing the zone to UTC makes the string independent of the device time zone.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            this.target = simpleDateFormat.format(((Calendar) this.target).getTime());
        }
    }

    @Override
    public void onError(JSONObject errorMessage) {
        // Each branch treats the error as a failed authentication: all four broadcast
        // BROADCAST_LOGOUT, and all but type 13 also show the authentication error message.
        switch (type){
            case 13:
                AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((DetailBookHandler) this.context).detailBook.context));
                break;
            case 14:
                Snackbar.make(((CartHolder) this.context).cart.rootView, ((CartHolder) this.context).cart.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((CartHolder) this.context).cart.context));
                break;
            case 15:
                Snackbar.make(((ReaderHolder)((CopyRequestHandler) this.context).readerHolder).reader.rootView, ((ReaderHolder)((CopyRequestHandler) this.context).readerHolder).reader.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((ReaderHolder)((CopyRequestHandler) this.context).readerHolder).reader.context));
                break;
            default:
                // In the default path context is another MultiCallback whose own context is the
                // Reader.
                Snackbar.make(((Reader) ((MultiCallback) this.context).context).rootView, ((Reader) ((MultiCallback) this.context).context).getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
                AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(((Reader) ((MultiCallback) this.context).context).context));
                break;
        }
    }

    @Override
    public void onResponse(JSONObject object) {
        String field;
        Bundle bundle;
        // Each branch needs code 200; a missing key throws JSONException, which that branch's
        // catch handles.
        switch (type){
            case 13:
                try {
                    if (object.getInt("code") == 200) {
                        field = object.getString("key");
                        // Only these four keys open the form dialog with the key and the data
                        // object as arguments; any other key, another code or an exception falls
                        // back to handleFieldResponse.
                        if (field.equals("id_provinsi") || field.equals("id_kota") || field.equals("id_kecamatan") || field.equals("id_kelurahan")) {
                            bundle = new Bundle();
                            bundle.putString("field", object.getString("key"));
                            bundle.putString("data", object.getJSONObject("data").toString());
                            ((FormDialog) target).setArguments(bundle);
                            ((FormDialog) target).show(((DetailBookHandler) context).detailBook.getSupportFragmentManager(), ((FormDialog) target).getTag());
                        } else {
                            DetailBook.handleFieldResponse(((DetailBookHandler) context).detailBook);
                        }
                    } else {
                        DetailBook.handleFieldResponse(((DetailBookHandler) context).detailBook);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    DetailBook.handleFieldResponse(((DetailBookHandler) context).detailBook);
                }
                break;
            case 14:
                try {
                    ((CartHolder) context).cart.applyVoucherButton.setEnabled(true);
                    if (object.getInt("code") == 200) {
                        // A 200 reply with zero or negative diskon is shown as an invalid code.
                        if (object.getInt("diskon") > 0) {
                            ((CartHolder) context).cart.voucherCode = (String) target;
                            // The pattern groups thousands with the default locale's separator,
                            // e.g. 1234567 becomes 1,234,567 in an English locale, and each amount
                            // gets the Rp. prefix.
                            DecimalFormat formatter = new DecimalFormat("#,###,###");
                            int total = object.getInt("total");
                            int total_diskon = object.getInt("total_diskon");
                            int grand_total = object.getInt("grand_total");
                            ((CartHolder) context).cart.grandTotal = grand_total;
                            ((CartHolder) context).cart.subtotal = total;
                            ((CartHolder) context).cart.discount = total_diskon;
                            ((CartHolder) context).cart.subtotalText.setText("Rp. " + formatter.format(total));
                            ((CartHolder) context).cart.discountText.setText("Rp. " + formatter.format(total_diskon));
                            ((CartHolder) context).cart.grandTotalText.setText("Rp. " + formatter.format(grand_total));
                            ((CartHolder) context).cart.voucherInputLayout.setVisibility(View.GONE);
                            ((CartHolder) context).cart.voucherResultLayout.setVisibility(View.VISIBLE);
                            ((CartHolder) context).cart.removeVoucherButton.setOnClickListener(new CartRemoveListener(this, formatter, total));
                        } else {
                            Snackbar.make(((CartHolder) context).cart.rootView, ((CartHolder) context).cart.getString(R.string.invalid_code), Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(((CartHolder) context).cart.rootView, object.getString("msg"), Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    // Any parse or view error is shown to the user with its message.
                    Snackbar.make(((CartHolder) context).cart.rootView, "ERROR : " + ex.getMessage(), Snackbar.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
                break;
            case 15:
                try {
                    if (object.getInt("code") == 200) {
                        // sisa must be above zero to open the dialog; halaman_copy is read only so
                        // that a missing key throws into the catch.
                        int sisa = object.getInt("sisa");
                        object.getInt("halaman_copy");
                        if (sisa > 0) {
                            Reader reader = ((ReaderHolder) ((CopyRequestHandler) context).readerHolder).reader;
                            String copyId = (String) target;
                            // The dialog gets a type 17 callback with the reader as context and
                            // the copy id as target.
                            new ReaderDialog(reader.context, sisa, copyId, new MultiCallback(17, reader, copyId)).create().show();
                        } else {
                            Snackbar.make(((ReaderHolder) ((CopyRequestHandler) context).readerHolder).reader.rootView, ((ReaderHolder) ((CopyRequestHandler) context).readerHolder).reader.getString(R.string.warning_copy_remaining), Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(((ReaderHolder) ((CopyRequestHandler) context).readerHolder).reader.rootView, object.getString("msg"), Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    // Failures here are only logged with the tag; nothing is shown to the user.
                    AppBroadcastLogger.logError(ex, "[READORA]");
                }
                break;
            default:
                try {
                    if (object.getInt("code") == 200) {
                        // context.target holds the quoted text, this.target fills the HALAMAN
                        // line, and the book fields come from the Reader at context.context.
                        ClipboardManager clipboard = (ClipboardManager) ((Reader) ((MultiCallback) this.context).context).context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The quoted text appears twice: as the opening line and again after
                        // KUTIPAN.
                        ClipData clip = ClipData.newPlainText("Readora", ((String) ((MultiCallback) this.context).target) + "\n\nJUDUL : " + ((Reader) ((MultiCallback) this.context).context).bookTitle + "\nHALAMAN : " + ((String) this.target) + "\nKUTIPAN : " + ((String) ((MultiCallback) this.context).target) + "\nPENULIS : " + ((Reader) ((MultiCallback) this.context).context).bookAuthor + "\nPENERBIT : " + ((Reader) ((MultiCallback) this.context).context).bookPublisher + "\nTAHUN TERBIT : " + ((Reader) ((MultiCallback) this.context).context).publishYear + "\nISBN : " + ((Reader) ((MultiCallback) this.context).context).isbn);
                        clipboard.setPrimaryClip(clip);
                        Snackbar.make(((Reader) ((MultiCallback) this.context).context).rootView, ((Reader) ((MultiCallback) this.context).context).getString(R.string.copy_to_clipboard), Snackbar.LENGTH_SHORT).show();
                        // A successful copy also sends BROADCAST_QUOTE locally; another code shows
                        // the server msg instead.
                        LocalBroadcastManager.getInstance(((Reader) ((MultiCallback) this.context).context).context).sendBroadcast(new Intent("BROADCAST_QUOTE"));
                    } else {
                        Snackbar.make(((Reader) ((MultiCallback) this.context).context).rootView, object.getString("msg"), Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFailure(Call call, IOException ex) {
        // Transport failures go to the ResultCallback in target; anything it throws is printed, so
        // it does not leave this OkHttp callback.
        try {
            ((ResultCallback) target).postError(ex);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postResponse(Task task) {
        ((TaskRunner) context).executor.execute(new ResponseRunnable(14, this, task));
    }

    @Override
    public Object parseResponse(Object bodySource) {
        try {
            // target is the Gson instance and context the TypeAdapter for the expected type.
            ResponseBody responseBody = (ResponseBody) bodySource;
            Gson gsonInstance = (Gson) target;
            // The reader is cached on the body, so a second parse reuses it instead of wrapping
            // the source again. The charset comes from the media type, UTF-8 without one.
            java.io.Reader reader = responseBody.charStream();
            // Calling getClass throws NullPointerException at this point if target holds no Gson.
            gsonInstance.getClass();
            JsonReader jsonReader = gsonInstance.newJsonReader(reader);

            Object result;
            try {
                result = ((TypeAdapter) context).read(jsonReader);
                // Content after the first value makes parsing fail, either here or in peek itself,
                // e.g. {"a":1} {"b":2} fails after the first object is read.
                if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
            } finally {
                // The body is closed in finally, so it is released whether reading succeeds or
                // throws.
                responseBody.close();
            }

            return result;
        } catch (Throwable thrown) {
            // rethrow lets a checked exception such as IOException leave this method without being
            // declared or wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        Task task = null;
        try {
            // The Converter in context turns the response into a Task; if conversion fails, the
            // error is posted and no response is posted.
            task = ((Converter) context).convert(response);
        } catch (Throwable e) {
            try {
                ((ResultCallback) target).postError(e);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return;
        }
        try {
            ((ResultCallback) target).postResponse(task);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void postError(Throwable error) {
        ((TaskRunner) context).executor.execute(new ResponseRunnable(15, this, error));
    }

    /**
     * Type 4 wraps another instance as context and leaves target null; onStringAvailable relies on
     * that to detect the first line.
     */
    public MultiCallback(MultiCallback callback) {
        this.type = 4;
        this.context = callback;
    }

    /**
     * Runs when the image load succeeds, and expects the view's drawable to be a BitmapDrawable;
     * type 18 reads the article holder, any other type the book holder, and target supplies the
     * string passed with the bitmap.
     */
    public void onSuccess() {
        switch (type){
            case 18: {
                Bitmap bitmap = ((BitmapDrawable)  ((ArticleCoverHolder) context).owner.coverImage.getDrawable()).getBitmap();
                ((ArticleCoverHolder) context).owner.coverListener.onCoverLoaded(bitmap, (String) target);
                break;
            }
            default: {
                Bitmap bitmap = ((BitmapDrawable)  ((BookCoverHolder) context).owner.coverImage.getDrawable()).getBitmap();
                ((BookCoverHolder) context).owner.coverListener.onCoverLoaded(bitmap, (String) target);
                break;
            }
        }
    }

    // A cover that fails to load has no bitmap to pass on.
    @Override
    public void onError(Exception e) {}

    // Detector over a bit matrix: module size estimation and alignment pattern search
    public MultiCallback(BitMatrix bitMatrix) {
        // Type 0 keeps the matrix in target; findAlignment also reads a ResultPointCallback from
        // context, which this constructor leaves null.
        this.type = 0;
        this.target = bitMatrix;
    }

    /**
     * Walks a Bresenham line from the start toward the end through black, white and black runs,
     * and returns the distance to the pixel where the next white begins.
     */
    public float sizeOfBlackRun(int fromX, int fromY, int toX, int toY) {
        // Steep lines swap x and y so the loop always steps along the longer axis; realX and realY
        // swap them back for pixel reads.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }

        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // Starting at -dx/2 makes y step near the midpoint, e.g. from (0,0) to (4,1) error goes
        // -1, 0, then 1 at x 2, so y is 1 from x 3 on.
        int error = -dx / 2;
        int ystep = fromY < toY ? 1 : -1;
        int xstep = fromX < toX ? 1 : -1;
        int state = 0; // In black pixels, looking for white, first or second time.
        for (int x = fromX, y = fromY; x != toX + xstep; x += xstep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            if (state == 1) { // In white pixels, looking for black.
                if (((BitMatrix) target).get(realX, realY)) {
                    state++;
                }
            } else {
                if (!((BitMatrix) target).get(realX, realY)) {
                    state++;
                }
            }

            if (state == 3) { // Found black, white, black, and stumbled back onto white; done
                return MathUtils.distance(x, y, fromX, fromY);
            }
            error += dy;
            if (error > 0) {
                // Once y reaches toY it never steps past it; the loop stops instead.
                if (y == toY) {
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        // Ending inside the second black run counts as a full run that ends one step past the
        // endpoint.
        if (state == 2) {
            return MathUtils.distance(toX + xstep, toY, fromX, fromY);
        }
        // Fewer transitions give NaN, which calculateModuleSize treats as no estimate.
        return Float.NaN;
    }

    /**
     * A QR finder pattern is 7 modules wide, so one run estimate is divided by 7 and two are
     * averaged over 14, e.g. runs of 70 and 84 pixels give 154 / 14 = 11 pixels per module; two
     * NaN runs give NaN.
     */
    public float calculateModuleSize(FloatPoint topLeft, FloatPoint topRight) {
        int patternX = (int) topLeft.x;
        int patternY = (int) topLeft.y;
        int otherX = (int) topRight.x;
        int otherY = (int) topRight.y;
        float moduleSizeEst1 = sizeOfBlackRunBothWays(patternX, patternY, otherX, otherY);
        // The second estimate runs from the other point back toward the first.
        float moduleSizeEst2 = sizeOfBlackRunBothWays((int) topRight.x, otherY, (int) topLeft.x, patternY);
        if (Float.isNaN(moduleSizeEst1)) {
            return moduleSizeEst2 / 7.0f;
        }
        if (Float.isNaN(moduleSizeEst2)) {
            return moduleSizeEst1 / 7.0f;
        }
        return (moduleSizeEst1 + moduleSizeEst2) / 14.0f;
    }

    /**
     * Measures toward the end point and then in the mirrored direction, clipping the mirrored end
     * to the image while keeping the line's slope.
     */
    public float sizeOfBlackRunBothWays(int fromX, int fromY, int toX, int toY) {
        float result = sizeOfBlackRun(fromX, fromY, toX, toY);
        float scale = 1.0f;
        // e.g. from (10,50) toward (30,60) the mirror is (-10,40); x is clipped to 0 with scale 10
        // / 20 = 0.5, so y becomes 50 - 10 * 0.5 = 45.
        int otherToX = fromX - (toX - fromX);
        if (otherToX < 0) {
            scale = fromX / (float) (fromX - otherToX);
            otherToX = 0;
        } else if (otherToX >= ((BitMatrix) target).getWidth()) {
            scale = (((BitMatrix) target).getWidth() - 1 - fromX) / (float) (otherToX - fromX);
            otherToX = ((BitMatrix) target).getWidth() - 1;
        }
        int otherToY = (int) (fromY - (toY - fromY) * scale);

        scale = 1.0f;
        if (otherToY < 0) {
            scale = fromY / (float) (fromY - otherToY);
            otherToY = 0;
        } else if (otherToY >= ((BitMatrix) target).getHeight()) {
            scale = (((BitMatrix) target).getHeight() - 1 - fromY) / (float) (otherToY - fromY);
            otherToY = ((BitMatrix) target).getHeight() - 1;
        }
        otherToX = (int) (fromX + (otherToX - fromX) * scale);

        result += sizeOfBlackRun(fromX, fromY, otherToX, otherToY);
        return result - 1.0f; // -1 because we counted the middle pixel twice
    }

    public AlignmentPattern findAlignment(float overallEstModuleSize, float allowanceFactor, int estAlignmentX, int estAlignmentY) throws NotFoundException {
        // The window spans allowanceFactor times the module size on each side of the estimate and
        // is clipped to the image; a window under three modules wide or high fails at once.
        int allowance = (int) (allowanceFactor * overallEstModuleSize);
        int startX = Math.max(0, estAlignmentX - allowance);
        int endX = Math.min(((BitMatrix) target).getWidth() - 1, estAlignmentX + allowance);
        if (endX - startX < overallEstModuleSize * 3) {
            throw NotFoundException.getNotFoundInstance();
        }

        int startY = Math.max(0, estAlignmentY - allowance);
        int endY = Math.min(((BitMatrix) target).getHeight() - 1, estAlignmentY + allowance);
        if (endY - startY < overallEstModuleSize * 3) {
            throw NotFoundException.getNotFoundInstance();
        }
        // The finder holds the window and gathers candidate centres; context supplies its point
        // callback.
        AlignmentFinder alignmentFinder = new AlignmentFinder(((BitMatrix) target), startX, startY, endX - startX, endY - startY, overallEstModuleSize, (ResultPointCallback) context);

        int initialX = alignmentFinder.startX;
        int maxX = alignmentFinder.width + alignmentFinder.startX;
        // Rows are scanned outward from the middle: iGen 0, 1, 2, 3, 4 visit offsets 0, -1, +1,
        // -2, +2 from the centre row.
        int startY2 = alignmentFinder.height / 2 + alignmentFinder.startY;
        int[] stateCount = new int[3];
        for (int iGen = 0; iGen < alignmentFinder.height; iGen++) {
            int i = startY2 + ((iGen & 0x01) == 0 ? (iGen + 1) / 2 : -((iGen + 1) / 2));
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int j = initialX;
            // Burn off leading white pixels before anything else; if we start in the middle of
            // a white run, it doesn't make sense to count its length, since we don't know if the
            // white run continued to the left of the start point
            while (j < maxX && !alignmentFinder.image.get(j, i)) {
                j++;
            }
            // The first black pixel moves state from 0 to 1, so stateCount[0] stays 0 for the
            // first candidate in a row.
            int currentState = 0;
            while (j < maxX) {
                if (alignmentFinder.image.get(j, i)) {
                    // Black pixel
                    if (currentState == 1) { // Counting black pixels
                        stateCount[1]++;
                    } else { // Counting white pixels
                        // A black pixel after the second white run closes a white-black-white
                        // pattern that can be tested.
                        if (currentState == 2) { // A winner?
                            if (alignmentFinder.foundPatternCross(stateCount)) { // Yes
                                AlignmentPattern confirmed = alignmentFinder.handlePossibleCenter(i, j, stateCount);
                                if (confirmed != null) {
                                    return confirmed;
                                }
                            }
                            // Whether or not it was confirmed, the trailing white run becomes the
                            // leading one and the current pixel starts a new black run, so
                            // overlapping patterns are still tested.
                            stateCount[0] = stateCount[2];
                            stateCount[1] = 1;
                            stateCount[2] = 0;
                            currentState = 1;
                        } else {
                            currentState++;
                            stateCount[currentState]++;
                        }
                    }
                } else { // White pixel
                    if (currentState == 1) { // Counting black pixels
                        currentState++;
                    }
                    stateCount[currentState]++;
                }
                j++;
            }
            // A pattern still open at the window's right edge is tested with maxX as its end.
            if (alignmentFinder.foundPatternCross(stateCount)) {
                AlignmentPattern confirmed = alignmentFinder.handlePossibleCenter(i, maxX, stateCount);
                if (confirmed != null) {
                    return confirmed;
                }
            }
        }
        // Hmm, nothing we saw was observed and confirmed twice. If we had
        // any guess at all, return it.
        if (!alignmentFinder.possibleCenters.isEmpty()) {
            return (AlignmentPattern) alignmentFinder.possibleCenters.get(0);
        }

        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * The cast to T is erased at runtime, so the given throwable is thrown unchanged; the
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
