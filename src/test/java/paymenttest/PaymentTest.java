/*
 * Robolectric tests of the payment flow. A points donation or a cart checkout opens
 * PaymentMethods, which posts checkout and opens the payment SDK's screens; their outcome is
 * posted as updateTransaksi and then shown in TransactionDetail. started, next and pay chain these
 * activities, and pay stores the method list in the methods field that later steps use to follow
 * it into TransactionDetail, so pay must run first. Server answers come from the AppTest fixture
 * unless a test calls reply first.
 */
package paymenttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.midtrans.sdk.uikit.activities.PaymentMethodsActivity;
import com.midtrans.sdk.uikit.views.banktransfer.status.VaOtherBankPaymentStatusActivity;
import com.midtrans.sdk.uikit.views.banktransfer.status.VaPaymentStatusActivity;
import com.midtrans.sdk.uikit.views.creditcard.details.CreditCardDetailsActivity;
import com.midtrans.sdk.uikit.views.creditcard.saved.SavedCreditCardActivity;
import com.midtrans.sdk.uikit.views.gopay.payment.GoPayPaymentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.donation.DonationPointFragment;
import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.DonationCart;
import id.weldelin.kbk5944607.main.Main;
import id.weldelin.kbk5944607.main.PaymentMethods;
import id.weldelin.kbk5944607.main.TransactionDetail;
import testsupport.AppTest;
import ui.CountryCodeAdapter;

public class PaymentTest extends AppTest {
    /**
     * The donation data sent as the "data" extra; its total, sub_total and diskon reappear in the
     * checkout request.
     */
    private static final String POINTS = "{\"total\":25000,\"sub_total\":25000,\"diskon\":0}";
    private PaymentMethods methods;

    /** Idles (the clock too: the method list opens the app's choice 50 ms after its options). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(Activity screen, int list, int position) {
        settle();
        RecyclerView view = screen.findViewById(list);
        // Measures with unspecified specs, then forces a 1000 by 3000 box so the rows get views.
        view.measure(0, 0);
        view.layout(0, 0, 1000, 3000);
        // A child index equals the adapter position only while the list is unscrolled.
        return view.getChildAt(position);
    }

    private static Intent started(Activity from, Class<?> type) {
        // peek does not consume the intent; getNext below removes it, so the following call sees
        // the next started activity.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T next(Activity from, Class<? extends T> type) {
        // Builds the activity from the intent that was really started, so its extras reach it.
        return (T) Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** In the app's payment screen opened with intent, chooses the server's method row and pays. */
    private PaymentMethodsActivity pay(Intent intent, int method) {
        methods = Robolectric.buildActivity(PaymentMethods.class, intent).setup().get();
        waitUntil(() -> !methods.items.isEmpty());
        // method is a row index in the server's method list.
        row(methods, R.id.recyclerView, method).performClick();
        methods.payButton.performClick();
        PaymentMethodsActivity sdk = next(methods, PaymentMethodsActivity.class);
        waitUntil(() -> sdk.a0);
        // Settles so the choice delayed by 50 ms has run before the SDK screen is used.
        settle();
        return sdk;
    }

    private Intent points() {
        // Type 1 marks a points donation; the cart checkout is sent with type=0.
        return new Intent().putExtra("data", POINTS).putExtra("type", 1);
    }

    private String result() {
        // Waits for the first updateTransaksi request and returns it; its body is URL-encoded, so
        // tests look for "transaction_status":"pending" written as
        // %22transaction_status%22%3A%22pending%22.
        waitUntil(() -> api.requests.stream().anyMatch(r -> r.contains("updateTransaksi")));
        return api.requests.stream().filter(r -> r.contains("updateTransaksi")).findFirst().get();
    }

    @Test
    public void pointsPaidByTransferEndUnpaidAndWaiting() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navPoint);
        settle();
        DonationPointFragment fragment = (DonationPointFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Waits until the points options have loaded, so that child 1 exists before it is clicked.
        waitUntil(() -> fragment.pointGroup.getChildCount() > 1);
        fragment.pointGroup.getChildAt(1).performClick();
        fragment.paymentButton.performClick();
        PaymentMethodsActivity sdk = pay(started(main, PaymentMethods.class), 0);
        // Totals come from POINTS, and type=1 marks the points checkout.
        assertTrue(api.requests.contains("POST /api/wl/checkout id_payment=1&fee=4000&type=1&total=25000&sub_total=25000&diskon=0&kode_voucher="));
        assertEquals(View.VISIBLE, sdk.findViewById(R.id.rv_bank_list).getVisibility());
        row(sdk, R.id.rv_bank_list, 0).performClick();
        VaPaymentStatusActivity va = next(sdk, VaPaymentStatusActivity.class);
        waitUntil(() -> va.X != null);
        va.findViewById(R.id.button_finish).performClick();
        // Finishing the transfer screen records the transaction as pending.
        assertTrue(result().contains("%22transaction_status%22%3A%22pending%22"));
        TransactionDetail detail = next(methods, TransactionDetail.class);
        waitUntil(() -> detail.statusText != null);
        assertEquals("Waiting for payment", detail.statusBadge.getText().toString());
        // After the result all three payment screens close, leaving TransactionDetail.
        assertTrue(sdk.isFinishing() && va.isFinishing() && methods.isFinishing());
    }

    @Test
    public void cartPaymentOpensTheChosenMethodsScreen() {
        DonationCart cart = Robolectric.buildActivity(DonationCart.class).setup().get();
        waitUntil(() -> !cart.items.isEmpty());
        cart.checkoutButton.performClick();
        PaymentMethodsActivity sdk = pay(started(cart, PaymentMethods.class), 1);
        // The default cart checks out with type=0 and a total of 125000.
        assertTrue(api.requests.contains("POST /api/wl/checkout id_payment=2&fee=2500&type=0&total=125000&sub_total=125000&diskon=0&kode_voucher="));
        next(sdk, GoPayPaymentActivity.class).findViewById(R.id.button_pay).performClick();
        assertTrue(result().contains("%22transaction_status%22%3A%22pending%22"));
    }

    @Test
    public void methodListShowsMethodsAndGreysDownOnes() throws Exception {
        // A custom checkout: the second payment method and the first two of ten banks are marked
        // down.
        reply("checkout", "{\"code\":200,\"id\":\"301\",\"cara_bayar\":\"{\\\"transaction_details\\\":{\\\"order_id\\\":\\\"PO-301\\\",\\\"gross_amount\\\":54000},"
                + "\\\"enabled_payments\\\":[{\\\"type\\\":\\\"gopay\\\",\\\"name\\\":\\\"GoPay\\\",\\\"description\\\":\\\"Wallet\\\"},"
                + "{\\\"type\\\":\\\"shopeepay\\\",\\\"name\\\":\\\"ShopeePay\\\",\\\"description\\\":\\\"Later\\\",\\\"status\\\":\\\"down\\\"}],"
                + "\\\"banks\\\":[" + IntStream.range(0, 10).mapToObj(i -> "{\\\"name\\\":\\\"Bank " + i + "\\\",\\\"status\\\":\\\"" + (i < 2 ? "down" : "up") + "\\\"}")
                        .collect(Collectors.joining(",")) + "]}\"}");
        PaymentMethodsActivity sdk = pay(points(), 1);
        View up = row(sdk, R.id.rv_payment_methods, 0), down = row(sdk, R.id.rv_payment_methods, 1);
        assertEquals("GoPay", ((TextView) up.findViewById(R.id.text_payment_method_name)).getText().toString());
        assertEquals("Later", ((TextView) down.findViewById(R.id.text_payment_method_description)).getText().toString());
        assertTrue(up.isClickable() && up.findViewById(R.id.layout_payment_unavailable).getVisibility() == View.GONE);
        // A down method stays listed with its description but cannot be clicked and shows its
        // unavailable layout.
        assertFalse(down.isClickable() || down.findViewById(R.id.layout_payment_unavailable).getVisibility() != View.VISIBLE);
        // scrolled bank rows reuse the two down banks' rows, and available banks stay tappable
        RecyclerView banks = sdk.findViewById(R.id.rv_bank_list);
        // Only 200 px tall, so few bank rows fit and scrolling must recycle them.
        banks.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banks.layout(0, 0, 1000, 200);
        // Thirty steps of 50 px scroll 1500 px; each visible row is checked at every step, so a
        // holder reused from a down bank must be reset when bound to an available one.
        for (int step = 0; step < 30; step++) {
            banks.scrollBy(0, 50);
            for (int i = 0; i < banks.getChildCount(); i++) {
                View bank = banks.getChildAt(i);
                boolean isDown = ((TextView) bank.findViewById(R.id.text_payment_method_name)).getText().toString().matches("Bank [01]");
                assertEquals(isDown, !bank.isClickable());
                assertEquals(isDown, bank.findViewById(R.id.layout_payment_unavailable).getVisibility() == View.VISIBLE);
            }
        }
        // Position 9 is bound by the end, so the scroll reached the last bank.
        assertTrue(banks.findViewHolderForAdapterPosition(9) != null);
    }

    @Test
    public void orderExpandsToHeaderAndItemRows() {
        PaymentMethodsActivity sdk = pay(points(), 0);
        RecyclerView order = sdk.findViewById(R.id.rv_order);
        View header = row(sdk, R.id.rv_order, 0);
        assertEquals(1, order.getChildCount());
        // The collapsed order shows only its header with the gross amount.
        assertEquals("54000", ((TextView) header.findViewById(R.id.total_amount)).getText().toString());
        header.performClick();
        // Fetched again because clicking changes the rows and row() lays them out anew.
        header = row(sdk, R.id.rv_order, 0);
        // Expanding adds one item row under the header.
        assertEquals(2, order.getChildCount());
        assertEquals(View.VISIBLE, header.findViewById(R.id.item_details_container).getVisibility());
        assertEquals("Donation", ((TextView) order.getChildAt(1).findViewById(R.id.item_name)).getText().toString());
        header.performClick();
        // A second click collapses it back to the header alone.
        row(sdk, R.id.rv_order, 0);
        assertEquals(1, order.getChildCount());
    }

    @Test
    public void countryCodesFilterByTypedText() {
        CountryCodeAdapter adapter = new CountryCodeAdapter(Robolectric.buildActivity(Activity.class).setup().get(),
                new ArrayList<>(List.of("Indonesia (+62)", "India (+91)", "Malaysia (+60)")));
        // Filtering runs off the calling thread, hence the wait; "IND" matches Indonesia and India
        // regardless of case, but not Malaysia.
        adapter.getFilter().filter("IND");
        waitUntil(() -> adapter.getCount() == 2);
        View view = adapter.getView(1, null, new FrameLayout(adapter.getContext()));
        // Filtered rows keep their list order, so India is at position 1.
        assertEquals("India (+91)", ((TextView) view.findViewById(R.id.text_country_name_row)).getText().toString());
    }

    @Test
    public void transferScreensCopyTheAccountNumber() {
        PaymentMethodsActivity sdk = pay(points(), 0);
        ClipboardManager clipboard = (ClipboardManager) sdk.getSystemService(Activity.CLIPBOARD_SERVICE);
        VaPaymentStatusActivity va = null;
        // Bank 0 and bank 4 open different status screens, both with a copy button.
        for (int bank : new int[] {0, 4}) {
            row(sdk, R.id.rv_bank_list, bank).performClick();
            // screen is a fresh effectively final copy for the lambda, while va keeps the last
            // screen for the finish below.
            VaPaymentStatusActivity screen = va = next(sdk, bank == 0 ? VaPaymentStatusActivity.class : VaOtherBankPaymentStatusActivity.class);
            waitUntil(() -> screen.X != null);
            assertTrue(screen.T.getText().length() > 8);
            screen.findViewById(R.id.button_copy_va).performClick();
            // Each copy adds one toast, so the count is 1 after the first bank and 2 after the
            // second.
            assertEquals(bank == 0 ? 1 : 2, ShadowToast.shownToastCount());
            assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
            assertEquals(screen.T.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            // Cleared so the second bank's check cannot pass on the first bank's clip.
            clipboard.clearPrimaryClip();
        }
        va.findViewById(R.id.button_finish).performClick();
        assertTrue(result().contains("%22transaction_status%22%3A%22pending%22"));
    }

    @Test
    public void cardPaymentIsDeniedAndStillRecorded() throws Exception {
        // Only one method is offered, a card, so row 0 leads through the saved-card screen to card
        // entry.
        reply("paymentMethod", "{\"code\":200,\"total\":1,\"data\":[{\"id\":\"3\",\"nama\":\"Card\",\"deskripsi\":\"Visa\",\"type\":\"credit_card\","
                + "\"fee\":\"0\",\"persen\":\"0\",\"provider\":\"card\",\"choose\":\"0\"}]}");
        PaymentMethodsActivity sdk = pay(points(), 0);
        CreditCardDetailsActivity card = next(next(sdk, SavedCreditCardActivity.class), CreditCardDetailsActivity.class);
        ((EditText) card.findViewById(R.id.edit_card_number)).setText("4811111111111114");
        card.findViewById(R.id.button_pay).performClick();
        // A denied card payment is still posted as updateTransaksi with status deny.
        assertTrue(result().contains("%22transaction_status%22%3A%22deny%22"));
        // The flow still opens TransactionDetail after a denial.
        next(methods, TransactionDetail.class);
    }

    @Test
    public void unreadableTransactionOffersRetryAndCancel() throws Exception {
        // cara_bayar cannot be parsed as a transaction.
        reply("checkout", "{\"code\":200,\"id\":\"301\",\"cara_bayar\":\"not json\"}");
        PaymentMethodsActivity sdk = pay(points(), 0);
        assertTrue(sdk.n0.isShowing());
        sdk.n0.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // After the positive button the same dialog must show again, with h0 gone.
        waitUntil(() -> sdk.n0.isShowing() && sdk.h0.getVisibility() == View.GONE);
        sdk.n0.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(sdk.isFinishing());
        // Cancelling finishes the screen without any updateTransaksi request, so nothing is
        // recorded.
        assertFalse(api.requests.stream().anyMatch(r -> r.contains("updateTransaksi")));
    }
}
