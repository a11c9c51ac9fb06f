/*
 * Runs one HTTP request per start call on a new thread, opening the connection through the
 * midlet's virtual device and leaving the outcome in fields that the caller polls. A caller starts
 * a request with connect, connectPost or the buffer form of connect. It then waits until
 * nowConnect returns false before reading getError, getLength and either getString or its own
 * buffer. Each start method first resets the error, length, string and offset, so the results of
 * an earlier request are gone.
 */
package com.veldevo.gk2a.GalSDK;

import com.veldevo.gk2a.GkHttpConnection;

public class CHttp implements Runnable {
	private String url;
	private Exception e;
	/**
	 * Volatile and cleared only as run's last step, so a thread that reads false also sees the
	 * length, error and data written before it.
	 */
	private volatile boolean connecting = true;
	private boolean toBuffer = false;
    private boolean connectPost = false;
	private int length;
	private String rstr = new String();
	private byte buf[];
	private int offset;
	GkHttpConnection connection;
    public int getLength(){return length;}
    public int getSize(){return length;}
    public boolean nowConnect(){return connecting;}
    public Exception getError(){return e;}
    public String getString(){return rstr;}
    public void connect(String url){
        connecting = true;
        e = null;
        toBuffer = false;
        this.url = url;
        length = 0;
        rstr = new String();
        offset = 0;
        connectPost = false;
        GalSDK.oput("connect url = " + url);
        new Thread(this).start();       //run()を実行
    }
    public void connectPost(String url){
        connecting = true;
        e = null;
        toBuffer = false;
        this.url = url;
        length = 0;
        rstr = new String();
        offset = 0;
        connectPost = true;
        GalSDK.oput("connect url = " + url);
        new Thread(this).start();       //run()を実行
    }
    /**
     * Buffer mode copies the body into b starting at off instead of decoding it, so b needs room
     * for the whole response past off; a shortfall makes arraycopy throw, and that exception
     * becomes the error.
     */
    public void connect(String url, byte b[], int off){
        connecting = true;
        e = null;
        toBuffer = true;
        this.url = url;
        buf = b;
        length = 0;
        offset = off;
        connectPost = false;
        GalSDK.oput("connect2 url = " + url);
        new Thread(this).start();       //run()を実行
    }
	public void run(){
		try{
            // request mode: 1 for a normal request, 0 for POST
            if(!connectPost) {
                connection = GalSDK.getMidlet().getVirtualDevice().openHttpConnection(url, 1, null);
                connection.connect();
            }else{
                connection = GalSDK.getMidlet().getVirtualDevice().openHttpConnection(url, 0, null);
                connection.connect();
            }

            if(connection.getResponseResult() == GkHttpConnection.ResponseResult.SUCCESS) {
                // length holds the byte count of the body in both modes, and getLength and getSize
                // return the same value.
                length = connection.getResponseData().length;
                if (length > 0) {
                    if (toBuffer) {
                        byte b[] = connection.getResponseData();
                        System.arraycopy(b, 0, buf, offset, b.length);
                    } else {
                        // String mode decodes the whole body as Shift_JIS; buf is not touched.
                        rstr = new String(connection.getResponseData(), "Shift_JIS");
                    }
                }
            }else{
                // A non-success result leaves length at 0 and gives only an error, which the
                // caller sees through getError.
                e = new Exception("Http Error：");
            }
		}catch(Exception ex){
			e = ex;
		}finally{
			try{
				// Runs whether or not the request failed; an exception from close is dropped so
				// that connecting is still cleared below.
				connection.close();
			}catch (Exception e2){
			}
		}
		connecting = false;
	}


}
