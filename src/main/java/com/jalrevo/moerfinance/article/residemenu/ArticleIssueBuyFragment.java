/*
 * Shows one of several personal article lists in a pull-to-refresh list. The menu type given to
 * the constructor picks the row look, the row actions, what a click opens and where the data comes
 * from. createMenuHandler turns that type into an ArticleViewCallback, and runTask, the pull
 * gestures, the row renderer and the shared click listener all hand off to it. Each loader sends
 * the paginator to a singleton service, which parses the reply into a list kept per menu type. The
 * adapter copies that list on success or when a matching onDataLoaded broadcast arrives, and each
 * copy also locks or unlocks this list's page in the outer NoScrollViewPager.
 */
package com.jalrevo.moerfinance.article.residemenu;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.article.edit.ArticleEditActivity;
import com.jalrevo.moerfinance.article.edit.EditStockActivity;
import com.jalrevo.moerfinance.article.write.ArticleWriteActivity;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.NoScrollViewPager;
import com.jalrevo.moerfinance.framework.view.pulltohorizontal.SwipeItemLayout;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshSwipeListView;
import com.jalrevo.moerfinance.i.listener.ItemCallback;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：我的发表/购买
 */
public class ArticleIssueBuyFragment extends BaseViewGroup {

    /**
     * Tag under which every request reply and failure in this class is logged.
     */
    private final String logTag = "ArticleStyle";

    /**
     * Fixed at construction; it selects the handler, keys the service's article list, picks the
     * empty view and filters onDataLoaded broadcasts.
     */
    private final int menuType;

    /**
     * Only the issued-articles loader sends this; it stays the empty string when reading
     * preferences throws.
     */
    private String userId;

    /**
     * Shared by all three loaders: pull-down resets it to page 0 and pull-up advances it, so each
     * request carries the page the last gesture chose.
     */
    private final PagerState paging = new Paginator();

    private PullToRefreshSwipeListView listView;

    private ArticleListAdapter adapter;

    /**
     * Read inside the reply callback and handed to the parser, so it holds whatever the most
     * recent gesture set when the reply arrives.
     */
    private boolean loadingMore;

    /**
     * Null until setViewPager is called; updateViewPagerState skips the lock call while it is
     * null.
     */
    private NoScrollViewPager viewPager;

    /**
     * Index passed to setPageScrollLocked; it is 0 unless setViewPagerPage changes it.
     */
    private int viewPagerPage = 0;

    /**
     * Resolves the user id, then builds the menu handler from the menu type; refresh() on that
     * handler is what loads rows.
     */
    public ArticleIssueBuyFragment(Context context, int menuType) {
        super(context);
        this.menuType = menuType;
        this.userId = "";
        try {
            // the profile keeps the user id under the key its getToken() reads (see AccountManager#getUid)
            userId = PreferencesManager.getInstance().getUserPreferences().getUserId();
        } catch (RemoteException e) {
            // On this failure, loading continues with the empty-string user id.
            e.printStackTrace();
        }
        // Each later list behaviour goes through this handler, and nothing reassigns it.
        menuHandler = createMenuHandler(menuType);
    }

    @Override
    public void onInitView() {
        // The adapter is made before the list so the list can be bound to it at once.
        adapter = new ArticleListAdapter();
        listView = new PullToRefreshSwipeListView(getContext2());
        listView.setAdapter(adapter);
        listView.getRefreshableView().setSelector(R.drawable.list_selector_transparent);
        // BOTH enables pull-down (reload from page 0) and pull-up (next page), matching the two
        // listener methods below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setDivider(null);
        listView.setEnterLoadingMode(PullToRefreshBase.EnterLoadingMode.VISIBLE);
        // The empty view is picked by the same menu type, so each list shows its own placeholder
        // when it has no rows.
        listView.setEmptyView(EmptyViewFactory.createEmptyViewForType(getContext2(), menuType));
        getRootView2().addView(listView);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down replaces the list, so the parser is told not to append.
                loadingMore = false;
                paging.setPageIndex(0);
                runTask(menuType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadingMore = true;
                // Pull-up paging moves on to the next page, while loadingMore asks the parser to
                // append rather than replace.
                paging.next();
                runTask(menuType);
            }
        });

        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views; subtracting them maps the click to an
                // adapter index, and a click on a header gives a negative index and is ignored.
                position -= listView.getRefreshableView().getHeaderViewsCount();
                if (position < 0) {
                    return;
                }
                UserProfile article = adapter.getArticle(position);
                // Rows without an account id are not passed on, because each handler's selection
                // uses that id to fetch or open the article.
                if (article != null && !TextUtils.isEmpty(article.getAccountId())) {
                    menuHandler.onArticleSelected(article);
                }
            }
        });
    }

    @Override
    public List<SizeProvider> getTasks() {
        ArrayList<SizeProvider> items = new ArrayList<>();
        items.add(new TimedMessage(menuType, 0));
        return items;
    }

    @Override
    public void runTask(int type) {
        // Applies the lock for the current adapter contents before the request goes out.
        updateViewPagerState();
        menuHandler.refresh();
    }

    /**
     * Set once in the constructor by createMenuHandler.
     */
    private ArticleViewCallback menuHandler;

    /**
     * Loads the signed-in user's issued articles for the current page; EditActionHandler.refresh
     * is its only caller.
     */
    private void loadIssuedArticles() {
        AccountManager.getInstance().loadUserArticles(userId, paging, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> value) {
                Logger.debug(logTag, value.value.toString());

                // Scheduled before parsing, so the refresh indicator closes one second later even
                // if parsing throws.
                finishRefreshLater();
                try {
                    // The parser either appends to or replaces the list kept for this menu type,
                    // depending on loadingMore, and the adapter then copies the whole list.
                    ArticleService.getInstance().parseIssuedArticles(menuType, value.value.toString(), loadingMore);
                    adapter.setArticles(ArticleService.getInstance().getArticles(menuType));
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(logTag, "onFailure: " + msg, error);
                finishRefreshLater();
                // With null, setArticles leaves the current rows but still notifies the list and
                // updates the pager lock.
                adapter.setArticles(null);
            }
        });
    }

    /**
     * Same flow as loadIssuedArticles, but for purchased articles; only IssueActionHandler.refresh
     * calls it.
     */
    private void loadPurchasedArticles() {
        ArticleService.getInstance().requestPurchasedArticles(paging, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> value) {
                Logger.debug(logTag, value.value.toString());

                finishRefreshLater();
                try {
                    // Parsed into the list for this menu type, appending when loadingMore is true.
                    ArticleService.getInstance().parsePurchasedArticles(menuType, value.value.toString(), loadingMore);
                    adapter.setArticles(ArticleService.getInstance().getArticles(menuType));
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(logTag, "onFailure: " + msg, error);
                finishRefreshLater();
                adapter.setArticles(null);
            }
        });
    }

    /**
     * Same flow again for drafts; only DeleteActionHandler.refresh calls it.
     */
    private void loadDraftArticles() {
        ArticleService.getInstance().requestDraftArticles(paging, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> value) {
                Logger.debug(logTag, value.value.toString());

                finishRefreshLater();
                try {
                    // Draft parsing follows the same append-or-replace rule as the other two
                    // loaders.
                    ArticleService.getInstance().parseDraftArticles(menuType, value.value.toString(), loadingMore);
                    adapter.setArticles(ArticleService.getInstance().getArticles(menuType));
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(logTag, "onFailure: " + msg, error);
                finishRefreshLater();
                adapter.setArticles(null);
            }
        });
    }

    /**
     * Ends the pull-to-refresh state after a fixed 1000 ms delay, posted on the list's own message
     * queue.
     */
    private void finishRefreshLater() {
        listView.postDelayed(new Runnable() {

            @Override
            public void run() {
                listView.onRefreshComplete();
            }
        }, 1000);
    }

    @Override
    public void onFirstLoad() {
        // Scrolls to the top only when the list already shows rows.
        if (listView.getRefreshableView().getChildCount() > 0) {
            listView.getRefreshableView().smoothScrollToPosition(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.article_issue_buy;
    }

    @Override
    public void onDataLoaded(int type) {
        // Broadcasts for other menu types are ignored, so each list only refreshes from its own
        // cache.
        if (type == menuType) {
            adapter.setArticles(ArticleService.getInstance().getArticles(menuType));
        }
    }

    /**
     * Keeps its own copy of the rows, so changes to the service's list appear only after
     * setArticles copies it again.
     */
    class ArticleListAdapter extends BaseAdapter {

        private final List<UserProfile> articles = new ArrayList<UserProfile>();

        private LayoutInflater inflater;

        public ArticleListAdapter() {
            inflater = LayoutInflater.from(ArticleIssueBuyFragment.this.getContext2());
        }

        /**
         * A non-null list replaces the rows entirely, so a service list of 3 items leaves exactly
         * 3 rows whatever was shown before; every call, null included, notifies the list and
         * updates the pager lock.
         */
        public void setArticles(List<UserProfile> articles) {
            if (articles != null) {
                this.articles.clear();
                this.articles.addAll(articles);
            }
            this.notifyDataSetChanged();
            updateViewPagerState();
        }

        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public Object getItem(int position) {
            return getArticle(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        /**
         * Throws for an index outside 0 to getCount()-1, which the header offset in onItemClick
         * keeps from happening for header clicks.
         */
        public UserProfile getArticle(int position) {
            return articles.get(position);
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            //普通item
            final ArticleViewHolder articleViewHolder;
            // New rows get the handler's wrapper: a SwipeItemLayout with the action strip for
            // drafts and issued articles, or the bare row otherwise. The lookups run on the
            // wrapper, so action views are found only when the strip is part of it.
            if (convertView == null) {
                View itemLayout = inflater.inflate(
                        R.layout.article_buyorissue_list_item, null);
                View action = inflater.inflate(R.layout.my_article_item_action, null);
                convertView = menuHandler.createItemView(itemLayout, action);
                articleViewHolder = new ArticleViewHolder();
                // The inner row is kept apart from the wrapper so its background can be set
                // without touching the swipe container.
                articleViewHolder.itemView = itemLayout;
                articleViewHolder.portraitView = (ImageView) convertView
                        .findViewById(R.id.article_portrait);
                articleViewHolder.titleView = (TextView) convertView.findViewById(R.id.article_title);
                articleViewHolder.writerNameView = (TextView) convertView
                        .findViewById(R.id.writer_name);
                articleViewHolder.timeView = (TextView) convertView
                        .findViewById(R.id.time);
                articleViewHolder.firstActionView = (TextView) convertView
                        .findViewById(R.id.action_first);
                articleViewHolder.secondActionView = (TextView) convertView
                        .findViewById(R.id.action_second);
                articleViewHolder.thirdActionView = (TextView) convertView.findViewById(R.id.action_third);
                convertView.setTag(articleViewHolder);
            } else {
                articleViewHolder = (ArticleViewHolder) convertView.getTag();
            }

            UserProfile article = getArticle(position);
            // Each handler decides whether the portrait is loaded or hidden, so recycled rows
            // always get their visibility set again.
            menuHandler.loadImage(articleViewHolder.portraitView, article.getQuote());
            new TagSpanBuilder(getContext2())
                    .setTargetView(articleViewHolder.titleView)
                    .setPrefix(article.getLevel())
                    .setRawText(article.getExtra())
                    .enableRechargeLabel(article.isMember())
                    .render();
            articleViewHolder.writerNameView.setText(article.getOccupation());
            articleViewHolder.timeView.setText(article.getJoinDate());
            // The same isMale flag also picks the third action's label in EditActionHandler and is
            // flipped by setArticleTop.
            articleViewHolder.itemView.setBackgroundResource(article.isMale() ? R.color.color12 : R.drawable.list_selector);

            // Re-tags the action views with this row's article on every bind, so a click on a
            // recycled view acts on the article now shown.
            menuHandler.onArticleAction(articleViewHolder, article);

            // A recycled row may still be swiped open from its previous article; closing it at
            // once keeps another article's actions from showing.
            if (convertView instanceof SwipeItemLayout) {
                ((SwipeItemLayout) convertView).closeImmediately();
            }
            return convertView;
        }

    }

    /**
     * This handler serves drafts: it hides portraits, offers swipe-to-delete, and opens the writer
     * screen when a row is selected.
     */
    private class DeleteActionHandler implements ArticleViewCallback {

        @Override
        public View createItemView(View itemLayout, View action) {
            // Wraps the row so a swipe reveals the action strip holding the delete button.
            return new SwipeItemLayout(itemLayout, action, null, null);
        }

        @Override
        public void loadImage(ImageView portraitView, String url) {
            portraitView.setVisibility(View.GONE);
        }

        @Override
        public void onArticleAction(ArticleViewHolder holder, UserProfile article) {
            holder.firstActionView.setText(R.string.delete);
            holder.firstActionView.setBackgroundColor(getContext2().getResources().getColor(R.color.color1));
            holder.firstActionView.setTag(article);
            holder.firstActionView.setOnClickListener(itemClickListener);
        }

        /**
         * Fetches and parses the full article, then reads it back from the service by account id;
         * only if found does it open the writer for result with request code 2201, casting the
         * context to BaseActivity.
         */
        @Override
        public void onArticleSelected(final UserProfile article) {
            ProgressDialogUtil.showProgress(getContext2(), R.string.loading);
            ArticleService.getInstance().fetchArticle(article.getAccountId(), new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> value) {
                    // The progress dialog is dismissed on both outcomes, including before parsing,
                    // which may throw.
                    ProgressDialogUtil.dismissProgress(getContext2());
                    Logger.info(logTag, value.value.toString());

                    try {
                        ArticleService.getInstance().parseArticle(value.value.toString());
                        ArticleDetail detail = ArticleService.getInstance().findArticle(article.getAccountId());
                        if (detail != null) {
                            Intent intent = new Intent(getContext2(), ArticleWriteActivity.class);
                            intent.putExtra("article_id", detail.getId());
                            ((BaseActivity) getContext2()).startActivityForResult(intent, 2201);
                        }
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.error(logTag, "onFailure: " + msg, error);
                    ProgressDialogUtil.dismissProgress(getContext2());
                }
            });
        }

        /**
         * Only the delete button is wired in this handler, so every action click here deletes the
         * tagged article.
         */
        @Override
        public void bindArticle(View actionView, final UserProfile article) {
            ArticleService.getInstance().deleteArticle(article.getAccountId(), new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> value) {
                    Logger.debug(logTag, value.value.toString());

                    try {
                        ArticleService.getInstance().parseDeleteResult(value.value.toString());
                        // The row is removed from the shared cache first, and the broadcast comes
                        // after; onDataLoaded then copies that cache into the adapter.
                        ArticleService.getInstance().getArticles(menuType).remove(article);
                        ListenerManager.getInstance().notifyDataLoaded(menuType);
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // On failure only a log entry is written; the row stays in both the cache and
                    // the adapter.
                    Logger.error(logTag, "onFailure: " + msg, error);
                }
            });
        }

        @Override
        public void refresh() {
            loadDraftArticles();
        }
    }

    /**
     * This handler serves purchased articles: it shows portraits with no row actions.
     */
    private class IssueActionHandler implements ArticleViewCallback {

        @Override
        public View createItemView(View itemLayout, View action) {
            // No wrapper, so purchased rows cannot be swiped and have no action views.
            return itemLayout;
        }

        @Override
        public void loadImage(ImageView portraitView, String url) {
            portraitView.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(url, portraitView);
        }

        /**
         * Left empty: purchased rows have no action strip to fill.
         */
        @Override
        public void onArticleAction(ArticleViewHolder holder, UserProfile article) {

        }

        @Override
        public void onArticleSelected(UserProfile article) {
            ArticleNavigator.openArticle(getContext2(), article.getAccountId());
        }

        /**
         * Never reached in practice, because this handler attaches no click listener to any action
         * view.
         */
        @Override
        public void bindArticle(View actionView, UserProfile article) {
        }

        @Override
        public void refresh() {
            loadPurchasedArticles();
        }
    }

    /**
     * Serves issued articles: rows swipe open to edit, update and top/untop actions, and a tap
     * opens the article.
     */
    private class EditActionHandler implements ArticleViewCallback {

        @Override
        public View createItemView(View itemLayout, View action) {
            return new SwipeItemLayout(itemLayout, action, null, null);
        }

        @Override
        public void loadImage(ImageView portraitView, String url) {
            portraitView.setVisibility(View.GONE);
        }

        @Override
        public void onArticleAction(ArticleViewHolder holder, UserProfile article) {
            holder.firstActionView.setText(R.string.edit);
            holder.firstActionView.setBackgroundColor(getContext2().getResources().getColor(R.color.color25));
            holder.firstActionView.setTag(article);
            holder.firstActionView.setOnClickListener(itemClickListener);
            holder.secondActionView.setText(R.string.update);
            holder.secondActionView.setBackgroundColor(getContext2().getResources().getColor(R.color.color_update_bg));
            holder.secondActionView.setTag(article);
            holder.secondActionView.setOnClickListener(itemClickListener);
            holder.secondActionView.setVisibility(View.VISIBLE);
            // The label follows isMale: with the flag set, the cancel label is shown, matching the
            // !isMale value setArticleTop sends.
            holder.thirdActionView.setText(article.isMale() ? R.string.group_top_title_cancel : R.string.group_top_title);
            holder.thirdActionView.setVisibility(View.VISIBLE);
            holder.thirdActionView.setBackgroundColor(getContext2().getResources().getColor(R.color.color_CBCBCB));
            holder.thirdActionView.setTag(article);
            holder.thirdActionView.setOnClickListener(itemClickListener);
        }

        @Override
        public void onArticleSelected(UserProfile article) {
            ArticleNavigator.openArticle(getContext2(), article.getAccountId());
        }

        @Override
        public void bindArticle(final View actionView, final UserProfile article) {
            // The third action toggles the top state directly, without fetching the article detail
            // first.
            if (actionView.getId() == R.id.action_third) {
                setArticleTop(article);
                return;
            }

            // The first two actions need the detail to be loadable; when it comes back null, the
            // dialog closes and nothing opens.
            ProgressDialogUtil.showProgress(getContext2(), R.string.loading);
            ArticleService.getInstance().getArticleDetail(article.getAccountId(), new ItemCallback<ArticleDetail>() {
                @Override
                public void onItem(ArticleDetail item) {
                    ProgressDialogUtil.dismissProgress(getContext2());
                    if (item == null) {
                        return;
                    }
                    switch (actionView.getId()) {
                        case R.id.action_first:
                            Intent intent = new Intent(getContext2(), ArticleEditActivity.class);
                            intent.putExtra("article_id", article.getAccountId());
                            getContext2().startActivity(intent);
                            break;
                        case R.id.action_second:
                            intent = new Intent(getContext2(), EditStockActivity.class);
                            // operationType is 1 for articles whose isMember flag is set and 2
                            // otherwise.
                            intent.putExtra("operationType", article.isMember() ? 1 : 2);
                            intent.putExtra("start_article_detail", true);
                            intent.putExtra("article_id", article.getAccountId());
                            getContext2().startActivity(intent);
                            break;
                    }
                }
            });
        }

        @Override
        public void refresh() {
            loadIssuedArticles();
        }
    }

    /**
     * Maps the menu type to a handler: 268894220 to the draft/delete handler, 268894211 to the
     * edit handler, 268894210 to the purchased handler.
     */
    private ArticleViewCallback createMenuHandler(int menuType) {
        switch (menuType) {
            case 268894220:
                return new DeleteActionHandler();
            case 268894211:
                return new EditActionHandler();
            case 268894210:
                return new IssueActionHandler();
            default:
                // Any other type gets a handler whose methods do nothing, so the list shows bare
                // rows, loads nothing and ignores clicks.
                return new ArticleViewCallback() {
                    @Override
                    public View createItemView(View itemLayout, View action) {
                        return itemLayout;
                    }

                    @Override
                    public void loadImage(ImageView portraitView, String url) {
                    }

                    @Override
                    public void onArticleAction(ArticleViewHolder holder, UserProfile article) {

                    }

                    @Override
                    public void onArticleSelected(UserProfile article) {

                    }

                    @Override
                    public void bindArticle(View actionView, UserProfile article) {
                    }

                    @Override
                    public void refresh() {
                    }
                };
        }
    }

    /**
     * One listener serves every action view; it reads the article from the view's tag, set during
     * binding, and passes the view along so the handler can tell actions apart by id.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UserProfile article = (UserProfile) v.getTag();
            menuHandler.bindArticle(v, article);
        }
    };

    public void setViewPager(NoScrollViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * An empty list passes false and a non-empty one passes true for the current page; the call is
     * skipped while no pager is set.
     */
    private void updateViewPagerState() {
        if (adapter.isEmpty()) {
            if (viewPager != null) {
                viewPager.setPageScrollLocked(viewPagerPage, false);
            }
        } else {
            if (viewPager != null) {
                viewPager.setPageScrollLocked(viewPagerPage, true);
            }
        }
    }

    /**
     * Sends the flipped isMale value as the new top state. On success it scrolls to the top and
     * shows the pull-from-start refreshing state, and errors go to the shared exception handler.
     */
    private void setArticleTop(UserProfile article) {
        AccountManager.getInstance().updateArticleTop(article.getAccountId(), !article.isMale())
                .subscribe(new CallbackObserver<Boolean>(null) {
                    @Override
                    public void onValue(Boolean value) {
                        listView.getRefreshableView().smoothScrollToPosition(0);
                        listView.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        MoerExceptionHandler.getInstance().handleThrowable(getContext2(), e);
                    }
                });
    }

    /**
     * viewpager当前页
     */
    public void setViewPagerPage(int viewPagerPage) {
        this.viewPagerPage = viewPagerPage;
    }

    /**
     * Caches a row's views as the tag of its outermost view, so recycled rows skip the
     * findViewById lookups.
     */
    static class ArticleViewHolder {

        /**
         * The inner row layout, not the swipe wrapper; getView sets its background per article.
         */
        View itemView;

        ImageView portraitView;

        TextView titleView;

        TextView writerNameView;

        TextView timeView;

        /**
         * The three action views exist only when the wrapper includes the action strip.
         */
        TextView firstActionView;

        TextView secondActionView;

        TextView thirdActionView;
    }

}
