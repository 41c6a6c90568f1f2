/*
 * Presenter for the preview screen. onSetup reads the KhDataBean from the arguments, takes its
 * preview video path and duration, and creates a callback handler as the recorder. On each resume
 * it plays the file when it exists and the duration exceeds minRecordTime; otherwise it routes
 * back to recording. Confirming pauses the view and reports the path through the recorder.
 */
package cn.com.solrinix.kaihu.fragment.previewvideo;

import android.app.Activity;
import android.os.Bundle;

import cn.com.solrinix.kaihu.callback.ValueCallback2;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.BasePresenter;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentInfo;
import cn.com.solrinix.kaihu.fragment.recordvideo.RecordVideoConfig;
import cn.com.solrinix.kaihu.h5request.JsCallbackHandler;
import cn.com.solrinix.kaihu.h5request.KhDataBean;
import cn.com.solrinix.kaihu.log.Logger;
import cn.com.solrinix.sdk.kaihu.R;

import java.io.File;

public class PreviewVideoPresenter<T extends PreviewVideoView> extends BasePresenter<T> {

    private ValueCallback2 recorder;
    private JsCallbackHandler khRequest;
    private KhDataBean khData;
    private PreviewVideoDataBean videoData;

    /**
     * Stays null until applyVideoData copies the path from the preview bean.
     */
    private String videoPath = null;
    private long recordTime = 0;
    /**
     * Recordings must last longer than this to be played; see the trace in handleRecordResult.
     */
    private long minRecordTime = 3000;

    @Override
    protected void onSetup(Bundle arguments) {

        // The steps depend on this order: the bean read first feeds loadVideoData, whose result
        // feeds applyVideoData. The Bundle must therefore hold a KhDataBean with a preview video
        // under BUNDLE_KEY.
        readBundle(arguments);
        loadVideoData();
        applyVideoData();
        createRecorder();
    }

    private void createRecorder() {

        if (khData != null) {

            // Casts the stored Context to Activity, so initialize must have been given an
            // Activity.
            khRequest = khData.createHandler((Activity) context);
            setRecorder(khRequest);
        }
    }

    private void applyVideoData() {
        setVideoPath(videoData.getPath());
        setRecordTime(videoData.getDuration());
    }

    private void loadVideoData() {
        videoData = khData.getPreviewVideo();
    }

    private void readBundle(Bundle arguments) {
        khData = arguments.getParcelable(PreviewVideoConfig.BUNDLE_KEY);
    }

    private void setRecorder(ValueCallback2 recorder) {
        this.recorder = recorder;
    }


    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
        Logger.info("ogj","recordTime=="+recordTime);
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Pauses playback first, then calls saveVideo with true. That hands the path to the recorder
     * when one exists, and otherwise opens the record screen if khData is set.
     */
    public void confirmVideo() {
        ((PreviewVideoView)view).pauseVideo();
        saveVideo(videoPath,true);
    }


    @Override public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen re-checks the file and duration.
        handleRecordResult();
    }
    private void handleRecordResult() {
        File file = new File(videoPath);
        // Trace with the file present: duration 5000 plays; duration 2000 shows the toast and
        // returns to recording; duration 3000 is neither above nor below the minimum, so it
        // returns to recording without a toast. A missing file or a duration of 0 also returns
        // silently.
        if (file.exists() && recordTime > minRecordTime){
            //播放视频

            ((PreviewVideoView)view).playVideo(videoPath);

        }else {
            //录制失败
            if (file.exists() && (recordTime < minRecordTime && recordTime != 0)){
                //录制时间小于一定值提示
                ((PreviewVideoView)view).showToast("录制时间过短");
                // With false, saveVideo skips the recorder and adds the record screen when khData
                // is set.
                saveVideo(videoPath,false);

            }else {
                saveVideo(videoPath,false);
            }
        }
    }


    /**
     * With true and a recorder present, the path goes to the recorder. With true but no recorder,
     * or with false, it falls through and reopens the record screen when khData is present.
     */
    private void saveVideo(String resultVideoPath,boolean reSetVisible) {
        //保存视频路径
        if (reSetVisible && recorder != null){
            videoPath = resultVideoPath;
            // Passes the confirmed path and the true flag to the recorder's capture-result
            // callback.
            recorder.onCaptureResult(resultVideoPath,  reSetVisible);
        }else if (khData != null){
            FragmentInfo fragmentInfo = createRecordConfig();
            addFragment(R.id.fl_camera, fragmentInfo);

        }

    }
    /**
     * Wraps the same KhDataBean under "RECORDVIDEO" in a fresh Bundle, so the record screen starts
     * from the same request data; the fragment's retake button also uses this.
     */
    public FragmentInfo createRecordConfig() {
        Bundle arguments = new Bundle();
        arguments.putParcelable("RECORDVIDEO",khData);
        return new RecordVideoConfig(arguments);
    }





}
