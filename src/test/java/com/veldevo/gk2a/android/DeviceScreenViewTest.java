/*
 * Draws into the game canvas, runs one frame and renders the on-screen view into a bitmap to check
 * that the red fill, the black background and the blue text reach the view. Game coordinates are
 * 480x800 and are scaled to the view's real size by kx and ky.
 */
package com.veldevo.gk2a.android;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.veldevo.gk2a.BsSDK.BsCanvas;
import com.veldevo.gk2a.runner.galcollection.Gk2ARunner;
import com.veldevo.gk2a.runner.galcollection.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceScreenViewTest {

    @Test
    public void gameDrawingShowsInScreenView() {
        Gk2ARunner r = Launch.launch();
        // The test takes the first child three levels below the content root as the screen view.
        View view = ((ViewGroup) ((ViewGroup) ((ViewGroup) r.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0)).getChildAt(0);
        BsCanvas game = BsCanvas.getMain();
        game.setColor(255, 0, 0);
        game.fillRect(0, 0, 240, 100);
        game.setColor(0, 0, 255);
        game.setFont(60);
        game.drawString("HHHH", 0, 300, 0);
        // One frame is run before the view is captured.
        Launch.frames(1);
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        float kx = view.getWidth() / 480f, ky = view.getHeight() / 800f;
        assertEquals(Color.RED, shot.getPixel((int) (120 * kx), (int) (50 * ky)));
        // x 360 lies right of the 240-wide fill, where the screen must be black.
        assertEquals(Color.BLACK, shot.getPixel((int) (360 * kx), (int) (50 * ky)));
        int blue = 0;
        for (int x = 0; x < shot.getWidth(); x++) {
            // Text of size 60 drawn at y 300 is looked for in the band from 300 to 360; more than
            // 100 blue pixels count as drawn text.
            for (int y = (int) (300 * ky); y < (int) (360 * ky); y++) {
                blue += shot.getPixel(x, y) == Color.BLUE ? 1 : 0;
            }
        }
        assertTrue(blue > 100);
    }
}
