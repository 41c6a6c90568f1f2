/*
 * Shows a list of recommended studios during the recommendation flow and lets the user pick which
 * ones to subscribe to. requestData fetches and parses the list into studios. refreshStudioList
 * then puts one row per entry into contentLayout, keeping itemViews index-aligned with studios,
 * and bindStudioItem fills each row. Tapping a row's subscribe button only flips that entry's
 * subscription in memory and rebinds the row. Nothing is sent until the enter button, which
 * subscribes every studio still selected, marks the recommendation done and opens the main page.
 * The back control returns to RecommendWriterActivity, asking for confirmation first if any studio
 * is selected.
 */
package com.jalrevo.moerfinance.user.recommend.studio;

import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.utils.Utils;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.analytics.EventIds;
import com.jalrevo.moerfinance.core.account.model.StudioRecommendation;
import com.jalrevo.moerfinance.core.account.model.UserInfo;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.sp.AppPreferences;
import com.jalrevo.moerfinance.core.studio.StudioConversationManager;
import com.jalrevo.moerfinance.core.studio.data.StudioInfo;
import com.jalrevo.moerfinance.core.subscription.StudioSubscription;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StringUtils;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.interfaces.network.HttpCallback;
import com.jalrevo.moerfinance.interfaces.network.HttpException;
import com.jalrevo.moerfinance.interfaces.network.HttpResponse;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;
import com.jalrevo.moerfinance.user.recommend.RecommendBaseActivity;
import com.jalrevo.moerfinance.user.recommend.writer.RecommendWriterActivity;

import java.util.ArrayList;

/**
 * 推荐直播间页面
 */
public class RecommendStudioActivity extends RecommendBaseActivity {

    private static final String TAG = "RecommendStudioActivity";
    private TextView nextButton;
    /**
     * Row views in the same order as studios; refreshStudioList and toggleSubscription both rely
     * on index i of one list matching index i of the other.
     */
    ArrayList<View> itemViews = new ArrayList<View>();
    LayoutInflater inflater;
    /**
     * One params object shared by every row: full width, wrapped height and a 12 dp bottom margin
     * converted to pixels, which spaces the rows apart.
     */
    private LinearLayout.LayoutParams itemParams;
    private ArrayList<StudioRecommendation> studios;
    private LinearLayout contentLayout;
    /**
     * The strings "true" and "false", written through setSubscribed when a row is toggled.
     */
    private final String subscribedValue = String.valueOf(true);
    private final String unsubscribedValue = String.valueOf(false);
    /**
     * Back control of the title bar with its text and icon; setStickyVisible changes the selected
     * state of all three together.
     */
    private View leftView;
    private TextView leftText;
    private ImageView leftIcon;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    protected boolean parseIntent() {
        return super.parseIntent();
    }

    @Override
    protected View getTitleBarView() {
        return null;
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
        findViewById(R.id.recommend_header_bg).setBackgroundResource(R.drawable.recommend_studio_header_bg);
        contentLayout = findViewById(R.id.recommend_content);
        nextButton = findViewById(R.id.next_area);
        nextButton.setText(R.string.enter_moer);
        nextButton.setOnClickListener(getClickListener());
        ScrollView scrollView = findViewById(R.id.scrollView);

        // Registers the base class's layoutListener and scrollListener; getScrollTarget hands the
        // same contentLayout back to the base class.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        inflater = getLayoutInflater();
        itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.setMargins(0, 0, 0,(int)Utils.convertDpToPixel(12));
    }

    @Override
    protected View getScrollTarget() {
        return contentLayout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.onEvent(getContext(), EventIds.RECOMMEND_STUDIO_SHOW);
    }

    @Override
    protected void requestData() {
        // On success the raw result is parsed into studios and the rows are refreshed. A parse
        // failure shows an error and leaves studios unchanged. A network failure is only logged,
        // so on a first load the list stays empty.
        StudioConversationManager.getInstance().fetchRecommendStudios(new HttpCallback() {
            @Override
            public <T> void onSuccess(final HttpResponse<T> response) {
                Logger.debug(TAG, "onSuccess: " + response.result.toString());
                try {
                    studios = StudioConversationManager.getInstance().parseRecommendStudios(response.result.toString());
                    refreshStudioList();
                } catch (MoerException e) {
                    ExceptionHandler.getInstance().showErrorInfo(getContext(), e);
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

    @Override
    protected void setStickyVisible(boolean visible) {
        // The three title bar views share one selected state, switched whenever the base class
        // calls this with the sticky visibility.
        leftView.setSelected(visible);
        leftText.setSelected(visible);
        leftIcon.setSelected(visible);
    }

    private void refreshStudioList() {
        if (studios != null) {
            // A size change rebuilds every row, while an equal size only rebinds the existing rows
            // in place. For example, a first load of 5 studios finds 0 rows and inflates 5, and a
            // later load of 5 reuses them. An empty list on a first load matches the 0 rows and
            // adds nothing.
            if (itemViews.size() != studios.size()) {
                itemViews.clear();
                contentLayout.removeAllViews();
                for (StudioRecommendation item : studios) {
                    // Inflated with no parent, so the layout params in the item XML are dropped
                    // and itemParams is applied below instead.
                    View view = inflater.inflate(R.layout.recommend_studio_item, null);
                    bindStudioItem(item, view);
                    view.setLayoutParams(itemParams);
                    itemViews.add(view);
                    contentLayout.addView(view);
                }
            } else {
                for (int i = 0, size = studios.size(); i < size; ++i) {
                    bindStudioItem(studios.get(i),itemViews.get(i));
                }
            }
        }
    }

    /**
     * Fills one row from the recommendation's user and studio and returns the same view; expects
     * the item to carry both a user and a studio.
     */
    private View bindStudioItem(StudioRecommendation item, View view) {
        ImageView portrait;
        StudioInfo studio = item.getStudio();
        UserInfo user = item.getUser();

        portrait = (ImageView) view.findViewById(R.id.recommend_portrait);
        ImageLoader.loadPortrait(user.getPortraitUrl(), portrait);

        ((TextView)view.findViewById(R.id.studio_name)).setText(user.getName());

        ((TextView)view.findViewById(R.id.recommend_studio_topic)).setText(studio.getTopic());
        ((TextView)view.findViewById(R.id.recommend_studio_reason)).setText(item.getReason());

        String fansCount;
        // Counts above 10000 show a fixed resource string, so 10001 shows that string, while
        // exactly 10000 prints "10000".
        if (user.getFansCount() > 10000) {
            fansCount = getString(R.string.fan_count_more_than_10000);
        } else {
            fansCount = String.valueOf(user.getFansCount());
        }
        ((TextView)view.findViewById(R.id.fans_count)).setText(fansCount);

        view.setTag(item);

        TextView subscribe = (TextView) view.findViewById(R.id.studio_subscribe);
        // A studio with no subscription gets one set to subscribed, so every recommended studio
        // starts selected and hasSelectedStudio counts it.
        if(studio.getSubscription()==null){
            StudioSubscription studioSubscription=new StudioSubscription();
            studioSubscription.setSubscribed(String.valueOf(true));
            studio.setSubscription(studioSubscription);
        }
        subscribe.setSelected(studio.getSubscription().isSubscribed());
        // The selected state and the label both follow isSubscribed. The button's tag is the
        // recommendation, which onClick reads back to toggle it.
        subscribe.setText(getString(studio.getSubscription().isSubscribed()?R.string.recommend_studio_subscribed:R.string.recommend_studio_subscribe));
        subscribe.setOnClickListener(getClickListener());
        subscribe.setTag(item);

        return view;
    }

    /**
     * 切换直播间订阅状态
     * @param studio 直播间
     */
    private void toggleSubscription(final StudioInfo studio) {
        StudioSubscription subscription = studio.getSubscription();
        // Flips the state by writing the opposite string. Only the change to unsubscribed is
        // tracked.
        subscription.setSubscribed(subscription.isSubscribed() ? unsubscribedValue : subscribedValue);
        if (subscription.isSubscribed() == false) {
            EventTracker.onEvent(getContext(), EventIds.RECOMMEND_STUDIO_UNSUBSCRIBE);
        }
        // Rebinds every row whose studio id equals the toggled one, so its button shows the new
        // state; the row index isn't passed in.
        for (int i = 0, size = studios.size(); i < size; ++i) {
            StudioInfo s = studios.get(i).getStudio();
            if (studio.getId().equals(s.getId())) {
                bindStudioItem(studios.get(i), itemViews.get(i));
            }
        }
    }

    /**
     * 为选中的导师订阅直播间
     */
    private void subscribeSelectedStudios() {
        // Sends a separate subscribe request for each studio still marked subscribed. Responses
        // are only logged, so a failure does not stop the navigation that follows.
        if (studios != null) {
            for (StudioRecommendation item : studios) {
                StudioInfo studio = item.getStudio();
                if (studio.getSubscription() != null && studio.getSubscription().isSubscribed()) {
                    followStudio(studio.getId());
                }
            }
        }
    }

    /**
     * 是否有选中的直播间（当前订阅状态）
     */
    private boolean hasSelectedStudio() {
        // Returns true at the first studio with a subscribed state, and false when studios is
        // null, empty or has nothing selected.
        if (studios != null) {
            for (StudioRecommendation item : studios) {
                StudioInfo studio = item.getStudio();
                if (studio != null && studio.getSubscription() != null && studio.getSubscription().isSubscribed()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 提示离开确认框
     */
    private void confirmLeave() {
        // With anything selected, a confirm dialog is shown and only its confirm button goes to
        // the writer page. With nothing selected the page is left at once.
        if (hasSelectedStudio()) {
            ConfirmDialog dialog = new ConfirmDialog(this, R.string.common_warm_tip, R.string.common_cancel,
                    R.string.common_determine);
            dialog.setConfirmListener(new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public boolean onConfirm() {
                    goToWriterPage();
                    return true;
                }
            });
            TextView content = new TextView(this);
            content.setText(R.string.register_recommend_warm_back);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX rather
            // than the default sp, which would scale it a second time.
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.text_18));
            dialog.setMessageView(content);
            dialog.show();
        } else {
            goToWriterPage();
        }
    }

    /**
     * 跳转推荐导师页面
     */
    private void goToWriterPage() {
        // Opens a new writer page and finishes this one, so this page does not stay under it.
        startActivity(new Intent(getContext(), RecommendWriterActivity.class));
        finish();
    }

    /**
     * 订阅直播间函数
     *
     * @param studioId 直播间id
     */
    private void followStudio(String studioId) {
        // Empty ids are dropped before the tracking event, so neither an event nor a request goes
        // out for them.
        if (StringUtils.isEmpty(studioId)) {
            return;
        }

        EventTracker.onEventValue(getContext(), EventIds.SUBSCRIBE_STUDIO, studioId);

        StudioConversationManager.getInstance().subscribeStudios(studioId, new HttpCallback() {
            @Override
            public <T> void onSuccess(final HttpResponse<T> response) {
                Logger.debug(TAG, "onSuccess: " + response.result.toString());
            }

            @Override
            public void onFailure(final HttpException error, final String msg) {
                Logger.error(TAG, "onFailure: " + msg, error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                EventTracker.onEvent(getContext(), EventIds.RECOMMEND_STUDIO_BACK);
                confirmLeave();
                break;
            case R.id.next_area:
                // The subscribe requests keep running after this page finishes; their callbacks
                // only log.
                EventTracker.onEvent(getContext(), EventIds.RECOMMEND_STUDIO_ENTER);
                //订阅直播间
                subscribeSelectedStudios();
                //标记本地推荐界面完成
                AppPreferences.getInstance().getRecommendPreferences().setRecommendDone(true);
                //跳转首页
                Intent intent = new Intent(getContext(), MainPageActivity.class);
                // CLEAR_TOP clears any activities above an existing MainPageActivity in the task,
                // so the recommendation pages don't stay under the main page.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;

            case R.id.studio_subscribe:
                // The tag was set to the row's recommendation in bindStudioItem.
                toggleSubscription(((StudioRecommendation)view.getTag()).getStudio());
                break;
        }
    }
}
