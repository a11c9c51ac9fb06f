/*
 * Checks GalSDK Image render targets and RGB images: their sizes, and how getRGB copies pixels out
 * with and without alpha.
 */
package com.veldevo.gk2a.GalSDK;

import static org.junit.Assert.assertArrayEquals;

import com.veldevo.gk2a.runner.galcollection.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest {
    @Test
    public void renderTargetsAndRgbImagesHaveTheirSizeAndPixels() {
        Launch.launch();
        Image target = Image.createImage(30, 20, 0);
        assertArrayEquals(new int[] {30, 20}, new int[] {target.getWidth(), target.getHeight()});
        int[] rgb = {0x123456, 0x00ABCDEF, 0x7F000000, 0x010203};
        Image opaque = Image.createRGBImage(rgb, 2, 2, false);
        int[] back = new int[6];
        // Offset 1 and scan length 2 put the four pixels in back[1..4] and leave back[0] and
        // back[5] at 0; without alpha, every top byte becomes FF.
        opaque.getRGB(back, 1, 2, 0, 0, 2, 2);
        assertArrayEquals(new int[] {0, 0xFF123456, 0xFFABCDEF, 0xFF000000, 0xFF010203, 0},
                back);
        Image alpha = Image.createRGBImage(rgb, 2, 2, true);
        alpha.getRGB(back, 0, 2, 0, 0, 2, 2);
        // With alpha kept, 0x123456 has alpha 0 and 0x7F000000 keeps 0x7F.
        assertArrayEquals(new int[] {2, 2, 0, 0x7F},
                new int[] {alpha.getWidth(), alpha.getHeight(), back[0] >>> 24, back[2] >>> 24});
    }
}
