package com.veldevo.fastcipher;

import java.io.File;

// SKELETON: to be written (fastcipher issue)
public class FastCipherFile {
    public FastCipherFile(File file, int[] key) {
    }

    public boolean process() {
        return false;
    }
}
