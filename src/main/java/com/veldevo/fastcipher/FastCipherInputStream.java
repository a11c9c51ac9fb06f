package com.veldevo.fastcipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

// SKELETON: to be written (fastcipher issue)
public class FastCipherInputStream extends InputStream {
    public FastCipherInputStream(File file) throws IOException {
    }

    @Override
    public int read() throws IOException {
        return -1;
    }
}
