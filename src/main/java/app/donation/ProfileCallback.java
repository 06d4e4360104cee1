/*
 * Handles the profile screen's server replies and its image-pick result. Mode 0 handles the
 * user-profile reply: it fills the name, email, counts and picture, saves the name to preferences
 * and shows the donation entry when there are donations. Any other mode handles the QR reply: it
 * re-enables the QR button and shows the code in a dialog or the error message in a toast.
 * onActivityResult ignores the mode. It turns a picked image into a square JPEG named after the
 * user id and posts it as the multipart field photo.
 */
package app.donation;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk5944607.R;

import java.io.File;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import util.ActionCallback;
import core.ApiCallback;
import util.RoundedCornersTransform;
import dialog.QrCodeDialog;
import util.AppBroadcastLogger;

import org.json.JSONObject;

public final class ProfileCallback implements ApiCallback, ActivityResultCallback {

	/**
	 * 0 selects the profile-reply branch and any other value selects the QR branch; the fragment
	 * registers mode 2 as its gallery launcher callback.
	 */
	public final int mode;
	public final ProfileFragment fragment;

	public ProfileCallback(ProfileFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}


	@Override
	public final void onError(JSONObject error) {
		ProfileFragment profileFragment = fragment;
		switch (mode) {
			case 0:
				// The profile fetch gets an authentication snackbar before the logout broadcast;
				// other modes only broadcast.
				Snackbar.make(profileFragment.container, profileFragment.context.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
				AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(profileFragment.context));
				break;
			default: AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(profileFragment.context));
				break;
		}
	}

	@Override
	public void onActivityResult(Object result) {
		ActivityResult activityResult = (ActivityResult) result;
	     // -1 is Activity.RESULT_OK, so a cancelled pick does nothing.
	     if (activityResult.getResultCode() == -1) {

	         // Dapatkan URI gambar dari Intent data
	         Intent data = activityResult.getData();
	         // Without result data there is no image URI, and nothing is uploaded.
	         if (data != null) {
	             Uri imageUri = data.getData();

	             try {
	                 // Dapatkan Bitmap dari URI
	                 Bitmap profileBitmap = MediaStore.Images.Media.getBitmap(fragment.getContext().getContentResolver(), imageUri);

	                 // Resize bitmap menjadi kotak
	                 Bitmap resizedBitmap = ActionCallback.resizeToSquare(profileBitmap);

	                 // Simpan bitmap sebagai file
	                 File imageFile = fragment.session.saveBitmap(resizedBitmap, fragment.session.getUserId() + ".jpg");

	                 // A null result from saveBitmap means nothing was saved, so the upload is
	                 // skipped.
	                 if (imageFile != null) {
	                     // Buat body file dan form multipart untuk di-upload
	                	 RequestBody requestFile = RequestBody.create(imageFile, MediaType.parse("images/jpg"));

	                	 MultipartBody.Builder formBuilder = new MultipartBody.Builder();
	                	 formBuilder.setType(MultipartBody.FORM);
	                	 formBuilder.addFormDataPart("photo", imageFile.getName(), requestFile);
	                	 MultipartBody requestBody = formBuilder.build();

	                     // The upload reply is routed to a PhotoUploadCallback built with mode 2
	                     // and this callback.
	                     fragment.session.post("https://readerapp.example/api/wl/updatePhotoProfile", requestBody, new PhotoUploadCallback(2, this), null);
	                 }

	             } catch (Exception e) {
	                 // A failed decode, resize, save or post is only printed; the user sees no
	                 // message.
	                 e.printStackTrace();
	            }

	         }
	     }

	}

	@Override
	public final void onResponse(JSONObject data) {

		ProfileFragment profileFragment = fragment;
		switch (mode) {
		case 0:

            try {
                if (data.getInt("code") == 200) {
                    JSONObject userInfo = data.getJSONObject("data");
                    profileFragment.fullName.setText(userInfo.getString("nama"));

                    // Menyimpan data pengguna
                    ActionCallback session = profileFragment.session;
                    String fullName = userInfo.getString("nama");
                    SharedPreferences.Editor editor = session.editor;
                    // FULLNAME is written through the session's shared editor and persisted by
                    // both apply and commit.
                    editor.putString("FULLNAME", fullName);
                    editor.apply();
                    editor.commit();

                    // Menampilkan informasi tambahan
                    profileFragment.email.setText(profileFragment.session.preferences.getString("USERNAME", "-"));
                    // gender and phone are only stored on the fragment here, not displayed.
                    profileFragment.gender = userInfo.getString("gender");
                    profileFragment.phone = userInfo.getString("no_telepon");

                    // The picture URL comes from the URL_PROFILE preference, with the default
                    // profile image URL used when that key is absent.
                    RequestCreator requestCreator = Picasso.get()
                            .load(profileFragment.session.preferences.getString("URL_PROFILE", "https://readerapp.example/prod/img/profil/user.png"));
                    requestCreator.noFade();
                    requestCreator.fit();
                    requestCreator.placeholder(R.drawable.ic_image_placeholder);
                    // The picture is cropped to fit, shows a placeholder while loading and gets
                    // corners rounded with radius 22.
                    requestCreator.transform(new RoundedCornersTransform(22));
                    requestCreator.into(profileFragment.profileImage, null);

                    // Menampilkan jumlah buku yang telah dibaca dan dikutip
                    profileFragment.booksRead.setText(data.getString("books_read"));
                    profileFragment.quotes.setText(data.getString("books_quote"));
                    // books_quote is read twice: as text for display and as an int that seeds
                    // booksQuoteCount, which ProfileUpdateReceiver mode 1 later increments.
                    profileFragment.booksQuoteCount = data.getInt("books_quote");

                    // Menampilkan tombol donasi jika donasi lebih dari 0
                    if (data.getInt("total_donasi") > 0) {
                        // The donation entry and its divider start hidden in onViewCreated. They
                        // appear only when total_donasi is above 0, so a value of 0 leaves them
                        // hidden.
                        profileFragment.btnDonation.setVisibility(View.VISIBLE);
                        profileFragment.line01.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Menampilkan pesan kesalahan
                    Snackbar.make(profileFragment.container, profileFragment.context.getString(R.string.error_fetching_data), Snackbar.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // A missing key in the reply stops filling partway and is logged under the tag;
                // fields set before the failure keep their new values.
                AppBroadcastLogger.logError(e, "[READERAPP]");
            }
            break;
		default:
            try {
                // The button is re-enabled first, so it becomes usable again on success, on a
                // failure code and on a parse error.
                profileFragment.btnQr.setEnabled(true);
                if (data.getInt("code") == 200) {
                    // The qr string is passed unchanged to QrCodeDialog.
                    String qr = data.getString("qr");

                    // Membuat dan menampilkan dialog QR Code
                    new QrCodeDialog(profileFragment.context, qr).create().show();
                } else {
                    // Menampilkan pesan kesalahan
                    Toast.makeText(profileFragment.context, data.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                profileFragment.btnQr.setEnabled(true);
                e.printStackTrace();
            }
            break;

		}
		}

}
