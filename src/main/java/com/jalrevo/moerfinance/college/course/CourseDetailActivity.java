/*
 * Shows the detail screen for one course: shouldContinueLaunch reads a period id and a course id
 * from the intent, and initListeners starts loadCourseData. On a successful response that method
 * replaces the shared article, derives courseType, courseId and periodId from it, then builds the
 * content view, the top bar course, the bottom tool bar and the purchase area, in that order.
 * Course type "1" gets a comment-style bottom bar, and type "2" gets a purchase bar plus a top
 * indicator bar that follows the content's scroll position. Praise is updated before the server
 * replies and reverted if the request fails, while collect changes only after the server confirms.
 * A successful purchase shows a dialog that reloads the course.
 */
package com.jalrevo.moerfinance.college.course;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.PathBuilder;
import com.jalrevo.moerfinance.article.PathSegment;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.college.BaseCollegeDetailActivity;
import com.jalrevo.moerfinance.college.course.subblock.CourseTopBar;
import com.jalrevo.moerfinance.college.course.subblock.FlyAnimationHelper;
import com.jalrevo.moerfinance.core.stockchart.StockUtils;
import com.jalrevo.moerfinance.core.article.ArticlePraiseManager;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.course.LiveCourse;
import com.jalrevo.moerfinance.core.course.service.CourseManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.news.parser.NewsManager;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.order.PayHelper;
import com.jalrevo.moerfinance.framework.view.BottomToolBar;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.MessageDialog;
import com.jalrevo.moerfinance.framework.view.TopIndicatorBar;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.callback.OrderCallback;

/**
 * 课程详细
 *
 */
public class CourseDetailActivity extends BaseCollegeDetailActivity implements CourseDetailView.OnCourseListener,
        TopIndicatorBar.OnIndicatorListener {

    private static final String TAG = "CourseDetailActivity";
    private CourseTopBar topBar;

    /**
     * Wraps a view so that animation values can drive it: setLocation(PathSegment) moves it by x
     * and y, setLocation(float) stores the value and applies it as alpha, and setY stores the
     * value and applies it as translationY. The getters return the stored fields rather than
     * reading the view. animateTarget passes instances to the fly animation helper.
     */
    public class AnimTarget {

        public View animView;
        /**
         * Holds the last value passed to setLocation(float), which is the alpha; it is not a
         * position.
         */
        private float location;

        private float y;

        public AnimTarget(View v) {
            animView = v;
        }

        /**
         * This overload changes both translations but updates neither field, so getY can differ
         * from the view's real translationY afterwards.
         */
        public void setLocation(PathSegment s) {
            Logger.debug(TAG, "setLocation() called with: newLocation = [" + s.x + "], newLocation = [" + s.y
                    + "]");
            animView.setTranslationX(s.x);
            animView.setTranslationY(s.y);
        }

        public float getLocation() {
            Logger.debug(TAG, "getLocation() called with: ");
            return location;
        }

        public void setLocation(float newLocation) {
            Logger.debug(TAG, "setLocation() called with: location = [" + newLocation + "]");
            this.location = newLocation;
            animView.setAlpha(newLocation);
        }

        public float getY() {
            Logger.debug(TAG, "getY() called with: ");
            return y;
        }

        public void setY(float newLocation) {
            Logger.debug(TAG, "setY() called with: y = [" + newLocation + "]");
            this.y = newLocation;
            animView.setTranslationY(newLocation);
        }
    }

    /**
     * Filled by isOwnArticle from the inflated bottom bar: type "1" sets only writeCommentView,
     * and type "2" sets the purchase views; the remaining fields stay null.
     */
    class BottomBarHolder {
        View writeCommentView;// 写评论

        // 购买
        Button buyButton;
        RelativeLayout purchaseLayout;
        LinearLayout priceArea;
        TextView priceView;
        TextView originalPriceView;
        TextView discountView;
    }

    private final BottomBarHolder bottomBarHolder = new BottomBarHolder();

    private BottomToolBar bottomToolBar;// 底部工具条
    /**
     * Taken from article.getPlayCount() after each successful load and null before that;
     * initContentView, initBottomBar and isOwnArticle call equals on it, so they must run after it
     * is assigned.
     */
    private String courseType;
    /**
     * Starts as the intent extra and is overwritten with article.getStartTime() on each successful
     * load, so later reloads request with the server's value.
     */
    private String periodId;// 课程期号Id
    /**
     * Starts as the intent extra and is overwritten with the first period's course id on load;
     * praise, collect, purchase and listener removal all use the current value.
     */
    private String courseId;// 课程Id
    private CourseDetailView courseView;
    private FlyAnimationHelper animationHelper;
    private TopIndicatorBar topIndicatorBar;
    private FrameLayout topIndicatorContainer;
    private FrameLayout buttonContainer;// 中间部位
    private FrameLayout bottomBarContainer;
    /**
     * Read once from the intent and cleared after it is handed to the content view.
     */
    private boolean toComment;

    /**
     * These three overrides only return fixed strings to the base class and keep no state.
     */
    @Override
    public String needsOrientationWorkaround() {
        return "https://www.finance-site.example/videoCourseDetail.htm?id=";
    }

    @Override
    public String applyOrientationWorkaround() {
        return "60";
    }

    @Override
    public String resetOrientationLock() {
        return "12";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.purchase:
                // Purchase needs a logged-in user; if checkLogin returns false nothing further
                // happens here.
                if (UserUtil.checkLogin(getContext())) {
                    purchaseCourse();
                }
                break;
            default:
                // Other ids, including share and comment clicks forwarded from the bottom tool
                // bar, are handled by the base class.
                super.onClick(v);
                break;
        }
    }

    private void registerListener() {
        // The cast requires the loaded article to be a LiveCourse, otherwise it throws
        // ClassCastException.
        topBar.setCourse((LiveCourse) this.article);
    }

    @Override
    protected boolean shouldContinueLaunch() {
        periodId = getIntent().getStringExtra("PERIOD_ID");
        courseId = getIntent().getStringExtra("COURSE_ID");
        toComment = getIntent().getBooleanExtra("to_comment", false);
        // Launch continues when either id is non-empty: periodId null with courseId "5" continues,
        // and both empty stops the launch.
        return !(TextViewUtils.isEmptyOrNull(periodId) && TextViewUtils.isEmptyOrNull(courseId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // The top bar is created here, before any data is loaded, so registerListener,
        // getArticleUrl and onBackPressed can use it later; attachTo(null) gives it no parent
        // until its root view is added to the top_bar frame.
        topBar = new CourseTopBar(getContext());
        topBar.attachTo((ViewGroup) null);
        topBar.setUpView();
        ((FrameLayout) findViewById(R.id.top_bar)).addView(topBar.getRootView2());
    }

    @Override
    protected void initViews() {
        super.initViews();
        // animateTarget needs this helper, so it must not run before initViews.
        animationHelper = new FlyAnimationHelper();
    }

    /**
     * 初始化内容
     */
    private void initContentView() {
        // The view is built only on the first successful load; later loads, such as the one after
        // a purchase, only pass in the new article, so the indicator bar chosen at first build
        // stays even if the type changes.
        if (courseView == null) {
            courseView = new CourseDetailView(getContext());
            courseView.attachTo(null);
            courseView.setCourseType(courseType);
            courseView.setUpView();
            courseView.setCourse((LiveCourse) article);
            // The indicator bar exists only for course type "2"; onTabClick and
            // onTabScrolled use it without a null check, so they rely on this type.
            if (courseType.equals("2")) {
                topIndicatorBar = new TopIndicatorBar(getContext());
                topIndicatorBar.setGravity(Gravity.CENTER_VERTICAL);
                topIndicatorBar.setTextSize(15);
                topIndicatorBar.setPaddingLeftAndRight(0);
                topIndicatorBar.setPaddingTopAndBottom(getContext().getResources().getDimensionPixelSize(R.dimen.gap_9));
                topIndicatorBar.setTabs(getContext().getResources().getStringArray(R.array.course_indicator_bar_texts), this);

                courseView.setOnCourseListener(this);
                topIndicatorContainer = (FrameLayout) findViewById(R.id.top_indicator_bar);
                topIndicatorContainer.addView(topIndicatorBar.getRootView());
                // Starts hidden; onTabScrolled makes it visible and sets its alpha from the scroll
                // offset.
                topIndicatorContainer.setVisibility(View.INVISIBLE);
            }
            if (toComment) {
                courseView.setToComment(toComment);
                toComment = false;
            }
            ((FrameLayout) findViewById(R.id.container)).addView(courseView.getRootView2());
        } else {
            courseView.setCourse((LiveCourse) article);
        }
    }

    /**
     * 初始化{@link #bottomBarContainer}并填充数据
     */
    private void initBottomBar() {
        // Built once, like the content view; the layout is picked by courseType ("1" gets
        // article_bottom_bar, anything else gets charge_course_bottom_bar), while the data refresh
        // below runs on every call.
        if (bottomBarContainer == null) {
            RelativeLayout content = (RelativeLayout) findViewById(R.id.content);
            bottomBarContainer = (FrameLayout) findViewById(R.id.bottom_bar);
            View view = courseType.equals("1") ? LayoutInflater.from(getContext()).inflate(R.layout.article_bottom_bar, null) : LayoutInflater.from(getContext()).inflate(R.layout.charge_course_bottom_bar, null);
            bottomBarContainer.addView(view);
            buttonContainer = (FrameLayout) view.findViewById(R.id.button_container);
            bottomToolBar = new BottomToolBar(getContext(), content);
            bottomToolBar.setOnItemActionListener(new BottomToolBar.OnItemActionListener() {
                @Override
                public void onItemClick(View v) {
                    switch (v.getId()) {
                        case R.id.share_area:
                            onClick(v);
                            break;
                        case R.id.collect_area:
                            toggleCollect();
                            break;
                        case R.id.praise_area:
                            togglePraise();
                            break;
                        case R.id.comment_area:
                            // For type "1" the comment area refreshes the course view; other types
                            // pass the click to onClick.
                            if (courseType.equals("1")) {
                                onRefresh();
                            } else {
                                onClick(v);
                            }
                            break;
                    }
                }

                @Override
                public void onPraiseChanged(boolean addPraise) {
                    if (article != null) {
                        // Praise state is kept in the article's collected flag, the same flag
                        // togglePraise reads through isCollected.
                        article.setCollected(addPraise);
                    }
                }
            });
            buttonContainer.addView(bottomToolBar.getView());
        }
        // Collect state is read from isFollowed and praise state from isCollected, matching
        // toggleCollect and togglePraise; the praise total comes from getReplyCount.
        bottomToolBar.setArticleId(courseId).setCollected(article.isFollowed()).setPraised(article.isCollected()).setPraiseTotal(article.getReplyCount()).refresh();
    }

    /**
     * Must run after initBottomBar because it looks up views inside bottomBarContainer; it runs on
     * every load, so lookups and click listeners are set again each time.
     */
    public void isOwnArticle() {
        if (courseType.equals("1")) {
            bottomBarHolder.writeCommentView = bottomBarContainer.findViewById(R.id.write_your_comment);
            bottomBarHolder.writeCommentView.setOnClickListener(this);
        } else if (courseType.equals("2")) {
            bottomBarHolder.buyButton = (Button) bottomBarContainer.findViewById(R.id.buy);
            bottomBarHolder.purchaseLayout = (RelativeLayout) bottomBarContainer.findViewById(R.id.purchase);
            bottomBarHolder.priceArea = (LinearLayout) bottomBarContainer.findViewById(R.id.price_area);
            bottomBarHolder.priceView = (TextView) bottomBarContainer.findViewById(R.id.price);
            bottomBarHolder.originalPriceView = (TextView) bottomBarContainer.findViewById(R.id.original_price);
            bottomBarHolder.discountView = (TextView) bottomBarContainer.findViewById(R.id.discount);
            bottomBarHolder.purchaseLayout.setOnClickListener(this);
            // Buy flag "1" shows the buy button and hides the purchase layout, so the price views
            // are left untouched.
            if ("1".equals(((LiveCourse) article).getBuyFlag())) {
                bottomBarHolder.buyButton.setVisibility(View.VISIBLE);
                bottomBarHolder.purchaseLayout.setVisibility(View.GONE);
            } else {
                // With no discount the raw price text is shown without the format string, with
                // zero padding and the original price and discount hidden; otherwise both prices
                // are formatted, the original is struck through and the price area gets 5dp left
                // padding.
                if (TextViewUtils.isEmptyOrNull(article.getDiscount())) {
                    bottomBarHolder.priceView.setText(article.getPrice());
                    bottomBarHolder.priceArea.setPadding(0, 0, 0, 0);
                    bottomBarHolder.originalPriceView.setVisibility(View.GONE);
                    bottomBarHolder.discountView.setVisibility(View.GONE);
                } else {
                    bottomBarHolder.priceView.setText(getContext().getString(R.string.tutorial_join_camp_with_metric, article.getDiscountPrice()));
                    bottomBarHolder.originalPriceView.setText(getContext().getString(R.string.tutorial_join_camp_with_metric, article.getPrice()));
                    bottomBarHolder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 画中横线
                    bottomBarHolder.originalPriceView.getPaint().setAntiAlias(true); // 抗锯齿
                    bottomBarHolder.discountView.setText(getContext().getString(R.string.article_discount, article.getDiscount()));
                    bottomBarHolder.priceArea.setPadding(DisplayConfig.dpToPx(5.0F), 0, 0, 0);
                    bottomBarHolder.originalPriceView.setVisibility(View.VISIBLE);
                    bottomBarHolder.discountView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 点赞
     */
    public void togglePraise() {
        if (UserUtil.checkLogin(getContext())) {
            // The new state is dispatched before the request so the UI changes at once; success
            // only logs, and failure dispatches the opposite state to undo it.
            final boolean newState = (!article.isCollected());
            ArticlePraiseManager.getInstance().dispatchPraise(courseId, newState);

            NewsManager.getInstance().requestPraise(newState, courseId, "60", new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> response) {
                    Logger.debug(TAG, response.value.toString());
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.debug(TAG, "onFailure: " + msg + " " + error);
                    ArticlePraiseManager.getInstance().dispatchPraise(courseId, !newState);
                }
            });
        }
    }

    /**
     * 切换收藏 按钮
     */
    private void toggleCollect() {
        if (UserUtil.checkLogin(getContext())) {
            // The request sends the flipped state, but the article and collect view flip only on
            // success; on failure only a log line is written and nothing changes.
            ArticleService.getInstance().updateCollect(!article.isFollowed(), courseId, "60", new HttpCallback() {

                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.info(TAG, "# CourseDetailActivity reportComment #" + result.value.toString());
                    article.setFollowed(!article.isFollowed());
                    bottomToolBar.getCollectView().setCollected(article.isFollowed());
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.debug(TAG, "# CourseDetailActivity reportComment # onFailure " + msg + " " + error);
                }
            });
        }
    }

    /**
     * 购买课程
     */
    private void purchaseCourse() {
        PayHelper.buyCourse(courseId, new OrderCallback() {
            @Override
            public void onOrder(Order result) {
                showPurchaseSuccessDialog();
            }

            @Override
            public void onError(MoerException error) {
                // The cast requires every MoerException passed here to be a MoerErrorInfo; the
                // failure is also recorded as a statistics event.
                MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) error);
                StatisticsUtils.onEvent(getContext(), StatCodes.COURSE_PURCHASE_FAILED);
            }
        });
    }

    /**
     * 显示购买成功对话框
     */
    private void showPurchaseSuccessDialog() {

        MessageDialog dialog = new MessageDialog(getContext(), R.drawable.tutorial_purchase_success_dialog_bg, getContext().getString(R.string.article_purchase_success), getContext().getString(R.string.course_purchase_success_notification), getContext().getString(R.string.article_roger), "", true);
        dialog.setAutoDismissDelay(3000);
        // Confirming reloads the course so the screen can reflect the purchase.
        dialog.setFirstButtonListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                loadCourseData();
                return true;
            }
        });
        dialog.show();
    }

    @Override
    protected View createContentView() {
        // Returns null because the content view is added later by initContentView into the
        // container frame, once the data has loaded.
        return null;
    }

    @Override
    public String getArticleUrl() {
        if ("1".equals(courseType)) {
            // For type "1" the result is the period id at the top bar's current index, which must
            // be inside the periods list; other types return the start time, which loadCourseData
            // also stores as periodId.
            return article.getPeriods().get(topBar.getCurrentIndex()).getPeriodId();
        } else {
            return article.getStartTime();
        }
    }

    @Override
    protected void initListeners() {
        // Loading is started here, and every data-dependent view waits for its response.
        loadCourseData();
    }

    @Override
    public void initActivity() {
        // courseView stays null until the first successful load, so calling this earlier throws
        // NullPointerException.
        courseView.initContent();
    }

    public void animateTarget(View anim, AnimTarget target, boolean forward) {
        // The path is computed from the anim view and then played on the target, which moves or
        // fades through AnimTarget's setters.
        PathBuilder pathBuilder = animationHelper.getFlyPath(this, anim);
        animationHelper.playFlyAnimation(target, forward, pathBuilder);
    }

    @Override
    public void onRefresh() {
        // Needs courseView, so it works only after a successful load.
        courseView.refresh();
    }

    @Override
    public void onTabClick(int pageIndex) {
        // Makes the indicator fully opaque before scrolling, since the scroll callbacks may
        // otherwise leave it partly faded.
        topIndicatorContainer.setAlpha(1);
        courseView.scrollToPage(pageIndex);
    }

    @Override
    public void onTabScrolled(int position, float offset) {
        // Positions 0 and 6 fade the indicator in by the offset, so position 0 with offset 0.4
        // shows it at alpha 0.4 and offset 0 hides it; 1 selects tab 0, 2 to 5 select tab 1 and
        // keep the current visibility, 6 selects tab 2, and any other position hides it.
        switch (position) {
            case 0:
                if (offset == 0) {
                    topIndicatorContainer.setVisibility(View.INVISIBLE);
                    topIndicatorContainer.setAlpha(offset);
                } else {
                    topIndicatorContainer.setVisibility(View.VISIBLE);
                    topIndicatorContainer.setAlpha(offset);
                }
                topIndicatorBar.setCurrentIndex(0);
                break;
            case 1:
                topIndicatorBar.setCurrentIndex(0);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                topIndicatorBar.setCurrentIndex(1);
                break;
            case 6:
                topIndicatorContainer.setVisibility(View.VISIBLE);
                topIndicatorContainer.setAlpha(offset);
                topIndicatorBar.setCurrentIndex(2);
                break;
            default:
                topIndicatorContainer.setVisibility(View.INVISIBLE);
                topIndicatorContainer.setAlpha(0);
                break;
        }
    }

    /**
     * 设置底部评论按钮的文字
     *
     * @param text
     */
    public void setBottomText(String text) {
        // bottomToolBar exists only after initBottomBar, so this needs a completed load.
        bottomToolBar.setText(text);
    }

    /**
     * 加载课程详细
     */
    private void loadCourseData() {
        CourseManager.getInstance().requestPayByPair(periodId, courseId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                Logger.debug(TAG, "onSuccess:" + response.value.toString());
                try {
                    // Replaces the shared article; the steps below run only when it has at least
                    // one period.
                    article = CourseManager.getInstance().fetchPayResult(response.value.toString());
                    if (article != null && article.getPeriods().size() > 0) {
                        // The type must be set before initContentView and initBottomBar, which
                        // branch on it; initBottomBar must also come before isOwnArticle, which
                        // reads the bottom bar views.
                        courseType = article.getPlayCount();
                        courseId = article.getPeriods().get(0).getCourseId();
                        periodId = article.getStartTime();
                        initContentView();
                        registerListener();
                        initBottomBar();
                        isOwnArticle();
                    }
                    // Runs even when the article is null or has no periods, recording the event
                    // for whatever courseType is current.
                    showLoadedToast();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.debug(TAG, "onFailure:" + msg + " " + error);
                // The failure message is shown directly to the user as a toast.
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showLoadedToast() {
        // "1".equals accepts a null courseType, so before the first load, or for other types, no
        // event is recorded.
        if ("1".equals(courseType)) {
            StatisticsUtils.onEvent(getContext(), StatCodes.ARTICLE_COURSE_DETAIL);
        } else if ("2".equals(courseType)) {
            StatisticsUtils.onEvent(getContext(), StatCodes.CHARGE_COURSE_DETAIL);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the current courseId, which loadCourseData may have replaced since the intent, and
        // skips removal when the bar was never built.
        if (bottomToolBar != null && bottomToolBar.getPraiseListener() != null) {
            ArticlePraiseManager.getInstance().removePraiseListener(courseId, bottomToolBar.getPraiseListener());
        }
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the detail event again on each resume; before the first load courseType is null,
        // so nothing is recorded.
        showLoadedToast();
    }

    @Override
    public void onBackPressed() {
        // In portrait the back press acts normally; otherwise it resets the top bar's video and
        // the activity stays open.
        if (StockUtils.isPortrait(getContext())) {
            super.onBackPressed();
        } else {
            topBar.resetVideo();
        }
    }
}
