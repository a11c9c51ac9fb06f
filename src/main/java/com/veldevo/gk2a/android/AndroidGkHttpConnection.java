/*
 * Sends one HTTP request through Apache HttpClient and keeps the response body and an outcome
 * status for later reads. The constructor only stores the settings; connect() builds a GET or
 * POST, sets a User-Agent, runs the request and reads the whole body, after which
 * getResponseResult and getResponseData report the outcome. For POST, the query string after
 * "php?" is split into form fields and sent to the URL without its query. close() shuts down the
 * client made by the last connect().
 */
package com.veldevo.gk2a.android;

import com.veldevo.gk2a.GkHttpConnection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class AndroidGkHttpConnection implements GkHttpConnection {

	String url;
	int method;
	String contentType;
	DefaultHttpClient connection;
	byte[] responseData;
	/**
	 * connect() resets this first, so an exception other than IOException leaves it NOT_CONNECTED.
	 */
	ResponseResult result = ResponseResult.NOT_CONNECTED;
	String versionName;
	
	public AndroidGkHttpConnection(String url, int method, String contentType, String versionName) {
		this.url = url;
		this.method = method;
		this.contentType = contentType;
		this.versionName = versionName;
	}
	
	@Override
	public void connect() {
		try {
			result = ResponseResult.NOT_CONNECTED;
			connection = new DefaultHttpClient();
			
			HttpRequestBase httpRequestBase = null;
			
			// 0: POST, 1: GET
			switch (method) {
			case 1:
				httpRequestBase = new HttpGet(url);
				break;
			case 0:
				httpRequestBase = new HttpPost(url);
				break;
			}
			
			if(contentType != null){
				httpRequestBase.addHeader("Content-Type", contentType);
			}
			
			
			// postメソッドの場合に、URLのparams を分ける処理
			if(method == 0){
				
				
				// POSTメソッドのパラメータ
				List<NameValuePair> post_params = new ArrayList<NameValuePair>();
				
				int start = url.indexOf("php?") + 4;
				String param = url.substring(start);
				String paramName;
				String paramState;
				
				// Tracing "x=1&y=2" gives the pair (x, 1), then param becomes "y=2", which gives
				// (y, 2), and the loop breaks because no "&" is left. Values are taken as written,
				// without URL decoding.
				while(param.indexOf("=") != -1){
					
					GkLog.logi("CHECKURL", "param = " + param);
					
					paramName = param.substring(0, param.indexOf("="));
					
					GkLog.logi("CHECKURL", "paramName = " + paramName);
					
					
					if(param.indexOf("&") != -1){
						paramState = param.substring(param.indexOf("=") + 1, param.indexOf("&"));
					}else{
						paramState = param.substring(param.indexOf("=") + 1);
					}
					
					
					
					if(param.indexOf("&") != -1){
						GkLog.logi("CHECKURL1", "paramState = " + param.substring(param.indexOf("=") + 1, param.indexOf("&", 1)));
					}else{
						GkLog.logi("CHECKURL2", "paramState = " + param.substring(param.indexOf("=") + 1));
					}
					
					
					post_params.add(new BasicNameValuePair(paramName, paramState));
					
					if(param.indexOf("&") == -1){
						break;
					}
					
					param = param.substring(param.indexOf("&") + 1);
					
				}
				
				// POSTパラメータの check
				for (int i = 0; i < post_params.size(); i++) {
					GkLog.logi("CHECKPOSTSTATE", "post_params.get(i).getName() = " + post_params.get(i).getName());
					GkLog.logi("CHECKPOSTSTATE", "post_params.get(i).getValue() = " + post_params.get(i).getValue());
				}
				
				
				
				String postUrl = url.substring(0, url.indexOf("php?") + 3);
				GkLog.logi("CHECKPOSTSTATE", "url = " + postUrl);
				
				
				// This replaces the request built in the switch, so the Content-Type header has to
				// be added again below.
				httpRequestBase = new HttpPost(postUrl);
				try {
					((HttpPost) httpRequestBase).setEntity(new UrlEncodedFormEntity(post_params, "utf-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if(contentType != null){
					httpRequestBase.addHeader("Content-Type", contentType);
				}
				
			}
			
			
			
			// Built from the device model, versionName, the Android release and the SDK level.
			StringBuilder userAgent = new StringBuilder();
			userAgent.append("DOCOMO/2.0 ");
			userAgent.append(android.os.Build.MODEL);
			userAgent.append("(SJ;" + versionName + ";Android");
			userAgent.append(android.os.Build.VERSION.RELEASE);
			userAgent.append(";" + android.os.Build.VERSION.SDK_INT);
			userAgent.append(")");
			
			
			
			// setHeader replaces any User-Agent value already on the request.
			httpRequestBase.setHeader("User-Agent", userAgent.toString());
			
			
			HttpResponse response = connection.execute(httpRequestBase);
			
			
			HttpEntity entity = response.getEntity();
			
			// The whole body is held in memory as one array.
			responseData = EntityUtils.toByteArray(entity);
			result = ResponseResult.SUCCESS;
		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException is reported as TIMEOUT, and responseData keeps whatever an earlier
			// call left there.
			result = ResponseResult.TIMEOUT;
		}
	}

	@Override
	public void close() {
		if (connection != null) {
			// Shutting down releases the client's connections, so another request needs a new
			// connect().
			connection.getConnectionManager().shutdown();
		}
	}

	@Override
	public ResponseResult getResponseResult() {
		return result;
	}

	@Override
	public byte[] getResponseData() {
		return responseData;
	}
}
