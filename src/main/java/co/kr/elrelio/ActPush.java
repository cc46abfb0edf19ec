/*
 * Push popup that shows over the lock screen, turns the screen on and displays the "msg" extra. A
 * worker thread downloads an image from the URL in the "image" extra. The bitmap comes back
 * through a Handler created on the main thread, since views may only change there. The link button
 * reopens ActMain with the "push_link" extra, which ActMain uses to clear the notification; close
 * just finishes.
 */
package co.kr.elrelio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class ActPush extends Activity {
	private static final String TAG = "ActPush";
	private WebView push_webview; 
	private String push_link,push_msg;
	
	Handler handler = new Handler();	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
//		  타이틀바 없애기  
        requestWindowFeature(Window.FEATURE_NO_TITLE);    
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
		                     WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
		                     WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
		                     WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// requestWindowFeature must come before setContentView; requesting it after content is set
		// throws.
		setContentView(R.layout.act_push);
		
		push_link = getIntent().getStringExtra("push_link");
		push_msg = getIntent().getStringExtra("msg");
		TextView tv = (TextView) findViewById(R.id.msg);
		tv.setText(push_msg);
		addEvent();
		// A null or malformed image URL, or a failed download, ends in the catch block and leaves
		// the ImageView as laid out.
		Thread t = new Thread (new Runnable(){            
            // 이미지 경로를 String으로  
            String image = getIntent().getStringExtra("image");

            public void run() {
                try {

                	final ImageView imgSunny = (ImageView)findViewById(R.id.imgSunny);

                    // 2. 문자열로 URL 객체 생성
                    URL url = new URL(image);

                    // 3. 이미지로 변환
                    InputStream is = url.openStream();
                    final Bitmap bm = BitmapFactory.decodeStream(is);
            
                    // 4. 핸들러 구현
                    handler.post(new Runnable(){
                        public void run() {                 
                            imgSunny.setImageBitmap(bm);
                        }
                    });

                    // 5. InputStream 객체 닫기
                    is.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // 6. 쓰레드 시작
        t.start(); 
	}
	private void init(){
		push_webview.loadUrl(Const.PUSH_EVENT_URL);
	}
	
	
	private void addEvent(){
		
		TextView link = (TextView)findViewById(R.id.bottom_link);
		link.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View v) {
				// The extra is passed on as received; a null push_link reaches ActMain as null,
				// and then no notification is cleared.
				Intent intent = new Intent(getApplicationContext(), ActMain.class);
				intent.putExtra("push_link", push_link);
				startActivity(intent);
				ActPush.this.finish();
			}
		});
		TextView close = (TextView)findViewById(R.id.bottom_close);
		close.setOnClickListener(new View.OnClickListener() {
		@Override
			public void onClick(View v) {
				ActPush.this.finish();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
