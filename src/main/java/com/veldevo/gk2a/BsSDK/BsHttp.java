/*
 * Runs one HTTP request at a time on a background thread, through the single shared instance
 * returned by get(). connect clears earlier results, stores the URL and any upload bytes, sets
 * CONNECT and starts a thread. That thread's run() sends a form POST, a binary POST or a GET, then
 * either stores the response and sets OK or records the error and sets NG. Callers poll getState()
 * or isConnect(), then read getData() or getError(). A TimeOutCheck thread cancels the request and
 * sets TIMEOUT if the response is slower than the limit.
 */
package com.veldevo.gk2a.BsSDK;

import com.veldevo.gk2a.GkHttpConnection;

public class BsHttp implements Runnable {
	private static BsHttp main;

	public static final int NONE    = 0;
	public static final int OK      = 1;
	public static final int NG      = 2;
	public static final int CONNECT = 3;
	public static final int TIMEOUT = 4;

    private GkHttpConnection hc;
	private String url;
    private byte[] dlbuf;
    private Exception error;
	private byte[] upbuf;
	private byte[] upstr;
	private Thread th;
	private int length;
	/**
	 * Limit in seconds; run() reads it when it creates TimeOutCheck, so setTimeOut affects only
	 * requests that reach that point afterwards.
	 */
	private int time = 30;		//30秒でタイムアウト
	private TimeOutCheck timeout;

	private int state;     // 0,1,2 接続状態
    private boolean canflg;

	private BsHttp(){
		_clear();
	}

	public static BsHttp get(){
		if(main == null){
			main = new BsHttp();
		}
		return main;
	}

	private void _clear(){
		hc	      = null;
        url       = "";
        error     = null;
        upbuf     = null;
        upstr     = null;
		dlbuf     = null;
		length = 0;
		state  = NONE;
        th = null;
		System.gc();
	}

	/**
	 * ＵＲＬを指定して接続
	 *
	 * ８ビットデータが取得できる。
	 *
	 * @param url
	 */
	public void connect(String url){
		_clear();

		this.url = url;
		canflg   = false;

		state = CONNECT;
        th = new Thread( this );
        th.start();
	}

	/**
	 * byte配列を入れて接続
	 *
	 * ８ビットデータが取得できる。
	 *
	 * @param url
	 *
	 */
	public boolean connect(String url, byte[] upbuf,int stpos, int lgth) {
		// An out-of-range slice returns false before anything is cleared, so the previous result
		// stays readable.
		if(stpos+lgth > upbuf.length) return false;

		_clear();

		this.upbuf = new byte[lgth];
		System.arraycopy(upbuf,stpos,this.upbuf,0,lgth);
		this.url = url;

		state  = CONNECT;
		canflg = false;
		th = new Thread(this);
		th.start();

		return true;
	}

	/**
	 * Stringを入れて接続
	 *
	 * ８ビットデータが取得できる。
	 *
	 * @param url
	 *
	 */
	public boolean connect(String url, String upstr) {
		// getBytes() encodes with the platform default charset.
		byte[] b = upstr.getBytes();
		int lgth = b.length;
		if(0+lgth > b.length) return false;

		_clear();

		this.upstr = new byte[lgth];
		System.arraycopy(b,0,this.upstr,0,lgth);
		this.url = url;

		state  = CONNECT;
		canflg = false;
		th = new Thread(this);
		th.start();

		return true;
	}

	public synchronized byte[] getData(){
		return dlbuf;
	}

	public synchronized String getString(){
		String str = new String(dlbuf);
		return str;
	}

	public synchronized int getLength(){
		return length;
	}

	public synchronized Exception getError(){
		return error;
	}

    public synchronized boolean isConnect(){
        return state == CONNECT;
    }

    public synchronized void cancel(){
    	// Marks the request failed and closes everything. It also raises canflg, so a run() that
    	// has not started yet exits with NG without connecting.
    	state = NG;
        _closeConnect();
        th = null;
        canflg = true;
    }

    public synchronized void setTimeOut(int sec){
		time = sec;
    }

    public synchronized int getState(){
    	return state;
    }

    protected synchronized void _closeConnect(){
        // スレッドを殺す
        if (th != null){
            try { th.interrupt(); }catch(Exception e){}
        }
        // タイムアウトチェッカーを殺す
        try {
			if (timeout != null) {
				timeout.setEnd();
				timeout = null;
			}
		}catch(Exception e){
        }
    	// HttpConnectionを殺す
        try {
			if (hc != null){
				hc.close();
				hc=null;
			}
		}catch(Exception e){
        }
    }

	public void run(){	//connect()が呼び出されると非同期で接続

		if(canflg){
			state = NG;
			return;
		}

		try {
			if(upstr != null) {
				//POST
				hc = BsCanvas.getMain().getVirtualDevice().openHttpConnection( this.url, 0, "application/x-www-form-urlencoded; charset=UTF-8");
				hc.connect();
			}else if( upbuf != null ) {
				//バイナリでPOST
				hc = BsCanvas.getMain().getVirtualDevice().openHttpConnection(this.url, 0, "application/octet-stream");
				hc.connect();
			}else {
				//GET
				hc = BsCanvas.getMain().getVirtualDevice().openHttpConnection(this.url, 1, null);
				hc.connect();
			}

			canflg = false;
			// The timer starts only after connect() returns, so it limits the wait for the
			// response, not the time spent opening the connection.
			timeout = new TimeOutCheck(time);

			//接続後レスポンス
			GkHttpConnection.ResponseResult rc = hc.getResponseResult();
			if(	canflg ||
				rc != GkHttpConnection.ResponseResult.SUCCESS ){
				String msg = "Res Code: "+rc;
				error    = new Exception(msg);
				state    = NG;
			} else {
				timeout.setEnd();

				// 正常取得
				dlbuf = hc.getResponseData();
				length = dlbuf.length;
				state  = OK;

			}
		} catch (Exception e) {
			error = e;
			state = NG;
		}finally{
			// Runs on every outcome: it stops the timer and closes the connection. Interrupting th
			// here interrupts this same thread unless cancel() already cleared th.
			_closeConnect();
		}
	}// http_run end.

	class TimeOutCheck implements Runnable {

		private long	time;
		private Thread	thTimeout = null;
		private boolean endf = false;

		public TimeOutCheck(long time){
			this.time = time;
			thTimeout = new Thread(this);
			thTimeout.start();
		}

		public synchronized void setEnd(){
			endf = true;
		}

		public void run(){
			// Polls every 50 ms, so a timeout can fire up to about 50 ms late. With time 30, the
			// loop ends 30000 ms after it starts unless setEnd is called first.
			long timesec = System.currentTimeMillis()+(time*1000);
			do{
				Thread.yield();
				try {
					Thread.sleep(50);
				}catch(Exception e){
				}
			}while(!endf && (System.currentTimeMillis()<timesec) );

			//endfがfalseの場合タイムアウトが発生
			if(!endf){
				BsHttp.this.cancel();
				// This is set after cancel(), which sets NG, so TIMEOUT is the state left in
				// place.
				state = TIMEOUT;
			}
		}
	}
}
