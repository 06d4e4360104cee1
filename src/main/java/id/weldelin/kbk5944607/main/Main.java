/*
 * Hosts the bottom navigation, swapping one fragment into the container for each tab, and the cart
 * button with its badge. When transactions are off in ActionCallback, the donation and point tabs
 * and the cart button are hidden. Every resume asks the server for the cart, and an ApiCallback of
 * kind 7 handles the reply. The activity also listens for the local BROADCAST_LOGOUT that other
 * screens send on authentication errors: it clears the stored preferences and restarts at Splash
 * in a new task.
 */
package id.weldelin.kbk5944607.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.donation.DonationCatalogueFragment;
import app.donation.DonationPointFragment;
import app.donation.ProfileFragment;
import callbacks.ApiCallback;
import fragment.BorrowListFragment;
import fragment.HomeFragment;
import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.utilities.SyncData;
import util.ActionCallback;

/**
 * The main screen: home, bookshelf, donation catalogue and points (when transactions are on) and
 * profile, with the cart button and its badge. A BROADCAST_LOGOUT from any screen ends the
 * session and goes back to Splash.
 */
public class Main extends AppCompatActivity {
    public Context context;
    public ActionCallback actionCallback;
    public TextView badge;

    /**
     * Registered in onCreate and unregistered in onDestroy, so a logout sent at any time while
     * this activity lives reaches it.
     */
    public final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // clear removes every stored preference of the shared editor, not only the login.
            actionCallback.editor.clear().apply();
            // CLEAR_TASK drops every activity of the task, so back cannot return to a screen of
            // the ended session.
            startActivity(new Intent(Main.this, Splash.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        actionCallback = ActionCallback.getInstance(context);
        badge = findViewById(R.id.badge);
        View cartButton = findViewById(R.id.btnCart);
        cartButton.setOnClickListener(v -> startActivity(new Intent(context, DonationCart.class)));
        BottomNavigationView navigation = findViewById(R.id.navigation);
        Menu menu = navigation.getMenu();
        if (!actionCallback.transactionEnabled) {
            menu.findItem(R.id.navDonation).setVisible(false);
            menu.findItem(R.id.navPoint).setVisible(false);
            cartButton.setVisibility(View.GONE);
        }
        navigation.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            // Any id not matched, the home tab included, shows a HomeFragment. Each selection
            // builds a new fragment, so a tab's earlier state is not kept.
            show(id == R.id.navBookshelf ? new BorrowListFragment() : id == R.id.navDonation ? new DonationCatalogueFragment()
                    : id == R.id.navPoint ? new DonationPointFragment() : id == R.id.navProfile ? new ProfileFragment() : new HomeFragment());
            return true;
        });
        // After a configuration change the fragment manager restores the shown fragment, so home
        // is added only on first creation.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(logoutReceiver, new IntentFilter("BROADCAST_LOGOUT"));
        startService(new Intent(context, SyncData.class));
    }

    public void show(Fragment fragment) {
        // No back stack entry is added, so back leaves the activity rather than returning to the
        // previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the cart is fetched again after returning from any other
        // screen.
        actionCallback.get("https://books.example/api/wl/getTroli", new ApiCallback(7, this), null);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }
}
