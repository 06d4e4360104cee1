/*
 * Routes a click to one of twenty actions chosen by the integer kind fixed at construction, with
 * target and data holding whatever objects that action needs, cast to concrete types only inside
 * onClick. The actions fall into a few groups: forwarding a tapped payment method row to its
 * activity, dispatching a toolbar home item, dismissing or building dialogs, re-querying a wallet
 * payment status, starting detail or web screens from list adapters with map values copied into
 * intent extras, and opening a downloaded book while its loan is still valid. Nothing checks that
 * kind, target and data agree, so a mismatch only surfaces as a ClassCastException when the view
 * is clicked.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.view.menu.ActionMenuItem;
import androidx.recyclerview.widget.RecyclerView;

import com.midtrans.sdk.corekit.models.PaymentMethodsModel;
import com.midtrans.sdk.uikit.activities.PaymentMethodsActivity;
import com.midtrans.sdk.uikit.views.creditcard.details.CreditCardDetailsActivity;
import com.midtrans.sdk.uikit.views.gopay.status.GoPayStatusActivity;
import com.midtrans.sdk.uikit.views.shopeepay.status.ShopeePayStatusActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.DetailBook;
import id.weldelin.kbk5944607.main.DetailCategory;
import id.weldelin.kbk5944607.main.DetailUserDonation;
import id.weldelin.kbk5944607.main.OfflineReader;
import id.weldelin.kbk5944607.main.UserQuoteDetails;
import id.weldelin.kbk5944607.main.WebActivity;

import app.adapter.BannerPagerAdapter;
import app.adapter.ButtonAndReviewAdapter;
import app.adapter.ContentAdapter;
import app.adapter.DonationListAdapter;
import ui.dialog.CustomAlertDialog;
import dialog.DialogLauncher;
import dialog.FormDialog;
import dialog.ReviewDialogBuilder;
import handler.ClickHandler;
import listener.DialogButtonListener;
import status.StatusCallback;
import status.StatusService;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * The object the chosen action works on, such as an adapter, activity, view holder or toolbar
     * state; onClick casts it to the type its kind expects.
     */
    public final Object target;
    /**
     * The payload for the action: a callback, dialog, order id, url, content id, menu item or map,
     * depending on kind.
     */
    public final Object data;
    /**
     * Selects the branch in onClick; values 0 to 19 have their own case, and every other value,
     * including negatives, runs the offline-book branch.
     */
    public final int kind;

    /**
     * Builds a listener for any kind; the three values are stored as given with no checks, so the
     * caller must pair kind with matching target and data types.
     */
    public ActionClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    /**
     * Kind 0 listener for a payment method row; the callback may be null, and then clicks do
     * nothing.
     */
    public ActionClickListener(PaymentMethodViewHolder holder, PaymentMethodsCallback callback) {
        this.kind = 0;
        this.target = holder;
        this.data = callback;
    }

    /**
     * Kind 2 listener whose menu item is built once here, carrying android.R.id.home and the
     * toolbar title, so each click dispatches that same item object.
     */
    public ActionClickListener(ToolbarState toolbar) {
        this.kind = 2;
        this.target = toolbar;
        this.data = new ActionMenuItem(toolbar.toolbar.getContext(), 0, android.R.id.home, 0, 0, toolbar.title);
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PaymentMethodViewHolder holder = (PaymentMethodViewHolder) this.target;
                PaymentMethodsCallback callback = (PaymentMethodsCallback) this.data;
                if (callback != null) {
                    // The position is read at click time rather than captured at bind time, so a
                    // row that moved still reports its current index; it is
                    // RecyclerView.NO_POSITION (-1) while the row is being removed or a layout is
                    // pending, which the check below skips.
                    int position = holder.getAdapterPosition();
                    // The callback is cast to PaymentMethodsActivity, so any other implementation
                    // throws here; the adapter check below skips the click when the activity has
                    // no adapter.
                    PaymentMethodsActivity activity = (PaymentMethodsActivity) callback;
                    PaymentMethodsAdapter adapter = activity.m0;
                    if (adapter != null && position != RecyclerView.NO_POSITION) {
                        // The model at that position in the adapter's methods list is handed to
                        // the activity's z method.
                        activity.z((PaymentMethodsModel) adapter.methods.get(position));
                    }
                }
                break;

            case 1:
                ClickHandler clickHandler = (ClickHandler) this.data;
                clickHandler.handle();
                break;

            case 2:
                ToolbarState toolbar = (ToolbarState) this.target;
                Window.Callback cb = toolbar.windowCallback;
                // The item is dispatched only when a window callback exists and the menu is prepared.
                if (cb != null && toolbar.menuPrepared) {
                    // Feature id 0 is Window.FEATURE_OPTIONS_PANEL, the id used for options-menu
                    // selections.
                    cb.onMenuItemSelected(0, (ActionMenuItem) this.data);
                }
                break;

            case 3:
                AlertDialog dlg = (AlertDialog) this.data;
                dlg.dismiss();
                break;

            case 4:
                String bank = (String) this.data;
                int title = 0, message = 0;
                // Matching ignores case, so "bni" and "Bni" both select the BNI strings; any other
                // bank name leaves both resource ids at 0.
                if (bank.equalsIgnoreCase("BNI")) {
                    title = R.string.redeem_bni_title;
                    message = R.string.redeem_bni_details;
                } else if (bank.equalsIgnoreCase("MANDIRI")) {
                    title = R.string.redeem_mandiri_title;
                    message = R.string.redeem_mandiri_details;
                }
                final CreditCardDetailsActivity act = (CreditCardDetailsActivity) this.target;
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(R.string.ok, new DialogButtonListener(3, this));
                AlertDialog dialog = builder.create();
                dialog.show();
                // The dialog is shown first and then passed with the activity to the static Q, so
                // Q receives an already-visible dialog.
                CreditCardDetailsActivity.Q(act, dialog);
                break;

            case 5:
                GoPayStatusActivity gopay = (GoPayStatusActivity) this.target;
                int unused = GoPayStatusActivity.W;
                // D runs on the activity before the status request is sent; the request is built
                // from the activity's S value and the order id in data, and its result goes to a
                // StatusCallback of kind 3 bound to this activity.
                gopay.D();
                String orderId5 = (String) this.data;
                StatusService.create(gopay.S).getStatus(orderId5).enqueue(new StatusCallback(3, gopay));
                break;

            case 6:
                ShopeePayStatusActivity shopee = (ShopeePayStatusActivity) this.target;
                int unused6 = ShopeePayStatusActivity.W;
                // Same flow as kind 5 for the ShopeePay status screen, with a StatusCallback of
                // kind 4.
                shopee.D();
                String orderId6 = (String) this.data;
                StatusService.create(shopee.S).getStatus(orderId6).enqueue(new StatusCallback(4, shopee));
                break;

            case 7:
                String url = (String) this.data;
                // Any string containing "http" passes, which already covers every "https" url;
                // strings without it are ignored with no feedback.
                if (url.contains("http") || url.contains("https")) {
                    BannerPagerAdapter bannerAdapter = (BannerPagerAdapter) this.target;
                    Context ctx = bannerAdapter.context;
                    Intent intent = new Intent(ctx, WebActivity.class);
                    intent.putExtra("url", url);
                    bannerAdapter.context.startActivity(intent);
                }
                break;

            case 8:
                ContentAdapter c8 = (ContentAdapter) this.target;
                Context ctx8 = c8.context;
                Intent i8 = new Intent(ctx8, UserQuoteDetails.class);
                HashMap<String, String> map8 = (HashMap<String, String>) this.data;
                // Book fields are copied under new extra names, for example the value under
                // "judul" becomes the "title" extra; a missing key puts a null extra.
                i8.putExtra("title", map8.get("judul"));
                i8.putExtra("author", map8.get("penulis"));
                i8.putExtra("publisher", map8.get("penerbit"));
                i8.putExtra("total", map8.get("total"));
                i8.putExtra("cover", map8.get("img_file"));
                i8.putExtra("isbn", map8.get("isbn"));
                i8.putExtra("year", map8.get("tahun_terbit"));
                i8.putExtra("data", map8.get("data"));
                c8.context.startActivity(i8);
                break;

            case 9:
                // Kind 19 repeats this branch exactly: the category id, name and sub-category data
                // are copied unchanged into DetailCategory extras.
                ContentAdapter c9 = (ContentAdapter) this.target;
                Context ctx9 = c9.context;
                Intent i9 = new Intent(ctx9, DetailCategory.class);
                HashMap<String, String> map9 = (HashMap<String, String>) this.data;
                i9.putExtra("id_kategori", map9.get("id_kategori"));
                i9.putExtra("nama_kategori", map9.get("nama_kategori"));
                i9.putExtra("data_sub_kategori", map9.get("data_sub_kategori"));
                c9.context.startActivity(i9);
                break;

            case 10:
                // Kinds 10, 11 and 12 run identical code: the content id string in data becomes
                // the id_konten extra for DetailBook.
                ContentAdapter c10 = (ContentAdapter) this.target;
                Context ctx10 = c10.context;
                Intent i10 = new Intent(ctx10, DetailBook.class);
                String content10 = (String) this.data;
                i10.putExtra("id_konten", content10);
                c10.context.startActivity(i10);
                break;

            case 11:
                ContentAdapter c11 = (ContentAdapter) this.target;
                Context ctx11 = c11.context;
                Intent i11 = new Intent(ctx11, DetailBook.class);
                String content11 = (String) this.data;
                i11.putExtra("id_konten", content11);
                c11.context.startActivity(i11);
                break;

            case 12:
                ContentAdapter c12 = (ContentAdapter) this.target;
                Context ctx12 = c12.context;
                Intent i12 = new Intent(ctx12, DetailBook.class);
                String content12 = (String) this.data;
                i12.putExtra("id_konten", content12);
                c12.context.startActivity(i12);
                break;

            case 13:
                DonationListAdapter d13 = (DonationListAdapter) this.target;
                Context ctx13 = d13.context;
                Intent i13 = new Intent(ctx13, DetailUserDonation.class);
                // Map values are Objects cast to String one by one, so a value of any other type
                // throws ClassCastException before the activity starts.
                HashMap<String, Object> map13 = (HashMap<String, Object>) this.data;
                i13.putExtra("id", (String) map13.get("id"));
                i13.putExtra("nama", (String) map13.get("nama"));
                i13.putExtra("jabatan", (String) map13.get("jabatan"));
                i13.putExtra("foto", (String) map13.get("foto"));
                i13.putExtra("deskripsi", (String) map13.get("deskripsi"));
                i13.putExtra("data", (String) map13.get("data"));
                d13.context.startActivity(i13);
                break;

            case 14:
                // Shows a review in a cancelable dialog built from review_detail_dialog: the
                // reviewer name and review text fill the text views and the photo url is loaded
                // into the profile image.
                ButtonAndReviewAdapter rev14 = (ButtonAndReviewAdapter) this.target;
                Context ctx14 = rev14.context;
                HashMap<String, Object> map14 = (HashMap<String, Object>) this.data;
                String photo = (String) map14.get("photo");
                String name = (String) map14.get("nama");
                String desc = (String) map14.get("ulasan");
                ReviewDialogBuilder dlg14 = new ReviewDialogBuilder(ctx14);
                View view14 = LayoutInflater.from(ctx14).inflate(R.layout.review_detail_dialog, null);
                dlg14.setView(view14);
                dlg14.setCancelable(true);
                ImageView profile = (ImageView) view14.findViewById(R.id.profileImage);
                TextView profileNameDialog = (TextView) view14.findViewById(R.id.profileName);
                TextView profileDescription = (TextView) view14.findViewById(R.id.comment);
                dlg14.closeButton = (ImageButton) view14.findViewById(R.id.btnCloseMenu);
                profileNameDialog.setText(name);
                profileDescription.setText(desc);
                // Picasso loads the photo without the fade-in, scaled to fit the ImageView's
                // measured size, and shows the round launcher icon if loading fails; the null
                // callback means there is no completion hook.
                RequestCreator creator = Picasso.get().load(photo);
                creator.noFade();
                creator.fit();
                creator.error(R.mipmap.ic_launcher_round);
                creator.into(profile, null);
                dlg14.create().show();
                break;

            case 15:
                DialogLauncher launcher15 = (DialogLauncher) this.target;
                // Kinds 15 and 18 run the same code: the dialog is built from the
                // CustomAlertDialog in data and stored on the launcher's host before show, so the
                // host keeps a reference to the visible dialog.
                launcher15.host.dialog = ((CustomAlertDialog) this.data).create();
                launcher15.host.dialog.show();
                break;

            case 16:
                com.koushikdutta.async.SwitchCallback source16 = (com.koushikdutta.async.SwitchCallback) this.target;
                // The host is the source's target.
                FormDialog host16 = (FormDialog) source16.target;
                host16.dialog = ((CustomAlertDialog) this.data).create();
                host16.dialog.show();
                break;

            case 17:
                com.koushikdutta.async.MultiListener source17 = (com.koushikdutta.async.MultiListener) this.target;
                // Same as kind 16, but the FormDialog host comes from the source's d field.
                FormDialog host17 = (FormDialog) source17.d;
                host17.dialog = ((CustomAlertDialog) this.data).create();
                host17.dialog.show();
                break;

            case 18:
                DialogLauncher launcher18 = (DialogLauncher) this.target;
                launcher18.host.dialog = ((CustomAlertDialog) this.data).create();
                launcher18.host.dialog.show();
                break;

            case 19:
                ContentAdapter c19 = (ContentAdapter) this.target;
                Context ctx19 = c19.context;
                Intent i19 = new Intent(ctx19, DetailCategory.class);
                HashMap<String, String> map19 = (HashMap<String, String>) this.data;
                i19.putExtra("id_kategori", map19.get("id_kategori"));
                i19.putExtra("nama_kategori", map19.get("nama_kategori"));
                i19.putExtra("data_sub_kategori", map19.get("data_sub_kategori"));
                c19.context.startActivity(i19);
                break;

            default:
                // opens a borrowed book offline unless the loan has expired or the file is missing
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    HashMap<String, String> map = (HashMap<String, String>) this.data;
                    String returningDate = map.get("returningDate");
                    // A returningDate that does not match the pattern throws ParseException, which
                    // is caught below, and the click then shows nothing.
                    Date returningDateParsed = df.parse(returningDate);
                    Date currentTime = new Date();
                    // Date.after is strict, so a click at exactly the returning instant still
                    // opens the book.
                    if (currentTime.after(returningDateParsed)) {
                        Toast.makeText(((ContentAdapter) this.target).context,
                                ((ContentAdapter) this.target).context.getString(R.string.borrow_expired),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The file is looked up by its stored name under the app's internal files
                        // directory, the same name later passed on to OfflineReader.
                        File file = new File(((ContentAdapter) this.target).context.getFilesDir(), map.get("filename"));
                        if (file.exists()) {
                            Context ctx = ((ContentAdapter) this.target).context;
                            Intent intent = new Intent(ctx, OfflineReader.class);
                            intent.putExtra("title", map.get("title"));
                            intent.putExtra("author", map.get("author"));
                            intent.putExtra("publisher", map.get("publisher"));
                            intent.putExtra("filename", map.get("filename"));
                            ((ContentAdapter) this.target).context.startActivity(intent);
                        } else {
                            Toast.makeText(((ContentAdapter) this.target).context,
                                    ((ContentAdapter) this.target).context.getString(R.string.error_book_file),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Every exception in this branch, including a bad cast of target or data, ends
                    // here with only a printed stack trace and no toast.
                    e.printStackTrace();
                }
                break;
        }
    }
}
