/*
 * Callback that is handed an InputStream to read from and may throw any Exception.
 */
package com.veldevo.fastcipher;

import java.io.InputStream;

/**
 * zipを解凍したストリームから読み込むコールバック
 */
public interface CipheredFileReadable {
    public void onRead(InputStream in) throws Exception;
}
