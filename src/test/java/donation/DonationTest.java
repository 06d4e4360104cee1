/*
 * Robolectric tests that drive the donation screens the way a user would. tab() logs in user 501
 * through the shared preferences, opens Main and switches tabs, and the other helpers idle the
 * main looper, read rows and text, and follow started activities. Each test overrides endpoint
 * replies with reply() or with edited stub files. It then checks visible text, toasts or
 * snackbars, and the last POST in api.requests, whose lines read method, path, a space, then the
 * form body.
 */
package donation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.donation.DonationCatalogueFragment;
import app.donation.DonationPointFragment;
import app.donation.ProfileFragment;
import fragment.HomeFragment;
import catalog.TransactionListFragment;
import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.*;
import util.ActionCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;

/** Profile, donation catalogue, cart, points, payment choice, transactions and donors. */
public class DonationTest extends AppTest {
    /**
     * Set by tab() and used by shown(), next() and assertLoggedOut(); each tab() call replaces it
     * with a new Main.
     */
    private Main main;
    private ProfileFragment f;

    /** Opens Main as user 501, waits for the home feed as a user would, then opens a tab. */
    private Object tab(int id) {
        // commit() writes synchronously, so the user id is stored before Main starts and reads it.
        ActionCallback.getInstance(RuntimeEnvironment.getApplication()).editor.putString("ID_USER", "501").commit();
        main = Robolectric.buildActivity(Main.class).setup().get();
        HomeFragment home = (HomeFragment) shown();
        // The tab is clicked only after the home fragment has set its adapter, so the home load
        // has already replied.
        waitUntil(() -> home.adapter != null);
        main.findViewById(id).performClick();
        // Runs the queued fragment transaction, so shown() returns the new tab's fragment.
        idle();
        return shown();
    }

    private Object shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    static void idle() {
        // Runs every task due on the main looper, including UI work posted by callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String snack(Activity a) {
        // Idling first lets a snackbar queued by a callback reach the view tree; null means no
        // snackbar is showing.
        idle();
        View t = a.findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? null : text(t);
    }

    private void openProfile() {
        f = (ProfileFragment) tab(R.id.navProfile);
        // The name is filled in only once the profile reply has been bound.
        waitUntil(() -> f.fullName.getText().length() > 0);
    }

    private void confirm(View button) {
        // Idling shows the confirmation dialog, so its positive button exists to be clicked.
        button.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void assertLoggedOut(String request) {
        // Every logout finishes Main; a null request skips the request check, for logouts
        // triggered by a reply rather than by a logout call.
        waitUntil(() -> main.isFinishing());
        assertTrue(request == null || api.requests.contains(request));
        // The stored user id must be gone after any logout path.
        assertFalse(ActionCallback.instance.preferences.contains("ID_USER"));
    }

    @Test
    public void loadsProfile() {
        openProfile();
        assertEquals("Dewi Lestari", text(f.fullName));
        assertEquals("12", text(f.booksRead));
        assertEquals("3", text(f.quotes));
        assertEquals(View.VISIBLE, f.btnDonation.getVisibility());
    }

    @Test
    public void uploadsPhotoFromGallery() {
        openProfile();
        // Granting both permissions up front keeps the screen from asking for them, so the chooser
        // dialog opens directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        f.profileImage.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
        // The gallery button starts a pick for result, and the test answers it with a file under
        // root as the chosen image.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(root, "files/cover.png"))));
        // The stored profile URL ends in the picked file's path once the upload reply is handled.
        waitUntil(() -> f.session.preferences.getString("URL_PROFILE", "").endsWith("/files/cover.png"));
        // The upload is multipart, with the file part named photo and a file name built from user
        // id 501.
        assertTrue(last().matches("(?s)POST /api/wl/updatePhotoProfile .*name=\"photo\"; filename=\"501.jpg\".*"));
        assertEquals(main.getString(R.string.successfully_updated), snack(main));
    }

    @Test
    public void showsQrCode() throws Exception {
        openProfile();
        f.btnQr.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ViewGroup custom = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom);
        // The dialog's image is read as a 600 by 600 pixel grid and decoded with ZXing, so the QR
        // code must decode to USER-501.
        int[] px = new int[600 * 600];
        ((BitmapDrawable) ((ImageView) custom.getChildAt(0)).getDrawable()).getBitmap().getPixels(px, 0, 600, 0, 0, 600, 600);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(600, 600, px)));
        assertEquals("USER-501", new QRCodeReader().decode(image).getText());
    }

    @Test
    public void logsOut() {
        openProfile();
        confirm(f.btnLogout);
        assertLoggedOut("POST /api/wl/executeLogout id=501");
    }

    @Test
    public void logsOutAfterGoogleSignOut() {
        // Setting GOOGLE_SIGN_IN before the profile opens checks that logout still posts the same
        // request when that flag is set.
        ActionCallback.getInstance(RuntimeEnvironment.getApplication()).editor.putBoolean("GOOGLE_SIGN_IN", true).commit();
        openProfile();
        confirm(f.btnLogout);
        assertLoggedOut("POST /api/wl/executeLogout id=501");
    }

    @Test
    public void deletesAccount() {
        openProfile();
        confirm(f.btnDeleteAccount);
        // Account deletion posts an empty body, hence the trailing space, and then shows the
        // done_delete toast.
        assertLoggedOut("POST /api/wl/deleteUsers ");
        assertEquals(main.getString(R.string.done_delete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void broadcastsUpdateTheScreen() throws Exception {
        openProfile();
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(main);
        // Each broadcast makes the profile refresh the matching figure: with the stub replies,
        // quotes go from 3 to 4 and books read from 12 to 13.
        lbm.sendBroadcast(new Intent("BROADCAST_QUOTE"));
        waitUntil(() -> "4".equals(text(f.quotes)));
        lbm.sendBroadcast(new Intent("BROADCAST_TOTAL_READ"));
        waitUntil(() -> "13".equals(text(f.booksRead)));
        // BROADCAST_BIODATA reloads the whole profile, so the edited reply changes both the name
        // and the quote count.
        reply("userProfile", stub("userProfile").replace("Dewi Lestari", "Dewi L.").replace("\"3\"", "\"5\""));
        lbm.sendBroadcast(new Intent("BROADCAST_BIODATA"));
        waitUntil(() -> "Dewi L.".equals(text(f.fullName)));
        assertEquals("5", text(f.quotes));
    }

    @Test
    public void errorRepliesShowTheirMessageAndAuthFailureLogsOut() throws Exception {
        // These replies are set before the profile opens; they carry error codes with a msg, which
        // the screen shows as a toast.
        reply("qrCode", "{\"code\":404,\"msg\":\"No QR yet\"}");
        reply("executeLogout", "{\"code\":500,\"msg\":\"Logout failed\"}");
        openProfile();
        f.btnQr.performClick();
        waitUntil(() -> "No QR yet".equals(ShadowToast.getTextOfLatestToast()));
        // The QR button is enabled again after the error.
        assertTrue(f.btnQr.isEnabled());
        confirm(f.btnLogout);
        waitUntil(() -> "Logout failed".equals(ShadowToast.getTextOfLatestToast()));
        // A failed logout leaves Main open.
        assertFalse(main.isFinishing());
        reply("userProfile", "{\"code\":500,\"msg\":\"down\"}");
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("BROADCAST_BIODATA"));
        // A 500 on the profile reload shows the generic error_fetching_data snackbar, not the
        // reply's msg.
        waitUntil(() -> main.getString(R.string.error_fetching_data).equals(snack(main)));
        reply("userProfile", "{\"_status\":401}");
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("BROADCAST_BIODATA"));
        // A 401 on the profile reload is enough to log the user out.
        assertLoggedOut(null);
    }

    private DonationCatalogueFragment catalogue() {
        DonationCatalogueFragment f = (DonationCatalogueFragment) tab(R.id.navDonation);
        waitUntil(() -> f.items.size() == 2);
        return f;
    }

    static View row(RecyclerView list, int position, int id) {
        // Scrolling brings the row into view and idling lays it out, so its view holder exists.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static String stub(String name) throws Exception {
        // Stub files are read as UTF-8 from stubs/api/wl, relative to the working directory.
        return new String(Files.readAllBytes(Paths.get("stubs/api/wl/" + name + ".json")), "UTF-8");
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The last POST to the API (the screens' background GETs left out). */
    private String last() {
        // reduce((a, b) -> b) keeps the last matching line, and the result is null when there is
        // no POST.
        return api.requests.stream().filter(r -> r.startsWith("POST /api/")).reduce((a, b) -> b).orElse(null);
    }

    private <T extends Activity> T next(Class<T> screen, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The started intent must target the expected screen; the screen is then launched with
        // that same intent, so its extras carry over.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void catalogueShowsRows() {
        DonationCatalogueFragment f = catalogue();
        assertEquals("Atlas of Birds", text(row(f.recyclerView, 0, R.id.title)));
        assertEquals("Rp. 50,000", text(row(f.recyclerView, 1, R.id.price)));
    }

    @Test
    public void catalogueSortsThenSearches() {
        DonationCatalogueFragment f = catalogue();
        f.fab.performClick();
        assertTrue(f.sortBottomSheet.isShowing());
        f.sortPriceHighLowLayout.performClick();
        assertFalse(f.sortBottomSheet.isShowing());
        waitUntil(() -> f.items.size() == 2 && !f.loading);
        // Sorting by price from high to low sends sorttype=desc and sortby=harga.
        assertEquals("POST /api/wl/kontenNonKoleksi page=1&limit=100&sorttype=desc&sortby=harga", last());
        f.keywordEdit.setText("birds");
        f.keywordEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> f.items.size() == 2 && !f.loading);
        // The search keeps the chosen sort, with keyword placed before the sort fields.
        assertEquals("POST /api/wl/kontenNonKoleksi page=1&limit=100&keyword=birds&sorttype=desc&sortby=harga", last());
    }

    @Test
    public void cataloguePagesOnScroll() throws Exception {
        // The reply gives 100 empty items and total_page 2; every page gets the same reply, so two
        // pages make 200 items.
        reply("kontenNonKoleksi", "{\"code\":200,\"total_page\":2,\"total\":200,\"data\":[{}" + ",{}".repeat(99) + "]}");
        DonationCatalogueFragment f = (DonationCatalogueFragment) tab(R.id.navDonation);
        waitUntil(() -> f.items.size() == 100);
        // Scrolling far past the end makes the list ask for the next page.
        f.recyclerView.scrollBy(0, 100000);
        waitUntil(() -> f.items.size() == 200);
        assertEquals("POST /api/wl/kontenNonKoleksi page=2&limit=100", last());
    }

    @Test
    public void catalogueRefreshes() throws Exception {
        DonationCatalogueFragment f = catalogue();
        reply("kontenNonKoleksi", "{\"code\":200,\"total_page\":1,\"total\":1,\"data\":[{\"id\":\"9\",\"judul\":\"New\"}]}");
        // SwipeRefreshLayout keeps its listener in the private field mListener, and calling
        // onRefresh on it does what a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(f.swipeRefresh)).onRefresh();
        waitUntil(() -> !f.loading);
        // After the refresh, the list holds the new reply's single item.
        assertEquals("New", text(row(f.recyclerView, 0, R.id.title)));
    }

    @Test
    public void addsToCartAndBuysNow() {
        DonationCatalogueFragment f = catalogue();
        row(f.recyclerView, 0, R.id.btnAddToCart).performClick();
        waitUntil(() -> "Added to cart".equals(ShadowToast.getTextOfLatestToast()));
        // Add to cart posts the first row's id 201 with qty 1 and confirms with a toast.
        assertEquals("POST /api/wl/setTroli2 id_konten=201&qty=1", last());
        row(f.recyclerView, 1, R.id.btnBuyNow).performClick();
        // Buy now posts the second row's id 202 and then starts DonationCart.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("POST /api/wl/setTroli2 id_konten=202&qty=1", last());
        next(DonationCart.class, main);
    }

    @Test
    public void pointsOpenPaymentWithChosenTotal() throws Exception {
        DonationPointFragment f = (DonationPointFragment) tab(R.id.navPoint);
        // The points reply yields five options, and the payment button stays disabled until one is
        // chosen.
        waitUntil(() -> f.pointGroup.getChildCount() == 5);
        assertEquals("Rp. 25,000", text(f.pointGroup.getChildAt(1)));
        assertFalse(f.paymentButton.isEnabled());
        f.pointGroup.getChildAt(1).performClick();
        assertTrue(f.paymentButton.isEnabled());
        f.paymentButton.performClick();
        PaymentMethods pay = next(PaymentMethods.class, main);
        waitUntil(() -> pay.items.size() == 2);
        assertEquals("Rp. 25,000", text(pay.grandTotalText));
        RecyclerView methods = pay.findViewById(R.id.recyclerView);
        row(methods, 0, R.id.container).performClick();
        // The first method adds 4,000 to the 25,000 points total, giving 29,000.
        assertEquals("Rp. 29,000", text(pay.grandTotalText));
        row(methods, 1, R.id.container).performClick();
        assertEquals("Rp. 500", text(pay.feeText));
        // The second method's fee of 500 replaces the first one: 25,000 + 500 = 25,500.
        assertEquals("Rp. 25,500", text(pay.grandTotalText));
        assertTrue(pay.payButton.isEnabled());
    }

    @Test
    public void cartTotalsAndVoucher() throws Exception {
        HomeFragment home = (HomeFragment) tab(R.id.navHome);
        waitUntil(() -> home.adapter != null);
        main.findViewById(R.id.btnCart).performClick();
        DonationCart cart = next(DonationCart.class, main);
        waitUntil(() -> cart.items.size() == 2);
        // The two cart items total 125,000 before any voucher.
        assertEquals("Rp. 125,000", text(cart.grandTotalText));
        cart.voucherInput.setText("HEMAT");
        cart.applyVoucherButton.performClick();
        // The apply button is enabled again once the voucher reply is handled, so the wait ends
        // there.
        waitUntil(() -> cart.applyVoucherButton.isEnabled());
        assertEquals("POST /api/wl/cekVoucher kode_voucher=HEMAT", last());
        // HEMAT takes 12,500 off, so 125,000 becomes 112,500.
        assertEquals("Rp. 112,500", text(cart.grandTotalText));
        cart.checkoutButton.performClick();
        // Checkout passes the order as JSON in the data extra, with the discounted total and the
        // voucher code.
        JSONObject order = new JSONObject(shadowOf(cart).getNextStartedActivity().getStringExtra("data"));
        assertEquals(112500, order.getInt("total"));
        assertEquals("HEMAT", order.getString("kode_voucher"));
        cart.removeVoucherButton.performClick();
        // Removing the voucher restores 125,000 and clears voucherCode to an empty string.
        assertEquals("Rp. 125,000", text(cart.grandTotalText));
        assertEquals("", cart.voucherCode);
    }

    private TransactionDetail transaction(String from, String to) throws Exception {
        // The detailTransaksi stub is edited by plain text replacement, so from must appear in the
        // stub exactly as written.
        reply("detailTransaksi", stub("detailTransaksi").replace(from, to));
        TransactionDetail t = Robolectric.buildActivity(TransactionDetail.class, new Intent().putExtra("id", "301")).setup().get();
        // The progress layout becomes GONE once the detail reply is handled.
        waitUntil(() -> t.progressLayout.getVisibility() == View.GONE);
        return t;
    }

    @Test
    public void transactionStatusBadge() throws Exception {
        openProfile();
        f.btnTransaction.performClick();
        idle();
        TransactionListFragment list = (TransactionListFragment) shown();
        waitUntil(() -> list.items.size() == 2);
        row(list.recyclerView, 0, R.id.container).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // The first transaction row opens the detail for id 9001.
        assertEquals("9001", open.getStringExtra("id"));
        TransactionDetail t = Robolectric.buildActivity(TransactionDetail.class, open).setup().get();
        waitUntil(() -> t.progressLayout.getVisibility() == View.GONE);
        assertEquals("POST /api/wl/detailTransaksi id=9001", last());
        // Status 0 shows the waiting_payment badge and the how-to-pay button.
        assertEquals(t.getString(R.string.waiting_payment), text(t.statusBadge));
        assertEquals(View.VISIBLE, t.btnHowToPay.getVisibility());
        assertEquals("Rp. 50,000", text(t.pointValue));
        reply("transaksiUser", stub("transaksiUser").replace("\"sts\": \"0\"", "\"sts\": \"5\""));
        swipe(list.swipeRefresh);
        waitUntil(() -> list.items.size() == 2);
        // A list status of 5 leaves the row's payment status empty.
        assertEquals("", text(row(list.recyclerView, 0, R.id.paymentStatus)));
    }

    @Test
    public void transactionBranches() throws Exception {
        TransactionDetail t = transaction("\"status\": 0", "\"status\": 2");
        // Status 2 shows the paid badge and hides the how-to-pay button.
        assertEquals(t.getString(R.string.paid), text(t.statusBadge));
        assertEquals(View.GONE, t.btnHowToPay.getVisibility());
        t = transaction("DONASI_POIN", "DONASI_BELI");
        // A DONASI_BELI transaction lists one item.
        assertEquals(1, t.items.size());
        t = transaction("\"code\": 200, \"msg\": \"OK\"", "\"code\": 404, \"msg\": \"No such transaction\"");
        // A 404 reply shows its msg in the warning text.
        assertEquals("No such transaction", text(t.warningText));
    }

    @Test
    public void donorsListAndDetail() {
        UserDonationList list = Robolectric.buildActivity(UserDonationList.class).setup().get();
        waitUntil(() -> list.items.size() == 2);
        // The donor row shows the donation count followed by the title_donation string.
        assertEquals("3 " + list.getString(R.string.title_donation), text(row(list.recyclerView, 1, R.id.total)));
        row(list.recyclerView, 0, R.id.container).performClick();
        DetailUserDonation d = next(DetailUserDonation.class, list);
        waitUntil(() -> d.items.size() == 1);
        assertEquals("Dewi Lestari", text(d.nameText));
        // Opening the first donor posts detailDonatur for id 41.
        assertEquals("POST /api/wl/detailDonatur id=41", last());
    }

    @Test
    public void catalogueAndPointErrorsShowTheirMessage() throws Exception {
        DonationCatalogueFragment f = catalogue();
        reply("setTroli2", "{\"code\":409,\"msg\":\"Already in cart\"}");
        row(f.recyclerView, 1, R.id.btnBuyNow).performClick();
        // A 409 on buy now shows the reply's msg as a toast.
        waitUntil(() -> "Already in cart".equals(ShadowToast.getTextOfLatestToast()));
        reply("kontenNonKoleksi", "{\"code\":500,\"msg\":\"Catalogue offline\"}");
        f.sortTitleAzLayout.performClick();
        waitUntil(() -> "Catalogue offline".equals(text(f.warningText)));
        // A failed catalogue load shows the warning layout with the msg, and the next successful
        // load hides it again.
        assertEquals(View.VISIBLE, f.warningLayout.getVisibility());
        reply("kontenNonKoleksi", stub("kontenNonKoleksi"));
        f.sortTitleZaLayout.performClick();
        waitUntil(() -> !f.loading);
        assertEquals(View.GONE, f.warningLayout.getVisibility());
        reply("mitra", "{\"code\":503,\"msg\":\"Points unavailable\"}");
        main.findViewById(R.id.navPoint).performClick();
        idle();
        DonationPointFragment p = (DonationPointFragment) shown();
        waitUntil(() -> "Points unavailable".equals(text(p.warningText)));
    }

    @Test
    public void cartAndPaymentErrorsAndBranches() throws Exception {
        reply("cekVoucher", "{\"code\":404,\"msg\":\"Unknown voucher\"}");
        DonationCart cart = Robolectric.buildActivity(DonationCart.class).setup().get();
        waitUntil(() -> cart.items.size() == 2);
        cart.voucherInput.setText("X");
        cart.applyVoucherButton.performClick();
        waitUntil(() -> "Unknown voucher".equals(snack(cart)));
        // A reply with code 200 but diskon 0 is still rejected with the invalid_code snackbar.
        reply("cekVoucher", "{\"code\":200,\"diskon\":0}");
        cart.applyVoucherButton.performClick();
        waitUntil(() -> cart.getString(R.string.invalid_code).equals(snack(cart)));
        reply("getTroli", "{\"code\":500,\"msg\":\"Cart offline\"}");
        // loadCart is called directly to reload after the getTroli reply is changed.
        cart.loadCart();
        waitUntil(() -> "Cart offline".equals(text(cart.errorMessage)));
        reply("paymentMethod", "{\"code\":500,\"msg\":\"No methods\"}");
        // PaymentMethods reads the order from the data extra, so a minimal JSON total is supplied.
        PaymentMethods pay = Robolectric.buildActivity(PaymentMethods.class, new Intent().putExtra("data", "{\"total\":1}")).setup().get();
        waitUntil(() -> "No methods".equals(text(pay.errorMessage)));
    }

    @Test
    public void donorErrorsShowTheirMessage() throws Exception {
        reply("donatur", "{\"code\":500,\"msg\":\"Donors offline\"}");
        UserDonationList list = Robolectric.buildActivity(UserDonationList.class).setup().get();
        waitUntil(() -> "Donors offline".equals(text(list.errorMessage)));
        reply("detailDonatur", "{\"code\":404,\"msg\":\"Donor not found\"}");
        Robolectric.buildActivity(DetailUserDonation.class, new Intent().putExtra("id", "9")).setup();
        // The donor detail shows an error reply's msg as a toast.
        waitUntil(() -> "Donor not found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
