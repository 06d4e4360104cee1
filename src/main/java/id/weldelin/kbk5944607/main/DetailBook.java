/*
 * Shows one book, its reviews and a borrow button, and runs the borrow flow. onCreate binds the
 * views and requests the details. publisherId, publisherName and donors are read only when the
 * user clicks, so they stay at their defaults until the details reply sets them. A click on the
 * publisher opens PublisherContent. The borrow button either opens the patrons dialog or goes
 * straight to checkProfile, and handleFieldResponse is the last step, which posts the loan.
 */
package id.weldelin.kbk5944607.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import id.weldelin.kbk5944607.R;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;

import app.adapter.ButtonAndReviewAdapter;
import app.callback.MultiCallback;
import app.callback2.DonationCallback;
import callbacks.UpdateResponseCallback;
import dialog.FormDialog;
import listeners.DetailBookHandler;
import ui.dialog.ProgressDialog;
import ui.dialog.ReaderDialog;
import util.ActionCallback;

/**
 * A book's details and reviews (reply: UpdateResponseCallback mode 0). Borrowing first thanks the
 * book's patrons, then asks the server which profile field is still missing (MultiCallback 13):
 * a region field opens a FormDialog whose value goes to updateField, and the check repeats; with
 * nothing missing the loan is requested. Extra: id_konten.
 */
public class DetailBook extends AppCompatActivity implements View.OnClickListener {
    public Context context;
    public ActionCallback apiClient;
    public String contentId, publisherId, publisherName;
    /**
     * Starts empty, so until the details fill it, and for a book without patrons, the borrow
     * button skips the dialog.
     */
    public JSONArray donors = new JSONArray();
    /**
     * Final because the review adapter keeps this exact list object.
     */
    public final ArrayList reviews = new ArrayList();
    public View progressLayout, contentLayout, errorLayout;
    public TextView errorMessage, titleText, authorText, publisherText, stockText, synopsisText;
    public ImageView cover;
    public MaterialButton borrowButton;
    public RecyclerView reviewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_book);
        context = this;
        apiClient = ActionCallback.getInstance(this);
        contentId = getIntent().getStringExtra("id_konten");
        progressLayout = findViewById(R.id.progressLayout);
        contentLayout = findViewById(R.id.contentLayout);
        errorLayout = findViewById(R.id.errorLayout);
        errorMessage = findViewById(R.id.errorMessage);
        cover = findViewById(R.id.cover);
        titleText = findViewById(R.id.title);
        authorText = findViewById(R.id.author);
        publisherText = findViewById(R.id.publisher);
        stockText = findViewById(R.id.stock);
        synopsisText = findViewById(R.id.sinopsis);
        borrowButton = findViewById(R.id.btnBorrow);
        reviewList = findViewById(R.id.recyclerView);
        reviewList.setLayoutManager(new LinearLayoutManager(this));
        // Mode 1 of ButtonAndReviewAdapter draws review rows, while AppIntegration uses mode 0 for
        // its cards.
        reviewList.setAdapter(new ButtonAndReviewAdapter(reviews, this, 1));
        borrowButton.setOnClickListener(this);
        publisherText.setOnClickListener(this);
        // The details reply goes to UpdateResponseCallback mode 0, and the same class in mode 1
        // receives the loan reply later.
        apiClient.get("https://library.example/api/wl/detailKonten?id_konten=" + contentId, new UpdateResponseCallback(this, 0), null);
    }

    @Override
    public void onClick(View view) {
        // The publisher fields are passed as they stand, so they are null if the details have not
        // arrived yet.
        if (view == publisherText) {
            Intent intent = new Intent(this, PublisherContent.class);
            intent.putExtra("id_penerbit", publisherId);
            intent.putExtra("nama_penerbit", publisherName);
            startActivity(intent);
        } else if (donors.length() > 0) {
            new ReaderDialog(this, donors, new DonationCallback(this)).create().show();
        } else {
            checkProfile();
        }
    }

    /** Asks which profile field must be filled in before a loan. */
    public final void checkProfile() {
        // Each check gets a new FormDialog, paired with a DetailBookHandler for this screen, so a
        // value picked in an earlier round does not carry over.
        apiClient.get("https://library.example/api/wl/cekBiodata", new MultiCallback(13, new DetailBookHandler(this), new FormDialog()), null);
    }

    /** Nothing (more) to fill in: requests the loan. */
    public static void handleFieldResponse(DetailBook detailBook) {
        ProgressDialog progressDialog = new ProgressDialog(detailBook.context);
        progressDialog.setMessage(detailBook.getString(R.string.please_wait));
        AlertDialog dialog = progressDialog.create();
        // The dialog is shown before the post and handed to it as the last argument.
        dialog.show();
        // The loan body holds only id_konten.
        FormBody body = new FormBody.Builder().add("id_konten", detailBook.contentId).build();
        detailBook.apiClient.post("https://library.example/api/wl/pinjam", body, new UpdateResponseCallback(detailBook, 1), dialog);
    }
}
