package com.veldevo.gk2a.runner.galcollection;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import com.veldevo.gk2a.GalSDK.GalSDK;
import com.veldevo.gk2a.GkImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (not a test: the plain test run leaves it out). Launches Gk2ARunner on a
 * phone-sized display as a user would, lets the device run, prints what it shows and writes a
 * picture of the window to target/gk2a-launch.png.
 * System properties: androidId (default 0123456789abcdef), link (a launch link, e.g.
 * gk2agalcollection://launch?key=1), frames (default 30).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        Launch.setAndroidId(System.getProperty("androidId", "0123456789abcdef"));
        Gk2ARunner runner = Launch.start(System.getProperty("link")).get();
        Launch.frames(Integer.getInteger("frames", 30));

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith("Gk2A")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        System.out.println("device id: "
                + Settings.Secure.getString(runner.getContentResolver(), Settings.Secure.ANDROID_ID));
        if (GalSDK.getMidlet() != null && GalSDK.getMidlet().getVirtualDevice() != null) {
            GkImage screen = GalSDK.getMidlet().getVirtualDevice().getScreen().getGkImage();
            System.out.println("screen: " + screen.getWidth() + "x" + screen.getHeight());
        }

        View window = runner.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File png = new File("target/gk2a-launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window: " + png.getAbsolutePath());
    }
}
