/*
 * Shows the video course list inside a pull-to-refresh RecyclerView. The list is loaded when the
 * pull-down gesture fires or when the host runs the single timed task this group hands out. Every
 * load, successful or not, ends the refresh spinner through a delayed handler message, and a
 * parsed course list replaces the shared courseList that the adapter counts and binds from. Rows
 * are bound by position and registered with an exposure tracker that follows the host's resume and
 * pause.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.recommend2.CourseList;
import com.jalrevo.moerfinance.core.homepage.parser.CourseRepository;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.Refreshable;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.framework.view.ExposureTracker;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.model.ViewState;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended.course.CourseItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : 视频课程列表界面
 */
public class CourseViewGroup extends BaseViewGroup implements Refreshable, ViewState {

    /**
     * 延迟结束下拉刷新的消息
     */
    private final int refreshWhat = 2001;

    /**
     * Created in setUpView, so methods that touch it must not run before setUpView.
     */
    private PullToRefreshRecyclerView refreshLayout;

    private CourseList courseList;

    private ExposureTracker exposureTracker = new ExposureTracker();

    private CourseAdapter adapter;

    private LayoutInflater inflater;

    /**
     * Private, so create is the only way to build the group; the inflater is kept for row
     * creation.
     */
    private CourseViewGroup(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    static CourseViewGroup create(Context contex) {
        return new CourseViewGroup(contex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    public void setUpView() {
        super.setUpView();
        // The layout's root must be a FrameLayout or this cast throws.
        FrameLayout container = (FrameLayout) getRootView2();
        refreshLayout = new PullToRefreshRecyclerView(getContext2());
        // The list size does not change with item content, only with notifyDataSetChanged.
        refreshLayout.getRefreshableView().setHasFixedSize(true);
        adapter = new CourseAdapter();
        refreshLayout.setAdapter(adapter);
        container.addView(refreshLayout);
        refreshLayout
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MoerRecyclerView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                        loadVideoCourses();
                        // The statistics event is sent right after the load starts, without
                        // waiting for its result.
                        StatisticsUtils.onEvent(getContext2(), StatCodes.VIDEO_COURSE_REFRESH);
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {

                    }
                });
        // Only pull-down is enabled, so the empty pull-up callback above is never reached through
        // the gesture.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public List<SizeProvider> getTasks() {
        // One timed task; its id must be the same value runTask checks, since that is the only id
        // that starts a load.
        List<SizeProvider> messages = new ArrayList<>();
        // 课程列表刷新事件
        messages.add(new TimedMessage(269680670, 0));
        return messages;
    }

    @Override
    public void runTask(int what) {
        if (what == 269680670) {
            loadVideoCourses();
        }
    }

    @Override
    public void onDataLoaded(int what) {

    }

    @Override
    public void setVisible(boolean isVisiable) {
    }

    @Override
    public void onResume() {
        super.onResume();
        exposureTracker.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        exposureTracker.pause();
    }

    @Override
    public void refresh() {
        // Scrolls to the top first so the pull-down header is in view when the list is put into
        // its refreshing state.
        refreshLayout.getRefreshableView().scrollToPosition(0);
        refreshLayout.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void scheduleStopRefresh() {
        // The spinner ends 500 ms after the response arrives, in handleMessage.
        getHandler().sendEmptyMessageDelayed(refreshWhat, 500);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == refreshWhat) {
            refreshLayout.onRefreshComplete();
        }
        // Reports every message as handled, including ones other than refreshWhat.
        return true;
    }

    private void loadVideoCourses() {
        CourseRepository.getInstance().requestVideoCourses(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info("CourseViewGroup", "#" + result.value.toString());
                // Scheduled before parsing, so the spinner still stops if the parse throws.
                scheduleStopRefresh();
                try {
                    courseList = CourseRepository.getInstance().parseVideoCourses(result.value.toString());
                    // A null parse result keeps the previous list on screen; an exception does the
                    // same after showing the error.
                    if (courseList != null) {
                        adapter.notifyDataSetChanged();
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException t, String strMsg) {
                Logger.error("CourseViewGroup", "onFailure: " + strMsg, t);
                scheduleStopRefresh();
            }
        });
    }

    @Override
    public void onFirstLoad() {
        // Jumps to the top only when rows are already laid out.
        if (refreshLayout.getRefreshableView().getChildCount() > 0) {
            refreshLayout.getRefreshableView().scrollToPosition(0);
        }
    }

    @Override
    public void setPageIndex(int index) {
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    @Override
    public boolean isSubscribed() {
        return false;
    }

    private class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        private OnItemClickListener listener = null;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.recycler_view_group_container, parent, false);
            CourseItemViewHolder holder = new CourseItemViewHolder(getContext2(), itemView);
            // The tracker is keyed by view type, which equals the row position, so each position
            // registers its own holder.
            exposureTracker.addHolder(viewType, holder);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((BaseRecyclerViewViewHolder) holder).bind(getContext2(), position);
        }

        @Override
        public int getItemCount() {
            // Zero until the first successful parse; after that getCourses must not return null.
            return courseList == null ? 0 : courseList.getCourses().size();
        }

        @Override
        public int getItemViewType(int position) {
            // Giving each position its own view type stops RecyclerView from reusing a holder
            // across positions: row 3 only ever reuses a holder created for row 3.
            return position;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The clicked view's tag must hold its Integer position; with no listener set the
                // click is ignored.
                listener.onItemClick(v, (Integer) v.getTag());
            }
        }

    }

    interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
