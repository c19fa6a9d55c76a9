/*
 * A Callable that makes one remote Hprose call over HTTP and returns its reply as a String. It is
 * built with the service URL, a method name and an argument array, and call() runs on the worker
 * thread that executes it. A failed invoke is retried once, and if that fails too the result is
 * null instead of an exception.
 */
package com.dortador.web;

import android.util.Log;

import hprose.client.HproseHttpClient;

import java.util.concurrent.Callable;

public class CallableImpl implements Callable<String> {
	private String URL ;
	
	// 当前调用的方法名和参数
	private String methodName;
	private Object[] objects;

	// 初始化当前方法和参数
	public CallableImpl(String URL,String methodName, Object[] object) {
		this.methodName = methodName;
		this.objects = object;
		this.URL = URL;
	}

	// 连接服务器并联网获取数据，失败时重试一次
	@Override
	public String call() throws Exception {
		Log.e("======444====",""+System.currentTimeMillis());
		String result = null;
		final HproseHttpClient client = new HproseHttpClient(URL);
		// Keep-alive is turned off for the whole process through the system property and also on
		// this client.
		System.setProperty("http.keepAlive", "false");
		client.setKeepAlive(false);
		// Both branches invoke with the same arguments, including when the array is empty. Each
		// first failure is only printed, then retried once.
		if(objects.length>0) {
			try {
				result = (String) client.invoke(methodName, objects);
				Log.e("=======",""+result);
			} catch (Exception e1) {
				e1.printStackTrace();
				try {
					result = (String) client.invoke(methodName, objects);
					Log.e("=======",""+result);
				} catch (Exception e) {
					e.printStackTrace();
					// A second failure makes call() return null, so the caller never sees the
					// remote exception.
					result = null;
				}
			}
		}else {
			try {
				result = (String) client.invoke(methodName, objects);
				Log.e("======call",""+result);
			} catch (Exception e1) {
				e1.printStackTrace();
				try {
					result = (String) client.invoke(methodName, objects);
					Log.e("======call",""+result);
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
			}
		}
		Log.e("======222====",""+System.currentTimeMillis());
		// Closed on every path that reaches here, since all invoke failures are caught above.
		client.close();
		return result;
	}
}
