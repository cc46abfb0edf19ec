/*
 * Single-method callback that receives a request's result string.
 */
package co.kr.elrelio.http;

public interface RequestCallBack {
	void result(String result);
}
