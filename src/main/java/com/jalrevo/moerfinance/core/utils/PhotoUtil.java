/*
 * Drives an image-picking flow. It starts the camera or the gallery, passes the result to a system
 * crop activity that writes a 300×300 JPEG, then loads the image into an ImageView and gives its
 * file path to a callback. The host activity must forward its results to onActivityResult, because
 * the three request codes route each step. State is kept in static fields: currentImagePath holds
 * the camera file between launch and result, and cameraOutputPath holds the crop output between
 * crop start and result. Overlapping flows therefore share these fields.
 */
package com.jalrevo.moerfinance.core.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.jalrevo.lib.R;
import com.jalrevo.moerfinance.core.permission.PermissionManager;

import java.io.File;
import java.io.IOException;

public class PhotoUtil {
	/**
	 * These codes go to startActivityForResult and are matched in onActivityResult, so results
	 * must arrive with the same codes.
	 */
	public static final int REQUEST_CAMERA = 100;
    public static final int REQUEST_GALLERY = 200;
	public static final int REQUEST_CROP = 300;

    private static final String TAG = "PhotoUtil";
    private static final int OUTPUT_SIZE = 300;//裁剪后图片的大小

    /**
     * Set when a camera file is created and read when REQUEST_CAMERA returns, to find the photo
     * the camera wrote.
     */
    private static String currentImagePath;

    /**
     * Set by getCropOutputUri when a crop starts and cleared after REQUEST_CROP returns OK.
     */
    private static String cameraOutputPath;//裁剪输出图片的本地地址

    private static String[] CAMERA_PERMISSIONS={Manifest.permission.CAMERA};

    public interface ImagePathCallback {
		void onImagePathReady(String path);
	}

	/**
	 * Camera and gallery results go to cropImage, and crop results go to handleImageUri. Results
	 * that are not RESULT_OK, or that lack a path, data or Uri, are ignored.
	 */
	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, ImageView imageView, ImagePathCallback callback) {
		String currentImagePath = getCurrentImagePath();

        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == Activity.RESULT_OK && !TextViewUtils.isEmptyOrNull(currentImagePath)) {
                Uri pathUri = FileUriUtils.getFileUri(activity,null,new File(currentImagePath));
                // The camera file's own path is passed along so it can be used directly if no crop
                // runs.
                cropImage(pathUri, OUTPUT_SIZE, activity, imageView, callback,currentImagePath);
            }
        } else if (requestCode == REQUEST_GALLERY) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri pathUri = data.getData();
                if(pathUri != null)
                    cropImage(pathUri, OUTPUT_SIZE, activity, imageView, callback,null);
            }
        } else if (REQUEST_CROP==requestCode){
            if(resultCode==Activity.RESULT_OK){
                // If cameraOutputPath is null, the path is rebuilt from the same fixed
                // outPortrait.jpg that getCropOutputUri uses.
                String outputPath = cameraOutputPath != null ? cameraOutputPath
                        : new File(getPhotoDirectory(activity), "outPortrait.jpg").getAbsolutePath();
                handleImageUri(activity, imageView, callback, Uri.fromFile(new File(outputPath)), outputPath);
                // Cleared after use so a later result does not read a stale path.
                cameraOutputPath = null;
            }
        }
	}

	/**
	 * A non-empty imagePath wins; otherwise the path is resolved from the Uri. If there is still
	 * no path, a toast is shown and neither the view nor the callback is touched. The image loads
	 * from the Uri, while the callback receives the path.
	 */
	public static void handleImageUri(Activity activity, ImageView imageView, ImagePathCallback callback, Uri imageUri, String imagePath) {
		String path = imagePath;
		if (TextViewUtils.isEmptyOrNull(path)) {
			path = FileUriUtils.getRealPathFromUri(activity, imageUri);
		}
		if (TextViewUtils.isEmptyOrNull(path)) {
			ToastUtil.showShortToast(R.string.get_image_path_is_null);
			return;
		}

		ImageLoader.loadImage(activity, imageUri, imageView);
		if (callback != null) {
			callback.onImagePathReady(path);
		}
	}

    /**
     * Requests a square crop of outputSize pixels from an external crop app, written to
     * outPortrait.jpg. If no app handles the intent, or starting it throws, the uncropped uri and
     * path go straight to handleImageUri.
     */
    private static void cropImage(Uri uri, int outputSize, Activity activity, ImageView imageView, ImagePathCallback callback,String path) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
        // Lets the crop app read the content Uri it is given.
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		cropIntent.setDataAndType(uri, "image/*");
		// 下列的值为处理多项目的一些通用标识
		cropIntent.putExtra("crop", "true");
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("outputX", outputSize);
		cropIntent.putExtra("outputY", outputSize);
		// The cropped image is read back from the output file, not from the result intent.
		cropIntent.putExtra("return-data", false);
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra("scaleUpIfNeeded", true);
		cropIntent.putExtra("noFaceDetection", true);
        // getCropOutputUri also records cameraOutputPath, which the REQUEST_CROP branch reads.
        cropIntent.putExtra("output", getCropOutputUri(activity));
		cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // 没有可处理裁剪的应用或启动失败时直接使用原图
        if (IntentUtils.isIntentAvailable(activity, cropIntent)) {
            try {
                activity.startActivityForResult(cropIntent, REQUEST_CROP);
            } catch (Exception e){
                handleImageUri(activity, imageView, callback, uri, path);
            }
        } else {
            handleImageUri(activity, imageView, callback, uri, path);
        }
	}

    /**
     * Every crop writes to the same file, so each crop overwrites the previous output.
     */
    private static Uri getCropOutputUri(Activity activity) {
        File file = new File(getPhotoDirectory(activity), "outPortrait.jpg");
        Uri uri = Uri.fromFile(file);
        cameraOutputPath = file.getAbsolutePath();
        return uri;
    }

	/**
	 * Creates a uniquely named portrait file, records it as the current path, then launches the
	 * camera into it.
	 */
	public static void takePhoto(Activity activity) {
        launchCamera(createPhotoFile(activity),activity);
	}

    public static File createPhotoFile(Context context) {
        // The nanoTime suffix makes name clashes unlikely, giving names like portrait123.jpg. The
        // empty file is created so the camera has a target.
        long pictureNumber = System.nanoTime();
        String fileName = "portrait" + pictureNumber + ".jpg";

        File file = new File(getPhotoDirectory(context), fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // A failed create is only printed, and the path is still recorded and returned.
                e.printStackTrace();
            }
        }
        setCurrentImagePath(file.getAbsolutePath());
        return file;
    }

    /**
     * The current path is set after launchCamera. The path is returned even when permission is
     * missing and no camera starts.
     */
    public static String takePhotoPath(Activity activity) {

        File file = createTempFile(activity);
        launchCamera(file,activity);
        setCurrentImagePath(file.getAbsolutePath());
        return file.getAbsolutePath();

    }

    public static File takePhotoFile(Activity activity) {

        File file = createTempFile(activity);
        launchCamera(file,activity);
        setCurrentImagePath(file.getAbsolutePath());
        return file;
    }

    /**
     * Like createPhotoFile, but with no "portrait" prefix and without setting currentImagePath.
     */
    private static File createTempFile(Context context) {
        long pictureNumber = System.nanoTime();
        String fileName = pictureNumber + ".jpg";

        File file = new File(getPhotoDirectory(context), fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Without camera permission, it requests the permission with code 211, returns "" and starts
     * no camera on this call. If external storage is not mounted, nothing starts but the path is
     * still returned.
     */
    public static String launchCamera(File file, Activity activity) {

        if(PermissionManager.getInstance().lacksPermissions(activity,CAMERA_PERMISSIONS)){
            PermissionManager.getInstance().requestPermissions(activity,CAMERA_PERMISSIONS,211);
            return "";
        }

        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the photo to the Uri that FileUriUtils.insertImageUri returns for
            // this file.
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, FileUriUtils.insertImageUri(activity,file));
            // 设置相机的视频质量为高质量
            intent.putExtra(android.provider.MediaStore.EXTRA_VIDEO_QUALITY, 1);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        }
        return file.getAbsolutePath();
    }

	/**
	 * The chosen image comes back under REQUEST_GALLERY, with its Uri in the result data.
	 */
	public static void pickImageFromGallery(Activity activity) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(intent, REQUEST_GALLERY);
	}

	/**
	 * All photo, temp and crop files go into the "Moer" directory that StorageUtil resolves.
	 */
	private static File getPhotoDirectory(Context context) {
        final String SHUO_DIR = "Moer";
		return StorageUtil.getStorageDirectory(context, SHUO_DIR);
	}

	public static String getCurrentImagePath() {
		return currentImagePath;
	}

	private static void setCurrentImagePath(String currentImagePath) {
		PhotoUtil.currentImagePath = currentImagePath;
	}

	/**
	 * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees. A missing tag, a mirrored
	 * orientation or an unreadable file gives 0.
	 */
	public static int getImageRotation(String imagePath) {
		// 根据exif获取图片的旋转角度
		int digree = 0;
        ExifInterface exif;
        try {
            exif = new ExifInterface(imagePath);
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
				default:
					digree = 0;
					break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

		return digree;
	}
}
