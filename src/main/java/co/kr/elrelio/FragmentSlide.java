/*
 * Slide menu fragment inside ActMain's drawer. Its list shows titles from slide_menu_array and
 * maps each row by position to Const.slide_menu_urlArr. Header items log in or out, open the
 * membership page or open settings, each first closing the drawer through the static
 * ActMain.mDrawerLayout. ActMain calls setUserInfo whenever the drawer opens; it reads the login
 * cookies to swap the login label and icon and to show or hide the settings and member items.
 */
package co.kr.elrelio;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import co.kr.elrelio.adapter.AdapterSlide;
import co.kr.elrelio.webctr.WebSetting;

public class FragmentSlide extends Fragment implements View.OnClickListener {

	private TextView mSlide_member_tv,mSlide_login_tv,mSide_config_tv,mSlide_member_name_tv;
	private ListView mSlide_listview;
	private String[] mUrlArr;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.act_main_out, null);
		
		ImageButton slide_close = (ImageButton) view.findViewById(R.id.slide_close_bt);
		slide_close.setOnClickListener(this);
		
		mSlide_member_tv = (TextView) view.findViewById(R.id.slide_member_tv);
		
		mSlide_login_tv = (TextView) view.findViewById(R.id.slide_login_tv);
		mSide_config_tv = (TextView) view.findViewById(R.id.slide_config_tv);
		mSlide_member_name_tv = (TextView) view.findViewById(R.id.slide_member_name_tv);
		mSlide_listview = (ListView) view.findViewById(R.id.slide_listview);
		
		mSlide_login_tv.setOnClickListener(this);
		mSlide_member_tv.setOnClickListener(this);
		// The settings item is hidden right after this; setUserInfo shows it only when the
		// CookieForMobile cookie is Y.
		mSide_config_tv.setOnClickListener(this);
		// 설정버튼 보이지 않게 
		mSide_config_tv.setVisibility(View.INVISIBLE);
		// 리스트 아답터 세팅 
		String[] menuTitles = getResources().getStringArray(R.array.slide_menu_array);
		mUrlArr = Const.slide_menu_urlArr;
		
		mSlide_listview.setAdapter(new AdapterSlide(getActivity(),R.id.row_title_tv,menuTitles));
		mSlide_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		        ActMain.mDrawerLayout.closeDrawers();
		        // Rows within the URL array load their link. With 8 URLs, position 7 loads the
		        // last one; position 8 or later opens settings when logged in, and otherwise asks
		        // the user to log in through memberConfirm.
		        if(position < mUrlArr.length){
		        	((ActMain) getActivity()).load_url(mUrlArr[position]);
		        } else{
		        	// 로그인시만 로드 
	        		if(WebSetting.getCookie("CookieForMobile").equals("Y")){
	        			((ActMain) getActivity()).setting_bt();
		        	} else {
		        		((ActMain) getActivity()).memberConfirm();
		        	}
		        }
		    }
		});
		return view;
	}
	
	/**
	 * 사용자 정보 셋팅 
	 */
	public void setUserInfo(){
		// CookieForMobile equal to Y means logged in: the label becomes logout, settings is shown
		// and the member item is hidden. Any other value reverses all three.
		if(WebSetting.getCookie("CookieForMobile").equals("Y")){
			Drawable icon = getResources().getDrawable(R.drawable.left_logout);
			mSlide_login_tv.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
			mSlide_login_tv.setText(R.string.log_out);
			mSide_config_tv.setVisibility(View.VISIBLE);
			mSlide_member_tv.setVisibility(View.INVISIBLE);

		} else {
			Drawable icon = getResources().getDrawable(R.drawable.left_login);
			mSlide_login_tv.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
			mSlide_login_tv.setText(R.string.login);
			mSide_config_tv.setVisibility(View.INVISIBLE);
			mSlide_member_tv.setVisibility(View.VISIBLE);
		}
		String loginUserName = WebSetting.getCookie("CookieForMobile_name");
		
		// An empty name cookie falls back to the joins string.
		if(loginUserName.equals("")){
			mSlide_member_name_tv.setText(R.string.joins);
		} else {
			mSlide_member_name_tv.setText(loginUserName);
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.slide_close_bt :
				ActMain.mDrawerLayout.closeDrawers();
				break;
			// userInit picks the logout or login page from the same cookie, so this one item
			// serves both actions.
			case R.id.slide_login_tv :
				ActMain.mDrawerLayout.closeDrawers();
				((ActMain) getActivity()).userInit();
				break;
			case R.id.slide_member_tv:
				ActMain.mDrawerLayout.closeDrawers();
				((ActMain) getActivity()).load_url(Const.MEM_AGREE_URL);
				break;
			case R.id.slide_config_tv:
				ActMain.mDrawerLayout.closeDrawers();
				((ActMain) getActivity()).setting_bt();
				break;
		}
	}
}
