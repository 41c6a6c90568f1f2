/*
 * Opens a camera when its surface is created and shows the preview there, then stops and releases
 * that camera when the surface is destroyed. takePicture opens a camera itself if none is open and
 * captures a JPEG. It then restarts the preview, writes the bytes to the given path and tells the
 * listener. On success the listener gets a decoded bitmap, true and the bytes; on any failure it
 * gets null, false and null. The static flag is read each time a camera is opened.
 */
package cn.com.solrinix.kaihu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.com.solrinix.kaihu.log.Logger;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera preview of the picture screen: opens the back or front camera while its surface lives and
 * writes a taken picture as JPEG to the given path, then reports it to the listener.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

	/** Which camera the next CameraView opens: the back one for cards, the front one for faces. */
	public static boolean backCameraByDefault = true;

	public interface PictureResultListener {
		void onPictureResult(Bitmap bitmap, boolean clockwiseRotate, byte[] jpegData);
	}

	private Camera camera;
	private PictureResultListener listener;

	public CameraView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setDisplayPicture(PictureResultListener listener) {
		this.listener = listener;
	}

	public void takePicture(final String path) {
		if (camera == null) {
			openCamera();
		}
		if (camera == null) {
			report(null, false, null);
			return;
		}
		camera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera cam) {
				// The camera stops its preview to take a picture, so the preview is restarted here
				// before the file is written.
				cam.startPreview();
				if (data == null || !write(path, data)) {
					report(null, false, null);
					return;
				}
				report(BitmapFactory.decodeByteArray(data, 0, data.length), true, data);
			}
		});
	}

	private boolean write(String path, byte[] data) {
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(data);
			return true;
		} catch (IOException e) {
			Logger.info("CameraView", "write failed: " + e.getMessage());
			return false;
		}
	}

	private void report(Bitmap bitmap, boolean ok, byte[] data) {
		if (listener != null) {
			listener.onPictureResult(bitmap, ok, data);
		}
	}

	private void openCamera() {
		// Takes the first camera facing the wanted way. If none does, Camera.open() gives the
		// default one. An open that throws leaves camera null, which takePicture then reports as a
		// failure.
		int facing = backCameraByDefault ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
		Camera.CameraInfo info = new Camera.CameraInfo();
		try {
			for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
				Camera.getCameraInfo(i, info);
				if (info.facing == facing) {
					camera = Camera.open(i);
					return;
				}
			}
			camera = Camera.open();
		} catch (RuntimeException e) {
			Logger.info("CameraView", "open failed: " + e.getMessage());
			camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		openCamera();
		if (camera != null) {
			try {
				camera.setPreviewDisplay(holder);
				camera.startPreview();
			} catch (IOException e) {
				Logger.info("CameraView", "preview failed: " + e.getMessage());
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
