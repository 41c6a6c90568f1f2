/*
 * Reads, writes and deletes files under a fixed folder on external storage. Names passed in are
 * appended to photoDirectory, which ends in a slash. saveBitmap recreates the folder if
 * clearDirectory has removed it.
 */
package com.jalrevo.moerfinance.photoalbum.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**文件管理类
 */

public class PhotoFileManager {
	
	public static String photoDirectory = Environment.getExternalStorageDirectory() + "/Photo_LJ/";

	/**
	 * Save a Bitmap into sdcard as default as jpeg
	 * @param bitmap
	 * @param fileName
	 */
	public static void saveBitmap(Bitmap bitmap, String fileName) {
		try {
			// With an empty name, both calls address the photo directory itself.
			if(!fileExists("")){
				getFile("").mkdirs();
			}
			// The .JPEG suffix is added here, so callers pass the bare name, and an older file
			// with that name is deleted first. Write failures are printed and not reported to the
			// caller.
			File path = new File(photoDirectory, fileName+".JPEG");
			
			if(path.exists()){
				path.delete();
			}
			
			FileOutputStream out = new FileOutputStream(path);
			
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the file with the given name in the photo directory
	 */
	public static File getFile(String file) throws IOException {
		File fileInfo = new File(photoDirectory + file);
		return fileInfo;
	}
	
	/**
	 * If there did contains the fileName
	 * @param fileName
	 * @return
	 */
	public static boolean fileExists(String fileName){
		boolean status;
		File newPath = new File(photoDirectory + fileName);
		if(newPath.isFile()){
			status = true;
		}else{
			status = false;
		}
		// The result comes from exists() alone, so a directory with that name also counts.
		status = newPath.exists();
		return status;
	}
	
	/**
	 * Delete file with given fileName
	 * @param fileName
	 */
	public static void deleteFile(String fileName){
		boolean status;
		File newPath = new File(photoDirectory + fileName);
		// Only regular files are removed, and a directory with that name stays.
		if(newPath.isFile()){
			newPath.delete();
		}
		
		status = newPath.exists();
	}
	
	public static void clearDirectory(){
		deleteDirectory(new File(photoDirectory));
	}

	private static void deleteDirectory(File newPath){
		File[] files = null;
		if(newPath.exists() && newPath.isDirectory()){
			files = newPath.listFiles();
			// Children are deleted first because File.delete does not remove a directory that
			// still has entries. The directory itself is deleted at the end.
			for(File f : files){
				if(f.isFile()){
					f.delete();
				}else if(f.isDirectory()){
					deleteDirectory(f);
				}
			}
			newPath.delete();
		}
	}
	
	public static boolean pathExists(String path) {
        try {
            // Unlike the other methods, the path is used as given and is not resolved under
            // photoDirectory. Any exception gives false.
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }
	

}
