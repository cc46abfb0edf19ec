/*
 * Small screen with two buttons. One closes the activity. The other gives a fixed tel: number to
 * the system dialer through ACTION_DIAL, which only fills in the dialer and places no call itself,
 * so no call permission is needed.
 */
package co.kr.elrelio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class ActCall extends Activity {
	private static final String TAG = "ActCall";
	private WebView call_webview; 
	private String call_link;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_call);
		// Listeners are attached after setContentView because findViewById only finds views once
		// the act_call layout is inflated.
		addEvent();
	}
	private void addEvent(){
		
		Button close = (Button)findViewById(R.id.push_close_bt);
		close.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View v) {
				ActCall.this.finish();
			}
		});
		Button call = (Button)findViewById(R.id.push_call_bt);
		call.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:82200000000"));
				startActivity(intent);
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
