/*
 * Builds a two-page ViewPager whose first page depends on the login state at build time: a
 * ListView over AttentionManager's attention list when signed in, an UnLoginFollowDynamicView
 * otherwise. The purchased list is always the second page. runTask either loads the current
 * category's first page through AttentionManager and redraws the feed, or hands the load to the
 * signed-out view. onViewAttached sends both tab titles and the pager to the top bar, and a
 * restored login rebuilds the pages before loading again.
 */
package com.jalrevo.moerfinance.mainpage.content.myfollowdynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.attention2.AttentionManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.mainpage.content.myfollowdynamic.purchased.PurchasedListFragment;
import com.jalrevo.moerfinance.mainpage.top.TopBarCallback;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The follow-dynamic tab of the main page: the feed of the followed authors in the category the
 * top bar's popup selects (signed out: the recommended authors), and the purchased articles. The
 * tab titles go to the top bar through the tabs callback.
 */
public class FollowDynamicContent extends FollowDynamicBaseView {
    private static final String TAG = "FollowDynamicContent";
    private TopBarCallback tabsCallback;
    private ViewPager viewPager;
    /**
     * Page views in pager order; the pager adapter reads this list live.
     */
    private final List<View> pages = new ArrayList<>();
    private UnLoginFollowDynamicView unLoginView;
    private PurchasedListFragment purchasedPage;
    /**
     * Holds no data of its own and reads AttentionManager's list, so one instance serves every
     * rebuild of the feed page.
     */
    private final FeedAdapter feedAdapter = new FeedAdapter();

    public FollowDynamicContent(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.follow_dynamic_content;
    }

    public void setFollowFragmentListener(TopBarCallback tabsCallback) {
        this.tabsCallback = tabsCallback;
    }

    @Override
    public void onInitView() {
        AttentionManager.getInstance().ensureCategories();
        // Emptied because onLoginRestored calls onInitView again; without this, the old pages
        // would stay in front of the new ones.
        pages.clear();
        if (AccountManager.getInstance().isLoggedIn()) {
            // Null tells runTask that the signed-in branch was built.
            unLoginView = null;
            ListView feed = new ListView(getContext2());
            feed.setAdapter(feedAdapter);
            feed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArticleNavigator.openArticle(getContext2(), feedAdapter.getItem(position).getObjId());
                }
            });
            pages.add(feed);
            // The feed reads the manager's list on every call, so a change only needs a redraw.
            AttentionManager.getInstance().setChangeListener(new AttentionManager.OnAttentionChangedListener() {
                @Override
                public void onAttentionChanged() {
                    feedAdapter.notifyDataSetChanged();
                }
            });
        } else {
            unLoginView = new UnLoginFollowDynamicView(getContext2(), this);
            // Set up with no parent; the pager adds its root view later in instantiateItem.
            unLoginView.attachTo(null);
            unLoginView.setUpView();
            pages.add(unLoginView.getRootView2());
        }
        purchasedPage = new PurchasedListFragment(getContext2());
        purchasedPage.attachTo(null);
        purchasedPage.setUpView();
        pages.add(purchasedPage.getRootView2());

        viewPager = (ViewPager) getRootView2().findViewById(R.id.content_view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page view itself serves as the key, which is why isViewFromObject compares
                // by identity.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * Shown: the tab titles go to the top bar.
     */
    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        if (tabsCallback != null) {
            // The first title follows the currently selected category, so it is read again each
            // time the view attaches.
            String[] titles = {getContext2().getString(AttentionManager.getInstance().getCurrentCategoryTitleRes()),
                    getContext2().getString(R.string.follow_tab_purchased)};
            tabsCallback.showTabs(titles, viewPager, null);
        }
    }

    @Override
    public void runTask(int what) {
        // Other messages are ignored. When signed out, the whole load belongs to the signed-out
        // view.
        if (what != MSG_LOAD) {
            return;
        }
        if (unLoginView != null) {
            unLoginView.refresh();
            return;
        }
        // Asks for page 1 with 20 items in the current category. The reply text goes to
        // setPreferenceStockName and the feed is then redrawn from the manager's list; a parse
        // error is shown to the user.
        AttentionManager.getInstance().addPreferenceStock(AttentionManager.getInstance().getCurrentCategoryType(), new Paginator(1, 20), "", new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    AttentionManager.getInstance().setPreferenceStockName(result.value.toString(), "");
                    feedAdapter.notifyDataSetChanged();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // A network failure is only logged, and the feed keeps what it already shows.
                Logger.error(TAG, "onFailure: " + msg, e);
            }
        });
    }

    @Override
    protected void onLoginRestored() {
        // Rebuilds the pages for the new login state before loading, instead of only refreshing as
        // the base class does.
        onInitView();
        refresh();
    }

    public void onPageSelected(int position) {
        // Lets the top bar's tabs drive the pager.
        viewPager.setCurrentItem(position);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    private static class FeedAdapter extends BaseAdapter {
        private List<ArticleInfo> items() {
            return AttentionManager.getInstance().getAttentionList();
        }

        @Override
        public int getCount() {
            return items().size();
        }

        @Override
        public ArticleInfo getItem(int position) {
            return items().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound in place; a new row uses the platform's two-line item
            // layout, whose second line joins author and time with two spaces.
            View view = convertView != null ? convertView
                    : View.inflate(parent.getContext(), android.R.layout.simple_list_item_2, null);
            ArticleInfo item = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(item.getTitle());
            ((TextView) view.findViewById(android.R.id.text2)).setText(item.getUserName() + "  " + item.getTime());
            return view;
        }
    }
}
