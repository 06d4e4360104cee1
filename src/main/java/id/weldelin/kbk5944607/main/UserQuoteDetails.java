/*
 * Fills the book header from intent extras and loads the cover with Picasso into a rounded image.
 * It then turns the data extra, a JSON array as text, into rows for ListItemAdapter. No request is
 * made, so everything shown comes from the extras.
 */
package id.weldelin.kbk5944607.main;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import id.weldelin.kbk5944607.R;

import java.util.ArrayList;

import org.json.JSONArray;

import app.donation.ListItemAdapter;
import util.ActionCallback;
import util.RoundedCornersTransform;

/**
 * The quotes the user took from one book, with copy buttons. Everything comes in the extras
 * (title, author, publisher, total, cover, isbn, year, data: the quotes as JSON array text).
 */
public class UserQuoteDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_quote_details);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.author)).setText(getIntent().getStringExtra("author"));
        ((TextView) findViewById(R.id.publisher)).setText(getIntent().getStringExtra("publisher"));
        ((TextView) findViewById(R.id.isbn)).setText("ISBN " + getIntent().getStringExtra("isbn") + " · " + getIntent().getStringExtra("year"));
        ((TextView) findViewById(R.id.totalQuote)).setText(getIntent().getStringExtra("total") + " " + getString(R.string.quotes));
        // fit() sizes the image to the view, and the placeholder shows until the load ends.
        Picasso.get().load(getIntent().getStringExtra("cover")).fit().transform(new RoundedCornersTransform(22)).placeholder(R.drawable.ic_image_placeholder).into((ImageView) findViewById(R.id.cover));
        ArrayList items = new ArrayList();
        // If data is missing or not a JSON array, the error is printed and the list stays empty,
        // so the screen still opens.
        try {
            ActionCallback.fillList(items, new JSONArray(getIntent().getStringExtra("data")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // View type 5 is the adapter's quote row.
        recyclerView.setAdapter(new ListItemAdapter(items, this, ActionCallback.getInstance(this), 5));
    }
}
