/*
 * Routes each profile screen button to its action by the mode fixed at construction, with one
 * listener instance per button. Some modes put a list fragment into the profile's own container
 * and some start another activity. Camera, gallery and permission requests go through the
 * fragment's result launchers, and confirmations go through ProfileDialog. Results come back
 * through callbacks that hold the same fragment.
 */
package app.donation;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;

import catalog.ItemListFragment;
import catalog.TransactionListFragment;
import catalog.PagedListFragment;
import fragment.ProfileDialog;
import id.weldelin.kbk5944607.R;
import id.weldelin.kbk5944607.main.AccountDetails;
import id.weldelin.kbk5944607.main.BooksRead;
import id.weldelin.kbk5944607.main.EditDonationProfile;
import id.weldelin.kbk5944607.main.SignUpEx;
import id.weldelin.kbk5944607.main.WebActivity;

/**
 * The profile screen's buttons, one mode each: 0 delete account, 1 reading partner, 2 quotes,
 * 3 transactions, 4 book request, 5 camera, 6 gallery, 7 books read, 8 account settings, 9 photo,
 * 10 QR, 11 about, 12 donation profile, 13 logout, 14 sign up.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;
    public final int mode;

    public ProfileClickListener(ProfileFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        ProfileFragment f = fragment;
        switch (mode) {
            case 0:
                // This only asks for confirmation; whatever follows is left to ProfileDialog,
                // which receives the code 28.
                new ProfileDialog(f, R.string.confirm_delete_account, 28).show();
                break;
            case 1:
                show(new PagedListFragment());
                break;
            case 2:
                show(new ItemListFragment());
                break;
            case 3:
                show(new TransactionListFragment());
                break;
            case 5:
                // The chooser sheet is closed before the camera starts, so it is not left open
                // over the profile on return.
                f.imageChooserSheet.dismiss();
                // The result goes to whatever callback cameraLauncher was registered with, not to
                // this listener.
                f.cameraLauncher.launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
                break;
            case 6:
                f.imageChooserSheet.dismiss();
                f.galleryLauncher.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                break;
            case 7:
                open(BooksRead.class);
                break;
            case 8:
                open(AccountDetails.class);
                break;
            // From TIRAMISU on, gallery access needs READ_MEDIA_IMAGES and earlier releases need
            // READ_EXTERNAL_STORAGE, so the request always holds exactly two permissions.
            case 9:
                // The answer goes to the fragment's permission handling, which opens the chooser.
                f.permissionLauncher.launch(new String[]{Manifest.permission.CAMERA,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE});
                break;
            case 10:
                // ProfileCallback's QR mode enables the button again.
                f.btnQr.setEnabled(false);
                // Disabling the button first keeps repeated taps from sending several QR requests
                // at once; the reply goes to ProfileCallback mode 1.
                f.session.get("https://readerapp.example/api/wl/qrCode", new ProfileCallback(f, 1), null);
                break;
            case 11:
                f.startActivity(new Intent(f.context, WebActivity.class).putExtra("url", "https://readerapp.example/about"));
                break;
            case 12:
                open(EditDonationProfile.class);
                break;
            case 13:
                // Like the delete case, this only opens a confirmation; ProfileDialog gets the
                // code 27.
                new ProfileDialog(f, R.string.confirm_logout, 27).show();
                break;
            case 14:
                open(SignUpEx.class);
                break;
            default:
                // 4 (book request): no screen of this program serves it.
                break;
        }
    }

    /** Shows a list in place of the profile, in the container that holds it. */
    private void show(Fragment list) {
        // The list replaces the profile inside the profile view's parent container, and the
        // back-stack entry lets Back bring the profile back. requireView throws if the profile has
        // no view yet.
        fragment.getParentFragmentManager().beginTransaction()
                .replace(((View) fragment.requireView().getParent()).getId(), list).addToBackStack(null).commit();
    }

    /**
     * Starts the given activity from the profile fragment with a plain intent and no extras.
     */
    private void open(Class<?> screen) {
        fragment.startActivity(new Intent(fragment.context, screen));
    }
}
