/*
 * Main screen: a WebView showing the site inside a DrawerLayout, whose slide menu fragment and
 * optional settings fragment send navigation back into the WebView. onCreate configures the
 * WebView and its clients, exposes a JavaScript bridge named "android", registers for push, checks
 * the app version and loads the site root. The fragments call load_url, setting_bt, memberConfirm
 * and userInit and use the static mDrawerLayout, so they depend on onCreate having run. Login
 * state comes from the CookieForMobile cookie.
 */
package co.kr.elrelio;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import co.kr.elrelio.http.HttpConnection;
import co.kr.elrelio.http.RequestParam;
import co.kr.elrelio.util.DeviceSys;
import co.kr.elrelio.util.L;
import co.kr.elrelio.webctr.WebChrom;
import co.kr.elrelio.webctr.WebClient;
import co.kr.elrelio.webctr.WebSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class ActMain extends FragmentActivity{
	private static final String TAG = "ActMain";
	/**
	 * Static so the fragments can close the drawer without holding the activity; every onCreate
	 * reassigns it to the newest instance's drawer.
	 */
	public static DrawerLayout mDrawerLayout;
	private WebView mWebview;
	private FragmentSlide mFragSlideMenu;
	private FragmentConfig mFragConfig;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer);
		mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
		mFragSlideMenu = (FragmentSlide) getSupportFragmentManager().findFragmentById(R.id.slide_fragment);
		ProgressBar pbar = (ProgressBar) findViewById(R.id.webview_progress);
		mWebview = (WebView) findViewById(R.id.webView);
		// 웹뷰 세팅  
		WebSetting.setting(mWebview);
		mWebview.setWebViewClient(new WebClient(this, pbar));
		mWebview.setWebChromeClient(new WebChrom(pbar));
		// 자바 스크립트 
		mWebview.addJavascriptInterface(new AndroidBridge(), "android");
		//네트워크 체크 
		int net = DeviceSys.netCheck(ActMain.this);
		
		// A network check result of 0 shows a dialog whose button finishes the activity. show()
		// does not block, so the setup below still runs meanwhile.
		if(net == 0){
			DeviceSys.defaultDialog(ActMain.this, "", getResources().getString(R.string.net_check), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ActMain.this.finish(); 
				}
			}).show();
		}
		//푸시 등록
		GCMIntentService.gcmReg(ActMain.this);
		//웹뷰 초기화 
		init();
		//푸시로 실행된 경우 알림 제거 
		pushLinkLoadCheck(getIntent());
		//뷰 이벤트 달기
		addViewEvent();
	}
	
	/**
	 * The cookie sync manager is created here, before onResume and onStop call getInstance. The
	 * version check is asynchronous, so the site load does not wait for it.
	 */
	private void init() {
		CookieSyncManager.createInstance(ActMain.this);
		CookieSyncManager.getInstance().sync();
		
		//버젼 체크 
		appVerCheck();
		//메인로드 
		mWebview.loadUrl(
			Const.DOMAIN
		);
	}
	
	private void addViewEvent(){
		// Only the opened event is used. The menu header is refreshed from the login cookies on
		// each opening, so it reflects a login or logout done in the WebView since then.
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override public void onDrawerStateChanged(int newState) {}
			@Override public void onDrawerSlide(View drawerView, float slideOffset) {}
			@Override public void onDrawerOpened(View drawerView) {
				// 사용자 정보 셋팅
				mFragSlideMenu.setUserInfo();
			}
			@Override public void onDrawerClosed(View drawerView) {}
		});
	}
	
	
	private void appVerCheck(){
		// Fetches on a background thread and compares in onPostExecute on the UI thread, where a
		// dialog may be shown. Example: server "version" 12 against device code 11 opens the
		// update prompt. Equal or lower versions, an empty response or bad JSON do nothing.
		AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				RequestParam requestParam = new RequestParam();
				requestParam.setApiUrl(Const.APP_VER_URL);
				HttpConnection con = new HttpConnection(requestParam);
				return con.sendHttpRequest(getApplicationContext());
			}
			@Override
			protected void onPostExecute(String result){
				if(!result.equals("")){
					try {
						JSONObject json = new JSONObject(result);
						// 서버 버젼 코드
						int serverVer = Integer.valueOf(json.getString("version"));
						// 현재 버젼 코드 
						int deviceVer = Integer.valueOf(DeviceSys.getAppVerCode(ActMain.this));
						//서버 버젼이 높으면 업데이트 체크 
						if(serverVer > deviceVer){
							appUpdate();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		asyncTask.execute();
		
	}
	// 버젼 업데이트 
	private void appUpdate(){
		String msg = getResources().getString(R.string.update);
		DeviceSys.negativeDialog(ActMain.this, "", msg,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Uri marketUri = Uri.parse("market://details?id=co.kr.elrelio");
						Intent MarketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
						startActivity(MarketIntent);
					}
				}).show();
	}
	
	/**
	 * Only the presence of push_link matters; its value is not loaded here. A launch from a push
	 * cancels notification id 0.
	 */
	private void pushLinkLoadCheck(Intent intent){
		String push_link = intent.getStringExtra("push_link");
		// 푸시로 넘겨 받았을 경우 알림을 제거한다. 
		if(push_link != null){
			notiRemove();
		}
	}
	// 알림 제거 
	private void notiRemove(){
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(0);
	}
	// 설정 프레그 에서 호출하는 링크 
	public void load_url(String url){
		// An attached settings fragment is removed first so the loaded page is not left covered.
		if( mFragConfig != null && mFragConfig.isAdded() ){
			removeFragment(mFragConfig);
		}
		mWebview.loadUrl(url);
	}
	// 환경 설정 프레그 삭제 
	public void removeFragment(Fragment fm){
		FragmentManager mFrgMng = getSupportFragmentManager();
		FragmentTransaction mFrgTran = mFrgMng.beginTransaction();
		mFrgTran.remove(fm);
		mFrgTran.commitAllowingStateLoss();
	}
	// 환경설정 버튼 클릭시 호출 되는 메서드
	public void setting_bt(){
		// Created once and reused; the isAdded check stops a second tap from adding it twice. It
		// is put on the back stack, so Back can pop it.
		if(mFragConfig == null){
			mFragConfig = new FragmentConfig();
		}
		if( mFragConfig != null && !mFragConfig.isAdded() ){
			FragmentManager mFrgMng = getSupportFragmentManager();
			FragmentTransaction mFrgTran = mFrgMng.beginTransaction();
			mFrgTran.replace(R.id.fm_layout, mFragConfig);
			mFrgTran.addToBackStack(null);
	        mFrgTran.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			mFrgTran.show(mFragConfig);
			mFrgTran.commit();
		}
	}
	// 회원전환 confirm
	public void memberConfirm(){
		String msg = getResources().getString(R.string.member_confirm);
		DeviceSys.defaultDialog(ActMain.this, "", msg, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mWebview.loadUrl(Const.LOG_IN_URL);
			}
		}).show();
	}
	// 로그인 로그인 아웃 init메서드 
	public void userInit(){
		// 로그인시 
		if(WebSetting.getCookie("CookieForMobile").equals("Y")){
			// 로그아웃 url 로드 
			load_url(Const.LOG_OUT_URL);
		} 
		// 로그아웃 중일시 
		else {
			// 로그인 url로드 
			load_url(Const.LOG_IN_URL);
		}
	}
	
	@Override
	protected void onResume() {
		L.d(TAG, "main onResume..");
		// Cookie syncing runs only between onResume and onStop.
		CookieSyncManager.getInstance().startSync();
		super.onResume();
	}
	@Override
	protected void onStop() {
		CookieSyncManager.getInstance().stopSync();
		super.onStop();
	}
	
	@Override
	public void onBackPressed() {
		// Back first walks the WebView history, then closes an open drawer, and only then falls
		// back to the default behaviour.
		if(mWebview.canGoBack()){
			mWebview.goBack();
		} else if(mDrawerLayout.isDrawerOpen(Gravity.START)){
			mDrawerLayout.closeDrawers();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Handles a push intent delivered to an already running instance, which onCreate would not
		// see.
		pushLinkLoadCheck(intent);
	}
	public class AndroidBridge {
		/**
		 * Page script calls this as android.menuopen(). Such calls do not arrive on the UI thread,
		 * so the drawer toggle is posted there.
		 */
		@JavascriptInterface
		public void menuopen() {
			L.d(TAG, "menuopen..");
			ActMain.this.runOnUiThread(new Runnable() {
				public void run() {
					if(mDrawerLayout.isDrawerOpen(Gravity.START)){
						mDrawerLayout.closeDrawers();
					} else {
						mDrawerLayout.openDrawer(Gravity.START);
					}
				}
			});
		}
	}
}
