/*
 * Static helpers for the app's WebViews. One applies fixed scroll, zoom, cache and user-agent
 * settings. The other reads a single cookie for Const.DOMAIN from the shared CookieManager and
 * returns "" when it is absent.
 */
package co.kr.elrelio.webctr;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import co.kr.elrelio.Const;
import co.kr.elrelio.util.L;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class WebSetting {

	private static final String TAG = "WebSetting";
	
	@SuppressLint("NewApi")
	public static void setting(WebView webview){
	
		webview.setVerticalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);		
		
		WebSettings webSettings = webview.getSettings();	
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		// Replaces the whole user-agent string, so the server sees only this value and not the
		// usual browser identifiers.
		webSettings.setUserAgentString("co.kr.elrelio");
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setBuiltInZoomControls(true);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			
			// setDisplayZoomControls exists only from Honeycomb on; this call keeps pinch zoom
			// while hiding the on-screen buttons.
			webSettings.setDisplayZoomControls(false);
			
		}
		
	}
	
	public static String getCookie(String key){
		
		CookieManager cookieManager = CookieManager.getInstance();
		 
	 	 HashMap<String, String> map = new HashMap<String, String>();
	 	 
	 	 String cookie = cookieManager.getCookie(Const.DOMAIN);
	 	 
	 	 if(cookie != null){
	 	 
	 	 String[]cookies = cookie.split(";");
	 	 
	 	  for(String cs : cookies){
	 	 
	 	          
	 	    // Only the text between the first and second "=" is kept, so "k=a=b" yields "a". A
	 	    // pair with nothing after "=" throws, and it is logged and skipped.
	 	    String[]cookieSet = cs.split("=");
	 	 
	 	 
	 	    try {
	 	                   String mkey = URLDecoder.decode(cookieSet[0].trim(),"utf-8");
	 	                   // Names are decoded as UTF-8 but values as EUC-KR, and a repeated name
	 	                   // keeps its last value.
	 	                   String mValue = URLDecoder.decode(cookieSet[1].trim(),"euc-kr");
	 	                   L.i(TAG, "cookieSet mkey:"+mkey);
		 	 	    	   L.i(TAG, "cookieSet mValue:"+mValue);
	 	 	    
	 	                   map.put(mkey,mValue);
	 	            }
	 	            catch (ArrayIndexOutOfBoundsException e) {
	 	                   L.e(TAG,e.toString());
	 	            }
	 	            catch (UnsupportedEncodingException e) {
	 	                    L.e(TAG,e.toString());
	 	            }
	 	}
	 	  // A missing key yields "" rather than null, the same as a missing cookie header.
	 	  return map.get(key) == null ? "" : map.get(key);
	 	 }
	 	 return "";
		
	}
	
}
