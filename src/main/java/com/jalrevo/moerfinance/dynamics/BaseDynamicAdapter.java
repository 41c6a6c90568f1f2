/*
 * Backs a RecyclerView feed of ArticleInfo items whose row kind comes from the subclass's
 * getItemViewType. onCreateViewHolder maps each TYPE_ constant to a layout and a
 * BaseDynamicViewHolder subclass, and onBindViewHolder passes the item and its position to that
 * holder's bind. Holders built with the shared itemClickListener report taps to it. The listener
 * reads the position back from the view tag, then either opens a screen built by createIntent or,
 * for the praise control, runs a toggle through handleAction. Each toggle flips the item's state
 * and redraws the row at once, sends the request, and then keeps, recounts or restores the state
 * when the response arrives.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.navigation.ActivityNavigator;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.ask.questiondetail.QuestionDetailActivity;
import com.jalrevo.moerfinance.commentary.CommentaryDetailActivity;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.commentary.CommentaryManager;
import com.jalrevo.moerfinance.core.commentary.CommentaryUtil;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.news.parser.NewsManager;
import com.jalrevo.moerfinance.core.preferencestock.impl.PreferenceStockItem;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.model.UserProfile;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.news.NewsDetailActivity;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.preferencestock.article.StockStudioDynamicActivity;
import com.jalrevo.moerfinance.userservice.UserInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDynamicAdapter<T extends ArticleInfo> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final String TAG = "BaseDynamicAdapter";

    protected static final int TYPE_NONE = -1;

    /**
     * Content row types run from 0 (TYPE_STOCK_ARTICLE) to 9 (TYPE_ARTICLE_PREVIEW), each one more
     * than the last. Every value must stay distinct, because createIntent, handleAction and
     * onCreateViewHolder all switch on them.
     */
    protected static final int TYPE_STOCK_ARTICLE = 0;
    protected static final int TYPE_COMMENTARY = TYPE_STOCK_ARTICLE + 1;
    protected static final int TYPE_STOCK_QUESTION = TYPE_COMMENTARY + 1;
    protected static final int TYPE_STUDIO = TYPE_STOCK_QUESTION + 1;
    protected static final int TYPE_ARTICLE = TYPE_STUDIO + 1;
    protected static final int TYPE_QUESTION = TYPE_ARTICLE + 1;

    public static final int TYPE_STOCK_NEWS = TYPE_QUESTION + 1;
    public static final int TYPE_STOCK_ANNOUNCEMENT = TYPE_STOCK_NEWS + 1;
    public static final int TYPE_STOCK_REPORT = TYPE_STOCK_ANNOUNCEMENT + 1;

    protected static final int TYPE_ARTICLE_PREVIEW = TYPE_STOCK_REPORT + 1;

    /**
     * Layout-only row types start at 10, just after TYPE_ARTICLE_PREVIEW (9), and skip some
     * values: 10, 11, then TYPE_TITLE at 14, TYPE_DIVIDER at 16, and 17 through 20 for the last
     * four.
     */
    protected static final int TYPE_EMPTY = 10;
    protected static final int TYPE_STOCK_EMPTY = TYPE_EMPTY + 1;
    protected static final int TYPE_TITLE = TYPE_STOCK_EMPTY + 3;
    protected static final int TYPE_DIVIDER = TYPE_TITLE + 2;
    protected static final int TYPE_SERVICE_ENTRANCE = TYPE_DIVIDER + 1;
    protected static final int TYPE_BOARD_SECRETARY = TYPE_SERVICE_ENTRANCE + 1;
    protected static final int TYPE_HOT_RECOMMENDED = TYPE_BOARD_SECRETARY + 1;
    protected static final int TYPE_HOT_PURCHASED = TYPE_HOT_RECOMMENDED + 1;

    protected Context context;
    private LayoutInflater inflater;
    /**
     * The adapter's own copy of the rows; positions from RecyclerView index straight into it, and
     * setItems replaces its contents.
     */
    protected ArrayList<T> items = new ArrayList<>();
    /**
     * Shared by the card holders that receive it; one listener serves every row because the row is
     * found from the tapped view's tag, not from a captured item.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag must be the Integer position stored by BaseDynamicViewHolder.bind; a view
            // without one would fail this unboxing cast.
            int position = (int) v.getTag();
            T item = getItem(position);
            int itemType = getItemViewType(position);

            Intent intent = null;
            int id = v.getId();
            switch (id) {
                // A praise tap never opens a screen; it only toggles state in place.
                case R.id.praise:
                    handleAction(position, itemType, item);
                    break;
                // A comment tap opens the same detail screen as a plain tap, with the extra
                // "to_comment" added; types that get no intent do nothing.
                case R.id.comment:
                    intent = createIntent(itemType, item);
                    if (intent != null){
                        intent.putExtra("to_comment", true);
                    }
                    break;
                // Any other id counts as a tap on the row: the subclass hook runs even when no
                // intent is built for this type.
                default:
                    intent = createIntent(itemType, item);
                    onItemClicked(itemType);
            }
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    };

    public BaseDynamicAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 构建跳转界面的意图
     *
     * @param itemType 类型
     * @param item     对象
     * @return 跳转界面的意图
     */
    private Intent createIntent(int itemType, ArticleInfo item) {
        Intent intent = null;
        switch (itemType) {
            case TYPE_ARTICLE:
            case TYPE_STOCK_ARTICLE:
            case TYPE_ARTICLE_PREVIEW:
                // Article, stock-article and article-preview rows all open the article detail by
                // the item's object id.
                intent = ArticleNavigator.getArticleDetailIntent(context, item.getObjId());
                break;
            case TYPE_QUESTION:
            case TYPE_STOCK_QUESTION:
                intent = new Intent(context, QuestionDetailActivity.class);
                // Question rows are keyed by the answer's id, not by the item's object id.
                intent.putExtra("bundle_key_question_id", item.getAnswer().getId());
                break;
            case TYPE_STUDIO:
                intent = new Intent(context, StockStudioDynamicActivity.class);
                intent.putExtra("groupId", item.getObjId());
                // A studio row passes the group id plus the message id and timestamp, so the
                // studio screen can find that message.
                intent.putExtra("studio_message_id", item.getStudioMessage().getMsgId());
                intent.putExtra("studio_message_time", item.getStudioMessage().getTimestamp());
                intent.putExtra("name", item.getUserName());
                break;
            case TYPE_COMMENTARY:
                intent = new Intent(context, CommentaryDetailActivity.class);
                intent.putExtra("commentaryId", item.getObjId());
                break;
            case TYPE_STOCK_NEWS:
                intent = new Intent(context, NewsDetailActivity.class);
                // News, announcement and report rows all open NewsDetailActivity from the item's
                // stock tab data and differ only in the newsType extra (1, 2 or 3); only news also
                // passes a source code.
                intent.putExtra("newsId", item.getStockTabData().getKey());
                intent.putExtra("stockId", item.getStockTabData().getName());
                intent.putExtra("newsType", 1);
                intent.putExtra("newsTitle", item.getStockTabData().getIndustry());
                intent.putExtra("newsSourceCode", item.getStockTabData().getExtra());
                break;
            case TYPE_STOCK_ANNOUNCEMENT:
                intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("newsId", item.getStockTabData().getKey());
                intent.putExtra("stockId", item.getStockTabData().getName());
                intent.putExtra("newsType", 2);
                intent.putExtra("newsTitle", item.getStockTabData().getIndustry());
                break;
            case TYPE_STOCK_REPORT:
                intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("newsId", item.getStockTabData().getKey());
                intent.putExtra("stockId", item.getStockTabData().getName());
                intent.putExtra("newsType", 3);
                intent.putExtra("newsTitle", item.getStockTabData().getIndustry());
                break;
            case TYPE_BOARD_SECRETARY:
                // Board secretary rows navigate right here through ActivityNavigator and return
                // null, so the caller starts nothing a second time.
                ActivityNavigator.getInstance().navigate(context, item.getAskInfoEntity().getSourceId());
                intent = null;
                break;
            default:
                break;
        }
        return intent;
    }

    /**
     * Hook called on every plain row tap with the row type; the base does nothing.
     */
    protected void onItemClicked(int itemType) {
        // Nothing to do.
    }

    private void handleAction(int position, int itemType, ArticleInfo item) {
        // Praise actions need a logged-in user; if checkLogin returns false the row is left
        // unchanged.
        if (!UserUtil.checkLogin(context)) {
            return;
        }
        // Only these six types have a toggle; a praise tap on any other type is ignored.
        switch (itemType) {
            case TYPE_ARTICLE:
            case TYPE_STOCK_ARTICLE:
                toggleUserFollow(position, item.getArticle());
                break;
            case TYPE_COMMENTARY:
                toggleCommentaryLike(position, item);
                break;
            case TYPE_STOCK_NEWS:
                // Each stock tab type sends its own fixed source type string to the same praise
                // request.
                toggleStockPraise(position, item, "18");
                break;
            case TYPE_STOCK_ANNOUNCEMENT:
                toggleStockPraise(position, item, "20");
                break;
            case TYPE_STOCK_REPORT:
                toggleStockPraise(position, item, "19");
                break;
            case TYPE_ARTICLE_PREVIEW:
                toggleUserFollow(position, item.getArticlePreview().getSource());
                break;
            default:
                break;
        }
    }

    /**
     * Optimistic praise toggle for stock news, announcement and report rows: the selected flag
     * flips first, so the row redraws before the server answers.
     */
    private void toggleStockPraise(final int position, final ArticleInfo item, String sourceType) {
        final PreferenceStockItem stockItem = item.getStockTabData();
        final boolean selected = stockItem.isSelected();
        stockItem.setSelected(!selected);
        notifyItemChanged(position);
        // The request asks for the new state, !selected, keyed by the stock item's key.
        NewsManager.getInstance().requestPraise(!selected, stockItem.getKey(),
                sourceType, new HttpCallback() {

                    @Override
                    public <T> void onSuccess(HttpResult<T> result) {
                        Logger.log(TAG, result.value.toString());
                        try {
                            // parsePraiseResult throws MoerException when the response reports an
                            // error; the catch below restores the old flag.
                            NewsManager.getInstance().parsePraiseResult(result.value.toString());
                            stockItem.setSelected(!selected);
                            //更新点赞数量
                            int praiseNum = 0;
                            try {
                                // The praise count is kept as a string in status; if it does not
                                // parse, counting starts from 0, so "abc" becomes "1" after a
                                // like.
                                praiseNum = Integer.parseInt(stockItem.getStatus());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (stockItem.isSelected()) {
                                praiseNum++;
                            } else {
                                praiseNum--;
                            }
                            // A count is never stored below zero: with status "0" an unlike gives
                            // -1, which is stored as "0". With status "5" a like gives "6".
                            if (praiseNum < 0) {
                                praiseNum = 0;
                            }
                            stockItem.setStatus(String.valueOf(praiseNum));
                        } catch (MoerException e) {
                            // On a reported error the message is shown and the flag goes back to
                            // its value from before the tap; the count is not touched.
                            MoerExceptionHandler.getInstance().showErrorInfo(context, (MoerErrorInfo) e);
                            stockItem.setSelected(selected);
                        }
                        notifyItemChanged(position);
                    }

                    @Override
                    public void onFailure(HttpException error, String message) {
                        Logger.log(TAG, "onFailure: " + message, error);
                        // On a network failure the optimistic flip is undone and the row redrawn.
                        stockItem.setSelected(selected);
                        notifyItemChanged(position);
                    }
                });
    }

    /**
     * Same optimistic pattern for article and preview rows: the current state is read from
     * isDeleted, the flipped value is written with setNotifyEnabled, and the row redraws before
     * the request.
     */
    private void toggleUserFollow(final int position, final UserProfile profile) {
        final boolean selected = profile.isDeleted();
        profile.setNotifyEnabled(!selected);
        notifyItemChanged(position);
        // The request takes the profile's getFansCount value as its key and !selected as the
        // requested state.
        ArticleService.getInstance().requestPraise(profile.getFansCount(), !selected, new HttpCallback() {
            @Override
            public <E> void onSuccess(HttpResult<E> result) {
                Logger.debug(TAG, result.value.toString());
                profile.setNotifyEnabled(!selected);
                // The count is parsed from getZone, with 0 if parsing fails. It goes up or down by
                // one depending on isDeleted, and is written back with setSchool. No lower bound
                // is applied here, so 0 minus one is stored as "-1".
                int fansCount = 0;
                try {
                    fansCount = Integer.parseInt(profile.getZone());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (profile.isDeleted()) {
                    fansCount++;
                } else {
                    fansCount--;
                }
                profile.setSchool(String.valueOf(fansCount));
                notifyItemChanged(position);
            }

            @Override
            public void onFailure(HttpException error, String message) {
                Logger.log(TAG, "onFailure: " + message, error);
                // On failure the value from before the tap is written back through
                // setNotifyEnabled.
                profile.setNotifyEnabled(selected);
                notifyItemChanged(position);
            }
        });
    }

    private void toggleCommentaryLike(final int position, ArticleInfo item) {
        final UserInfo userInfo = item.getCommentary();
        final boolean selected = userInfo.isPraised();
        // A row that is already praised sends request type "2" and an unpraised row sends "1"; the
        // type comes from the state before the flip.
        final String requesType = selected ? "2" : "1";
        userInfo.setPraised(!selected);
        notifyItemChanged(position);
        // The request key is built from the commentary's brief id.
        String key = CommentaryUtil.buildTypeKey(userInfo.getBriefId(), true);
        CommentaryManager.getInstance().requestUserBinding(key, requesType, new HttpCallback() {
            @Override
            public <E> void onSuccess(HttpResult<E> result) {
                Logger.log(TAG, "onSuccess:" + result.value.toString());
                try {
                    // Only when isUserFollowed reports true for the response is the state
                    // confirmed and the count changed; a false result leaves the optimistic state
                    // as it stands.
                    boolean contentResult = CommentaryManager.getInstance().isUserFollowed(result.value.toString());
                    if (contentResult) {
                        userInfo.setPraised(!selected);
                        try {
                            // The count moves by one in the direction of the new state, for
                            // example "7" becomes "8" after a like. If the stored count does not
                            // parse, it is left unchanged.
                            userInfo.setPraiseCount(String.valueOf(Integer.parseInt(userInfo.getPraiseCount()) + (userInfo.isPraised() ? 1 : -1)));
                        } catch (Exception e) {
                            // 什么都不做
                        }
                    }
                }catch (MoerException e){
                    // On a reported error the message is shown and the praise flag returns to its
                    // state before the tap.
                    MoerExceptionHandler.getInstance().showErrorInfo(context, (MoerErrorInfo) e);
                    userInfo.setPraised(selected);
                }
                notifyItemChanged(position);
            }

            @Override
            public void onFailure(HttpException error, String message) {
                Logger.log(TAG, "onFailure:" + message, error);
                userInfo.setPraised(selected);
                notifyItemChanged(position);
            }
        });
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the rows are copied into the
     * adapter's own list and the whole list is redrawn.
     */
    public void setItems(List<T> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Subclasses must return one of the TYPE_ constants. onCreateViewHolder turns any other value
     * into an UndefinedDynamicViewHolder over a blank View.
     */
    @Override
    public abstract int getItemViewType(int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder extends BaseDynamicViewHolder, so this cast
        // holds. Every branch binds the same way: the holder gets the item and its position.
        BaseDynamicViewHolder dynamicViewHolder = (BaseDynamicViewHolder) holder;
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_COMMENTARY:
                dynamicViewHolder.bind(getItem(position), position);
                break;
            case TYPE_STOCK_ARTICLE:
            case TYPE_ARTICLE:
                dynamicViewHolder.bind(getItem(position), position);
                break;
            case TYPE_BOARD_SECRETARY:
                dynamicViewHolder.bind(getItem(position), position);
                break;
            default:
                dynamicViewHolder.bind(getItem(position), position);
                break;
        }
    }

    /**
     * Chooses layout and holder by view type. Only card holders get itemClickListener. Empty,
     * title, divider, service-entrance and hot-list holders are built without it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseDynamicViewHolder result;
        View view;
        switch (viewType) {
            case TYPE_STOCK_ARTICLE:
                view = inflater.inflate(R.layout.dynamic_card_article, parent, false);
                result = new StockArticleViewHolder(context, view, itemClickListener);
                break;
            case TYPE_EMPTY:
                // Empty, stock-empty, divider and service-entrance rows inflate the same container
                // layout and differ only in the holder that fills it.
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.recycler_view_group_container, parent, false);
                result = new EmptyViewHolder(context, view);
                break;
            case TYPE_STOCK_EMPTY:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.recycler_view_group_container, parent, false);
                result = new StockEmptyViewHolder(context, view);
                break;
            case TYPE_TITLE:
                view = inflater.inflate(R.layout.dynamic_title, parent, false);
                result = new DynamicTitleViewHolder(context, view);
                break;
            case TYPE_STUDIO:
                view = inflater.inflate(R.layout.dynamic_card_studio, parent, false);
                result = new StudioViewHolder(context, view, itemClickListener);
                break;
            case TYPE_QUESTION:
                view = inflater.inflate(R.layout.dynamic_card_question, parent, false);
                result = new BaseQuestionDynamicViewHolder(context, view, itemClickListener);
                break;
            case TYPE_STOCK_QUESTION:
                view = inflater.inflate(R.layout.dynamic_card_question, parent, false);
                result = new StockQuestionViewHolder(context, view, itemClickListener);
                break;
            case TYPE_ARTICLE:
                view = inflater.inflate(R.layout.dynamic_card_article, parent, false);
                result = new BaseArticleDynamicViewHolder(context, view, itemClickListener);
                break;
            case TYPE_ARTICLE_PREVIEW:
                view = inflater.inflate(R.layout.dynamic_card_article_preview, parent, false);
                result = new ArticlePreviewViewHolder(context, view, itemClickListener);
                break;
            case TYPE_COMMENTARY:
                view = inflater.inflate(R.layout.dynamic_card_commentary, parent, false);
                result = new CommentaryViewHolder(context, view, itemClickListener);
                break;
            case TYPE_STOCK_NEWS:
                view = inflater.inflate(R.layout.dynamic_card_stock_tab_news, parent, false);
                result = new StockTabNewsViewHolder(context, view, itemClickListener);
                break;
            case TYPE_STOCK_ANNOUNCEMENT:
                view = inflater.inflate(R.layout.dynamic_card_stock_tab_announcement, parent, false);
                result = new StockTabAnnouncementViewHolder(context, view, itemClickListener);
                break;
            case TYPE_STOCK_REPORT:
                // Report rows reuse the news card layout with their own holder class.
                view = inflater.inflate(R.layout.dynamic_card_stock_tab_news, parent, false);
                result = new StockTabReportViewHolder(context, view, itemClickListener);
                break;
            case TYPE_BOARD_SECRETARY:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.dynamic_card_board_secretary, parent, false);
                result = new BoardSecretaryViewHolder(context, view, itemClickListener);
                break;
            case TYPE_HOT_RECOMMENDED:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.hot_recommended_or_purchased, parent, false);
                // Both hot-list types share one layout and holder class, told apart by the string
                // passed in ("1" or "2").
                result = new HotRecommendedViewHolder(context, view, "1");
                break;
            case TYPE_HOT_PURCHASED:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.hot_recommended_or_purchased, parent, false);
                result = new HotRecommendedViewHolder(context, view, "2");
                break;
            case TYPE_DIVIDER:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.recycler_view_group_container, parent, false);
                result = new DividerViewHolder(context, view);
                break;
            case TYPE_SERVICE_ENTRANCE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.recycler_view_group_container, parent, false);
                result = new UserDetailServiceEntranceViewHolder(context, view);
                break;
            default:
                // An unknown type gets a blank, unattached View so the list can still lay out.
                result = new UndefinedDynamicViewHolder(new View(context));
                break;
        }
        // Every new holder gets the adapter's click key and portrait setting once, at creation; a
        // change in what these hooks return only reaches holders created after it.
        result.setClickKey(getClickKey());
        result.setPortraitClickable(isPortraitClickable());
        return result;
    }

    /**
     * Hook for subclasses; the base passes null as the key that each holder hands to its title
     * view.
     */
    protected String getClickKey() {
        return null;
    }

    /**
     * Hook for subclasses; returning false leaves portraits without this holder's click listener.
     */
    protected boolean isPortraitClickable(){
        return true;
    }
}
