package com.veldevo.fastcipher;

import java.io.OutputStream;

// SKELETON: to be written (fastcipher issue)
public interface CipheredFileWritable {
    public void onWrite(OutputStream out) throws Exception;
}
