/*
 * Owns the MediaRecorder of the recording screen, and a non-null recorder is the only sign that
 * recording is running. startRecord writes to a new timestamped mp4 in the cache directory.
 * stopRecord stores the file path and the elapsed time in the KhDataBean from onSetup, then
 * replaces the content of fl_camera with the preview, passing the same bean on.
 */
package cn.com.solrinix.kaihu.fragment.recordvideo;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.BasePresenter;
import cn.com.solrinix.kaihu.fragment.previewvideo.PreviewVideoConfig;
import cn.com.solrinix.kaihu.fragment.previewvideo.PreviewVideoDataBean;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.kaihu.log.Logger;
import cn.com.solrinix.sdk.kaihu.R;

import java.io.File;

/**
 * Records the video into the app's cache folder; on stop it stores path and duration in the
 * KhDataBean and opens the preview, which hands the file back to the page.
 */
public class RecordVideoPresenter extends BasePresenter<RecordVideoFragment> {

    private KhDataBean khData;
    private MediaRecorder recorder;
    private String videoPath;
    private long startTime;

    @Override
    protected void onSetup(Bundle arguments) {
        khData = arguments.getParcelable(RecordVideoConfig.BUNDLE_KEY);
    }

    public KhDataBean getKhData() {
        return khData;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /**
     * Makes the source, format, encoder and output calls in the order MediaRecorder needs before
     * prepare and start. On any failure the recorder is released and nulled, so isRecording stays
     * false.
     */
    public void startRecord() {
        File file = new File(context.getCacheDir(), "kh_video_" + System.currentTimeMillis() + ".mp4");
        videoPath = file.getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(videoPath);
            recorder.prepare();
            recorder.start();
            // Set only after start has succeeded, so the stored duration runs from the real start;
            // for example, a stop 12000 ms of elapsed realtime later stores 12000.
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Logger.info("RecordVideo", "start failed: " + e.getMessage());
            recorder.release();
            recorder = null;
        }
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Logger.info("RecordVideo", "stop failed: " + e.getMessage());
            recorder.release();
            recorder = null;
            new File(videoPath).delete();
            return;
        }
        recorder.release();
        recorder = null;
        khData.setPreviewVideo(new PreviewVideoDataBean(videoPath, SystemClock.elapsedRealtime() - startTime));
        Bundle arguments = new Bundle();
        arguments.putParcelable(PreviewVideoConfig.BUNDLE_KEY, khData);
        replaceFragment(R.id.fl_camera, new PreviewVideoConfig(arguments));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases without calling stop, so a recording cut off by pausing opens no preview and
        // its file stays in the cache.
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
