/*
 * Shows one whole image on a SurfaceView, scaled to fit, centred on black, and passes confirmed
 * single taps and double taps to a GestureCallback. setImage keeps the source and draws at once
 * only if the surface already exists. Otherwise the first surfaceChanged draws it, so setImage and
 * surface creation can happen in either order. Each draw decodes the full image rectangle at a
 * power-of-two sample size chosen from the view size.
 */
package com.jalrevo.moerfinance.photoalbum.hugeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 大图视图：整图按视图大小采样后居中绘制；单击、双击交给 GestureCallback。
 */
public class ImageSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Single taps arrive only after a double tap has been ruled out.
     */
    public interface GestureCallback {
        void onSingleTap();

        void onDoubleTap();
    }

    private HugeImageSource source;
    private GestureCallback gestureCallback;
    private final GestureDetector detector;

    public ImageSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
        // onDown returns true so the detector keeps receiving the rest of the gesture; without it
        // no tap or double tap would be recognised.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (gestureCallback != null) {
                    gestureCallback.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (gestureCallback != null) {
                    gestureCallback.onDoubleTap();
                }
                return true;
            }
        });
    }

    /** Takes the image to draw; false when it has no pixels. */
    public boolean setImage(HugeImageSource source) {
        if (source == null || source.getWidth() <= 0 || source.getHeight() <= 0) {
            return false;
        }
        this.source = source;
        // Drawing needs a valid surface; when there is none yet, the kept source is drawn by
        // surfaceChanged later.
        if (getHolder().getSurface().isValid()) {
            draw(getHolder());
        }
        return true;
    }

    public void setOnSimpleGestureListener(GestureCallback callback) {
        this.gestureCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The view's own touch handling runs only when the detector did not consume the event.
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void draw(SurfaceHolder holder) {
        // The sample loop below relies on a non-zero view size to stop, so nothing is drawn before
        // layout.
        if (source == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int sample = 1;
        // Doubles the sample while halving once more would still leave either side at least as
        // large as the view. Example: an 8000x6000 image in a 1080x1920 view goes 1, 2, 4 and
        // stops, since 8000/8=1000 and 6000/8=750 are both smaller, decoding about 2000x1500.
        while (source.getWidth() / (sample * 2) >= getWidth() || source.getHeight() / (sample * 2) >= getHeight()) {
            sample *= 2;
        }
        Bitmap bitmap = source.decode(new Rect(0, 0, source.getWidth(), source.getHeight()), sample);
        // lockCanvas gives null when the surface cannot be drawn, and then nothing is posted.
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.BLACK);
        if (bitmap != null) {
            // The smaller ratio fits the whole bitmap inside the view, then it is centred.
            // Example: 2000x1500 in 1080x1920 gives min(0.54, 1.28)=0.54, a 1080x810 rectangle
            // with top (1920-810)/2=555.
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            int w = (int) (bitmap.getWidth() * scale);
            int h = (int) (bitmap.getHeight() * scale);
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            canvas.drawBitmap(bitmap, null, new Rect(left, top, left + w, top + h), null);
        }
        // Posts even when decode gave null, so a black frame is shown.
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Every size or format change redraws, and this is also the first draw once the surface
        // exists.
        draw(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
