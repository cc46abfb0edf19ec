/*
 * Holds the URLs the app loads, most built by appending a path to DOMAIN.
 */
package co.kr.elrelio;

public class Const {

	/**
	* 공통관련 URL 설정 
	* 
	* 
	*/
	public static  String DOMAIN = "http://test.site.example/";
	/**
	 * Concatenation happens once at class initialisation, so assigning DOMAIN later does not
	 * change these derived URLs.
	 */
	public static  String LOG_OUT_URL = DOMAIN+"join/logout.asp";
	public static  String LOG_IN_URL = DOMAIN+"join/login.asp";
	public static  String LOG_CHK_URL = DOMAIN+"include/mobile_login_check.asp";
	public static  String NOTI_URL = DOMAIN+"community/board/board_list.asp?b_type=BOARD10";
	public static  String GCM_REG_API = DOMAIN+"include/gcm_reg.asp?";
	public static  String PUSH_EVENT_URL = "http://lodge.example/upload/push/event.html";
	public static  String MEM_AGREE_URL = DOMAIN+"counsel/counsel.asp";
	public static  String APP_VER_URL = DOMAIN+"include/gcm_ver.asp";
	public static  String HEALTH_INFO_URL = DOMAIN+"community/board/board_list.asp?b_type=BOARD11";
	public static  String EVENT_INFO_URL = DOMAIN+"community/board/board_list.asp?b_type=BOARD12";
	public static  String USER_OPINION_URL = DOMAIN+"community/board/board_list.asp?b_type=BOARD13";
	public static  String USER_RESEARCH = DOMAIN+"community/poll/poll.asp";
	public static  String USER_MY_CARD = DOMAIN+"join/confirm_3.asp";
	public static  String SHOPPING = "http://shop.vendor.example/WebUI/Main/Main.aspx";
	
	
	
	/**
	 * Indexed by list position in the slide menu, so its order must match the title array used
	 * there. Rows from index 8 onward, past its last entry, are handled as settings instead of a
	 * link.
	 */
	public static String[] slide_menu_urlArr =  new String[]{
		LOG_IN_URL
		,USER_MY_CARD
		,HEALTH_INFO_URL
		,EVENT_INFO_URL
		,USER_OPINION_URL
		,NOTI_URL
		,USER_RESEARCH
		,SHOPPING
	};
}
