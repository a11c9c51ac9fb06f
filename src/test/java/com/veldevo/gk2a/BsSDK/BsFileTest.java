/*
 * Runs BsFile under Robolectric after Launch.launch() starts the app. One test saves bytes under a
 * numeric id and reads them back as an array and as a stream, and expects an id never written to
 * give false or null. The other compares loadResource results with the bytes the asset manager
 * returns for the same name.
 */
package com.veldevo.gk2a.BsSDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veldevo.gk2a.runner.galcollection.Launch;

import java.io.InputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BsFileTest {
    @Test
    public void savedBytesReadBackAndUnwrittenIdsReadFalse() throws Exception {
        Launch.launch();
        // Four bytes are passed but the length is 3, so only {1, 2, 3} are saved.
        assertTrue(BsFile.write(3, new byte[] {1, 2, 3, 4}, 3));
        byte[] back = new byte[4];
        assertTrue(BsFile.read(3, back, 4));
        // Four bytes are requested; only three were saved, so the last byte of back is 0.
        assertArrayEquals(new byte[] {1, 2, 3, 0}, back);
        // The stream yields exactly the three saved bytes, nothing beyond them.
        try (InputStream in = BsFile.getInputStream(3)) {
            assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
        }
        // Id 4 was never written in this test, so the array read fails and no stream is returned.
        assertFalse(BsFile.read(4, back, 4));
        assertNull(BsFile.getInputStream(4));
    }

    @Test
    public void resourcesComeFromTheAssets() throws Exception {
        Launch.launch();
        // Robolectric reads assets from the resource APK; src/main/assets holds none, so a
        // framework asset stands in.
        String name = "images/clock_font.png";
        byte[] all;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            all = in.readAllBytes();
        }
        assertArrayEquals(all, BsFile.loadResource(name));
        byte[] two = new byte[2];
        // The copying form fills only the first 2 bytes of two and reports true.
        assertTrue(BsFile.loadResource(name, two, 2));
        assertArrayEquals(Arrays.copyOf(all, 2), two);
        // A missing asset gives null from the array form and false from the copying form.
        assertNull(BsFile.loadResource("none.bin"));
        assertFalse(BsFile.loadResource("none.bin", two, 2));
    }
}
