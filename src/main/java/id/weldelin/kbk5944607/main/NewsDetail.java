package id.weldelin.kbk5944607.main;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import id.weldelin.kbk5944607.R;

import callbacks.ApiCallback;
import util.ActionCallback;

/** One news article (reply kind 9). Extra: id. */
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
        ActionCallback.getInstance(this).get("https://library.example/api/wl/detailNews?id=" + getIntent().getStringExtra("id"), new ApiCallback(9, this), null);
    }
}
