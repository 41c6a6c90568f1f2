/*
 * Shows pictures full screen, switching one container between a PhotoPageController pager and an
 * ImageSurfaceView. When the pager reports a loaded file, the file is opened as a HugeImageSource.
 * If the surface view accepts it, the surface replaces the pager, and a single tap or the back key
 * puts the pager back. Toolbar toggles swap the dark and light backgrounds between the outer view
 * and the pager.
 */
package com.jalrevo.moerfinance.photoalbum.zoom;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.ActivityUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.photoalbum.hugeimage.ImageSurfaceView;

import java.io.File;
import java.io.IOException;

public class ImageDetailsActivity extends BaseActivity {

    private PhotoPageController photoViewer;

    private ImageSurfaceView surfaceView;


    @Override
    public void onClick(View v) {

    }

    private FrameLayout pictureView;
    private FrameLayout pictureContainer;//图片区域


    //图片加载成功时切换到大图视图显示
    private PhotoPageController.ImageLoadCallback listener = new PhotoPageController.ImageLoadCallback() {
        @Override
        public boolean onImageLoaded(File file) {
            // Returns true only when the surface view took the image. If opening the file throws
            // IOException, the method returns false and the pager stays on screen.
            boolean result = false;
            try {
                com.jalrevo.moerfinance.photoalbum.hugeimage.HugeImageSource imageBuf = new com.jalrevo.moerfinance.photoalbum.hugeimage.HugeImageSource(file);
                result = surfaceView.setImage(imageBuf);
                if (result) {
                    pictureContainer.removeAllViews();
                    pictureContainer.addView(surfaceView);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return result;
        }
    };

    //处理surfaceview手势回调
    private ImageSurfaceView.GestureCallback gestureListener = new ImageSurfaceView.GestureCallback() {

        @Override
        public void onSingleTap() {
            pictureContainer.removeAllViews();
            pictureContainer.addView(photoViewer.getView());
        }

        @Override

        public void onDoubleTap() {
        }
    };

    private boolean canDelete;

    //是否显示控制条
    private boolean controlsVisible = true;


    private PhotoPageController.ToolbarToggleListener toggleListener = new PhotoPageController.ToolbarToggleListener() {

        @Override
        public boolean onToggle() {
            controlsVisible = !controlsVisible;

            // The two backgrounds are always opposite. While controls show, the outer view is
            // DEEP_BLACK and the pager is color11, and the colours reverse when the controls are
            // hidden.
            pictureView.setBackgroundColor(controlsVisible ? getColorById(R.color.DEEP_BLACK) : getColorById(R.color.color11));

            photoViewer.setBackgroundColor(!controlsVisible ? getColorById(R.color.DEEP_BLACK) : getColorById(R.color.color11));
            return false;
        }
    };

    private int getColorById(int id) {
        return getContext().getResources().getColor(id);
    }


    @Override
    protected void initStatusBar() {
        ActivityUtils.adjustRootView(this, findViewById(R.id.picture_view));
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // The extra defaults to false, so delete stays off unless the caller sets imageCanDel.
        // initViews reads this flag, so it must be set before the views are built.
        canDelete = getIntent().getBooleanExtra("imageCanDel", false);
        return super.shouldContinueLaunch();
    }

    @Override
    protected void onErrorCode(int dataType) {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.picture_view_activity;
    }

    @Override
    protected void initViews() {
        pictureContainer = (FrameLayout) findViewById(R.id.picture_container);

        // The pager gets no data and is initialised before the load callback is attached. The
        // surface view is created here but enters the container only after an image loads.
        photoViewer = new PhotoPageController(getContext());
        photoViewer.setData(null);
        photoViewer.initialize();
        photoViewer.setImageLoadCallback(listener);

        if (canDelete) {
            photoViewer.enableDelete();
        }

        surfaceView = new ImageSurfaceView(this.getContext());
        surfaceView.setOnSimpleGestureListener(gestureListener);
        pictureContainer.addView(photoViewer.getView());


        pictureView = (FrameLayout) findViewById(R.id.picture_view);
        // The toggle listener writes to pictureView, so it is attached after pictureView is looked
        // up.
        photoViewer.setToolbarToggleListener(toggleListener);
    }

    @Override
    public void onBackPressed() {
        // isShown is false once the surface view has been removed from the container. So back
        // first returns to the pager and only then leaves the activity.
        if (surfaceView.isShown()) {
            pictureContainer.removeAllViews();
            pictureContainer.addView(photoViewer.getView());
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected View createContentView() {
        return null;
    }

}
