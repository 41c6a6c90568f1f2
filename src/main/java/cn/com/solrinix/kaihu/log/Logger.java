/*
 * Wraps android.util.Log with a global switch and tag rules shared by all five levels. Each level
 * method returns at once when disabled is set, uses overrideTag in place of the tag when one is
 * set, turns a null message into an empty string, and writes under prefix plus tag only when
 * isDebuggable returns true. The static fields are shared by the whole process, so changing
 * prefix, overrideTag or disabled affects every later call from any caller.
 */
package cn.com.solrinix.kaihu.log;

import android.util.Log;

import cn.com.solrinix.kaihu.utils.AppUtils;

/**
 * Logger
 */
public class Logger {

	/**mode basic*/
	public static final int MODE_BASIC = 1;
	/** mode verbose */
	public static final int MODE_VERBOSE = 2;
	/** log level */
	public static int logLevel = MODE_BASIC;
	/** prefix */
	public static String prefix = "";
	/** disabled */
	public static boolean disabled = false;
	/** tag */
	public static String overrideTag = null;

	private static final String defaultTag = "a";
	private static final String separator = "  \t<||>  ";


	public static void error(String tag, String string) {
		error(tag, string, null);
	}

	public static void error(String tag, String string, String e) {
		if (disabled) {
			return;
		}
		if (overrideTag != null) {
			tag = overrideTag;
		}
		// A null message is logged as an empty string.
		if (string == null) {
			string = "";
		}
		if (isDebuggable()) {
			Log.e(prefix + tag, string);
		}
	}

	public static void warn(String tag, String string) {
		warn(tag, string, null);
	}

	public static void warn(String tag, String string, String e) {
		if (disabled) {
			return;
		}
		if (overrideTag != null) {
			tag = overrideTag;
		}
		if (string == null) {
			string = "";
		}
		if (isDebuggable()) {
			Log.w(prefix + tag, string);
		}
	}

	public static void info(String tag, String string) {
		info(tag, string, null);
	}

	public static void info(String tag, String string, String e) {
		if (disabled) {
			return;
		}
		if (overrideTag != null) {
			tag = overrideTag;
		}
		if (string == null) {
			string = "";
		}
		if (isDebuggable()) {
			Log.i(prefix + tag, string);
		}
	}

	public static void debug(String tag, String string) {
		debug(tag, string, null);
	}

	public static void debug(String tag, String string, String e) {
		if (disabled) {
			return;
		}
		if (overrideTag != null) {
			tag = overrideTag;
		}
		if (string == null) {
			string = "";
		}
		if (isDebuggable()) {
			Log.d(prefix + tag, string);
		}
	}

	public static void verbose(String tag, String string) {
		verbose(tag, string, null);
	}

	public static void verbose(String tag, String string, String e) {
		if (disabled) {
			return;
		}
		if (overrideTag != null) {
			tag = overrideTag;
		}
		if (string == null) {
			string = "";
		}
		if (isDebuggable()) {
			Log.v(prefix + tag, string);
		}
	}


	/**
	 * Reads bit value 2 of the application's flags from the context held by AppUtils. Any
	 * exception while reading is swallowed and counts as false, so in that case nothing is logged.
	 */
	private static boolean isDebuggable() {
		boolean debuggable = false;
		try {
			if ((AppUtils.getContext().getApplicationInfo().flags & 2) != 0)
				debuggable = true;
		}
		catch (Exception e) {
			// ignore
		}
		return debuggable;
	}
}
