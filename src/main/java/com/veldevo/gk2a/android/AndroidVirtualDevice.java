/*
 * Runs a GkApplication on Android. setScreenScale, setScreenWidth and setScreenHeight must be
 * called before run. run sizes the screen bitmap from them, shares it with the DeviceScreenView,
 * starts the application and posts the frame loop on the Handler. After that, getScreen and the
 * application's drawing use that one bitmap. The view shows it again each frame or on repaint.
 * Soft-key labels are stored here and passed to the SoftKeyLabeler. App parameters are kept for
 * the HTTP connections.
 */
package com.veldevo.gk2a.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.Settings;

import com.veldevo.gk2a.GkApplication;
import com.veldevo.gk2a.GkHttpConnection;
import com.veldevo.gk2a.GkImage;
import com.veldevo.gk2a.GkRenderTarget;
import com.veldevo.gk2a.GkVirtualDevice;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The phone the game runs on, on Android: its screen is a bitmap shown by a DeviceScreenView, its
 * files are the app's private files, its resources the app's assets.
 */
public class AndroidVirtualDevice implements GkVirtualDevice {
    private static final String TAG = "AndroidVirtualDevice";
    /**
     * Time between two frames, in milliseconds.
     */
    private static final long FRAME_INTERVAL = 33;
    /**
     * The font size of a new render target, in pixels.
     */
    private static final float DEFAULT_FONT_SIZE = 24.0f;

    private final Activity activity;
    private final DeviceScreenView deviceScreenView;
    private final SoftKeyLabeler softKeyLabeler;
    private final Handler handler;
    /**
     * Keyed by Object so that int indices, boxed to Integer, and String names share one map; index
     * 1 and the name "1" are different keys.
     */
    private final Map<Object, String> appParams = new HashMap<Object, String>();
    /**
     * Keeps the last label set for each key so getSoftKeyLabel need not ask the labeler; an index
     * other than 0 or 1 throws ArrayIndexOutOfBoundsException.
     */
    private final String[] softKeyLabels = {"", ""};
    /**
     * Pixels per game unit, 1.0 until set; run multiplies the default font size by it, so it must
     * be set first.
     */
    private float screenScale = 1.0f;
    /**
     * Screen size in pixels, 0 until set; Bitmap.createBitmap rejects a width or height of 0, so
     * both must be set before run.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Null until run, so getScreen returns null before then.
     */
    private BitmapGkRenderTarget screen;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // While the labeler is changing its UI the view is not redrawn that frame, but
            // changeDocomoUI still runs every frame.
            if (!softKeyLabeler.isChangingUI()) {
                deviceScreenView.invalidate();
            }
            softKeyLabeler.changeDocomoUI();
            // Posting itself again keeps the loop going every 33 ms on the handler's thread.
            handler.postDelayed(this, FRAME_INTERVAL);
        }
    };

    /**
     * @param useGpuAccelerate not used: the screen is a plain Bitmap
     */
    public AndroidVirtualDevice(Activity activity, DeviceScreenView deviceScreenView,
            SoftKeyLabeler softKeyLabeler, Handler handler, boolean useGpuAccelerate) {
        this.activity = activity;
        this.deviceScreenView = deviceScreenView;
        this.softKeyLabeler = softKeyLabeler;
        this.handler = handler;
    }

    public void setScreenScale(float scale) {
        screenScale = scale;
    }

    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    public void setScreenHeight(int height) {
        screenHeight = height;
    }

    public void setAppParam(int index, String value) {
        appParams.put(index, value);
    }

    public void setAppParam(String name, String value) {
        appParams.put(name, value);
    }

    /**
     * Tells the listener the Android id, or that there is none.
     */
    public void startGetDeviceId(AndroidDeviceIdListener listener) {
        // The Android id can be null or empty; both cases are reported through onDeviceIdFailed.
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            listener.onDeviceIdFailed("no Android id");
        } else {
            listener.onDeviceIdCompleted(AndroidDeviceIdType.ANDROID_ID, id);
        }
    }

    /**
     * Makes the screen, starts the application on this device and starts the frame loop.
     */
    public void run(GkApplication app) {
        // The font size is scaled so text keeps its size in game units: with a scale of 2.0 the
        // screen starts at 48 px.
        screen = new BitmapGkRenderTarget(screenWidth, screenHeight, DEFAULT_FONT_SIZE * screenScale);
        // The cast holds because BitmapGkRenderTarget.getGkImage returns a BitmapGkImage; the view
        // and the render target then share one Bitmap.
        deviceScreenView.setScreen(((BitmapGkImage) screen.getGkImage()).getBitmap());
        // The application starts before the first frame is posted, so its start code runs before
        // the loop's first redraw.
        app.start(this);
        handler.post(frame);
    }

    /**
     * Sets the label of soft key i (0: left, 1: right) and shows it.
     */
    public void setSoftKeyLabel(int i, String label) {
        softKeyLabels[i] = label;
        softKeyLabeler.setSoftLabel(i, label);
    }

    public String getSoftKeyLabel(int i) {
        return softKeyLabels[i];
    }

    @Override
    public GkRenderTarget getScreen() {
        return screen;
    }

    @Override
    public float getScreenScale() {
        return screenScale;
    }

    @Override
    public void repaint() {
        // postInvalidate may be called from any thread, unlike invalidate in the frame loop, which
        // runs on the handler's thread.
        deviceScreenView.postInvalidate();
    }

    @Override
    public InputStream openFileInputStream(String name) {
        try {
            // A missing file gives null, which BsCanvas.readFile turns into false.
            return activity.openFileInput(name);
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public OutputStream openFileOutputStream(String name) {
        try {
            // MODE_PRIVATE replaces any earlier content rather than appending.
            return activity.openFileOutput(name, Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            GkLog.logi(TAG, "openFileOutputStream: " + e);
            return null;
        }
    }

    @Override
    public GkHttpConnection openHttpConnection(String url, int method, String contentType) {
        // The version is null unless setAppParam("MIDlet-Version", ...) was called earlier.
        return new AndroidGkHttpConnection(url, method, contentType, appParams.get("MIDlet-Version"));
    }

    @Override
    public GkImage loadImage(byte[] data, int offset, int length) {
        // decodeByteArray returns null when the bytes are not a decodable image; that null is
        // returned instead of being wrapped.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length);
        return (bitmap == null) ? null : new BitmapGkImage(bitmap);
    }

    @Override
    public byte[] loadFile(String name) {
        try (InputStream in = activity.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads 4096-byte chunks until read returns -1 at the end of the asset.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            // A missing asset or a read error is logged and gives null, which BsCanvas.loadResFile
            // turns into false.
            GkLog.logi(TAG, "loadFile " + name + ": " + e);
            return null;
        }
    }

    @Override
    public GkRenderTarget createRenderTarget(int width, int height, int useGpuAccelerate) {
        // Uses the unscaled 24 px font, unlike the screen made in run, which multiplies it by
        // screenScale.
        return new BitmapGkRenderTarget(width, height, DEFAULT_FONT_SIZE);
    }

    @Override
    public GkImage createImageFromRGB(int[] rgb, int width, int height, boolean processAlpha) {
        int[] pixels = rgb;
        if (!processAlpha) {
            // Without alpha processing every pixel is opaque.
            pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                // Forces the alpha byte to 0xFF, for example 0x00123456 becomes 0xFF123456; rgb
                // must hold at least width * height values.
                pixels[i] = rgb[i] | 0xFF000000;
            }
        }
        return new BitmapGkImage(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }
}
