/*
 * Shows one news article. onCreate finds the header image and text views, works out the article id
 * and requests its detail, and an ApiCallback of kind 9 handles the reply with this activity. The
 * id comes from the id extra or, when that is absent, from the last path segment of the intent's
 * data link.
 */
package id.weldelin.kbk5944607.main;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import id.weldelin.kbk5944607.R;

import callbacks.ApiCallback;
import util.ActionCallback;

/** One news article (reply kind 9). Extra: id, or a news link as the intent's data. */
public class NewsDetail extends AppCompatActivity {
    public Context context;
    public ImageView headerImage;
    public TextView titleText, dateText, authorText, contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);
        context = this;
        headerImage = findViewById(R.id.headerImage);
        titleText = findViewById(R.id.title);
        dateText = findViewById(R.id.date);
        authorText = findViewById(R.id.author);
        contentText = findViewById(R.id.content);
        // a news link (https://library.example/news/<id>) names the article in its last segment
        String id = getIntent().getStringExtra("id");
        // When there is neither an extra nor data, id stays null and the request is sent with the
        // text null in its query.
        if (id == null && getIntent().getData() != null) {
            id = getIntent().getData().getLastPathSegment();
        }
        ActionCallback.getInstance(this).get("https://library.example/api/wl/detailNews?id=" + id, new ApiCallback(9, this), null);
    }
}
