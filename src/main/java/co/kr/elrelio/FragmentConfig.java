/*
 * Settings panel that ActMain shows over its WebView. On view creation it reads the login id from
 * a cookie and shows either the id or a login prompt; once the activity exists, the stored push
 * preference sets the on/off button. A tap either toggles that preference in shared preferences,
 * or removes this fragment and loads a login, logout or membership page through ActMain.load_url.
 */
package co.kr.elrelio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import co.kr.elrelio.util.DeviceSys;
import co.kr.elrelio.util.L;

public class FragmentConfig extends Fragment implements View.OnClickListener {
	/**
	 * Empty means no login id cookie was found; onClick uses it to choose between the login and
	 * logout pages.
	 */
	String serverId = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.config_fragment, null);
		
		serverId = getCookieValue("http://www.lodge.example", "CookieForMobileID");
		view.findViewById(R.id.config_back_bt).setOnClickListener(this);
		view.findViewById(R.id.config_log_layout).setOnClickListener(this);
		view.findViewById(R.id.config_push_on_off_layout).setOnClickListener(this);
		view.findViewById(R.id.config_mem_agree_layout).setOnClickListener(this);
		TextView userid_view = (TextView) view.findViewById(R.id.userid);
		// With no id, the login/logout button gets the ar_se background; with an id, the layout's
		// default stays.
		if(serverId == ""){
			userid_view.setText("로그인해주세요");
			ImageButton log_on_off_bt = (ImageButton)view.findViewById(R.id.config_logout_bt);
			log_on_off_bt.setBackgroundResource(R.drawable.ar_se);
		} else {
			userid_view.setText(serverId);
		}
		return view;
	}
	/**
	 * 원하는 쿠키 값 가져오기 
	 * 붙어있는 형태로 전송 되었기 때문에 split(=) 처리를 함 
	 * 
	 * @param cookieUrl
	 * @param cookieKey
	 * @return
	 */
	public String getCookieValue(String cookieUrl, String cookieKey){
		// Splits the cookie string on ';' and keeps tokens whose trimmed text starts with the key.
		// From each, it takes the text between the first and second '='. Example: "a=1;
		// CookieForMobileID=abc" with key CookieForMobileID gives "abc". No cookies, no match, or
		// only matches without '=' give ""; if several tokens match, the last one wins.
		String rtnValue = "";
	    String cookies = CookieManager.getInstance().getCookie(cookieUrl);  // Get all the cookies in a string
	    L.i("COOKIE","Looking up cookie:" + cookieKey);
	    if(cookies == null){
	    	return rtnValue;
	    }
	    String[] ckArr = cookies.split(";"); //Split the cookie into tokens.
	    
	    for(String arr: ckArr) {  // Going through all the cookie's values
	        if (arr.trim().indexOf(cookieKey)== 0) {  // now we are checking if the string starts with the provided Cookie "name"
	        	L.e("COOKIE",cookieKey+" found");
	        	String[] ckArr1 = arr.trim().split("="); //Split the cookie into tokens.
	        	if(ckArr1.length > 1){
	        		rtnValue = ckArr1[1];
	        	}
	        }
	    }
	    return rtnValue;
	}
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		String push = DeviceSys.getShared(getActivity(),"push", "gcm");
		
		ImageView push_on_off_bt = (ImageView)getActivity().findViewById(R.id.config_push_on_off_bt);
		// An empty stored value counts as on, so push shows as on until the user turns it off.
		if(push.equals("on") || push.equals("")){
			push_on_off_bt.setBackgroundResource(R.drawable.btn_on_on);
		} else {
			push_on_off_bt.setBackgroundResource(R.drawable.btn_off);
		}
	}
	private void config_back_bt(){
		ActMain main = (ActMain) getActivity();
		main.removeFragment(this);
	}
	private void load_url(String url){
		config_back_bt();
		ActMain main = (ActMain) getActivity();
		main.load_url(url);
	}
	
	private void config_push_togle(){
		ImageView push_on_off_bt = (ImageView)getActivity().findViewById(R.id.config_push_on_off_bt);
		// 푸시 체크값 가져오기 
		String push = DeviceSys.getShared(getActivity(),"push", "gcm");
		// Mirrors the check in onActivityCreated. A value shown as on ("on" or empty) becomes
		// "off" and anything else becomes "on", with the button background updated to match.
		if(!push.equals("on") && !push.equals("")){
			push_on_off_bt.setBackgroundResource(R.drawable.btn_on_on);
			DeviceSys.setShared(getActivity(), "push", "on", "gcm");
		} else {
			push_on_off_bt.setBackgroundResource(R.drawable.btn_off);
			DeviceSys.setShared(getActivity(), "push", "off", "gcm");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.config_back_bt :
				config_back_bt();
				break;
			case R.id.config_log_layout :
				if(serverId == ""){
					load_url(Const.LOG_IN_URL);
				} else {
					load_url(Const.LOG_OUT_URL);
				}
				break;
			case R.id.config_push_on_off_layout :
				config_push_togle();
				break;
			case R.id.config_mem_agree_layout :
				load_url(Const.MEM_AGREE_URL);
				break;
			default:break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
}
