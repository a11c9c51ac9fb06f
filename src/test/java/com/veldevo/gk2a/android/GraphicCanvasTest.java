/*
 * Draws onto render targets through GkCanvas and reads each target's Android bitmap to check where
 * every call puts its pixels. The first test covers anchors, source regions, scaling of position
 * and size, mirroring, scaled rectangles, lines and a coloured triangle; pixels no call touched
 * read as 0. The second test draws a 5x3 image with four raster modes side by side and checks
 * every pixel of each copy, plus the one-pixel ring around it.
 */
package com.veldevo.gk2a.android;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import com.veldevo.gk2a.GalSDK.GalSDK;
import com.veldevo.gk2a.GkCanvas;
import com.veldevo.gk2a.GkCanvas.Anchor;
import com.veldevo.gk2a.GkCanvas.Raster;
import com.veldevo.gk2a.GkImage;
import com.veldevo.gk2a.GkRenderTarget;
import com.veldevo.gk2a.GkVirtualDevice;
import com.veldevo.gk2a.runner.galcollection.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicCanvasTest {
    /**
     * Opaque ARGB ints, the form Bitmap.getPixel returns.
     */
    static final int R = 0xFFFF0000, B = 0xFF0000FF, G = 0xFF00FF00, W = 0xFFFFFFFF;

    @Test
    public void drawsIntoRenderTarget() {
        Launch.launch();
        GkVirtualDevice device = GalSDK.getMidlet().getVirtualDevice();
        GkRenderTarget target = device.createRenderTarget(100, 100, 0);
        GkCanvas g = target.getGraphics();
        Bitmap px = ((BitmapGkImage) target.getGkImage()).getBitmap();
        // a 4x4 image, red on the left half, blue on the right
        int[] rgb = new int[16];
        for (int i = 0; i < 16; i++) {
            rgb[i] = i % 4 < 2 ? 0xFF0000 : 0x0000FF;
        }
        GkImage img = device.createImageFromRGB(rgb, 4, 4, false);

        // BOTTOMRIGHT puts the image's lower-right corner at (10, 10), so it covers 6 to 9 and
        // pixel 10 stays empty.
        g.drawImage(img, 10, 10, Anchor.BOTTOMRIGHT);
        assertEquals(R, px.getPixel(6, 6));
        assertEquals(B, px.getPixel(9, 9));
        assertEquals(0, px.getPixel(10, 10));
        // CENTER at (20, 10) covers x 18 to 21 and y 8 to 11, with red on the left half.
        g.drawImage(img, 20, 10, Anchor.CENTER);
        assertEquals(R, px.getPixel(18, 8));
        assertEquals(B, px.getPixel(21, 11));

        // Source x 2 to 3 is the blue half; it lands 2 pixels wide at x 30, so x 32 stays empty.
        g.drawRegion(img, 2, 0, 2, 4, Raster.NONE, 30, 0, Anchor.TOPLEFT);
        assertEquals(B, px.getPixel(30, 0));
        assertEquals(0, px.getPixel(32, 0));
        // The final 2f doubles both the position and the size: the 8x8 copy starts at x 40, so
        // (41, 7) is red and (46, 0) is blue.
        g.drawImageRectScale(img, 0, 0, 4, 4, Raster.NONE, 20, 0, 4, 4, Anchor.TOPLEFT, 2f);
        assertEquals(R, px.getPixel(41, 7));
        assertEquals(B, px.getPixel(46, 0));
        // REVERSEX mirrors horizontally, so blue is at the left edge and red at the right of the
        // 8x8 area from x 50.
        g.drawScale(img, 0, 0, 4, 4, Raster.REVERSEX, 50, 0, 8, 8, Anchor.TOPLEFT);
        assertEquals(B, px.getPixel(50, 0));
        assertEquals(R, px.getPixel(57, 7));

        g.setColor(0, 255, 0);
        // Scale 2 doubles position and size, so the fill covers 20 to 39 by 60 to 79; x 41 lies
        // outside.
        g.fillRect(10, 30, 10, 10, 2f);
        assertEquals(G, px.getPixel(21, 61));
        assertEquals(G, px.getPixel(38, 78));
        assertEquals(0, px.getPixel(41, 61));
        g.setColor(255, 255, 255);
        // The outline, doubled to (60, 60) and 20x20, passes through (60, 70) on its left edge;
        // (70, 70) inside stays empty.
        g.drawRect(30, 30, 10, 10, 2f);
        assertEquals(W, px.getPixel(60, 70));
        assertEquals(0, px.getPixel(70, 70));
        // Only a non-zero alpha is required on this 1-pixel line at y 95, and y 90 must stay
        // empty.
        g.drawLine(0, 95, 99, 95, 1f);
        assertTrue(px.getPixel(50, 95) >>> 24 > 0);
        assertEquals(0, px.getPixel(50, 90));

        // One triangle given by six floats, (0, 80), (20, 80), (0, 100), all red; (3, 83) lies
        // inside, (17, 97) beyond the edge where x + y = 100.
        g.drawTriangles(6, new float[] {0, 80, 20, 80, 0, 100}, 0, null, 0,
                new int[] {R, R, R}, 0, null, 0, 0, 0, null);
        assertEquals(R, px.getPixel(3, 83));
        assertEquals(0, px.getPixel(17, 97));
    }

    @Test
    public void oddRegionsTurnAndMirrorInPlace() {
        Launch.launch();
        GkVirtualDevice device = GalSDK.getMidlet().getVirtualDevice();
        GkRenderTarget target = device.createRenderTarget(40, 6, 0);
        Bitmap px = ((BitmapGkImage) target.getGkImage()).getBitmap();
        // a 5x3 image, each pixel its own colour
        int[] rgb = new int[15];
        for (int i = 0; i < 15; i++) {
            // Colours 16, 32, ..., 240 as RGB, so each source pixel is told apart by its value.
            rgb[i] = 16 * (i + 1);
        }
        GkImage img = device.createImageFromRGB(rgb, 5, 3, false);
        Raster[] rasters = {Raster.NONE, Raster.REVERSEX, Raster.ROTATE_180, Raster.REVERSEY};
        for (int r = 0; r < rasters.length; r++) {
            // Copy r starts at x 10r + 1, y 1, leaving a ring of empty pixels between copies.
            target.getGraphics().drawRegion(img, 0, 0, 5, 3, rasters[r], 10 * r + 1, 1, Anchor.TOPLEFT);
            // each covers the same 5x3 rectangle, one pixel in from its corner
            for (int x = -1; x <= 5; x++) {
                for (int y = -1; y <= 3; y++) {
                    // sx and sy map a target pixel back to its source: REVERSEX and ROTATE_180
                    // flip x as 4 - x, ROTATE_180 and REVERSEY flip y as 2 - y. For example,
                    // ROTATE_180 at (0, 0) shows source (4, 2), colour 240.
                    int sx = r == 1 || r == 2 ? 4 - x : x, sy = r >= 2 ? 2 - y : y;
                    // Outside the 5x3 box a pixel must be 0; inside, it is the source colour with
                    // full alpha.
                    int want = x < 0 || x > 4 || y < 0 || y > 2 ? 0 : 0xFF000000 | rgb[sy * 5 + sx];
                    assertEquals(rasters[r] + " at " + x + "," + y, want, px.getPixel(10 * r + 1 + x, 1 + y));
                }
            }
        }
    }
}
