/*
 * Sends one HTTP request described by a RequestParam and returns the response body as text. The
 * parameter string is written as a UTF-8 form body, the status is checked, and only a 200 response
 * is read back line by line. Every exception is printed and swallowed, so callers get an empty or
 * partial string instead of an exception.
 */
package co.kr.elrelio.http;

import android.content.Context;

import co.kr.elrelio.util.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnection {
	
	private static final String TAG = "HttpConnection";
	private RequestParam param;
	
	public HttpConnection(RequestParam requestParam){
		param = requestParam;
	}
	
	public String sendHttpRequest(Context context){
		InputStream is = null;
		BufferedReader reader = null;
		String data;
		StringBuilder jsonStr = new StringBuilder();
		HttpURLConnection con = null;
		byte[] postDataBytes = null;
		try {
			
			
			L.i(TAG, "request url: "+param.apiUrl);
			L.i(TAG, "request parameter: "+param.toString());
			
			// Content-Length must count bytes, not characters: a three-character Korean value
			// takes nine bytes in UTF-8.
			postDataBytes = param.toString().getBytes("UTF8");
			
				URL url = new URL(param.apiUrl);
					con = (HttpURLConnection) url.openConnection();
					con.setRequestMethod(param.requestType);
					
					con.setDoOutput(true);
					con.setDoInput(true);
					con.setUseCaches(false);
					// Connecting and reading each wait up to 15 seconds separately.
					con.setConnectTimeout(15 * 1000);
					con.setReadTimeout(15 * 1000);
					
					con.setRequestMethod(param.requestType);
					con.setRequestProperty("User-Agent", "Android");
					con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
					con.setRequestProperty("Content-Length", Integer.toString(postDataBytes.length ));
					OutputStream out = null;
					try {
						out = con.getOutputStream();
					    out.write(postDataBytes );
					} finally {
					    if(out != null) {
					    	out.flush();
					        out.close();
					    }
					}
					
					int responseCode = con.getResponseCode();
					L.i(TAG, "request code:" + responseCode);
					// Any status other than 200 leaves the builder empty, so the method returns
					// "".
					switch (responseCode) {
					
						case HttpURLConnection.HTTP_OK : 
							is = con.getInputStream();
							reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
						while (true){
							data = reader.readLine();
							if(data == null){
								break;
							}
							// Each line gets "\n" appended, so the result always ends with a
							// newline; a body of "ok" returns "ok\n".
							jsonStr.append(data).append("\n");
						}
						break;
						
					}
				
				
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			con.disconnect();
		}
				
			L.i(TAG, "jsonStr:" + jsonStr.toString());
		
		return jsonStr.toString();
		
	}
}
