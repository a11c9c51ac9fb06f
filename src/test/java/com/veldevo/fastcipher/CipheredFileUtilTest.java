/*
 * Tests CipheredFileUtil, FastCipher and FastCipherFile against files in a JUnit temporary folder.
 * Each round trip writes seeded random bytes through a writer callback and gets them back through
 * a reader callback or a stream. Another test matches the first 128 plain bytes against the file's
 * header. The last test checks that failures report false and leave no file behind.
 */
package com.veldevo.fastcipher;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CipheredFileUtilTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Random is seeded with n itself, so a given length always yields the same bytes and a failing
     * case repeats exactly.
     */
    static byte[] data(int n) {
        byte[] b = new byte[n];
        new Random(n).nextBytes(b);
        return b;
    }

    @Test
    public void saveThenLoadGivesTheBytesBackFromACipheredFile() throws Exception {
        // 200: head and tail only; 3000: also the Fibonacci-stepped middle
        for(int n : new int[]{200, 3000}) {
            File f = new File(tmp.getRoot(), "save" + n + ".dat");
            byte[] b = data(n);
            assertTrue(CipheredFileUtil.save(f, out -> out.write(b)));
            // A plain copy would equal b, so this inequality shows that save changed the bytes on
            // their way to disk.
            assertFalse(Arrays.equals(b, Files.readAllBytes(f.toPath())));
            // read() byte by byte must undo the block cipher of save
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            assertTrue(CipheredFileUtil.load(f, in -> {
                // A negative read value (end of stream) ends the loop; got gathers every byte the
                // callback sees.
                for(int c; (c = in.read()) >= 0; ) got.write(c);
            }));
            assertArrayEquals(b, got.toByteArray());
        }
    }

    @Test
    public void zipAndSaveThenZipAndLoadAndOpenInputStreamGiveTheBytesBack() throws Exception {
        File f = new File(tmp.getRoot(), "zip.dat");
        byte[] b = data(5000);
        // zipAndSave takes a path string, while zipAndLoad and openInputStream take the File; both
        // read paths must give back all 5000 bytes.
        assertTrue(CipheredFileUtil.zipAndSave(f.getPath(), out -> out.write(b)));
        assertTrue(CipheredFileUtil.zipAndLoad(f, in -> assertArrayEquals(b, in.readAllBytes())));
        // openInputStream reads the same zipped file without a callback; try-with-resources closes
        // the stream.
        try(InputStream in = CipheredFileUtil.openInputStream(f)) {
            assertArrayEquals(b, in.readAllBytes());
        }
    }

    @Test
    public void checkHeaderMatchesOnlyTheSavedHead() throws Exception {
        File f = new File(tmp.getRoot(), "head.dat");
        byte[] b = data(300);
        assertTrue(CipheredFileUtil.save(f, out -> out.write(b)));
        byte[] disk = Files.readAllBytes(f.toPath());
        // checkHeader is given the first 128 plain bytes and the raw disk bytes; with an unchanged
        // head it must match.
        assertTrue(FastCipher.checkHeader(Arrays.copyOf(b, 128), disk, f));
        // Bumping b[127] alters only the last of the 128 header bytes, which must be enough for
        // checkHeader to fail.
        b[127]++;
        assertFalse(FastCipher.checkHeader(Arrays.copyOf(b, 128), disk, f));
    }

    @Test
    public void loadOfAMissingFileAndSaveWithAFailingWriterReturnFalse() {
        File f = new File(tmp.getRoot(), "missing.dat");
        assertFalse(CipheredFileUtil.load(f, in -> {}));
        assertFalse(CipheredFileUtil.save(f, out -> { throw new IOException(); }));
        // FastCipherFile.process on a file that does not exist must also report false.
        assertFalse(new FastCipherFile(f, FastCipher.generateKey(f)).process());
        // None of the three failing calls may leave a file at this path.
        assertFalse(f.exists());
    }
}
