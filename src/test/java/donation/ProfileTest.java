package donation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.donation.ProfileFragment;
import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.Main;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTest;

public class ProfileTest extends AppTest {
    private Main main;

    private ProfileFragment openProfile() {
        main = Robolectric.buildActivity(Main.class).setup().get();
        main.findViewById(R.id.navProfile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void loadsProfile() {
        ProfileFragment f = openProfile();
        waitUntil(() -> "Dewi Lestari".equals(f.fullName.getText().toString()));
        assertEquals("12", f.booksRead.getText().toString());
        assertEquals("3", f.quotes.getText().toString());
        assertEquals(View.VISIBLE, f.btnDonation.getVisibility());
        System.out.println(api.requests);
    }
}
