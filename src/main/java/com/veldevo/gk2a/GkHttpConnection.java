package com.veldevo.gk2a;

/**
 * One HTTP request made through the device. connect runs it to the end; the result and the body
 * are read afterwards.
 */
public interface GkHttpConnection {
    public static enum ResponseResult {
        NOT_CONNECTED,
        SUCCESS,
        TIMEOUT
    }

    public void connect();
    public void close();
    public ResponseResult getResponseResult();
    public byte[] getResponseData();
}
