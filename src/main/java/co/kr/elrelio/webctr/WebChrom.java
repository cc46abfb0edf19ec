package co.kr.elrelio.webctr;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Hands the page's load progress to the progress bar. WebClient shows and hides the bar.
 */
public class WebChrom extends WebChromeClient {
	
	private ProgressBar pBar;
	
	public WebChrom(ProgressBar loadingProgressBar) {
		super();
		pBar = loadingProgressBar;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		pBar.setProgress(newProgress);
	}
}
