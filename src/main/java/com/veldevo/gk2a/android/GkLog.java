package com.veldevo.gk2a.android;

import android.util.Log;

/**
 * The engine's log, written to android.util.Log.
 */
public class GkLog {
    public static void logi(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
