/*
 * Callbacks the presenter uses to drive the capture screen: switching layouts, starting a capture
 * into a path, showing the result and re-enabling the shutter.
 */
package cn.com.solrinix.kaihu.fragment.takepicture;

import android.graphics.Bitmap;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentProvider;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentLoader;

public interface TakePictureView<T extends FragmentLoader> extends
		FragmentProvider<T> {

	void clearPhoto();

	void setBackgroundResource(int resId);

	void setTipsText(String text);

	void showPhotoPath(String photoPath);

	void showPhoto(Bitmap photo);

	void showPreviewState();

	void showCameraState();

	void refreshView();

	void enablePictureButton();
}
