package com.jalrevo.moerfinance.photoalbum.util;

public class AlbumConfig {
	public static int defaultMaxNumber = 9;
	public static String positionKey = "position";
	public static String folderNameKey = "folderName";
	public static String alterableMaxNumberKey = "alterableMaxNumber";
	/**
	 * -1 marks that no position was given.
	 */
	public static int noPosition = -1;
}
