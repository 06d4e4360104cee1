/*
 * Loads the user's biodata into six fields, lets the user pick a new photo and saves both.
 * onCreate registers the picker, which must happen before the activity starts, creates
 * saveCallback and then asks for the biodata. Saving posts the form with saveCallback. While a
 * photo is pending, startPendingUpload clears the flag and posts the photo through the same
 * callback. hasPendingUpload and photoFile are the state shared between the picker result and the
 * save path.
 */
package id.weldelin.kbk5944607.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.koushikdutta.async.SwitchCallback;

import id.weldelin.kbk5944607.R;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import account.ProfileUpdateCallback;
import core.ApiCallback;
import util.ActionCallback;

/**
 * Edits the user's biodata. The saved form and then a newly picked photo are posted with one
 * SwitchCallback (default kind 19): while the photo is pending, the first reply starts its upload
 * and the second one reports success. The form is filled from the biodata reply (onResponse).
 */
public class AccountDetails extends AppCompatActivity implements ApiCallback, View.OnClickListener, ActivityResultCallback<Uri> {
    public Context context;
    public ActionCallback helper;
    public View rootView;
    public MaterialButton saveButton;
    public ImageView profileImage;
    public EditText nameInput, phoneInput, addressInput, occupationInput, institutionInput, birthDateInput;
    /**
     * Set only after a picked image has been saved to a file, and cleared just before that file is
     * uploaded.
     */
    public boolean hasPendingUpload;
    /**
     * Stays set after an upload; only hasPendingUpload decides whether the file is sent again.
     */
    public File photoFile;
    public SwitchCallback saveCallback;
    public ActivityResultLauncher<String> photoPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_details);
        context = this;
        helper = ActionCallback.getInstance(this);
        // One SwitchCallback serves both the form post and the photo post, so the second reply
        // reaches the same ProfileUpdateCallback as the first.
        saveCallback = new SwitchCallback(19, new ProfileUpdateCallback(this));
        // GetContent hands back a content Uri, or null when the user backs out, to
        // onActivityResult in this activity.
        photoPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), this);
        rootView = findViewById(R.id.rootView);
        saveButton = findViewById(R.id.btnSave);
        profileImage = findViewById(R.id.profileImage);
        nameInput = findViewById(R.id.fullname);
        phoneInput = findViewById(R.id.phone);
        addressInput = findViewById(R.id.address);
        occupationInput = findViewById(R.id.occupation);
        institutionInput = findViewById(R.id.institution);
        birthDateInput = findViewById(R.id.birthDate);
        saveButton.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        // The biodata reply fills the form through onResponse, and a failure goes to onError.
        helper.get("https://library.example/api/wl/biodata", this, null);
    }

    @Override
    public void onClick(View view) {
        // A tap on the photo only opens the picker; every other click on this listener is the save
        // button.
        if (view == profileImage) {
            photoPicker.launch("image/*");
            return;
        }
        // Disabling and relabelling the button stops repeat submits while the form post is in
        // flight.
        saveButton.setEnabled(false);
        saveButton.setText(getString(R.string.please_wait));
        // The keys are the server's field names, and every value is sent as typed, empty strings
        // included, with no checks.
        FormBody body = new FormBody.Builder().add("nama", nameInput.getText().toString()).add("no_telepon", phoneInput.getText().toString())
                .add("alamat", addressInput.getText().toString()).add("pekerjaan", occupationInput.getText().toString())
                .add("instansi", institutionInput.getText().toString()).add("tgl_lahir", birthDateInput.getText().toString()).build();
        helper.post("https://library.example/api/wl/updateBiodata", body, saveCallback, null);
    }

    /** Uploads the picked photo; its reply, with nothing pending any more, reports success. */
    public static void startPendingUpload(AccountDetails details) {
        // The flag is false before the post, so when saveCallback sees the upload's reply, nothing
        // is left pending.
        details.hasPendingUpload = false;
        // The multipart field foto carries the file under its own name as image/jpeg, which
        // matches the .jpg written when the photo was picked.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("foto", details.photoFile.getName(), RequestBody.create(details.photoFile, MediaType.parse("image/jpeg"))).build();
        details.helper.post("https://library.example/api/wl/updateFoto", body, details.saveCallback, null);
    }

    @Override
    public void onActivityResult(Uri uri) {
        // A dismissed picker leaves the current photo, the file and the flag as they were.
        if (uri == null) {
            return;
        }
        try {
            // The full-size bitmap is shown, while a square-resized copy is written under a
            // generated name ending in .jpg to be uploaded.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            photoFile = helper.saveBitmap(ActionCallback.resizeToSquare(bitmap), helper.createFileName() + ".jpg");
            // The preview and the flag change only when saveBitmap gave back a file.
            if (photoFile != null) {
                profileImage.setImageBitmap(bitmap);
                hasPendingUpload = true;
            }
        } catch (Exception e) {
            // Decoding or writing failures are only printed, and the form is otherwise left as it
            // was.
            e.printStackTrace();
        }
    }

    /** The biodata reply: {code, msg, data: {nama, no_telepon, alamat, pekerjaan, instansi, tgl_lahir}}. */
    @Override
    public void onResponse(JSONObject response) {
        try {
            // Any code other than 200 shows msg in a Snackbar and leaves the fields unchanged.
            if (response.getInt("code") != 200) {
                Snackbar.make(rootView, response.getString("msg"), Snackbar.LENGTH_SHORT).show();
                return;
            }
            JSONObject data = response.getJSONObject("data");
            // optString turns a missing key into an empty field instead of throwing, so partial
            // data still fills the rest.
            nameInput.setText(data.optString("nama"));
            phoneInput.setText(data.optString("no_telepon"));
            addressInput.setText(data.optString("alamat"));
            occupationInput.setText(data.optString("pekerjaan"));
            institutionInput.setText(data.optString("instansi"));
            birthDateInput.setText(data.optString("tgl_lahir"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(JSONObject response) {
        // A failed biodata load goes through saveCallback's error handling, so both requests share
        // one error path.
        saveCallback.onError(response);
    }
}
