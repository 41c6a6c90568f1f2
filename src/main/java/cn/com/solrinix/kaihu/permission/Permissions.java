package cn.com.solrinix.kaihu.permission;

import android.Manifest;

/**
 * Permissions
 */
public class Permissions {

	/**camera*/
	public static String[] PERMISSIONS_CAMERA = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA };
	
	/**camera record_audio*/
	public static String[] PERMISSIONS_CAMERA_AUDIO = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA,
			Manifest.permission.RECORD_AUDIO };
	/**READ_PHONE_STATE*/
	public static String[] PERMISSIONS_PHONE_STATE = {
			Manifest.permission.READ_PHONE_STATE };
	/**READ WRITE external storage*/
	public static String[] PERMISSIONS_STORAGE = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };
	/**record audio*/
	public static String[] PERMISSIONS_AUDIO = {
		Manifest.permission.RECORD_AUDIO };
}
