/*
 * Callback that is handed an OutputStream to write to and may throw any Exception.
 */
package com.veldevo.fastcipher;

import java.io.OutputStream;

/**
 * ファイルのストリームに書き込むコールバック
 */
public interface CipheredFileWriter {
    public void onWrite(OutputStream out) throws Exception;
}
