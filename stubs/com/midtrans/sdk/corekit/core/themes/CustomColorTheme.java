package com.midtrans.sdk.corekit.core.themes;

import android.content.Context;

// Stand-in for the payment SDK's merchant-set colour theme (not the real thing).
public class CustomColorTheme extends ColorTheme {
    public CustomColorTheme(Context context, String colorScheme) {
        super(context, colorScheme);
    }
}
