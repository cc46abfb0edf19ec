/*
 * Controls page loading in a WebView: it shows a progress bar while a page loads, syncs cookies
 * after each load and decides which links leave the WebView. Mail and phone links go to system
 * apps. Product-compare links are rewritten and opened externally, and everything else loads in
 * place.
 */
package co.kr.elrelio.webctr;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import co.kr.elrelio.ActMain;
import co.kr.elrelio.Const;
import co.kr.elrelio.util.L;

public class WebClient extends WebViewClient{
	
	private final String TAG = "WebClient";
	
	private Context mContext;
	private ActMain actMain;
	
	private ProgressBar pBar;
	
	/**
	 * The progress bar may be null, and both page callbacks check for that before touching it.
	 */
	public WebClient(Context context, ProgressBar loadingProgressBar) {
		super();
		mContext = context;
		pBar = loadingProgressBar;
	}
	
	public WebClient(Context context) {
		this(context, null);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if(pBar != null) pBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		if(pBar != null) pBar.setVisibility(View.INVISIBLE);

		CookieSyncManager.getInstance().sync();
		
		// Clearing history when Const.DOMAIN itself finishes loading means Back cannot return to
		// pages visited before it.
		if(url.equals(Const.DOMAIN)) webView.clearHistory();

	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		L.d(TAG, "url :"+url);
		
			if(url.startsWith("mailto:")) {
				try {
					Intent i = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse(url));
					mContext.startActivity(i);
				} catch (ActivityNotFoundException e) { 
					// If no mail app exists, the default WebViewClient decision is returned
					// instead of true.
					return super.shouldOverrideUrlLoading(view, url);
				}
			} else if(url.startsWith("tel:")) {
				Intent i = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse(url));
				mContext.startActivity(i);
				return true;
			} else if(url.contains("/product/compare")) {
				
				url = url
						.replace("testm", "www")
						.replace("compare_redirect", "compare");
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
				mContext.startActivity(intent);
				
			} else {
				return false; // let the WebView load the URL itself
			}

		return true;
	}

	
}
