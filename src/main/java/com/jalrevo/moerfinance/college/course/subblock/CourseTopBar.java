/*
 * Shows a course's lesson videos in one reused player at the top of the course page, with a title,
 * back buttons, a next-lesson button and a lock overlay for lessons that are not bought. setCourse
 * loads the lesson list and a starting index. Every lesson switch goes through bindVideo, which
 * stores the lesson's ids, sets the title and rebinds the player, and is followed by a restyle of
 * the next button: the next button, setCourse and a PositionSelectedEvent from the event bus all
 * switch lessons this way. The player's progress callback reports study progress with the stored
 * ids. setUpView must run before the other calls because it creates the player and finds the views
 * they use, and tearDown unregisters from the bus and releases the player.
 */
package com.jalrevo.moerfinance.college.course.subblock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.college.course.CourseDetailActivity;
import com.jalrevo.moerfinance.college.video.CustomVideo;
import com.jalrevo.moerfinance.college.video.VideoPlayerHelper;
import com.jalrevo.moerfinance.core.course.CourseItem;
import com.jalrevo.moerfinance.core.course.LiveCourse;
import com.jalrevo.moerfinance.core.course.service.CourseManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 置顶的播放器
 */
public class CourseTopBar extends BaseViewGroup {

    private static final String TAG = "CourseTopBar";

    /**
     * Lessons in play order, with currentIndex pointing into it; setCourse replaces it with the
     * course's list, or with a one-item list when the course has none.
     */
    private List<CourseItem> videoList = new ArrayList<>();
    /**
     * Index of the lesson now bound to the player; setCourse, the next button and
     * PositionSelectedEvent change it, and callers must keep it within videoList.
     */
    private int currentIndex = 0;


    /**
     * Single player instance, created in setUpView and placed into videoContainer again on every
     * playVideo.
     */
    private CustomVideo videoPlayer;

    private TextView titleView;
    private TextView nextVideoView;
    private FrameLayout videoContainer;
    /**
     * Whenever the player asks for a progress report, reportStudyProgress sends the ids of the
     * lesson bound last.
     */
    private CustomVideo.VideoCallBack videoCallback = new CustomVideo.VideoCallBack() {

        @Override
        public void onReportProgress() {
            reportStudyProgress();
        }
    };


    /**
     * Holds the first argument of setCourseIds, which bindVideo fills with the lesson's period id;
     * it is the first id sent by reportStudyProgress.
     */
    private String courseId;
    /**
     * Holds the second argument of setCourseIds, the lesson's course id; it is the second id sent
     * by reportStudyProgress.
     */
    private String courseType;
    /**
     * Drawn on the next button while the last lesson is current; its bounds are set in setUpView.
     */
    private Drawable lastCourseIcon;
    private Drawable nextCourseIcon;

    private LiveCourse courseInfo;

    public CourseTopBar(Context context) {
        super(context);
    }

    /**
     * Index of the last lesson, or -1 when the list is null or empty, so that no valid index
     * equals it then.
     */
    private int getLastIndex() {
        return videoList == null? -1 : videoList.size() - 1;
    }


    /**
     * Advances to the next lesson when there is one; on the last lesson it only shows a toast.
     * Example: with three lessons and currentIndex 2, the check 3 > 2 holds, so the index stays 2.
     */
    private void showLoading() {
        //点击下一个视频 currentIndex + 1
        if (currentIndex + 1 > getLastIndex()) {
            ToastUtil.showShortToast(getContext2().getResources().getString(R.string.tutorial_video_last));
        } else {
            currentIndex++;
            CourseItem item = videoList.get(currentIndex);
            bindVideo(item);
            resendDelayedTasks();
        }
        // Posted after either branch, so subscribers receive the current index even when it did
        // not change.
        EventBus.getDefault().post(new VideoIndexEvent(currentIndex));
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_top_bar;
    }

    @Override
    public void setUpView() {
        super.setUpView();
        // Created once here; playVideo reuses it for every lesson instead of making a new player.
        videoPlayer = new CustomVideo(getContext2());
        videoPlayer.setVideoCallBack(videoCallback);
        videoContainer = (FrameLayout) getRootView2().findViewById(R.id.video_container);
        getRootView2().findViewById(R.id.back).setOnClickListener(clickListener);
        titleView = (TextView) getRootView2().findViewById(R.id.video_title);
        nextVideoView = (TextView) getRootView2().findViewById(R.id.next_video);
        getRootView2().findViewById(R.id.lock_back).setOnClickListener(clickListener);
        nextVideoView.setOnClickListener(clickListener);
        // setCompoundDrawables, used in resendDelayedTasks, draws a drawable only within its
        // bounds, so both icons get bounds from their minimum size here.
        lastCourseIcon = getContext2().getResources().getDrawable(R.drawable.course_last_course);
        lastCourseIcon.setBounds(0, 0, lastCourseIcon.getMinimumWidth(), lastCourseIcon.getMinimumHeight());
        nextCourseIcon=getContext2().getResources().getDrawable(R.drawable.course_next_course);
        nextCourseIcon.setBounds(0, 0, nextCourseIcon.getMinimumWidth(), nextCourseIcon.getMinimumHeight());
        // Styles the next button for the still-empty list: getLastIndex is -1, so the next-lesson
        // icon is shown.
        resendDelayedTasks();
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first; onPositionSelected receives events from here until tearDown.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 设置播放器数据源
     */
    public void playVideo(CourseItem item) {
        // The player may still sit in the container from the previous lesson; removing it first
        // keeps addView from failing on a view that already has a parent.
        videoContainer.removeAllViews();
        // The cover image is the new image URL, or the old one when the new one is empty or null.
        videoPlayer.setUpVideo(item.getVideoUrlNew(),
                TextViewUtils.isEmptyOrNull(item.getImageUrlNew())? item.getImageUrl(): item.getImageUrlNew(), item.getTitle());
        videoContainer.addView(videoPlayer);
        // Runs after the player is added, so the overlay reflects the lesson at currentIndex.
        updateLockLayout();
        VideoPlayerHelper.bindPlayer(getContext2(), videoPlayer);
    }

    /**
     * Shows a click-eating overlay over the player when the course's buy flag is "0" and the
     * current lesson's free-browse flag is not "1"; otherwise it hides the overlay. Before
     * setCourse, courseInfo is null and the overlay stays hidden.
     */
    private void updateLockLayout() {
        if (videoPlayer != null) {
            RelativeLayout lockLayout = (RelativeLayout) getRootView2().findViewById(R.id.video_lock_layout);
            if (courseInfo != null && "0".equals(courseInfo.getBuyFlag())){
                if("1".equals(videoList.get(currentIndex).getFreeBrowse())) {
                    lockLayout.setVisibility(View.GONE);
                    lockLayout.setClickable(false);
                } else {
                    lockLayout.setVisibility(View.VISIBLE);
                    // An empty listener makes the overlay clickable, so taps on it are consumed
                    // and do not reach the player beneath.
                    lockLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 消费点击事件
                        }
                    });
                }
            } else {
                lockLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Both back buttons finish the hosting activity, which must be a CourseDetailActivity for the
     * cast to succeed; the next button advances through showLoading.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                case R.id.lock_back:
                    ((CourseDetailActivity)getContext2()).finish();
                    break;
                case R.id.next_video:
                    showLoading();
                    break;
                default:
                    break;
            }
        }
    };

    public void setCourseIds(String periodId, String courseId) {
        this.courseId = periodId;
        this.courseType = courseId;
    }

    /**
     * currentIndex is taken from the course's period count, so that value must be a valid index
     * into the period list. When the list is null or empty, one item is built from course fields
     * and marked free; the list then has one item, so only index 0 is valid.
     */
    public void setCourse(LiveCourse courseInfo) {
        this.courseInfo = courseInfo;
        videoList = courseInfo.getPeriods();
        currentIndex = courseInfo.getPeriodCount();
        if (videoList == null || videoList.size() <= 0) {
            if (videoList == null) {
                videoList = new ArrayList<>();
            }
            CourseItem item = new CourseItem();
            item.setVideoUrl(courseInfo.getPeriodIndex());
            item.setPeriodId(courseInfo.getStartTime());
            item.setCourseId(courseInfo.getOriginalPrice());
            item.setTitle(courseInfo.getTitle());
            item.setFreeFlag("1");
            videoList.add(item);
        }
        CourseItem item = videoList.get(currentIndex);
        bindVideo(item);
        resendDelayedTasks();
    }


    /**
     * The ids are stored before the player is rebound, so progress reports from the new lesson
     * carry its ids.
     */
    public void bindVideo(CourseItem courseItem) {
        setCourseIds(courseItem.getPeriodId(), courseItem.getCourseId());
        titleView.setText(courseItem.getTitle());
        playVideo(courseItem);
    }

    /**
     * 课程学习计划流程化通知服务器
     */
    private void reportStudyProgress() {
        CourseManager.getInstance().requestPayCancel(courseId, courseType, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    Logger.d(TAG, "onSuccess:" + result.value.toString());
                    CourseManager.getInstance().checkPayState(result.value.toString());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String message) {
                Logger.e(TAG, "onFailure:" + message, error);
            }
        });
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Delivered on the main thread because it touches views; the event's index must lie within
     * videoList. It rebinds the chosen lesson and restyles the next button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPositionSelected(PositionSelectedEvent event) {
        currentIndex = event.getIndex();
        CourseItem item = videoList.get(currentIndex);
        bindVideo(item);
        resendDelayedTasks();
    }

    /**
     * Restyles the next button: on the last lesson it turns grey with the last-course icon, and
     * otherwise it uses the normal color and the next-course icon. Example: with three lessons,
     * index 2 equals getLastIndex 2, so the grey style is used.
     */
    private void resendDelayedTasks() {
        if (currentIndex == getLastIndex()) {
            nextVideoView.setCompoundDrawables(null, null, lastCourseIcon, null);
            nextVideoView.setTextColor(getContext2().getResources().getColor(R.color.color_6c6b6b));
        } else {
            nextVideoView.setTextColor(getContext2().getResources().getColor(R.color.color11));
            nextVideoView.setCompoundDrawables(null,null,nextCourseIcon,null);
        }
    }

    @Override
    public void tearDown() {
        super.tearDown();
        // Stops event delivery, then releases all players managed by GSYVideoManager and this
        // view's own player.
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
        if (videoPlayer != null) {
            videoPlayer.releaseVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    public void resetVideo() {
        // Resets only if setUpView has already created the player.
        if (videoPlayer != null) {
            videoPlayer.resetVideo();
        }
    }
}
