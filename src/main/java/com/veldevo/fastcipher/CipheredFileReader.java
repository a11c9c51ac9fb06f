package com.veldevo.fastcipher;

import java.io.InputStream;

// SKELETON: to be written (fastcipher issue)
public interface CipheredFileReader {
    public void onRead(InputStream in) throws Exception;
}
