package com.jalrevo.moerfinance.common;

/**
 * 程序中使用的静态标志维护类
 * 
 */
public class AppFlags {
	//通用A,B,C分组参数
	public static boolean flagA = false;
	/**
	 * Like flagA, this starts false and is mutable static state shared by every reader in the
	 * process.
	 */
	public static boolean flagB = false;
	public static boolean flagC = false;
	//标签
	public static String flagText;

	// 调试开关；发布版为false
	public static boolean DEBUG = false;
	public static boolean debug = DEBUG;
	// 调试时使用测试服务器或自定义服务器(customHost)
	public static boolean useTestServer = false;
	public static boolean useCustomServer = false;
	public static String customHost;
	// Debug login by bare user id (LoginRepository.fakeLogin); off unless a debug build turns it on
	public static boolean fakeLoginEnabled = false;
	// 剪贴板等客户端功能是否开启
	public static boolean enabled = false;




}
