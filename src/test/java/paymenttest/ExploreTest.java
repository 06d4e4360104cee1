package paymenttest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.midtrans.sdk.uikit.activities.PaymentMethodsActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import app.donation.DonationPointFragment;
import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.*;
import testsupport.AppTest;

public class ExploreTest extends AppTest {
    @Test
    public void flow() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.navPoint);
        shadowOf(Looper.getMainLooper()).idle();
        DonationPointFragment f = (DonationPointFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        waitUntil(() -> f.pointGroup.getChildCount() > 0);
        System.out.println("points " + f.pointGroup.getChildCount());
        ((RadioButton) f.pointGroup.getChildAt(1)).setChecked(true);
        f.paymentButton.performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        System.out.println(i + " " + i.getExtras());
        PaymentMethods pm = Robolectric.buildActivity(PaymentMethods.class, i).setup().get();
        waitUntil(() -> pm.items.size() > 0);
        RecyclerView rv = pm.findViewById(R.id.recyclerView);
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
        System.out.println("rows " + rv.getChildCount());
        rv.getChildAt(0).performClick();
        System.out.println("fee " + pm.feeText.getText() + " " + pm.payButton.isEnabled());
        pm.payButton.performClick();
        waitUntil(() -> shadowOf(pm).peekNextStartedActivity() != null);
        Intent sdk = shadowOf(pm).getNextStartedActivity();
        System.out.println(sdk + " " + sdk.getExtras());
        PaymentMethodsActivity pa = Robolectric.buildActivity(PaymentMethodsActivity.class, sdk).setup().get();
        waitUntil(() -> pa.a0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        RecyclerView banks = pa.findViewById(R.id.rv_bank_list);
        System.out.println("banks vis " + banks.getVisibility() + " n " + pa.banks.items.size() + " methods " + pa.m0.methods.size());
        System.out.println(api.requests);
    }
}
