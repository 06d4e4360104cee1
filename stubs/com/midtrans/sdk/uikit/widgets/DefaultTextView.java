package com.midtrans.sdk.uikit.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

// Stand-in for the payment SDK's text view (not the real thing).
public class DefaultTextView extends AppCompatTextView {
    public DefaultTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
