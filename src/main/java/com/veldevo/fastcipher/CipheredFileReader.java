/*
 * Callback that is handed an InputStream to read from and may throw any Exception.
 */
package com.veldevo.fastcipher;

import java.io.InputStream;

/**
 * 復号化するストリームから読み込むコールバック
 */
public interface CipheredFileReader {
    public void onRead(InputStream in) throws Exception;
}
