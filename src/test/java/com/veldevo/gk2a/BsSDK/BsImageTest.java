/*
 * Checks BsImage decoding and palette replacement, and BsRenderTarget sizing, under Robolectric's
 * native graphics. png() builds a tiny indexed PNG with the JDK's ImageIO, and pixel() reads one
 * pixel back as an ARGB int, so the decoded colour can be compared before and after the palette is
 * swapped.
 */
package com.veldevo.gk2a.BsSDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.veldevo.gk2a.runner.galcollection.Launch;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BsImageTest {
    /**
     * The new palette: blue, green.
     */
    static final byte[] PAL = {0, 0, (byte) 255, 0, (byte) 255, 0};

    /**
     * A 3x2 PNG whose palette is red, green, every pixel red.
     */
    static byte[] png() throws Exception {
        byte[] r = {(byte) 255, 0};
        byte[] g = {0, (byte) 255};
        // A 1-bit image with a two-entry colour model; a new image's pixels are all index 0, which
        // is red, so no pixel needs setting.
        BufferedImage im = new BufferedImage(3, 2, BufferedImage.TYPE_BYTE_BINARY,
                new IndexColorModel(1, 2, r, g, new byte[2]));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(im, "png", out);
        return out.toByteArray();
    }

    /**
     * Every pixel of png() has index 0, so the one pixel read shows the palette's first colour
     * wherever it lies.
     */
    static int pixel(BsImage image) {
        int[] p = new int[1];
        image.getImage().getPixels(p, 0, 1, 2, 1, 1, 1);
        return p[0];
    }

    @Test
    public void imagesHaveTheirSizeAndTakeANewPalette() throws Exception {
        Launch.launch();
        byte[] png = png();
        BsImage image = BsImage.createImage(png, 0, png.length);
        assertArrayEquals(new int[] {3, 2, 0xFFFF0000},
                new int[] {image.getWidth(), image.getHeight(), pixel(image)});
        // The PNG lies at an offset in a larger buffer.
        byte[] buf = new byte[png.length + 5];
        System.arraycopy(png, 0, buf, 5, png.length);
        // given keeps a copy of buf so any write into the caller's buffer would show up.
        byte[] given = buf.clone();
        // Offset 5 and png.length pick the PNG out of buf; PAL's six bytes are two RGB entries, so
        // index 0 turns from red to blue.
        BsImage blue = BsImage.createImageChagenPalette(buf, 5, png.length, PAL, 0, PAL.length);
        assertArrayEquals(new int[] {3, 2, 0xFF0000FF},
                new int[] {blue.getWidth(), blue.getHeight(), pixel(blue)});
        // the caller's buffer is left as it was
        assertArrayEquals(given, buf);
    }

    @Test
    public void renderTargetsHaveTheirSize() {
        Launch.launch();
        BsRenderTarget t = new BsRenderTarget(30, 20);
        assertEquals(30, t.getWidth());
        assertEquals(20, t.getHeight());
        BsImage first = t.getImage();
        // Asking again for the same size must keep the same image object.
        t.create(30, 20);
        assertEquals(first, t.getImage());
        t.create(40, 10);
        // the target of the old size is released
        assertFalse(first.isEnable());
        // Both the target and its new image report the new 40x10 size.
        assertArrayEquals(new int[] {40, 10, 40, 10},
                new int[] {t.getWidth(), t.getHeight(), t.getImage().getWidth(), t.getImage().getHeight()});
    }
}
