package com.jalrevo.moerfinance.common;

/**
 * 功能开关标志维护类
 * 
 */
public class AppFeatureFlags extends AppFlags {
	
	// 默认关闭调试
	public static final boolean debugEnabled = false;
}
