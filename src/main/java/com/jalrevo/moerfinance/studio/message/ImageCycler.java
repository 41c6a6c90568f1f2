/*
 * Plays a frame-by-frame drawable animation on one ImageView, held through a soft reference, from
 * a single shared instance. attach must come first: it creates the frame list and Handler and
 * resets state; frames are then added and start posts a FrameTicker. Each tick picks the next
 * frame and runs a FrameLoadTask, which loads the drawable in the background, shows it, reports
 * the index and posts the next tick after that frame's duration. running ends the chain, and
 * pending marks a chain already in flight so start does not post a second one.
 */
package com.jalrevo.moerfinance.studio.message;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class ImageCycler {

    private static ImageCycler instance;

    /**
     * Created lazily with no locking; later calls return the same instance.
     */
    public static ImageCycler getInstance() {
        if (instance == null) instance = new ImageCycler();
        return instance;
    }


    private ArrayList<Frame> frames;
    private int index;
    private FrameTicker ticker;
    private Handler handler;
    private SoftReference<ImageView> imageViewRef;
    private boolean running;
    private boolean loop;
    private boolean pending;

    private ImageCycler() {
        ticker = new FrameTicker();
    }

    /**
     * Replaces the frame list, target view and Handler; Handler() binds to the calling thread's
     * Looper, so ticks and their callbacks run there. Index -1 makes the first nextFrame return
     * frame 0.
     */
    public void attach(ImageView imageView) {
        frames = new ArrayList<Frame>();
        imageViewRef = new SoftReference<ImageView>(imageView);
        handler = new Handler();

        if (pending) {
            pending = false;
            running = false;
        }

        pending = running = loop = false;
        index = -1;
    }

    /**
     * Inserting at an index shifts that frame and all later frames one place toward the end.
     */
    public void addFrame(int index, int drawableId, int duration) {
        frames.add(index, new Frame(drawableId, duration));
    }

    public void addFrame(int drawableId, int duration) {
        frames.add(new Frame(drawableId, duration));
    }

    public void addFrames(int[] drawableIds, int duration) {
        for (int drawableId : drawableIds) frames.add(new Frame(drawableId, duration));
    }

    public void removeFrame(int index) {
        frames.remove(index);
    }

    /**
     * Keeps the view, Handler, listeners and the running and loop flags; only the frames, index
     * and pending change.
     */
    public void resetFrames() {
        if (frames != null)
            frames.clear();
        index = 0;
        pending = false;
    }

    public void setFrame(int index, int drawableId, int duration) {
        frames.set(index, new Frame(drawableId, duration));
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Parameters are the resource id and then the duration in milliseconds, in the order
     * FrameTicker passes them.
     */
    private class FrameLoadTask extends AsyncTask<Integer, Drawable, Drawable> {

        private ImageView imageView;
        private Resources resources;
        private Integer duration;

        public FrameLoadTask(ImageView imageView) {
            this.imageView = imageView;
            resources = imageView.getContext().getResources();
        }

        @Override
        protected Drawable doInBackground(Integer... params) {
            return loadFrameDrawable(params);
        }

        @Override
        protected void onPostExecute(Drawable result) {
            showFrame(result);
        }

        protected Drawable loadFrameDrawable(Integer... params) {
            // Kept in a field because onPostExecute receives only the drawable but needs the delay
            // for the next tick.
            duration = (Integer) params[1];
            return resources.getDrawable((Integer) params[0]);
        }

        /**
         * Runs on the main thread through onPostExecute. Posting the next tick only after the
         * drawable is set times each frame from when it appears, so load time does not shorten it.
         */
        protected void showFrame(Drawable result) {
            super.onPostExecute(result);

            if (result != null) imageView.setImageDrawable(result);
            if (frameListener != null) frameListener.onFrame(index);

            handler.postDelayed(ticker, duration);
            resources = null;
        }

    }

    private class FrameTicker implements Runnable {

        @Override
        public void run() {
            ImageView imageView = imageViewRef.get();
            // When stopped or when the view has been reclaimed, the chain ends here: pending
            // clears and the finish listener fires.
            if (!running || imageView == null) {
                pending = false;
                if (finishListener != null) finishListener.onFinish();
                return;
            }

            pending = true;

            // When the view is not shown, no frame loads and no tick is posted, so the chain halts
            // with pending still true and start returns early until stop or attach clears it.
            if (imageView.isShown()) {
                Frame frame = nextFrame();
                new FrameLoadTask(imageView).execute(frame.getResId(), frame.getDuration());
            }
        }

    }

    private Frame nextFrame() {
        ++index;

        // Past the end the animation wraps to the first frame; without loop set, it stops.
        if (index >= frames.size()) {
            // stop clears running, so the wrapped frame 0 still loads and shows, and the tick
            // after it fires onFinish. With three frames and loop off: frames 0, 1, 2, then 0
            // again, then finish.
            if (!loop) stop();
            index = 0;
        }

        return frames.get(index);
    }

    private class Frame {
        private int resId;
        private int duration;

        Frame(int resId, int duration) {
            this.resId = resId;
            this.duration = duration;
        }

        public int getResId() {
            return resId;
        }

        public int getDuration() {
            return duration;
        }

    }

    public interface OnFrameListener {
        void onFrame(int index);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    private OnFrameListener frameListener;
    private OnFinishListener finishListener;

    public void setOnFinishListener(OnFinishListener listener) {
        finishListener = listener;
    }

    public void setFrameListener(OnFrameListener listener) {
        frameListener = listener;
    }


    /**
     * With a chain already pending only running is set and that chain carries on; otherwise the
     * first tick is posted to run as soon as the Handler's thread gets to it.
     */
    public synchronized void start() {
        running = true;
        if (pending) return;
        handler.post(ticker);
    }

    /**
     * Removes a queued tick, but a FrameLoadTask already in flight still posts one more tick,
     * which sees running false and fires onFinish.
     */
    public synchronized void stop() {
        if (handler != null) handler.removeCallbacks(ticker);
        pending = running = false;
    }


}
