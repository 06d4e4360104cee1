package com.midtrans.sdk.corekit.core;

import android.util.Log;

// Stand-in for the payment SDK's logger (not the real thing): writes to the Android log.
public final class Logger {
    private static final String TAG = "MidtransSDK";

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
