/*
 * Reads a file and passes its bytes through one FastCipher built from the same File before
 * returning them. Both read methods feed that cipher in stream order. Only bytes actually read go
 * through it, so end of stream (-1) and zero-length reads return unchanged. close closes only the
 * file stream.
 */
package com.veldevo.fastcipher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 読み込みながら復号化するストリーム
 */
public class FastCipherInputStream extends InputStream {

    FileInputStream in;
    FastCipher      cipher;

    /**
     * ファイルを指定して初期化（暗号キーはファイル名から）
     * @param file
     * @throws IOException
     */
    public FastCipherInputStream(File file) throws IOException {
        cipher = new FastCipher(file);
        in     = new FileInputStream(file);
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        if(b < 0) {
            return -1;
        }
        return cipher.process(b);
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = in.read(b, off, len);
        if(n > 0) {
            cipher.process(b, off, n);
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
