/*
 * Builds a small archive with archive() and reads it back through the BsResource getters: entry
 * count, raw bytes, size, Shift_JIS text, little-endian 16- and 32-bit arrays, a CRC32, a PNG
 * image, textures with and without a new palette, and a sound. Index 4, one past the last entry,
 * must give null or 0.
 */
package com.veldevo.gk2a.BsSDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.veldevo.gk2a.runner.galcollection.Launch;

import java.io.ByteArrayOutputStream;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BsResourceTest {
    /**
     * The count, count+1 offsets, then the entries, all little-endian.
     */
    static byte[] archive(byte[]... entries) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The count takes two bytes, low byte first; write keeps only the low 8 bits of its int.
        out.write(entries.length);
        out.write(entries.length >> 8);
        // Data begins after the 2-byte count and the count+1 four-byte offsets; with 4 entries
        // that is 2 + 4 × 5 = 22.
        int at = 2 + 4 * (entries.length + 1);
        for (int i = 0; i <= entries.length; i++) {
            for (int b = 0; b < 32; b += 8) {
                out.write(at >> b);
            }
            // The extra final offset marks the end of the data, so each entry runs from its offset
            // to the next one.
            at += (i < entries.length) ? entries[i].length : 0;
        }
        for (byte[] e : entries) {
            out.writeBytes(e);
        }
        return out.toByteArray();
    }

    @Test
    public void archivesGiveTheirEntries() throws Exception {
        Launch.launch();
        // あ and い take two bytes each in Shift_JIS and A takes one, so this entry is 5 bytes.
        byte[] text = "あいA".getBytes("Shift_JIS");
        byte[] nums = {(byte) 0xFE, (byte) 0xFF, 1, (byte) 0x80, 1, 2, 3, (byte) 0x84, 9};
        byte[] png = BsImageTest.png();
        byte[] a = archive(text, nums, png, new byte[] {7, 8});
        assertEquals(4, BsResource.getValue(a));
        assertArrayEquals(nums, BsResource.getData(a, 1));
        assertEquals(png.length, BsResource.getSize(a, 2));
        assertEquals("あいA", BsResource.getText(a, 0));
        assertEquals("あいA", BsResource.getTextArray(a)[0]);
        // Bytes pair up low first: FE FF is 0xFFFE, or -2; 01 80 is 0x8001; 01 02 is 0x0201; 03 84
        // is 0x8403. The ninth byte, 9, is left over and not read.
        assertArrayEquals(new short[] {-2, (short) 0x8001, 0x201, (short) 0x8403},
                BsResource.getInt16Array(a, 1));
        // Groups of four, also low first, give FE FF 01 80 as 0x8001FFFE and 01 02 03 84 as
        // 0x84030201.
        assertArrayEquals(new int[] {0x8001FFFE, 0x84030201}, BsResource.getInt32Array(a, 1));
        CRC32 crc = new CRC32();
        // The CRC32 covers 20 bytes from offset 3 of the whole archive, and getCrc must return the
        // same value as an int.
        crc.update(a, 3, 20);
        assertEquals((int) crc.getValue(), BsResource.getCrc(a, 3, 20));
        assertEquals(3, BsResource.getImage(a, 2).getWidth());
        assertEquals(2, BsResource.getTexture(a, 2, false).image.getHeight());
        // Three leading bytes, skipped by the offset 3, then blue and green as RGB, so index 0
        // becomes blue.
        byte[] pal = {1, 2, 3, 0, 0, (byte) 255, 0, (byte) 255, 0};
        assertEquals(0xFF0000FF, BsImageTest.pixel(BsResource.getTexture(a, 2, false, pal, 3).image));
        BsSound sound = BsResource.getSound(a, 3, false);
        assertArrayEquals(new byte[] {7, 8}, sound.data);
        // The sound keeps the entry index it was read from as its id.
        assertEquals(3, sound.id);
        // Index 4 equals the entry count, so each getter reports it as missing.
        assertNull(BsResource.getData(a, 4));
        assertNull(BsResource.getText(a, 4));
        assertNull(BsResource.getImage(a, 4));
        assertNull(BsResource.getSound(a, 4, false));
        assertEquals(0, BsResource.getSize(a, 4));
    }
}
