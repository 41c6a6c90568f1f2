/*
 * Stacks a VideoView under a cover image and a title. The cover and title hide the video until a
 * tap starts playback, and they come back on every reset. setUpVideo only stores the URL, so
 * nothing loads until that tap, and pause and resume share one saved position.
 */
package com.jalrevo.moerfinance.college.video;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalrevo.moerfinance.core.utils.ImageLoader;

/**
 * 课程视频播放器：未播放时显示封面和标题，点击封面开始播放；一节课播完时通过
 * {@link VideoCallBack#onReportProgress()} 上报学习进度
 */
public class CustomVideo extends FrameLayout {

    public interface VideoCallBack {
        void onReportProgress();
    }

    private final VideoView videoView;
    private final ImageView coverView;
    private final TextView titleView;
    private VideoCallBack videoCallBack;
    private String url;
    /**
     * Milliseconds saved by onVideoPause; 0 means there is nothing to resume.
     */
    private int pausedPosition;

    public CustomVideo(Context context) {
        super(context);
        videoView = new VideoView(context);
        // Children added later draw on top, so the cover hides the video and the title sits over
        // the cover.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        coverView.setOnClickListener(v -> start());
        videoView.setOnCompletionListener(mp -> {
            if (videoCallBack != null) {
                videoCallBack.onReportProgress();
            }
        });
    }

    public VideoView getVideoView() {
        return videoView;
    }

    public void setVideoCallBack(VideoCallBack videoCallBack) {
        this.videoCallBack = videoCallBack;
    }

    /** Shows the cover and title of a lesson; playing starts with a tap on the cover. */
    public void setUpVideo(String url, String coverUrl, String title) {
        // Resetting first stops the previous lesson and shows the cover before the new lesson's
        // details go in.
        resetVideo();
        this.url = url;
        titleView.setText(title);
        ImageLoader.displayImage(coverUrl, coverView);
    }

    private void start() {
        // With no URL, for example after releaseVideo, a tap leaves the cover in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        coverView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        // The URI is set again on each start, so playback begins at the start of the lesson.
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            // Saved only while playing, so pausing a stopped player keeps any earlier position.
            pausedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void onVideoResume() {
        // A position of 0 counts as nothing saved; clearing it afterwards makes a second resume do
        // nothing.
        if (pausedPosition > 0) {
            videoView.seekTo(pausedPosition);
            videoView.start();
            pausedPosition = 0;
        }
    }

    /** Stops the lesson and shows its cover again. */
    public void resetVideo() {
        videoView.stopPlayback();
        pausedPosition = 0;
        coverView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
    }

    public void releaseVideo() {
        resetVideo();
        url = null;
    }
}
