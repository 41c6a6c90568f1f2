/*
 * Lists the articles of one user, given by the theId intent extra, in a pull-to-refresh list that
 * loads page by page. Pulling down sets the shared pager back to page 0 and reloads; pulling up
 * moves the pager on and fetches the next page. Each response is parsed into ArticleService's
 * article list, which is then copied into the adapter. Tapping a row opens an article through
 * ArticleNavigator.
 */
package com.jalrevo.moerfinance.article;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.article.ArticleUtil;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.model.UserProfile;

import java.util.ArrayList;

public class ArticleListActivity extends BaseActivity {

    private static final String TAG = "ArticleListActivity";

    /**
     * Id of the user whose articles are loaded; read from the intent in shouldContinueLaunch and
     * required to be non-empty.
     */
    private String theId;

    /**
     * Image shown as the portrait on every row; getStringExtra gives null when the extra is
     * absent, and that is not checked.
     */
    private String portraitUrl;

    /**
     * Shared paging state: a pull-down resets its position, a pull-up moves it to the next page.
     */
    private PagerState pager = new Paginator();

    private PullToRefreshListView refreshListView;
    private ArticleAdapter adapter;

    /**
     * Caches a row's child views on the row itself via setTag, so a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder {
        ImageView portrait;
        ImageView userType;
        TextView articleTitle;
        TextView name;
        TextView time;
        TextView commentsCount;
        TextView stock;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        FrameLayout content = (FrameLayout) findViewById(R.id.content);

        adapter = new ArticleAdapter();

        refreshListView = new PullToRefreshListView(getContext());
        ListView refreshableView = refreshListView.getRefreshableView();
        refreshableView.setDividerHeight(0);
        refreshListView.setAdapter(adapter);
        // BOTH enables both the pull-down and the pull-up gestures handled by the listener below.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setEmptyView(EmptyViewFactory.createEmptyViewForType(getContext(), 0));
        content.addView(refreshListView);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The pager is reset before the call because loadArticles passes this same pager
                // to loadUserArticles; true is handed on to parseArticles as its refresh flag.
                pager.setPageIndex(0);
                loadArticles(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Moves on to the next page.
                pager.next();
                // The pager is advanced before the call for the same reason; refresh is false
                // here, as on the first load.
                loadArticles(false);
            }
        });

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position counts header views while the adapter index does not; with one
                // header, position 1 maps to article 0.
                int index = position - ((ListView) refreshListView.getRefreshableView()).getHeaderViewsCount();
                UserProfile article = adapter.getArticle(index);
                if (article != null) {
                    ArticleNavigator.openArticle(getContext(), article.getFansCount());
                }
            }
        });
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // Reads both extras; the result is false only when theId is null or empty, and portraitUrl
        // is taken as it is.
        theId = getIntent().getStringExtra("theId");
        portraitUrl = getIntent().getStringExtra("portraitUrl");
        return !TextViewUtils.isEmptyOrNull(theId);
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTopBarView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.initLayout();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.newest_article, 0, 0);
        setupStatusBar(titleBar.getRootView());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // The service is a single shared instance, so its article list is cleared before the first
        // page is requested; that page is loaded with refresh false.
        ArticleService.getInstance().resetArticles();
        loadArticles(false);
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_list;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    /**
     * Requests the pager's current page of theId's articles. On either result it schedules the
     * refresh indicator to stop; the refresh flag goes only to parseArticles, together with the
     * raw response text.
     */
    private void loadArticles(final Boolean refresh) {
        AccountManager.getInstance().loadUserArticles(theId, pager, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, result.value.toString());

                // Stopping is scheduled before parsing, so the indicator ends even when parsing
                // throws.
                stopRefreshDelayed();
                try {
                    ArticleService.getInstance().parseArticles(result.value.toString(), refresh);
                    // The adapter is handed the service's full list, not just this response, and
                    // copies it.
                    adapter.setArticles(ArticleService.getInstance().getArticles());
                } catch (MoerException e) {
                    // A parse failure is shown through the exception handler and leaves the
                    // adapter's rows as they were.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMsg) {
                Logger.error(TAG, "onFailure: " + errorMsg, e);

                stopRefreshDelayed();
                // The data did not change; the notify only redraws the rows already held.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Posts onRefreshComplete to run on the list view 1000 ms later, so the pull indicator stays
     * visible for a second after each response.
     */
    private void stopRefreshDelayed() {
        refreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView.onRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Holds its own copy of the rows, so later changes to the service's list show only after
     * setArticles is called again.
     */
    private class ArticleAdapter extends BaseAdapter {
        private ArrayList<UserProfile> articles = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return getArticle(position);
        }

        /**
         * A null list is ignored and the current rows are kept; otherwise the rows are replaced
         * wholesale and the view is notified.
         */
        public void setArticles(ArrayList<UserProfile> articles) {
            if (articles != null) {
                this.articles.clear();
                this.articles.addAll(articles);
                notifyDataSetChanged();
            }
        }
        @Override
        public int getCount() {
            return articles == null ? 0 : articles.size();
        }

        /**
         * There is no range check, so position must be from 0 to getCount() - 1.
         */
        public UserProfile getArticle(int position) {
            return articles == null ? null : articles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a row only when no recycled view is given, then fills it from the article at
         * position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.preference_stock_article_item, null);
                holder.portrait = (ImageView) view.findViewById(R.id.portrait);
                holder.userType = (ImageView) view.findViewById(R.id.user_type);
                holder.articleTitle = (TextView) view.findViewById(R.id.article_title);
                holder.name = (TextView) view.findViewById(R.id.name);
                holder.time = (TextView) view.findViewById(R.id.time);
                holder.commentsCount = (TextView) view.findViewById(R.id.comments_count);
                holder.stock = (TextView) view.findViewById(R.id.stock);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            UserProfile item = getArticle(position);

            // The portrait is the activity's portraitUrl, not a value from the item, so every row
            // shows the same image.
            ImageLoader.displayImage(portraitUrl, holder.portrait);
            // The title is built from several item fields; the preview icon is enabled only when
            // getJob equals the string "1".
            new TagSpanBuilder(getContext())
                    .setTargetView(holder.articleTitle)
                    .setRawText(item.getLevel())
                    .setValueText(item.getExtra())
                    .setPrefix(item.getPassword())
                    .setSuffix(item.getSign())
                    .enablePreviewIcon("1".equals(item.getJob()))
                    .render();
            UserUtil.setVipIcon(item.getFullName(), holder.userType);


            holder.name.setText(item.getOccupation());
            holder.time.setText(item.getIdCard());
            holder.commentsCount.setText(item.getDescription());
            holder.stock.setText(item.getPassword());


            // Runs after the plain setText on stock, so its changes to that view come last.
            ArticleUtil.bindPriceLabel(item, holder.stock);
            return view;
        }
    }
}
