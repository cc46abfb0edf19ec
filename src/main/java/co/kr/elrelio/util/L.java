/*
 * Each method passes tag and msg unchanged to the android.util.Log call of the same letter when
 * the generated BuildConfig.DEBUG flag is true, and otherwise does nothing.
 */
package co.kr.elrelio.util;

import android.util.Log;

import co.kr.elrelio.BuildConfig;

/**
 * Log wrapper: writes only in debug builds.
 */
public class L {
	public static void d(String tag, String msg){
		if(BuildConfig.DEBUG) Log.d(tag, msg);
	}
	public static void i(String tag, String msg){
		if(BuildConfig.DEBUG) Log.i(tag, msg);
	}
	public static void e(String tag, String msg){
		if(BuildConfig.DEBUG) Log.e(tag, msg);
	}
	public static void v(String tag, String msg){
		if(BuildConfig.DEBUG) Log.v(tag, msg);
	}
}
