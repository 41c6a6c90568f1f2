/*
 * Video preview screen. onCreateView inflates the layout and wires the confirm, exit and retake
 * buttons plus a completion listener, and the presenter drives the screen through the
 * PreviewVideoView methods. On resume the presenter decides whether to call playVideo. playVideo
 * shows a cover frame and loads the video, and playback starts only when the play button is
 * tapped. The cover is hidden once rendering starts, and the play button reappears when playback
 * completes. Confirm and retake delegate to the presenter; exit finishes the Activity.
 */
package cn.com.solrinix.kaihu.fragment.previewvideo;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.BaseFragment;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentInfo;
import cn.com.solrinix.sdk.kaihu.R;

public
class PreviewVideoFragment<T extends PreviewVideoPresenter> extends BaseFragment<T> implements View.OnClickListener, PreviewVideoView<T> {


    private View rootView;
    private VideoView videoView;

    private TextView confirmView;//确定按钮
    private TextView exitView;//内部退出预览视频页面
    private TextView statusView;
    private LinearLayout choosePageLayout;

    private MediaPlayer mediaPlayer;
    private TextView restartView;//重拍
    private ImageView coverImage;//封面图片
    private ImageView playButton;//播放按钮


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; the view is returned and attached to the container by the
        // framework.
        rootView = inflater.inflate(R.layout.ax_fragment_previewvideo, null);
        choosePageLayout = rootView.findViewById(R.id.choosePage);
        videoView = rootView.findViewById(R.id.videoView);
        confirmView = rootView.findViewById(R.id.confirm);
        restartView = rootView.findViewById(R.id.restrat_tv);
        confirmView.setOnClickListener(confirmListener);
        // Needs videoView found first; playButton is assigned only afterwards, but the listener
        // reads it only when playback completes, by which time it is set.
        initVideoListeners();

        playButton = rootView.findViewById(R.id.playId);
        //内部退出预览界面按钮
        exitView= rootView.findViewById(R.id.exit_vidio_tv);
        exitView.setOnClickListener(this);
        restartView.setOnClickListener(this);
        coverImage = rootView.findViewById(R.id.suoleiimg);

        return rootView;
    }

    /**
     * A field initializer, so it exists before onCreateView attaches it to confirmView; the click
     * reaches the presenter's confirmVideo.
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((PreviewVideoPresenter) presenter).confirmVideo();

        }
    };




    private void initVideoListeners(){
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                //播放完成时回调
                playButton.setVisibility(View.VISIBLE);
            }
        });
    }






    @Override
    public void onPause() {
        super.onPause();
        // Stops playback while the fragment is not in front; resuming goes back through the
        // presenter rather than restarting the video here.
        videoView.pause();
    }

    @Override public void onResume() {
        // The presenter's onResume runs after the fragment's own and re-evaluates the recording;
        // presenter must already be set by attachView.
        super.onResume();

        ((PreviewVideoPresenter)presenter).onResume();

    }
    /**
     * The presenter is notified after the fragment's own onStop.
     */
    @Override public void onStop() {
        super.onStop();
        ((PreviewVideoPresenter)presenter).onStop();

    }

    @Override
    public void playVideo(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(filePath);
        // The time is in microseconds, so 1 asks for the sync frame nearest the very start; it is
        // shown as a still cover until the video renders.
        Bitmap bitmap = retriever.getFrameAtTime(1,MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        coverImage.setImageBitmap(bitmap);
        // The retriever is released once the frame is taken; a failure there is only printed.
        try {
            retriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        // Loading happens asynchronously, so the prepared listener set right after is still in
        // place when preparation finishes.
        videoView.setVideoPath(filePath);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            public void onPrepared(MediaPlayer mp) {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){ //解决播放显示第一帧为黑屏现象，注意这个是API level 17
                            // Returning true marks the rendering-start event as handled; all other
                            // info events return false.
                            coverImage.setVisibility(View.GONE);
                            return true;
                        }
                        return false;
                    }
                });

            }
        });
        // Each playVideo call replaces this listener; tapping starts playback and hides the button
        // until completion shows it again.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                videoView.start();
                playButton.setVisibility(View.GONE);


            }
        });
        videoView.requestFocus();
    }

    @Override
    public void showToast(String warnMessage) {
        // Uses the Context stored through setContext rather than getActivity.
        Toast.makeText(context, warnMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void pauseVideo() {
        videoView.pause();
    }

    @Override
    public TextView getRestartView() {
        return restartView;
    }

    @Override
    public void onClick(View v) {
        // This fragment is the listener for both the exit and retake buttons, so the view id picks
        // the action.
        int id = v.getId();
        if (id == R.id.exit_vidio_tv) {//内部退出预览页面操作
            // finish closes the whole Activity, not just this fragment.
            getActivity().finish();
        } else if (id == R.id.restrat_tv) {//重新拍摄
            // Retake builds a record-video descriptor carrying the same KhDataBean and asks the
            // presenter to add it to fl_camera. That only takes effect when the presenter's
            // Context is a FragmentNavigator.
            FragmentInfo fragmentInfo = ((PreviewVideoPresenter) presenter).createRecordConfig();
            ((PreviewVideoPresenter) presenter).addFragment(R.id.fl_camera, fragmentInfo);
        }
    }
}
