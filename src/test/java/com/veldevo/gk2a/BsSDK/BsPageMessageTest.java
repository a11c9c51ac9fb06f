/*
 * Lays out text with BsPageMessage in a box four A's wide and three lines tall, then reads its
 * private pagemsg field by reflection to check how lines and pages were split. It then draws the
 * message and samples the screen bitmap for the navy margin and white text.
 */
package com.veldevo.gk2a.BsSDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.veldevo.gk2a.android.BitmapGkImage;
import com.veldevo.gk2a.runner.galcollection.Launch;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BsPageMessageTest {
    @Test
    public void textIsSplitIntoPagesAndDrawnOnTheScreen() throws Exception {
        Launch.launch();
        BsCanvas c = BsMain.getCanvas();
        c.setFont(24);
        int w = c.stringWidth("AAAA");
        // The test takes a line as the font height plus 2, so the box is exactly three lines tall.
        int lineH = c.stringHeight() + 2;
        BsPageMessage m = new BsPageMessage("AAAAA\nAAAA。B#C", 40, 100, w, 3 * lineH, 0);
        // Page 0 is full after three lines, so B starts page 1; the '#' then forces C onto page 2.
        m.setNextPageChar('#');
        m.update();
        // The expected value is the last page index, 2, for pages 0 to 2.
        assertEquals(2, m.getMaxPage());
        Field f = BsPageMessage.class.getDeclaredField("pagemsg");
        f.setAccessible(true);
        String[][] pages = (String[][]) f.get(m);
        // Five A's wrap after four; the full-width stop stays on the line with four A's even
        // though that line is already w wide.
        assertArrayEquals(new String[] {"AAAA", "A", "AAAA。"}, pages[0]);
        assertEquals("B", pages[1][0]);
        assertEquals("C", pages[2][0]);

        Bitmap screen = ((BitmapGkImage) c.getVirtualDevice().getScreen().getGkImage()).getBitmap();
        // Screen pixels are game coordinates multiplied by this scale.
        float s = c.getVirtualDevice().getScreenScale();
        m.draw();
        // The window's margin is navy; the first line's box holds the white text.
        assertEquals(0xFF000080, screen.getPixel((int) (36 * s), (int) (96 * s)));
        int text = 0;
        // Counts white pixels inside the first line's box in screen pixels; any white pixel there
        // shows the text was drawn.
        for (int x = (int) (40 * s); x < (40 + w) * s; x++) {
            for (int y = (int) (100 * s); y < (100 + lineH) * s; y++) {
                text += (screen.getPixel(x, y) == 0xFFFFFFFF) ? 1 : 0;
            }
        }
        assertTrue(text > 0);
    }
}
