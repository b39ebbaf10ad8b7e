/*
 * Runs one HTTP POST on a new thread and hands the response bytes to a LinkListener through a
 * Handler. Subclasses build mUrl with setParams and may override analyse, and startLink runs
 * fetch, analyse and delivery in that order. The JSESSIONID cookie lives in Global.session_value,
 * which every linker shares.
 */
package com.caltatra.hb.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.caltatra.hb.Global;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class AbsLinker implements Runnable{
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the linker, so
	 * toUI runs there; it is skipped once release has cleared the listener.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(mListener != null){
				byte[] data = msg == null ? null : (byte[]) msg.obj;
				
				mListener.toUI(data);
			}
		}
	};
	
	protected LinkListener mListener;
	
	protected String mUrlOriginal;
	protected String mUrl;
	
	private static final int TIME_OUT = 3000;
	
	public AbsLinker(String url, LinkListener listener) {
		this.mUrlOriginal = url;
		this.mListener = listener;
	}
	
	@Override
	public void run() {
		byte[] data = execute();
		
		// analyse runs on the worker thread before delivery, and receives null when the fetch
		// failed.
		analyse(data);
		
		Message msg = new Message();
		msg.obj = data;
		mHandler.sendMessage(msg);
	}
	
	protected void analyse(byte[] data){
	}
	
	public final void startLink(){
		new Thread(this).start();
	}
	
	protected void setParams(String[] args ,String[] values){
		// Starts from the base URL each time, so a rebuild after a page change replaces the old
		// query instead of extending it.
		mUrl = mUrlOriginal;
		
		if(args != null && values != null &&
				args.length > 0 && values.length > 0){
			StringBuilder sb = null;
			
			int size = args.length > 0 ? args.length : 0;
			
			if(size > 0){
				sb = new StringBuilder();
				sb.append(mUrl);
				
				if(mUrl != null && !mUrl.contains("?")){
					sb.append('?');
				}
			}
			
			// Pairs with a null name or value, or past the end of values, are skipped. Example:
			// base "a/list" with names {m, p} and values {x, 2} gives "a/list?m=x&p=2&", and the
			// trailing '&' is trimmed below.
			for(int i=0; i<size; i++){
				if(args[i] != null && i < values.length && values[i] != null){
					sb.append(args[i]);
					sb.append('=');
					sb.append(values[i]);
					sb.append('&');
				}
			}
			
			mUrl = sb == null ? mUrl : sb.toString();
			int len = mUrl.length();
			
			//若最后一个字符为&,则删除(移除连接符&)
			if(mUrl.charAt(len -1) == '&'){
				mUrl = mUrl.substring(0, len -1);
			}
		}
	}
	
	private final byte[] execute(){
		// Without a built URL, or after release, this returns null without connecting.
		if(mUrl != null){
			URL url = null;
			HttpURLConnection conn = null;
			byte[] buff = null;
			
			try {
				url = new URL(mUrl);
				// 只记录不带参数的地址,参数中可能含有密码
			    Log.i("TES", String.valueOf(mUrlOriginal));

				if(Global.proxy != null){
					conn = (HttpURLConnection)
			                url.openConnection(Global.proxy);
				}else{
					conn = (HttpURLConnection)
			                url.openConnection();
				}
				
				conn.setConnectTimeout(TIME_OUT);
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				// 用session登陆
				if(Global.session_value != null) {
					conn.addRequestProperty("Cookie", Global.session_value);
				}
				
				// getHeaderFields sends the request, so the Cookie header has to be added before
				// this point.
				if(conn.getHeaderFields() != null) {
					List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
					if(cookies != null) {
						String session = null;
						for (String cookie : cookies) {
							if(cookie.startsWith("JSESSIONID")) {
								// Keeps only the name=value part before the first ';', dropping
								// the cookie attributes.
								session = cookie.split(";")[0];
								break;
							}
						}
						// 保存sessionID; other cookies keep the session there is
						if(session != null) {
							Global.session_value = session;
						}
					}

					// For a status of 400 or above getInputStream throws IOException, and the
					// catch below then leaves the result null.
					InputStream is = conn.getInputStream();// 获取服务器的响应流
					
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK && is != null) {
						DataInputStream dis = new DataInputStream(is);
						ByteArrayOutputStream bos = new ByteArrayOutputStream();
						byte[] bt = new byte[1024];
						int len;

						// Copies the body in 1024-byte chunks until read reports the end of the
						// stream.
						while ((len = dis.read(bt)) > 0) {
							bos.write(bt, 0, len);
						}
						dis.close();
						conn.disconnect();// 关闭连接
						buff = bos.toByteArray();
						bos.flush();
						bos.close();
					}else{
						conn.disconnect();
					}
				}
			} catch (MalformedURLException e) {
				if(conn != null){
					conn.disconnect();
				}
				e.printStackTrace();
			} catch (IOException e) {
				if(conn != null){
					conn.disconnect();
				}
				e.printStackTrace();
			}
            return buff;
		}
		
		return null;
	}
	
	public void release(){
		mUrl = null;
		mListener = null;
	}
}
