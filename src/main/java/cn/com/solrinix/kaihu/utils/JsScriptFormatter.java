/*
 * The three public methods differ only in how many values they pass to call, which writes
 * callback(v1,v2,...).
 */
package cn.com.solrinix.kaihu.utils;

import org.json.JSONObject;

/**
 * Builds the scripts that hand a capture's result back to the page's callback function: each
 * argument is a quoted JavaScript string.
 */
public class JsScriptFormatter {

	public static String formatCallback(String callback, String arg) {
		return call(callback, arg);
	}

	public static String formatResult(String callback, String result, String mediaLength, String encodedData) {
		return call(callback, result, mediaLength, encodedData);
	}

	public static String formatResultWithText(String callback, String result, String mediaLength,
			String encodedData, String videoText) {
		return call(callback, result, mediaLength, encodedData, videoText);
	}

	private static String call(String callback, String... args) {
		StringBuilder script = new StringBuilder(callback).append('(');
		for (int i = 0; i < args.length; i++) {
			if (i > 0) {
				script.append(',');
			}
			// JSONObject.quote escapes quotes, backslashes and control characters, so each value
			// becomes exactly one string literal; null becomes empty, and formatCallback("cb",
			// null) gives cb("").
			script.append(JSONObject.quote(args[i] == null ? "" : args[i]));
		}
		return script.append(')').toString();
	}
}
