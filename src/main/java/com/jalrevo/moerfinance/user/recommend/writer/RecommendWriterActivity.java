/*
 * Shows recommended writers in groups, all pre-selected, and follows the ones still selected when
 * the user moves on. requestData parses the groups, marks every writer selected and passes them to
 * setWriterGroups. That method stores them and has refreshWriterList build one
 * RecommendWriterGroupView per group in contentLayout. Tapping a writer's follow control flips its
 * selection and asks every group view to refresh. The next button sends a single followUsers call
 * with a comma-joined list of ids, then opens RecommendStudioActivity; back only finishes.
 */
package com.jalrevo.moerfinance.user.recommend.writer;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.analytics.EventIds;
import com.jalrevo.moerfinance.core.account.SocialLoginManager;
import com.jalrevo.moerfinance.core.account.model.UserInfo;
import com.jalrevo.moerfinance.core.account.recommend.WriterGroup;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StringUtils;
import com.jalrevo.moerfinance.interfaces.network.HttpCallback;
import com.jalrevo.moerfinance.interfaces.network.HttpException;
import com.jalrevo.moerfinance.interfaces.network.HttpResponse;
import com.jalrevo.moerfinance.user.recommend.RecommendBaseActivity;
import com.jalrevo.moerfinance.user.recommend.studio.RecommendStudioActivity;

import java.util.ArrayList;

/**
 * 推荐导师页面
 */
public class RecommendWriterActivity extends RecommendBaseActivity {
    private final String TAG = "RecommendWriterActivity";
    private TextView nextButton;
    private LinearLayout contentLayout;
    private ArrayList<WriterGroup> writerGroups;
    /**
     * Group views in the same order as writerGroups; refreshWriterList rebinds them by matching
     * index.
     */
    private ArrayList<RecommendWriterGroupView> writerItems = new ArrayList<RecommendWriterGroupView>();
    /**
     * Back control of the title bar with its text and icon, switched together by setStickyVisible.
     */
    private View leftView;
    private TextView leftText;
    private ImageView leftIcon;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected View getTitleBarView() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onEvent(getContext(), EventIds.RECOMMEND_WRITER_SHOW);
    }

    @Override
    protected void initTitleBar() {
        leftView = findViewById(R.id.left);
        leftText = findViewById(R.id.left_text);
        leftIcon = findViewById(R.id.left_icon);
        leftView.setOnClickListener(getClickListener());
    }

    @Override
    protected void initViews() {
        findViewById(R.id.recommend_header_bg).setBackgroundResource(R.drawable.recommend_writer_header_bg);
        contentLayout = findViewById(R.id.recommend_content);
        nextButton = findViewById(R.id.next_area);
        nextButton.setText(R.string.recommend_writer_next);
        nextButton.setOnClickListener(getClickListener());
        ScrollView scrollView = findViewById(R.id.scrollView);

        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

    }

    @Override
    protected View getScrollTarget() {
        return contentLayout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void requestData() {
        SocialLoginManager.getInstance().fetchRecommendWriters(new HttpCallback() {
            @Override
            public <T> void onSuccess(final HttpResponse<T> response) {
                Logger.debug(TAG, "onSuccess: " + response.result.toString());
                try {
                    ArrayList<WriterGroup> groups = SocialLoginManager.getInstance().parseRecommendWriters(response.result.toString());

                    // Every writer starts selected, so pressing next without changes follows all
                    // of them.
                    for (WriterGroup group: groups) {
                        for (UserInfo user : group.getWriters()) {
                            user.setSelected(true);
                        }
                    }

                    setWriterGroups(groups);
                } catch (MoerException e) {
                    // Parse errors go to ExceptionHandler together with SocialLoginManager's error
                    // callback; network failures are only logged.
                    ExceptionHandler.getInstance().handleWithCallback(getContext(), e, SocialLoginManager.getInstance().getErrorCallback());
                }
            }

            @Override
            public void onFailure(final HttpException error, final String msg) {
                Logger.error(TAG, "onFailure: " + msg, error);
            }
        });
    }

    @Override
    protected void onUpdate(int msgKey) {

    }

    private void setWriterGroups(ArrayList<WriterGroup> groups) {
        // Null groups are ignored and writerGroups keeps its previous value, which also means
        // refreshWriterList never receives a null list.
        if (groups != null) {
            writerGroups = groups;
            refreshWriterList();
        }
    }

    @Override
    protected void setStickyVisible(boolean visible) {
        leftView.setSelected(visible);
        leftText.setSelected(visible);
        leftIcon.setSelected(visible);

    }

    private void refreshWriterList() {
        // A different group count clears the layout and recreates every view. An equal count
        // rebinds each existing view to the group at its index.
        if (writerItems.size() != writerGroups.size()) {
            writerItems.clear();
            contentLayout.removeAllViews();
            for (WriterGroup group: writerGroups) {
                RecommendWriterGroupView view = new RecommendWriterGroupView(getContext());
                view.setItemClickListener(getClickListener());
                view.setParent(null);
                view.initialize();
                view.bind(group);
                contentLayout.addView(view.getView());
                writerItems.add(view);
            }
        } else {
            for (int i = 0, size = writerItems.size(); i < size; ++i) {
                writerItems.get(i).bind(writerGroups.get(i));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                EventTracker.onEvent(getContext(), EventIds.RECOMMEND_WRITER_BACK);
                // Back only finishes the page; selected writers are not followed.
                finish();
                break;
            case R.id.next_area:
                EventTracker.onEvent(getContext(), EventIds.RECOMMEND_WRITER_NEXT);
                // The follow request is fired before this page finishes, and its result is
                // ignored.
                followWriters(collectSelectedIds());
                Intent intent = new Intent(getContext(), RecommendStudioActivity.class);
                // REORDER_TO_FRONT brings an existing RecommendStudioActivity in the task to the
                // front rather than creating a second one; otherwise a new one starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                finish();
                break;

            case R.id.follow_state:
                // The control's tag is read as the writer's UserInfo; toggleFollow ignores a null
                // tag.
                toggleFollow((UserInfo) view.getTag());
                break;
        }
    }

    /**
     * 遍历选中的ID
     */
    private String collectSelectedIds() {
        // Each selected writer adds a comma and then its id, and the leading comma is removed at
        // the end. For example, ids 12 and 34 build ",12,34" and return "12,34". With no data or
        // no selection the result is empty. A FOLLOW_WRITER event is sent for each selected writer
        // every time this runs.
        StringBuffer buffer = new StringBuffer("");

        if (writerGroups == null) {
            return buffer.toString();
        }

        for (WriterGroup group: writerGroups) {
            for (UserInfo user : group.getWriters()) {
                if (user.isSelected() == true) {
                    buffer.append(",");
                    buffer.append(user.getId());
                    EventTracker.onEventValue(getContext(), EventIds.FOLLOW_WRITER, user.getId());
                }
            }
        }

        if (!StringUtils.isEmpty(buffer.toString())) {
            buffer.deleteCharAt(0);
        }

        return buffer.toString();
    }

    /**
     * 关注导师
     *
     * @param writerIds 导师id，多个用,隔开
     */
    private void followWriters(String writerIds) {
        // An empty id list sends no request.
        if (StringUtils.isEmpty(writerIds)) {
            return;
        }

        SocialLoginManager.getInstance().followUsers(writerIds, new HttpCallback() {
            @Override
            public <T> void onSuccess(final HttpResponse<T> response) {
                // 成功时不做处理
            }

            @Override
            public void onFailure(final HttpException error, final String msg) {
                Logger.error(TAG, "onFailure: " + msg, error);
            }
        });
    }

    /**
     * 切换关注状态
     */
    private void toggleFollow(final UserInfo user) {
        if (user != null) {
            // Flips the selection in memory only; the actual follow happens on the next button.
            // Only the change to unselected is tracked.
            user.setSelected(!user.isSelected());
            if (user.isSelected() == false) {
                EventTracker.onEvent(getContext(), EventIds.RECOMMEND_WRITER_UNFOLLOW);
            }
            refreshFollowState(user);
        }
    }

    /**
     * 刷新关注状态
     */
    public void refreshFollowState(final UserInfo user) {
        // The user is passed to every group view, because the view holding that writer isn't
        // tracked here.
        for (int i = 0, size = writerItems.size(); i < size; ++i) {
            writerItems.get(i).refreshFollowState(user);
        }
    }
}
