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
	/**
	 * The most pictures the current pick may choose, from the intent's alterableMaxNumberKey; -1
	 * when none was passed (then defaultMaxNumber holds).
	 */
	public static int maxCount = -1;
	/** Which list opened the preview: "1" the album of all pictures, "2" one folder. */
	public static String EXTRA_TYPE = "type";
}
