/*
 * Shows the signed-in user's side-menu question records: VIP-type users get two lists, answers and
 * questions, in a ViewPager under a TopIndicatorBar, while other users get one question list. The
 * user type is read once in the constructor, and onInitView uses it to build either layout from
 * QuestionAndAnswerListFragment children. getTasks lists task ids. runTask handles the
 * author-qualification request and stores its outcome in hasRecords. onDataLoaded refreshes the
 * tab titles with counts from AskManager. showLoading combines currentTab and hasRecords to show
 * or hide the action view passed in through setActionView.
 */
package com.jalrevo.moerfinance.ask;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.ask.parser.AskManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.TopIndicatorBar;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑栏 -- 提问功能
 */

public class MyQuestionAndAnswerFragment extends BaseViewGroup {

    /**
     * Page index of the answers list; it must match the order of tabTitles and of pageViews.
     */
    public static final int TAB_ANSWER = 0;

    /**
     * Page index of the questions list, second in both tabTitles and pageViews.
     */
    public static final int TAB_QUESTION = 1;

    /**
     * Filled only by initTabLayout, answer view first and question view second;
     * QuestionPagerAdapter reads it by page position.
     */
    private final ArrayList<View> pageViews = new ArrayList<>();

    private ViewPager viewPager;

    private TopIndicatorBar indicatorBar;

    private QuestionAndAnswerListFragment questionListFragment;
    private QuestionAndAnswerListFragment answerListFragment;
    private QuestionAndAnswerListFragment soloQuestionListFragment;

    private FrameLayout topIndicatorContainer;
    private FrameLayout articleListContainer;


    /**
     * Format strings rather than fixed titles: registerWithDelay fills each with a count, and the
     * array length sets the adapter's page count of 2.
     */
    private final int[] tabTitles = { R.string.my_answer,
            R.string.my_question};

    private static final String LOG_TAG = "MyQuestionAndAnswer";

    /**
     * Stays false until the qualification response parses; it gates both the visibility and the
     * click listener of the action view.
     */
    private boolean hasRecords;

    /**
     * Updated from onPageSelected; it picks which child onFirstLoad forwards to and whether the
     * action view may show.
     */
    private int currentTab;

    private final String userType;

    public MyQuestionAndAnswerFragment(Context context) {
        super(context);
        hasRecords = false;
        currentTab = TAB_ANSWER;
        // The user type is read once here. getTasks, onInitView, onFirstLoad and registerWithDelay
        // all branch on it, so a later account change is not reflected in this instance.
        userType = AccountManager.getInstance().getUserInfo().getType();
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> result = new ArrayList<SizeProvider>();
        // The qualification task id is listed only for VIP-type users; the other two ids are the
        // ones onDataLoaded reacts to.
        result.add(new TimedMessage(268828688, 0));
        result.add(new TimedMessage(268828689, 0));
        if (UserUtil.isVipType(userType)) {
            result.add(new TimedMessage(268828691, 0));
        }
        return result;
    }

    @Override
    public void runTask(int id) {
        // Only the qualification id does work here; any other id is ignored.
        if (id == 268828691) {
            AskManager.getInstance().requestCanSetUpAuthor(AccountManager.getInstance().getUser().getUid(), new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.debug(LOG_TAG, "onSuccess:" + result.value.toString());
                    try {
                        // If parsing throws, hasRecords keeps its previous value and showLoading
                        // is skipped, so the action view is not re-evaluated.
                        hasRecords = AskManager.getInstance().isWriterQualified(result.value.toString());
                        showLoading();
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException exception, String msg) {
                    // A failed request is only logged, leaving hasRecords and the action view as
                    // they were.
                    Logger.error(LOG_TAG, "onFailure:" + msg, exception);
                }
            });
        }
    }

    @Override
    public void onDataLoaded(int id) {
        if (id == 268828689) {
            // Both ids give the same refresh: the right menu count becomes the answer title's
            // count and the left menu count the question title's.
            registerWithDelay(AskManager.getInstance().getRightMenuCount(), AskManager.getInstance().getLeftMenuCount());

        } else if (id == 268828688) {
            registerWithDelay(AskManager.getInstance().getRightMenuCount(), AskManager.getInstance().getLeftMenuCount());
        }
    }

    @Override
    public void onInitView() {
        topIndicatorContainer = (FrameLayout) getRootView2().findViewById(R.id.top_indicator_bar);
        articleListContainer = (FrameLayout) getRootView2().findViewById(R.id.article_list);
        // The branch must match getTasks and onFirstLoad, which test the same user type to decide
        // which children exist.
        if (UserUtil.isVipType(userType)) {
            initTabLayout();
        } else {
            initSingleList();
        }
    }

    private void initSingleList() {
        // The single list uses the same ids as the question tab.
        soloQuestionListFragment = new QuestionAndAnswerListFragment(getContext2(), 268828687, 268828689);
        // The child's root view is taken only after attachTo and setUpView have run on it.
        soloQuestionListFragment.attachTo(null);
        soloQuestionListFragment.setUpView();
        articleListContainer.addView(soloQuestionListFragment.getRootView2());
    }

    private void initTabLayout() {
        answerListFragment = new QuestionAndAnswerListFragment(getContext2(), 268828686, 268828688);
        answerListFragment.attachTo(null);
        answerListFragment.setUpView();
        questionListFragment = new QuestionAndAnswerListFragment(getContext2(), 268828687, 268828689);
        questionListFragment.attachTo(null);
        questionListFragment.setUpView();
        // Insertion order sets page positions, so the answer view must be added before the
        // question view.
        pageViews.add(answerListFragment.getRootView2());
        pageViews.add(questionListFragment.getRootView2());
        viewPager = new ViewPager(getContext2());
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorBar = new TopIndicatorBar(getContext2());
        indicatorBar.setGravity(Gravity.CENTER_VERTICAL);
        indicatorBar.setBackgroundResource(R.color.color14);
        indicatorBar.setTextColor(getContext2().getResources().getColor(R.color.color5));
        indicatorBar.setTextSelectedColor(getContext2().getResources().getColor(R.color.color_blue_dark));
        // The pager is handed to the bar before its adapter is set at the end of this method.
        indicatorBar.setTabs(tabTitles, viewPager);
        // Titles show zero counts until onDataLoaded supplies the real ones.
        registerWithDelay(0, 0);
        topIndicatorContainer.setVisibility(View.VISIBLE);
        topIndicatorContainer.addView(indicatorBar);
        articleListContainer.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        QuestionPagerAdapter adapter = new QuestionPagerAdapter();
        viewPager.setAdapter(adapter);
        indicatorBar.setIndicatorBarPagerScrollListener(new TopIndicatorBar.IndicatorScrollListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Re-running showLoading on each page change hides the action view whenever the
                // question tab is shown.
                currentTab = position;
                showLoading();
            }
        });
    }

    public void showQuestionTab() {
        // viewPager is null for non-VIP users and before onInitView, in which case the call does
        // nothing.
        if (viewPager != null) {
            viewPager.setCurrentItem(TAB_QUESTION);
        }
    }

    // 仅在“我的回答”页且有记录时显示操作按钮
    private void showLoading() {
        // The action view may not have been supplied yet; the next call applies the state once it
        // has been.
        if (mActionView != null) {
            mActionView.setVisibility(currentTab == TAB_ANSWER && hasRecords ? View.VISIBLE : View.GONE);
            // The listener depends only on hasRecords, so on the question tab it stays attached
            // even though the view is hidden.
            mActionView.setOnClickListener(hasRecords ? getClickListener() : null);
        }
    }

    public void registerWithDelay(int answerCount, int questionCount) {
        // No titles exist for non-VIP users or before initTabLayout has created the bar.
        if (UserUtil.isVipType(userType) && indicatorBar != null) {
            // With answerCount 3, the string "3" is the format argument of my_answer.
            indicatorBar.setTitle(TAB_ANSWER, getContext2().getString(R.string.my_answer,
                    Integer.toString(answerCount)));
            indicatorBar.setTitle(TAB_QUESTION, getContext2().getString(R.string.my_question,
                            Integer.toString(questionCount)));
        }
    }

    private View mActionView;

    public void setActionView(View actionView) {
        this.mActionView = actionView;
    }
    @Override
    public void onFirstLoad() {
        if (UserUtil.isVipType(userType)) {
            // Only the list on the current page is told to load first.
            switch (currentTab) {
                case TAB_ANSWER:
                    if (answerListFragment != null) {
                        answerListFragment.onFirstLoad();
                    }
                    break;
                case TAB_QUESTION:
                    if (questionListFragment != null) {
                        questionListFragment.onFirstLoad();
                    }
                    break;
            }
        } else {
            if (soloQuestionListFragment != null) {
                soloQuestionListFragment.onFirstLoad();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_articles_content;
    }

    /**
     * Serves the two prebuilt views in pageViews and never creates new ones; each page object is
     * the view itself, so isViewFromObject compares identity.
     */
    class QuestionPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The same view instance is added on every instantiation and removed again in
            // destroyItem, so each view has at most one parent.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
