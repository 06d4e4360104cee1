/*
 * Builds and runs the user profile screen. The constructor makes one shared click listener or
 * broadcast receiver for each of several mode numbers and registers the permission launcher.
 * onCreate sets up the session, an optional sign-in client, the camera, gallery and picker
 * launchers, and three local broadcast receivers. onViewCreated binds the views, attaches the
 * listeners and fetches the profile, whose reply ProfileCallback mode 0 writes back into the
 * public view fields. onRequestPermissionsResult opens the image chooser once camera and
 * image-read access are granted. The static logout posts the user id to the logout endpoint.
 */
package app.donation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.Manifest;
import android.accounts.Account;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.api.Scope;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import id.weldelin.kbk5944607.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import util.ActionCallback;
import util.AppBroadcastLogger;
import encoding.UrlEncoder;

public class ProfileFragment extends Fragment {
    /**
     * Set from getContext in onCreate and used by the callbacks and receivers for toasts,
     * broadcasts and dialogs.
     */
    public Context context;
    public ScrollView container;
    public ImageView profileImage;
    public TextView fullName;
    public TextView email;
    public TextView accountSettings;
    public TextView booksRead;
    public TextView quotes;
    public LinearLayout btnDonation;
    public LinearLayout btnBooksRead;
    public LinearLayout btnBooksQuote;
    public LinearLayout btnReadingPartner;
    public LinearLayout btnBookRequest;
    public LinearLayout btnTransaction;
    public View line01;
    public View line02;
    public LinearLayout btnAbout;
    public LinearLayout btnLogout;
    public LinearLayout btnDeleteAccount;
    public ImageButton btnQr;
    /**
     * Session singleton from ActionCallback, used for HTTP calls, preferences and the
     * transactionEnabled flag.
     */
    public ActionCallback session;
    /**
     * gender and phone stay null until the profile reply fills them.
     */
    public String gender;
    public String phone;
    public GoogleSignInClient googleSignInClient;
    /**
     * Starts at 0, is replaced by the server's books_quote and is increased by one on each
     * BROADCAST_QUOTE.
     */
    public int booksQuoteCount = 0;
    /**
     * Rebuilt on every showImageChooser call.
     */
    public BottomSheetDialog imageChooserSheet;

    /**
     * Assigned in onCreate. The camera and picker launchers report to ProfileFragmentCallback
     * modes 1 and 3, and the gallery launcher reports to ProfileCallback mode 2.
     */
    public ActivityResultLauncher cameraLauncher;
    public ActivityResultLauncher galleryLauncher;
    public ActivityResultLauncher pickerLauncher;
    public final ActivityResultLauncher permissionLauncher;

    /**
     * Each listener pairs this fragment with its own mode number. The listeners for modes 8 to 12
     * and 14 are instead created fresh in onViewCreated.
     */
    public final ProfileClickListener logoutListener;
	public final ProfileClickListener deleteAccountListener;
	public final ProfileClickListener readingPartnerListener;
	public final ProfileClickListener quotesListener;
	public final ProfileClickListener transactionListener;
	public final ProfileClickListener bookRequestListener;
	public final ProfileClickListener cameraListener;
	public final ProfileClickListener galleryListener;
	public final ProfileClickListener booksReadListener;

	/**
	 * Receiver modes 0, 1 and 2 are registered in onCreate for BROADCAST_BIODATA, BROADCAST_QUOTE
	 * and BROADCAST_TOTAL_READ, and unregistered in onDestroy.
	 */
	public final ProfileUpdateReceiver bioDataReceiver;
    public final ProfileUpdateReceiver quoteReceiver;
    public final ProfileUpdateReceiver totalReadReceiver;
	/**
	 * Always 0; ProfileUpdateReceiver reads it when it refetches the profile.
	 */
	public static final int PROFILE_REQUEST;

	static {
		PROFILE_REQUEST = 0;
	}

	/**
	 * Needs context, so it can only run after onCreate. onRequestPermissionsResult calls it once
	 * both image permissions are granted.
	 */
	public void showImageChooser() {
		imageChooserSheet = new BottomSheetDialog(context);
		imageChooserSheet.setContentView(R.layout.image_chooser_bottom_sheet);

		LinearLayout btnCamera = imageChooserSheet.findViewById(R.id.btnCamera);
		LinearLayout btnGallery = imageChooserSheet.findViewById(R.id.btnGallery);

		btnCamera.setOnClickListener(cameraListener);
		btnGallery.setOnClickListener(galleryListener);

		imageChooserSheet.show();
	}




	/**
	 * registerForActivityResult must run before the fragment is started, which holds here as it
	 * does in onCreate.
	 */
	public ProfileFragment() {
		logoutListener = new ProfileClickListener(this,13);
		deleteAccountListener = new ProfileClickListener(this,0);
		readingPartnerListener = new ProfileClickListener(this,1);
		quotesListener = new ProfileClickListener(this,2);
		transactionListener = new ProfileClickListener(this,3);
		bookRequestListener = new ProfileClickListener(this,4);
		cameraListener = new ProfileClickListener(this,5);
		galleryListener = new ProfileClickListener(this,6);
		booksReadListener = new ProfileClickListener(this,7);
		bioDataReceiver = new ProfileUpdateReceiver(this,0);
		quoteReceiver = new ProfileUpdateReceiver(this,1);
		totalReadReceiver = new ProfileUpdateReceiver(this,2);
		permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
				new PermissionCallback(this, 22));
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
        // The session must be set before onViewCreated, which reads transactionEnabled and issues
        // the profile request through it.
        this.session = ActionCallback.getInstance(this.context);

        // Inisialisasi konfigurasi Google Sign-In jika pengguna login dengan Google
        if (this.session.preferences.getBoolean("GOOGLE_SIGN_IN", false)) {
            GoogleSignInOptions defaults = GoogleSignInOptions.DEFAULT_SIGN_IN;
            Preconditions.checkNotNull(defaults);
            // The default options are copied field by field so they can be rebuilt with the email
            // scope added.
            HashSet scopes = new HashSet<>(defaults.scopes);
            boolean serverAuthCodeRequested = defaults.serverAuthCodeRequested;
            boolean forceCodeForRefreshToken = defaults.forceCodeForRefreshToken;
            boolean idTokenRequested = defaults.idTokenRequested;
            String serverClientId = defaults.serverClientId;
            Account account = defaults.account;
            String hostedDomain = defaults.hostedDomain;
            HashMap extensions = GoogleSignInOptions.mapExtensions(defaults.extensions);
            String logSessionId = defaults.logSessionId;
            scopes.add(GoogleSignInOptions.SCOPE_EMAIL);
            // When the games scope is present, the games-lite scope is removed so the two are not
            // both requested.
            if (scopes.contains(GoogleSignInOptions.SCOPE_GAMES)) {
                Scope scope = GoogleSignInOptions.SCOPE_GAMES_LITE;
                if (scopes.contains(scope)) {
                    scopes.remove(scope);
                }
            }
            // idTokenRequested is read from the defaults and passed on unchanged.
            if (idTokenRequested && (account == null || !scopes.isEmpty())) {
                scopes.add(GoogleSignInOptions.SCOPE_OPEN_ID);
            }
            GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, new ArrayList<>(scopes), account,
                    idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
            this.googleSignInClient = GoogleSignIn.getClient(this.context, signInOptions);
        }

        // Inisialisasi ActivityResultLaunchers untuk kamera dan galeri
        this.cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ProfileFragmentCallback(this,1));

        this.galleryLauncher = registerForActivityResult(

            new ActivityResultContracts.StartActivityForResult(), new ProfileCallback(this,2));
        this.pickerLauncher = registerForActivityResult(

            new ActivityResultContracts.StartActivityForResult(), new ProfileFragmentCallback(this,3));


        // Register BroadcastReceivers
        LocalBroadcastManager.getInstance(this.context).registerReceiver(bioDataReceiver, new android.content.IntentFilter("BROADCAST_BIODATA"));
        LocalBroadcastManager.getInstance(this.context).registerReceiver(quoteReceiver, new android.content.IntentFilter("BROADCAST_QUOTE"));
        LocalBroadcastManager.getInstance(this.context).registerReceiver(totalReadReceiver, new android.content.IntentFilter("BROADCAST_TOTAL_READ"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inisialisasi komponen UI
        container = view.findViewById(R.id.container);
        profileImage = view.findViewById(R.id.profileImage);
        fullName = view.findViewById(R.id.fullname);
        email = view.findViewById(R.id.email);
        accountSettings = view.findViewById(R.id.accountSettings);
        booksRead = view.findViewById(R.id.booksRead);
        quotes = view.findViewById(R.id.quotes);
        btnReadingPartner = view.findViewById(R.id.btnReadingPartner);
        btnBookRequest = view.findViewById(R.id.btnBookRequest);
        btnTransaction = view.findViewById(R.id.btnTransaction);
        line01 = view.findViewById(R.id.line01);
        line02 = view.findViewById(R.id.line02);

        // Menampilkan atau menyembunyikan tombol transaksi berdasarkan status sesi
        if (!this.session.transactionEnabled) {
        	btnTransaction.setVisibility(View.GONE);
        	line02.setVisibility(View.GONE);
        } else {
        	btnTransaction.setVisibility(View.VISIBLE);
        	line02.setVisibility(View.VISIBLE);
        }

        btnBooksRead = view.findViewById(R.id.btnBooksRead);
        btnBooksQuote = view.findViewById(R.id.btnBooksQuote);
        btnDonation = view.findViewById(R.id.btnDonationProfile);
        // The donation entry and its divider stay hidden unless the profile reply reports
        // donations above 0.
        btnDonation.setVisibility(View.GONE);
        line01.setVisibility(View.GONE);
        btnAbout = view.findViewById(R.id.btnAbout);
        btnLogout = view.findViewById(R.id.btnLogout);
        btnDeleteAccount = view.findViewById(R.id.btnDeleteAkun);
        btnQr = view.findViewById(R.id.btnQR);

        // Menyiapkan dan mengatur listener untuk berbagai tombol UI
    	accountSettings.setOnClickListener(new ProfileClickListener(this,8));
    	profileImage.setOnClickListener(new ProfileClickListener(this,9));
    	btnQr.setOnClickListener(new ProfileClickListener(this,10));
        btnBooksRead.setOnClickListener(booksReadListener);
        btnBooksQuote.setOnClickListener(quotesListener);
        btnReadingPartner.setOnClickListener(readingPartnerListener);
        btnBookRequest.setOnClickListener(bookRequestListener);
        btnLogout.setOnClickListener(logoutListener);
        btnDeleteAccount.setOnClickListener(deleteAccountListener);
        btnTransaction.setOnClickListener(transactionListener);
        btnAbout.setOnClickListener(new ProfileClickListener(this,11));
        btnDonation.setOnClickListener(new ProfileClickListener(this,12));
        view.findViewById(R.id.btnSignUp).setOnClickListener(new ProfileClickListener(this,14));

        // Mengambil data profil pengguna dari server
        this.session.get(" https://readerapp.example/api/wl/userProfile",new ProfileCallback(this,0), null);

    }

    @Override
    public void onDestroy() {
        // The receivers are unregistered before super.onDestroy, using the same context they were
        // registered with.
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(bioDataReceiver);
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(quoteReceiver);
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(totalReadReceiver);
        super.onDestroy();
    }

	  @Override
	    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
	        // Each needed permission is first seeded with 0, which is
	        // PackageManager.PERMISSION_GRANTED. A permission missing from the results therefore
	        // counts as granted.
	        if (requestCode == 101) {
	            Map<String, Integer> perms = new HashMap<>();
	            // Initialize the map with the keys and both permissions granted
	            perms.put(Manifest.permission.CAMERA, 0);
	            // On Android 13 and later image access uses READ_MEDIA_IMAGES; older versions use
	            // READ_EXTERNAL_STORAGE.
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	                perms.put(Manifest.permission.READ_MEDIA_IMAGES, 0);
	            } else {
	                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, 0);
	            }

	            // Fill with actual results from user
	            for (int i = 0; i < permissions.length; i++) {
	                // Entries reported by the system overwrite the seeded values, pairing
	                // permissions and grantResults by index.
	                perms.put(permissions[i], grantResults[i]);
	            }
	            // Check for both permissions
	            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	                // When both are granted the chooser opens and the method returns without
	                // calling super. A denial shows a toast and then falls through to super.
	                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
	                        perms.get(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
	                    showImageChooser();
	                    return;
	                } else {
	                    Toast.makeText(context, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
	                }
	            } else {
	                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
	                        perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
	                    showImageChooser();
	                    return;
	                } else {
	                    Toast.makeText(context, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
	                }
	            }
	        }
	        // Reached for request codes other than 101 and after a denial.
	        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    }
	 // Method untuk logout pengguna
	    public static void logout(ProfileFragment pf) {
	        // keyList receives the encoded key "id", and the encoded user id goes to buildFormBody
	        // with the lists.
	        ArrayList<String> keyList = new ArrayList<>();
	        ArrayList<String> valList = new ArrayList<>();
	        String idNasabah = pf.session.getUserId();  // Mendapatkan ID nasabah dari sesi

	        keyList.add(UrlEncoder.canonicalize("id", 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91));

	        // Membuat body form untuk panggilan API logout
	        okhttp3.FormBody requestBody = AppBroadcastLogger.buildFormBody(valList,
	                UrlEncoder.canonicalize(idNasabah, 0, 0, " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null, 91),
	                keyList, valList);
	        // The logout reply goes to ProfileFragmentCallback mode 0.
	        pf.session.post("https://readerapp.example/api/wl/executeLogout", requestBody,new ProfileFragmentCallback(pf, 0),null);

	    }

	    @Override
	    public void onStop() {
	        // Only calls super; there is no extra stop handling.
	        super.onStop();
	    }

}
