/*
 * Shows one category of notifications in a pull-to-refresh list, where the category is the integer
 * passed in the "notification_type" extra. shouldContinueLaunch parses and range-checks that
 * number into notificationType. That value then picks the title, the adapter, an extra request
 * parameter and, for type 3, a header tip. Pull-down resets the shared Paginator to page index 0
 * and pull-up advances it; both call initData, whose callback hands the parsed items to the
 * adapter and ends the refresh animation. Item clicks route by the item's source type and type
 * codes to the matching detail screen.
 */
package com.jalrevo.moerfinance.notification;

import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.article.monthly.MonthlyServiceHelper;
import com.jalrevo.moerfinance.ask.questiondetail.QuestionDetailActivity;
import com.jalrevo.moerfinance.college.course.CourseDetailActivity;
import com.jalrevo.moerfinance.college.salon.SalonDetailActivity;
import com.jalrevo.moerfinance.college.tutorial.info.TutorialInfoActivity;
import com.jalrevo.moerfinance.commentary.CommentaryDetailActivity;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.notification.NotificationConstants;
import com.jalrevo.moerfinance.core.notification.NotificationItem;
import com.jalrevo.moerfinance.core.notification2.NotificationManager2;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.user.UserDetailActivity;

import java.util.List;

public class NotificationActivity extends BaseActivity {

    private static final String TAG = "NewNotificationActivity";
    /**
     * Message code posted to the activity's handler; handleMessage ends the refresh animation when
     * it arrives.
     */
    private final int REFRESH_WHAT = 2001;

    /**
     * Shared by both refresh directions and by every request in initData, so the page that is sent
     * always reflects the last pull.
     */
    private final PagerState paging = new Paginator();

    private PullToRefreshListView listView;
    private BaseNotificationAdapter adapter;

    /**
     * Holds a value from 1 to 8 whenever shouldContinueLaunch has returned true.
     */
    private int notificationType;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            finish();
        }
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.bindTopBar(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.initialize();
        // The title text is looked up in NotificationConstants.TYPE_NAMES by notificationType, so
        // it depends on the value set in shouldContinueLaunch.
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, NotificationConstants.TYPE_NAMES[notificationType], "", 0);
        setupStatusBar(titleBar.getView());
    }

    @Override
    protected void initViews() {
        listView = findViewById(R.id.list_view);
        // BOTH enables a pull-down reload and a pull-up load of the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setBackgroundResource(R.color.color12);
        listView.setEnterLoadingMode(PullToRefreshBase.EnterLoadingMode.VISIBLE);
        // createAdapter assigns the adapter field as a side effect. For type 3 it also adds a
        // header view to the list before setAdapter is called here.
        if (createAdapter() != null) {
            listView.setAdapter(adapter);
        }
        listView.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), R.drawable.notification_empty, R.string.notification_empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // ListView positions count header views, so these are subtracted to index the
                // adapter. With the type 3 tip header, a click at position 1 maps to item 0, and a
                // click on the header itself gives -1 and is ignored.
                position -= listView.getRefreshableView().getHeaderViewsCount();
                if (position < 0) {
                    return;
                }
                final NotificationItem item = adapter.getItemAt(position);
                // Branches are checked in order and the first match wins. An item of type "12"
                // opens as an article even if its source type would match a later branch, such as
                // source type "12" for courses. Codes that match no branch do nothing.
                if ("4".equals(item.getSourceType()) || "5".equals(item.getSourceType()) || "12".equals(item.getType())) {
                   ArticleNavigator.openArticle(getContext(),item.getTargetId());
                } else if ("1".equals(item.getSourceType()) || "2".equals(item.getSourceType())) {
                    Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
                    intent.putExtra("bundle_key_question_id", item.getTargetId());
                    startActivity(intent);
                } else if ("7".equals(item.getSourceType()) || "8".equals(item.getSourceType())) {
                    Intent intent = new Intent(getContext(), CommentaryDetailActivity.class);
                    intent.putExtra("commentaryId", item.getTargetId());
                    startActivity(intent);
                } else if ("40".equals(item.getSourceType()) || "50".equals(item.getSourceType())) {
                    Intent intent = new Intent(getContext(), TutorialInfoActivity.class);
                    intent.putExtra("tutorial_id", item.getTargetId());
                    startActivity(intent);
                } else if ("60".equals(item.getSourceType()) || "12".equals(item.getSourceType())) {
                    Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                    intent.putExtra("PERIOD_ID", item.getTargetId());
                    startActivity(intent);
                } else if ("70".equals(item.getSourceType()) || "13".equals(item.getSourceType())) {
                    Intent intent = new Intent(getContext(), SalonDetailActivity.class);
                    intent.putExtra("SALON_ID", item.getTargetId());
                    startActivity(intent);
                } else if ("31".equals(item.getSourceType())){
                    // Source type "31" navigates by route path through ARouter, passing the target
                    // id and toComment set to true.
                    ARouter.getInstance().build("/newsflash/NewsflashDetail")
                       .withString("newsflashId",item.getTargetId())
                       .withBoolean("toComment",true)
                      .navigation(getContext());
                } else if ("14".equals(item.getSourceType())){
                    // Source type "14" carries its destination in the item's url rather than in
                    // its target id.
                    Intent intent = ContentFactory.buildUrlIntent(getContext(),item.getUrl());
                    startActivity(intent);
                }else if("11".equals(item.getSourceType())){
                    // Under source type "11" the type decides: "18" opens the user's profile, "19"
                    // or "20" hand the user id to MonthlyServiceHelper, and any other type does
                    // nothing.
                    if ("18".equals(item.getType())) {
                        Intent intent = new Intent(getContext(), UserDetailActivity.class);
                        intent.putExtra("theId",item.getUserId());
                        startActivity(intent);
                    } else if ("19".equals(item.getType()) || "20".equals(item.getType())) {
                        MonthlyServiceHelper.loadAndShowDialog(getContext(), item.getUserId());

                    }
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down calls appendSentinel on the notification manager and restarts at page
                // index 0 before reloading; initViews also calls appendSentinel once during setup.
                NotificationManager2.getInstance().appendSentinel();
                paging.setPageIndex(0);
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up advances the shared pager before the request, so initData asks for the
                // next page.
                paging.next();
                initData();
            }
        });
        NotificationManager2.getInstance().appendSentinel();
    }

    @Override
    protected boolean shouldContinueLaunch() {
        String typeString = getIntent().getStringExtra("notification_type");
        // Integer.parseInt throws for a missing or non-numeric extra, and the catch turns that
        // into a refused launch. For example, "3" gives 3 and the launch continues, while "0" or
        // "9" parses but is refused.
        try {
            notificationType = Integer.parseInt(typeString);
            return notificationType > 0 && notificationType < 9;
        } catch (Exception e) {
        }

        return false;
    }
    @Override
    protected void initListeners() {

    }
    @Override
    protected void initData() {
        // Sends the type as text, the category parameter and the shared pager; exactly one of the
        // two callbacks handles the response.
        NotificationManager2.getInstance().loadNotificationsByType(String.valueOf(notificationType), getCategoryParam(), paging, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, "onSuccess:" + result.value.toString());
                // Ends the refresh animation before parsing, so the spinner stops even when
                // parsing throws.
                applyOrientationWorkaround();
                try {
                    // The adapter replaces its rows with whatever list this returns. A null or
                    // empty result leaves the rows already shown unchanged.
                    List<NotificationItem> notifications = NotificationManager2.getInstance().fetchNotifications(result.value.toString());
                    adapter.setItems(notifications);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                Logger.error(TAG, "onFailure:" + msg, exception);
                applyOrientationWorkaround();
                // Redraws the current rows unchanged after a failed request.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Stores the new adapter in the field and returns it. Types 3 and 6 share
     * ArticleUpdateAdapter, while 7, 8 and any other value fall to PlaceholderAdapter.
     */
    private BaseNotificationAdapter createAdapter() {
        switch (notificationType) {
            case 1:
                adapter = new CommentAdapter(getContext());
                break;
            case 2:
                adapter = new PraiseAdapter(getContext());
                break;
            case 3:
                // Runs before the adapter is created and set, so the tip header is already in
                // place when initViews attaches the adapter.
                resetOrientationLock();
                adapter = new ArticleUpdateAdapter(getContext());
                break;
            case 4:
                adapter = new AskAnswerAdapter(getContext());
                break;
            case 5:
                adapter = new MonthlyServiceAdapter(getContext());
                break;
            case 6:
                adapter = new ArticleUpdateAdapter(getContext());
                break;
            default:
                adapter = new PlaceholderAdapter(getContext());
                break;
        }
        return adapter;
    }

    private String getCategoryParam() {
        // Requests for type 3 also send category "4"; every other type sends an empty string.
        if (notificationType == 3) {
            return "4";
        }
        return "";
    }

    private void applyOrientationWorkaround() {

        // When the pager reports page number 1, the refresh is ended by a handler message delayed
        // by one second; on any other page it ends at once.
        if (paging.getPageNumber() == 1) {
           getMessageHandler().sendEmptyMessageDelayed(REFRESH_WHAT, 1000);
        } else {
            listView.onRefreshComplete();
        }
    }

    private void resetOrientationLock() {
        // Builds a centred 13sp tip TextView at least 37dp high and adds it as the list's header,
        // which shifts item click positions by one.
        TextView warn = new TextView(getContext());
        warn.setText(R.string.notification_article_update_tip);
        warn.setGravity(Gravity.CENTER);
        warn.setTextSize(13.0f);
        warn.setTextColor(getResources().getColor(R.color.color8));
        warn.setMinHeight(DisplayConfig.dpToPx(37.0f));
        listView.getRefreshableView().addHeaderView(warn);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only REFRESH_WHAT triggers an action, but every message is reported as handled.
        if (msg.what == REFRESH_WHAT) {
            listView.onRefreshComplete();
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_notification;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

}
