/*
 * Makes a blocking remote call and maps its JSON reply to an object of the requested class. It
 * checks network connectivity, runs a CallableImpl on a fresh thread pool, waits for its String
 * result and parses it with Gson. It returns null when there is no connection or any step fails.
 */
package com.dortador.web;

import android.content.Context;
import android.util.Log;

import com.dortador.utils.NetUtils;
import com.google.gson.Gson;
import com.klr.tools.Toasts;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class GetData {

	static StringBuffer sp = new StringBuffer();

	/**
	 *
	 * @param methodName
	 *            当前的方法名
	 * @param objects
	 *            当前方法的参数
	 */
	public static  <T>  T getData(String URL,
			Class<T> classtype,String methodName, Context context,final Object... objects) {
		Log.i("=========GetData======",methodName);
		T t = null;
		// With no connection it shows a toast and returns null without contacting the server.
		if (!NetUtils.isNetworkConnected(context)) {
			Toasts.show(context, "联网失败请稍后再试");
		} else {
			ExecutorService executor = Executors
					.newCachedThreadPool();
			CallableImpl callableImpl = new CallableImpl(URL,methodName,
					objects);
			try {
				FutureTask<String> task = new FutureTask<String>(
						callableImpl);
				executor.execute(task);
				// shutdown stops new submissions but still lets the task already queued run to
				// completion.
				executor.shutdown();
				// Blocks the calling thread until the remote call and its one retry finish.
				String resultString = task.get();
				Gson gson = new Gson();
				t = gson.fromJson(resultString,classtype);
			} catch (Exception e) {
				// A failure here, such as malformed JSON or an interrupted wait, leaves t as null.
				e.printStackTrace();
			}
			Log.e("======33====",""+System.currentTimeMillis());
		}
		return t;
	}

	abstract  class  AbsDemo{
		 abstract void show();
	}
}
