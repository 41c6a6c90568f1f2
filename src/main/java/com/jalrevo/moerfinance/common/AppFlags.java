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




}
