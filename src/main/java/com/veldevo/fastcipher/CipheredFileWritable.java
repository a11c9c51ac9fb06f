/*
 * Callback that is handed an OutputStream to write to and may throw any Exception.
 */
package com.veldevo.fastcipher;

import java.io.OutputStream;

/**
 * zipするストリームに書き込むコールバック
 */
public interface CipheredFileWritable {
    public void onWrite(OutputStream out) throws Exception;
}
