package com.dortador.utils;

import android.util.Log;

/**
 * 调试时输出Log
 */
public class DebugLog {

	/**
	 * Starts true, so every method logs until setLogOption(false) is called.
	 */
	private static boolean DEBUG = true;

	/**
	 * 在开发测试阶段可以开启，可以输出异常，方便定位问题 NOT FOR RELEASE!
	 */
	public static void setLogOption(boolean isPrintLog) {
		// The flag is static, so this switch applies to all callers in the process.
		DebugLog.DEBUG = isPrintLog;
	}

	/**
	 * Only static use.
	 */
	private DebugLog() {

	}

	/**
	 * Send a DEBUG log message
	 * 
	 * @param tag
	 *            是本类标识
	 * @param desc
	 *            本类标识后面的描述信息
	 */
	public static void debug(String tag, String desc) {
		// When DEBUG is false the message is dropped, but the caller has already built the
		// strings.
		if (DEBUG) {
			Log.d(tag, desc);
		}
	}

	/**
	 * Send a verbose log message
	 */
	public static void verbose(String tag, String desc) {
		if (DEBUG) {
			Log.v(tag, desc);
		}
	}

	/**
	 * Send a warn log message
	 */
	public static void warn(String tag, String desc) {
		if (DEBUG) {
			Log.w(tag, desc);
		}
	}

	/**
	 * Send an info log message
	 */
	public static void info(String tag, String desc) {
		if (DEBUG) {
			Log.i(tag, desc);
		}
	}

	/**
	 * Send an error log message
	 */
	public static void error(String tag, String desc) {
		if (DEBUG) {
			Log.e(tag, desc);
		}
	}
}
