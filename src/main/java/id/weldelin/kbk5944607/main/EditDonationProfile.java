/*
 * Loads the user's donor profile from the server into three text fields and a round photo, and
 * posts the edited values back as a multipart form. onCreate requests the profile. It also sends a
 * photo tap to a gallery pick, whose result goes to an ApiCallback of kind 6, and the save button
 * to save. Both server replies reach the same onResponse, which tells them apart by whether a data
 * object is present: the profile fills the form, and a save reply closes the screen. An
 * authentication error from either request broadcasts a logout.
 */
package id.weldelin.kbk5944607.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;

import java.io.File;

import callbacks.ApiCallback;
import id.weldelin.kbk5944607.R;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import util.ActionCallback;
import util.AppBroadcastLogger;

import org.json.JSONObject;

/**
 * The user's donor profile: name, position, description and a photo from the gallery
 * (callbacks.ApiCallback's gallery result). Its replies: the profile ({data}) and the save.
 */
public class EditDonationProfile extends AppCompatActivity implements core.ApiCallback {
    public Context context;
    public ActionCallback helper;
    public ImageView photoView;
    public EditText nameInput, positionInput, descriptionInput;
    public Bitmap selectedBitmap;
    public File imageFile;
    public RequestBody imageBody;
    /**
     * Read by save: only when this is true is a photo part added, named after imageFile and
     * carrying imageBody.
     */
    public boolean imageChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_donation_profile);
        context = this;
        helper = ActionCallback.getInstance(this);
        photoView = findViewById(R.id.profileImage);
        nameInput = findViewById(R.id.edName);
        positionInput = findViewById(R.id.edPosition);
        descriptionInput = findViewById(R.id.edDescription);
        // Registered in onCreate, before the activity starts, as registerForActivityResult
        // requires; the click listener below captures the launcher.
        ActivityResultLauncher<Intent> gallery = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ApiCallback(6, this));
        photoView.setOnClickListener(v -> gallery.launch(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)));
        Button save = findViewById(R.id.btnSave);
        save.setOnClickListener(v -> save());
        // The reply reaches onResponse with a data object, which fills the fields and the photo.
        helper.get("https://books.example/api/wl/donationProfile", this, null);
    }

    private void save() {
        // Part names are the server's field names; text is sent as typed, so a cleared field is
        // still sent, with no content.
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("nama", nameInput.getText().toString())
                .addFormDataPart("jabatan", positionInput.getText().toString())
                .addFormDataPart("deskripsi", descriptionInput.getText().toString());
        if (imageChanged) {
            form.addFormDataPart("photo", imageFile.getName(), imageBody);
        }
        helper.post("https://books.example/api/wl/updateDonationProfile", form.build(), this, null);
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            if (response.getInt("code") != 200) {
                Toast.makeText(this, response.getString("msg"), Toast.LENGTH_SHORT).show();
            } else if (response.has("data")) {
                JSONObject data = response.getJSONObject("data");
                nameInput.setText(data.getString("nama"));
                positionInput.setText(data.getString("jabatan"));
                descriptionInput.setText(data.getString("deskripsi"));
                // The photo is cropped to a circle, and the launcher icon shows while it loads.
                Glide.with(this).load(data.getString("foto")).circleCrop().placeholder(R.mipmap.ic_launcher).into(photoView);
            } else {
                Toast.makeText(this, getString(R.string.successfully_updated), Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(JSONObject response) {
        AppBroadcastLogger.broadcast("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this));
    }
}
