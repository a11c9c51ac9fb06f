/*
 * Drives the game activity under Robolectric through launch, pause and resume, the error and exit
 * dialogs, the on-screen key buttons, layout switching and rotation. Each test checks what a step
 * leaves in the view tree, in the game's held-key bits or in the stored connect states. Each test
 * starts through Launch and then reads the game through GalSDK.getMidlet or BsCanvas.getMain
 * instead of through the activity. Frame ticks, fragment commits and dialog clicks run on the main
 * looper, so tests idle it, directly or through Launch.frames, before checking.
 */
package com.veldevo.gk2a.runner.galcollection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.veldevo.gk2a.BsSDK.BsCanvas;
import com.veldevo.gk2a.GalSDK.GalSDK;
import com.veldevo.gk2a.android.AndroidVirtualDevice;
import com.veldevo.gk2a.android.DeviceScreenView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Gk2ARunnerTest {

    /**
     * The activity's own root: the first child of the platform's content frame.
     */
    static ViewGroup base(Gk2ARunner r) {
        return (ViewGroup) ((ViewGroup) r.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Holds the game screen and the key buttons as direct children; on the first layout the screen
     * is child 0.
     */
    static ViewGroup ui(Gk2ARunner r) {
        return (ViewGroup) base(r).getChildAt(0);
    }

    /**
     * Matches only direct children of ui by exact text and returns null when none matches, so a
     * missing label fails later in touch with a NullPointerException.
     */
    static Button key(Gk2ARunner r, String label) {
        ViewGroup ui = ui(r);
        for (int i = 0; i < ui.getChildCount(); i++) {
            View v = ui.getChildAt(i);
            if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
                return (Button) v;
            }
        }
        return null;
    }

    static void touch(View v, int action) {
        // Sends one event at (1,1) inside the view; a down without a matching up leaves that key
        // held.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    static int held() {
        // The game's key state as an int of bits, set and cleared by the buttons as the asserts
        // below show.
        return GalSDK.getMidlet().getKeyState();
    }

    @Test
    public void launchLaysOutFirstLayoutAndRunsGame() {
        Launch.setAndroidId("0123456789abcdef");
        ActivityController<Gk2ARunner> c = Launch.start(null);
        Gk2ARunner r = c.get();
        assertTrue(ui(r).getChildAt(0) instanceof DeviceScreenView);
        assertEquals(27, ui(r).getChildCount());
        assertTrue(GalSDK.getMidlet().isStarted());
        // A launch with an Android id leaves a firstlaunch file in the files dir and sets both
        // connect states to 1.
        assertTrue(new File(r.getFilesDir(), "firstlaunch").exists());
        assertEquals(1, ConnectValueManager.getIntState(r, "AppliActive"));
        assertEquals(1, ConnectValueManager.getIntState(r, "AppliRun"));
        // Key 5 is pressed and never released by touch, so the zero after the pause can only come
        // from the pause itself.
        touch(key(r, "5"), MotionEvent.ACTION_DOWN);
        c.pause();
        assertEquals(0, ConnectValueManager.getIntState(r, "AppliRun"));
        // The game lets go of every key it held.
        assertEquals(0, held());
        c.resume();
        assertEquals(1, ConnectValueManager.getIntState(r, "AppliRun"));
    }

    @Test
    public void noAndroidIdShowsConnectErrorWhoseOkFinishes() {
        Launch.setAndroidId(null);
        Gk2ARunner r = Launch.start(null).get();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A dialog button's click reaches its listener through a message on the main looper, so
        // the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(r.isFinishing());
    }

    @Test
    public void softKeyLabelShowsAndSurvivesLayoutChange() {
        Launch.setAndroidId("0123456789abcdef");
        ActivityController<Gk2ARunner> c = Launch.start(null);
        ((AndroidVirtualDevice) GalSDK.getMidlet().getVirtualDevice()).setSoftKeyLabel(0, "menu");
        Launch.frames(1);
        assertEquals("menu", ((TextView) c.get().findViewById(R.id.btnSoftLeft)).getText().toString());
        // turning night mode on keeps the running game (a new activity would end the process)
        Configuration night = new Configuration(c.get().getResources().getConfiguration());
        night.uiMode = Configuration.UI_MODE_TYPE_NORMAL | Configuration.UI_MODE_NIGHT_YES;
        c.configurationChange(night);
        Launch.frames(1);
        assertEquals("menu", ((TextView) c.get().findViewById(R.id.btnSoftLeft)).getText().toString());
    }

    @Test
    public void backAsksBeforeExit() {
        Gk2ARunner r = Launch.launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        r.dispatchKeyEvent(back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(r.isFinishing());
        r.clearWebCache();
        // A second back press raises a new dialog, and its positive button finishes the activity.
        r.dispatchKeyEvent(back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(r.isFinishing());
    }

    @Test
    public void keyButtonsHoldTheirBits() {
        Gk2ARunner r = Launch.launch();
        touch(key(r, "5"), MotionEvent.ACTION_DOWN);
        assertEquals(32, held());
        touch(key(r, "5"), MotionEvent.ACTION_UP);
        assertEquals(0, held());
        // One button can hold more than one bit; the release of ↖ must clear both, or the exact S4
        // check below fails.
        touch(key(r, "↖"), MotionEvent.ACTION_DOWN);
        assertEquals(8192 | 4096, held());
        touch(key(r, "↖"), MotionEvent.ACTION_UP);
        // S4 is pressed by a long click and not by a touch down, and that alone must set its bit.
        key(r, "S4").performLongClick();
        assertEquals(524288, held());
    }

    @Test
    public void soft3HidesKeysAndTouchBringsThemBack() throws Exception {
        Gk2ARunner r = Launch.launch();
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // Does nothing while the keys show; it loads the touch path, so the tap after the hide
        // comes well within the 200 ms, which are counted on the wall clock.
        r.dispatchTouchEvent(tap);
        // S4 and 5 are held first, so the zero after the hide shows that the game let go of both.
        touch(key(r, "S4"), MotionEvent.ACTION_DOWN);
        touch(key(r, "5"), MotionEvent.ACTION_DOWN);
        touch(key(r, "隠す"), MotionEvent.ACTION_DOWN);
        assertEquals(0, held());
        Launch.frames(1);
        assertEquals(1, ui(r).getChildCount());
        assertTrue(ui(r).getChildAt(0) instanceof DeviceScreenView);
        // A tap within 200 ms of the hide is ignored, and the keys stay hidden.
        r.dispatchTouchEvent(tap);
        Launch.frames(1);
        assertEquals(1, ui(r).getChildCount());
        // Launch.frames only moves the looper's clock, so the gap has to pass in real time.
        Thread.sleep(200);
        // lifting the finger that pressed SOFT3 keeps the keys hidden
        r.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Launch.frames(1);
        assertEquals(1, ui(r).getChildCount());
        // The first down after the gap brings the buttons back on the next frame.
        r.dispatchTouchEvent(tap);
        Launch.frames(1);
        assertNotNull(key(r, "5"));
    }

    @Test
    public void switchKeyAndMenuOpenLayoutDialog() {
        Launch.setAndroidId("0123456789abcdef");
        ActivityController<Gk2ARunner> c = Launch.start(null);
        Gk2ARunner r = c.get();
        touch(key(r, "切替"), MotionEvent.ACTION_DOWN);
        assertArrayEquals(new CharSequence[] {"フルキー", "シンプル"}, dialog(r).getItems());
        dialog(r).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 leaves 10 children in ui instead of the 27 seen at launch.
        assertEquals(10, ui(r).getChildCount());
        r.onOptionsItemSelected(new RoboMenuItem(R.id.menu_settings));
        assertEquals(2, dialog(r).getItems().length);
        // an activity recreated from its saved state shows the open dialog again
        Bundle state = new Bundle();
        c.saveInstanceState(state);
        // setup(state) hands the bundle to the new activity, whose fragment manager restores the
        // tagged dialog; c is never destroyed.
        Gk2ARunner again = Robolectric.buildActivity(Gk2ARunner.class).setup(state).get();
        dialog(again).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, ui(again).getChildCount());
    }

    private static ShadowAlertDialog dialog(Gk2ARunner r) {
        // Fragment transactions commit on the main looper, so it is idled before the lookup; with
        // no fragment under the tag this throws a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) r.getSupportFragmentManager().findFragmentByTag("keylayout_dialog");
        return shadowOf((AlertDialog) f.getDialog());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void landscapeLaysOutLandscapePlane() {
        Launch.setAndroidId("0123456789abcdef");
        ActivityController<Gk2ARunner> c = Launch.start(null);
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        View right = c.get().findViewById(R.id.btnSoftRight);
        // In landscape the right soft key has no top margin, and all 27 children stay laid out.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) right.getLayoutParams()).topMargin);
        assertEquals(27, ui(c.get()).getChildCount());
        // a square drawn by the game shows square in the window's picture
        BsCanvas.getMain().setColor(255, 0, 0);
        BsCanvas.getMain().fillRect(100, 100, 200, 200);
        Launch.frames(1);
        View window = c.get().getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // Starts inverted, with left and top at the bitmap size and right and bottom at 0, so the
        // first red pixel sets left and top and later pixels widen the box.
        Rect red = new Rect(shot.getWidth(), shot.getHeight(), 0, 0);
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                if (shot.getPixel(x, y) == Color.RED) {
                    red.union(x, y);
                }
            }
        }
        // A width over 100 shows that the square reached the window, and a width equal to the
        // height within 1 px shows that it was not stretched in one direction.
        assertTrue(red.width() > 100);
        assertEquals(red.width(), red.height(), 1);
        // back in portrait the screen sits at the top, its bottom on the soft keys' row
        RuntimeEnvironment.setQualifiers("+port");
        c.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        Launch.frames(1);
        View screen = ui(c.get()).getChildAt(0);
        assertEquals(0, screen.getTop());
        assertEquals(c.get().findViewById(R.id.btnSoftLeft).getTop(), screen.getBottom());
    }
}
