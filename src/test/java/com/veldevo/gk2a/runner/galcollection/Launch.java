package com.veldevo.gk2a.runner.galcollection;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

/**
 * Launches Gk2ARunner as a user would. No test may destroy it: onDestroy ends the process.
 */
public final class Launch {
    private Launch() {
    }

    public static void setAndroidId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, id);
    }

    /**
     * With an Android id set, and a launch link when link is not null.
     */
    public static ActivityController<Gk2ARunner> start(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gk2ARunner.class);
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        ActivityController<Gk2ARunner> controller = Robolectric.buildActivity(Gk2ARunner.class, intent);
        controller.setup();
        frames(2);
        return controller;
    }

    public static Gk2ARunner launch() {
        setAndroidId("0123456789abcdef");
        return start(null).get();
    }

    /**
     * Lets the device run n frames.
     */
    public static void frames(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(34L * n, TimeUnit.MILLISECONDS);
    }
}
