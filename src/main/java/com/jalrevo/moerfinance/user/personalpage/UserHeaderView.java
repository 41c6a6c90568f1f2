/*
 * Fills a user's profile header from a UserDetail: basic identity, counts, introduction,
 * authentication, style tags, income line, medals, courses and services. setUserInfo draws
 * everything it can from the given object at once, then starts an async style request. When that
 * request succeeds it redraws the styles and builds the service list. Medals, courses and services
 * each clear their container and attach a child view group that is built with attachTo(null) and
 * setUpView. After the data is bound and after each expand or collapse, a short delayed post
 * reports the background header's height to an optional listener.
 */
package com.jalrevo.moerfinance.user.personalpage;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.fans.FansActivity;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.user.UserDetail;
import com.jalrevo.moerfinance.i.user.UserInfo;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.user.attention.AttentionActivity;
import com.jalrevo.moerfinance.search.view.flowlayout.FlowLayout;
import com.jalrevo.moerfinance.search.view.flowlayout.TagAdapter;
import com.jalrevo.moerfinance.search.view.flowlayout.TagFlowLayout;

import java.util.List;

public class UserHeaderView extends BaseViewGroup {
    private static final String TAG = "UserDetailHeader";

    private View backgroundHeaderView;
    private ImageView portraitView;
    private View introduceArea;
    private ImageView vipTypeView;
    private TextView nameView;
    private TextView followCountView;
    private TextView fansCountView;
    private ImageView followButton;
    private TextView introduceView;
    private TextView praiseCountView;
    private TextView rankingView;
    private LinearLayout medalContainer;
    private ImageView expandButton;
    private TextView authenticationView;
    private TagFlowLayout styleLayout;
    private FrameLayout primaryCoursesContainer;
    private LinearLayout authenticationContainer;
    private LinearLayout styleContainer;
    private RelativeLayout incomeInfoLayout;

    /**
     * Held for the async style callback, which writes the fetched styles back into this object.
     */
    private UserDetail userInfo;
    /**
     * The id passed to the follow and fans screens and to the service list; it must be set before
     * those are opened or built.
     */
    private String targetId;
    private boolean isExpanded;
    /**
     * Optional; when it is null, height changes are not reported.
     */
    private OnHeightChangeListener heightListener;

    public UserHeaderView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        portraitView = (ImageView) getRootView2().findViewById(R.id.portrait);
        introduceArea = getRootView2().findViewById(R.id.introduce_area);
        vipTypeView = (ImageView) getRootView2().findViewById(R.id.vip_type);
        nameView = (TextView) getRootView2().findViewById(R.id.name);
        followCountView = (TextView) getRootView2().findViewById(R.id.follow_count);
        fansCountView = (TextView) getRootView2().findViewById(R.id.fans_count);
        followButton = (ImageView) getRootView2().findViewById(R.id.follow);
        introduceView = (TextView) getRootView2().findViewById(R.id.introduce);
        medalContainer = (LinearLayout) getRootView2().findViewById(R.id.medal_show_area);
        expandButton = (ImageView) getRootView2().findViewById(R.id.expand_or_collapse);
        authenticationView = (TextView) getRootView2().findViewById(R.id.authentication_info);
        styleLayout = (TagFlowLayout) getRootView2().findViewById(R.id.style_layout);
        authenticationContainer = (LinearLayout) getRootView2().findViewById(R.id.authentication_container);
        styleContainer = (LinearLayout) getRootView2().findViewById(R.id.style_container);
        incomeInfoLayout = (RelativeLayout) getRootView2().findViewById(R.id.income_info);
        rankingView = (TextView) getRootView2().findViewById(R.id.ranking);
        praiseCountView = (TextView) getRootView2().findViewById(R.id.praise_count);
        primaryCoursesContainer = (FrameLayout) getRootView2().findViewById(R.id.primary_courses_container);
        backgroundHeaderView = getRootView2().findViewById(R.id.need_background_header);
        portraitView.setOnClickListener(getClickListener());
        followButton.setOnClickListener(getClickListener());
        introduceView.setOnClickListener(getClickListener());
        expandButton.setOnClickListener(getClickListener());
        followCountView.setOnClickListener(getClickListener());
        fansCountView.setOnClickListener(getClickListener());
        getRootView2().findViewById(R.id.follow_content).setOnClickListener(getClickListener());
        getRootView2().findViewById(R.id.fans_content).setOnClickListener(getClickListener());
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUserInfo(UserDetail userInfo) {
        // A null argument is ignored and the views keep what they showed before. Services are
        // built only later, in the style callback.
        this.userInfo = userInfo;
        if (null != userInfo) {
            showBasicInfo();
            showAuthenticationAndStyles();
            postHeightCallback();
            showIncomeInfo();
            // 勋章
            refreshMedals();
            // 课程
            refreshCourses();
            // 视频课程、理财服务
            fetchStyles();
        }
    }

    private void refreshCourses() {
        // A null or empty course list hides the container, so a later user with no courses does
        // not show the previous user's list.
        if (null == userInfo.getCourses() || userInfo.getCourses().isEmpty()) {
            primaryCoursesContainer.setVisibility(View.GONE);
        } else {
            primaryCoursesContainer.setVisibility(View.VISIBLE);
            StatisticsUtils.onEvent(getContext2(), StatCodes.USER_COURSES_SHOW);
            // The container is cleared before the course list is added.
            primaryCoursesContainer.removeAllViews();
            PersonalCourseListView courseListView = new PersonalCourseListView(getContext2());
            courseListView.setCourses(userInfo.getCourses());
            courseListView.attachTo(null);
            courseListView.setUpView();
            primaryCoursesContainer.addView(courseListView.getRootView2());
        }
    }

    private void refreshServices() {
        // Looked up on each call rather than stored in onInitView.
        ViewGroup serviceContainer = (ViewGroup) getRootView2().findViewById(R.id.service_container);
        if (null == userInfo.getServices() || userInfo.getServices().isEmpty()) {
            serviceContainer.setVisibility(View.GONE);
        } else {
            serviceContainer.removeAllViews();
            serviceContainer.setVisibility(View.VISIBLE);
            StatisticsUtils.onEvent(getContext2(), StatCodes.USER_SERVICES_SHOW);
            ServiceListView serviceListView = new ServiceListView(getContext2());
            serviceListView.setUserId(targetId);
            serviceListView.setServices(userInfo.getServices());
            serviceListView.attachTo(null);
            serviceListView.setUpView();
            serviceContainer.addView(serviceListView.getRootView2());
        }
    }

    /**
     * On success the styles are stored, redrawn and the services built. A parse failure or a
     * network failure leaves the styles and services as they were.
     */
    private void fetchStyles() {
        HttpCallback callback = new HttpCallback() {
            @Override
            public <T_Http> void onSuccess(HttpResult<T_Http> data) {
                Logger.debug(TAG, "onSuccess:" + data.value.toString());
                try {
                    // The parsed styles are stored and the style tags are redrawn.
                    List<String> styles = AccountManager.getInstance().parseStyles(data.value.toString());
                    userInfo.setStyles(styles);
                    showAuthenticationAndStyles();
                    refreshServices();
                } catch (MoerException e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.error(TAG, "onFailure:" + msg, e);
            }
        };
        AccountManager.getInstance().loadStyles(userInfo.getId(), callback);
    }

    private void showIncomeInfo() {
        // Type "1" hides the income line; any other type shows the praise count and the ranking,
        // which is parsed as HTML.
        if(userInfo.getType().equals("1")){
            incomeInfoLayout.setVisibility(View.GONE);
        }else{
            incomeInfoLayout.setVisibility(View.VISIBLE);
            praiseCountView.setText(userInfo.getPraiseCount());
            // Html.fromHtml renders markup in the ranking string instead of showing its tags.
            rankingView.setText(Html.fromHtml(userInfo.getRanking()));
        }

    }

    public int getIntroduceBottom() {
        // The bottom edge of the introduce area, in pixels, relative to its parent.
        return introduceArea.getBottom();
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_detail_header;
    }

    private void showBasicInfo() {
        ImageLoader.loadPortrait(userInfo.getPortraitUrl(), portraitView);
        UserUtil.setVipIcon(userInfo.getType(),vipTypeView);
        nameView.setText(userInfo.getNickName());
        followCountView.setText(String.valueOf(userInfo.getFollowCount()));
        fansCountView.setText(String.valueOf(userInfo.getFansCount()));
        introduceView.setText(userInfo.getPersonalDescription());
        // 判断是否需要显示展开按钮
        String shortText = TextUtils.ellipsize(userInfo.getPersonalDescription(), introduceView.getPaint(),
                introduceView.getWidth() * 2, TextUtils.TruncateAt.END).toString();
        // Twice the view's width stands in for two lines of text. If ellipsizing to that width
        // leaves the text the same length, the text already fits, so the expand button is hidden.
        if (shortText.length() == userInfo.getPersonalDescription().length()) {
            expandButton.setVisibility(View.GONE);
        }
        // 如果是当前登录用户，显示为编辑按钮。
        if (UserUtil.isCurrentUser(userInfo.getId())) {
            // The viewer's own profile shows an edit icon in place of the follow icon.
            followButton.setBackgroundResource(R.drawable.edit_white);
        } else {
            // For other users the icon is chosen by isVerified: followed when true, follow when
            // false.
            followButton.setBackgroundResource(userInfo.isVerified() ? R.drawable.followed_white : R.drawable.follow_white);
        }
    }

    private void showAuthenticationAndStyles() {
        // 显示认证
        if (TextUtils.isEmpty(userInfo.getAuthentication())) {
            // An empty or null authentication string hides the whole authentication block.
            authenticationContainer.setVisibility(View.GONE);
        } else {
            authenticationView.setText(userInfo.getAuthentication());
            authenticationContainer.setVisibility(View.VISIBLE);
        }
        // 显示风格
        if (null == userInfo.getStyles() || userInfo.getStyles().isEmpty()) {
            styleContainer.setVisibility(View.GONE);
        } else {
            styleContainer.setVisibility(View.VISIBLE);
            styleLayout.setAdapter(new TagAdapter<String>(userInfo.getStyles()) {
                @Override
                public View getView(FlowLayout parent, int position, String o) {
                    // Inflating with attachToRoot false keeps the layout params from styleLayout
                    // while leaving it to the tag adapter to add the view.
                    TextView tv = (TextView) LayoutInflater.from(getContext2()).inflate(R.layout.style_item, styleLayout, false);
                    tv.setText(o);
                    return tv;
                }
            });
        }
    }

    private void postHeightCallback() {
        if (null != heightListener) {
            // Waiting 100 ms lets the layout pass apply the new content before the height is read;
            // otherwise a stale height could be reported.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    heightListener.onHeightChanged(backgroundHeaderView.getHeight());
                }
            }, 100);
        }
    }

    /**
     * 刷新勋章
     */
    private void refreshMedals() {
        LayoutInflater inflater = LayoutInflater.from(getContext2());
        List<UserInfo> medals = userInfo.getMedals();
        if (null != medals && medals.size() > 0) {
            medalContainer.setVisibility(View.VISIBLE);
            StatisticsUtils.onEvent(getContext2(), StatCodes.USER_MEDALS_SHOW);
            medalContainer.removeAllViews();
            // One medal is drawn inline from user_medal_item, and two or more are handed to a
            // MedalListView.
            if (medals.size() == 1) {
                UserInfo mUserInfo = medals.get(0);
                View itemView = inflater.inflate(R.layout.user_medal_item, null);
                ((TextView) itemView.findViewById(R.id.medal_name)).setText(mUserInfo.getIcon());
                TextView accessTimeView = (TextView) itemView.findViewById(R.id.medal_access_time);
                // The time line is hidden only when both the time and the extra text are empty; if
                // either is present, both values are put into the user_medal_access_time format.
                if (TextUtils.isEmpty(mUserInfo.getExtra())&&TextUtils.isEmpty(mUserInfo.getTime())) {
                    accessTimeView.setVisibility(View.GONE);
                } else {
                    accessTimeView.setVisibility(View.VISIBLE);
                    accessTimeView.setText(String.format(getContext2().getString(R.string.user_medal_access_time),mUserInfo.getTime(),mUserInfo.getExtra()));
                }
                ImageView mMedalIcon = (ImageView) itemView.findViewById(R.id.medal_icon);
                ImageLoader.loadImage(mUserInfo.getLink(), mMedalIcon );
                medalContainer.addView(itemView);
            } else {
                MedalListView medalListView = new MedalListView(getContext2());
                medalListView.setMedals(medals);
                medalListView.attachTo(null);
                medalListView.setUpView();
                medalContainer.addView(medalListView.getRootView2());
            }
        } else {
            medalContainer.setVisibility(View.GONE);
        }
    }

    public void toggleIntroduce() {
        // Collapsing goes back to two lines with an end ellipsis. Expanding removes the ellipsis,
        // and because isExpanded is now true, setSingleLine(false) lifts the line limit.
        if (isExpanded) {
            isExpanded = false;
            introduceView.setEllipsize(TextUtils.TruncateAt.END);
            introduceView.setMaxLines(2);
            expandButton.setImageResource(R.drawable.expand_icon);
        } else {
            isExpanded = true;
            introduceView.setEllipsize(null);
            introduceView.setSingleLine(!isExpanded);
            expandButton.setImageResource(R.drawable.collapse_icon);
        }
        // The introduction's height changes on each toggle, so the header height is reported
        // again.
        postHeightCallback();
    }

    public void setFollowed(boolean followed) {
        // Changes only the icon; the view for the viewer's own profile is not checked here.
        followButton.setBackgroundResource(followed ? R.drawable.followed_white : R.drawable.follow_white);
    }

    public void openFollowList() {
        Intent intent = new Intent(getContext2(), AttentionActivity.class);
        // Both list screens get the user id under the extra key "theId".
        intent.putExtra("theId", targetId);
        getContext2().startActivity(intent);
    }

    public void openFansList() {
        Intent intent = new Intent(getContext2(), FansActivity.class);
        intent.putExtra("theId", targetId);
        getContext2().startActivity(intent);
    }

    public void setHeightListener(OnHeightChangeListener heightListener) {
        this.heightListener = heightListener;
    }

    /**
     * Receives the background header's height in pixels after new data is bound or the
     * introduction is toggled.
     */
    public interface OnHeightChangeListener {
        void onHeightChanged(int height);
    }
}
