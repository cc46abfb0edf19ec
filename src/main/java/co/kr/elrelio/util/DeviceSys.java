package co.kr.elrelio.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Device helpers: network state, dialogs, the app's version code, preferences and the phone number.
 */
public class DeviceSys {

	/**
	 * 0 when no network is connected, else 1.
	 */
	public static int netCheck(Context context){
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return (info != null && info.isConnected()) ? 1 : 0;
	}
	
	// 확인 버튼 하나 
	public static AlertDialog.Builder defaultDialog(Context context, String title, String msg, DialogInterface.OnClickListener okListener){
		return new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(android.R.string.ok, okListener);
	}
	
	// 확인, 취소 버튼 
	public static AlertDialog.Builder negativeDialog(Context context, String title, String msg, DialogInterface.OnClickListener okListener){
		return defaultDialog(context, title, msg, okListener)
				.setNegativeButton(android.R.string.cancel, null);
	}
	
	/**
	 * The manifest's versionCode as text, or "0" when the package is not found.
	 */
	public static String getAppVerCode(Context context){
		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "0";
		}
	}
	
	/**
	 * Value of key in the preference store name, or "" when it is not set.
	 */
	public static String getShared(Context context, String key, String name){
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
	}
	
	public static void setShared(Context context, String key, String value, String name){
		SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * The line 1 number, or "" when the device has none or reading it is not allowed.
	 */
	public static String getPhoneNumber(Context context){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String number = tm.getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}
}
