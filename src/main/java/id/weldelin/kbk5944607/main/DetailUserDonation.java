/*
 * Shows one donor's profile and donated books in a three-column grid, with a report button. The id
 * from the intent is both posted to detailDonatur and captured by the report click's
 * ReportCallback, so both act on the same donor.
 */
package id.weldelin.kbk5944607.main;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.donation.ReportCallback;
import callbacks.ApiCallback;
import id.weldelin.kbk5944607.R;
import okhttp3.FormBody;
import ui.dialog.CustomDialog;
import util.ActionCallback;

/** A donor (extra "id") and the books donated (callbacks.ApiCallback kind 4); the donor can be reported. */
public class DetailUserDonation extends AppCompatActivity {
    public Context context;
    public ActionCallback helper;
    public TextView nameText, positionText, descriptionText;
    public ImageView photoView;
    public RecyclerView recyclerView;
    /**
     * Final so that any handler filling it keeps working on the same list object.
     */
    public final ArrayList items = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_user_donation);
        context = this;
        helper = ActionCallback.getInstance(this);
        nameText = findViewById(R.id.profileName);
        positionText = findViewById(R.id.subName);
        descriptionText = findViewById(R.id.description);
        photoView = findViewById(R.id.profileImage);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        String id = getIntent().getStringExtra("id");
        // A new dialog and ReportCallback are built on every click, so each report starts fresh.
        findViewById(R.id.btnReport).setOnClickListener(v -> new CustomDialog(this, new ReportCallback(this, id)).create().show());
        // The id is sent in a form body, and the reply goes to callbacks.ApiCallback kind 4 with
        // this activity.
        helper.post("https://books.example/api/wl/detailDonatur", new FormBody.Builder().add("id", id).build(), new ApiCallback(4, this), null);
    }
}
