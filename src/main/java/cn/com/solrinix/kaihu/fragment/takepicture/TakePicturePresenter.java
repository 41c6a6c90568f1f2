/*
 * Drives the take-picture flow for one request bean read from the setup bundle, and creates the
 * JavaScript callback handler that receives every outcome. takePhoto builds a timestamped file
 * path and asks the view to capture into it; onPictureResult shows the photo or reports failure,
 * then re-enables the shutter. The idle flag decides what cancel does: while a capture is pending
 * it returns to the camera layout, otherwise it reports to the handler, which finishes the
 * activity.
 */
package cn.com.solrinix.kaihu.fragment.takepicture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import cn.com.solrinix.kaihu.callback.ValueCallback2;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.BasePresenter;
import cn.com.solrinix.kaihu.h5request.JsCallbackHandler;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.kaihu.view.CameraView;

import java.io.File;

public class TakePicturePresenter<T extends TakePictureView> extends BasePresenter<T>
        implements CameraView.PictureResultListener {

    private KhDataBean dataBean;
    private String photoPath, tipsText;
    private Bitmap photo;
    private ValueCallback2 callback;
    private JsCallbackHandler handler;
    private boolean idle = true;
    private boolean pictureEnabled = true;
    private int maxSize = 1024;

    @Override
    protected void onSetup(Bundle savedInstanceState) {
        // The bundle must hold the bean under PICTURE_BEAN_KEY, as createFragment puts it;
        // initPictureState and the tips line use it without a null check.
        dataBean = savedInstanceState.getParcelable(TakePictureFactory.PICTURE_BEAN_KEY);
        initHandler();
        initPictureState();
        this.tipsText = dataBean.getTipsText();
    }

    private void initHandler() {
        if (dataBean != null) {
            // The context is cast to Activity, so setup needs an Activity context.
            handler = dataBean.createHandler((Activity) context);
            setCallback(handler);
        }
    }

    private void initPictureState() {
        // Picture mode follows the requested direction: exactly "behind" enables it, while
        // "front", null or any other text disables it.
        setPictureEnabled(dataBean.isBehindDirection());
    }

    /**
     * A bitmap with the rotate flag shows the preview; no bitmap and no flag reports (null, false)
     * to the handler, which shows the permission tip and finishes the activity. Other combinations
     * only re-enable the shutter.
     */
    @Override
    public void onPictureResult(Bitmap bitmap, boolean clockwiseRotate,
                                byte[] jpegData) {
        if (bitmap != null && clockwiseRotate) {
            photo = bitmap;
            view.showPhoto(photo);
        } else if (bitmap == null && clockwiseRotate == false) {
            callback.onCaptureResult(null, false);
            view.clearPhoto();
        }
        if (view != null) {
            view.enablePictureButton();
        }
    }

    public void takePhoto() {
        // Marks a capture in progress, so a later cancel goes back to the camera layout instead of
        // leaving.
        idle = false;
        File picturesDirectory = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File tempDirectory = new File(picturesDirectory.getAbsolutePath()
                + File.separator + "browser-photos");
        tempDirectory.mkdirs();
        // Example: at 1700000000000 ms the file is the DCIM directory plus
        // browser-photos/1700000000000.jpg.
        photoPath = tempDirectory.getAbsolutePath() + File.separator
                + System.currentTimeMillis() + ".jpg";
        view.showPhotoPath(photoPath);
    }

    public void onCancel() {
        toggleCamera();
    }

    /**
     * Sends the stored path as a success, so the handler encodes the file, posts it to the page
     * and finishes the activity.
     */
    public void confirmPhoto() {
        callback.onCaptureResult(photoPath, true);
        Toast.makeText(context, "已选择照片", Toast.LENGTH_SHORT).show();
    }

    /**
     * When idle, clears the photo, reports (null, true), which makes the handler only finish the
     * activity, and returns true. Otherwise it restores the capture layout, marks idle and returns
     * false.
     */
    public boolean toggleCamera() {
        if (idle) {
            resetPhoto();
            if (callback != null) {
                callback.onCaptureResult(null, true);
            }
            return true;
        }
        view.refreshView();
        idle = true;
        return false;
    }

    private void setCallback(ValueCallback2 callback) {
        this.callback = callback;
    }

    public void setPictureEnabled(boolean pictureEnabled) {
        this.pictureEnabled = pictureEnabled;
    }

    public boolean getPictureEnabled() {
        return pictureEnabled;
    }

    public String getPictureType() {
        return dataBean.getPictureType();
    }

    public String getTipsText() {
        return tipsText;
    }

    private void resetPhoto() {
        photoPath = "";
        photo = null;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * Gives the bitmap's in-memory byte count, not the file size, or -1 when no photo is held.
     */
    public long getPhotoSize() {
        return photo != null ? photo.getByteCount() : -1;
    }
}
