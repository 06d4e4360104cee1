package com.midtrans.sdk.corekit.core.themes;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import id.weldelin.kbk5944607.R;

// Stand-in for the payment SDK's colour theme (not the real thing): a "#RRGGBB" scheme, else the app's colour.
public class ColorTheme {
    private final int primaryColor;

    public ColorTheme(Context context, String colorScheme) {
        primaryColor = colorScheme != null && colorScheme.startsWith("#") ? Color.parseColor(colorScheme)
                : ContextCompat.getColor(context, R.color.primary_color);
    }

    public int getPrimaryColor() {
        return primaryColor;
    }
}
