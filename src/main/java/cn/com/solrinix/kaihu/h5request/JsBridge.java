/*
 * Lets the handlers send JavaScript to the hosting page, either as a raw script or as a formatted
 * callback result.
 */
package cn.com.solrinix.kaihu.h5request;

public interface JsBridge {
	void evaluateScript(String script);
	void sendCallbackResult(String callback, String result, String mediaLength, String encodedMediaData);
}
