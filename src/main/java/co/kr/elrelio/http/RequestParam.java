package co.kr.elrelio.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * One request for HttpConnection: the URL, the method and the form parameters. toString() is the
 * URL-encoded form body, empty when no parameter is set.
 */
public class RequestParam {
	public String apiUrl;
	public String requestType = "POST";
	private HashMap<String, String> params = new HashMap<String, String>();
	
	public void setApiUrl(String url){
		apiUrl = url;
	}
	
	public void setParam(HashMap<String, String> param, String type){
		params = param;
		requestType = type;
	}
	
	@Override
	public String toString(){
		StringBuilder body = new StringBuilder();
		try {
			for(Map.Entry<String, String> entry : params.entrySet()){
				if(body.length() > 0) body.append('&');
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
					.append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return body.toString();
	}
}
