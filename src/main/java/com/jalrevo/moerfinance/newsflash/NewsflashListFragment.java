/*
 * Shows a pull-to-refresh list of newsflash items grouped under sticky date headers, with a type
 * filter bar, a market-index area and a refresh tip. Type changes from the bar or the popup go
 * through selectType, which stores the type in NewsflashManager and restarts a refresh. Pulls and
 * timed tasks call the presenter's loadNewsflashList with the type, the loaded list and its first
 * and last times, and results come back through showList into the adapter. The adapter binds each
 * item's text, images, comment previews and action buttons, routing clicks through shared
 * listeners that read view tags. A 1-pixel placeholder header drives the translation of the top
 * bar and empty area as the list scrolls, and handler messages end refresh animations and slide
 * the bar back when the list is empty.
 */
package com.jalrevo.moerfinance.newsflash;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.HtmlContentBuilder;
import com.jalrevo.moerfinance.api.IContentApi;
import com.jalrevo.moerfinance.api.IStockApi;
import com.jalrevo.moerfinance.api.IUserApi;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.event.BooleanEvents;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.Refreshable;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.WeakDrawableImageSpan;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshAdapterStickyViewBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshStickyListView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.StickyListHeadersAdapter;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.StickyListHeadersListView;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.newsflash.detail.NewsflashDetailActivity;
import com.jalrevo.moerfinance.newsflash.model.Newsflash;
import com.jalrevo.moerfinance.newsflash.model.NewsflashListBean;
import com.jalrevo.moerfinance.newsflash.service.NewsflashManager;
import com.jalrevo.moerfinance.newsflash.service.NewsflashRepository;
import com.jalrevo.moerfinance.newsflash.share.ShareCommentCard;
import com.jalrevo.moerfinance.newsflash.share.ShareNewsflashDetailCard;
import com.jalrevo.moerfinance.newsflash.tip.RefreshTip;
import com.jalrevo.newsflash.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料列表
 */
public class NewsflashListFragment extends BaseViewGroup<NewsflashListContract.Presenter> implements Refreshable, NewsflashListContract.View2 {

    /**
     * Used twice with the same value: onInit checks whether the notification-state dialog would be
     * due this many milliseconds from now, and scheduleNotification posts notificationRunnable
     * after that delay, so the check and the run line up.
     */
    public static final int NOTIFICATION_DELAY_MS = 5000;

    /**
     * Backs the sticky-header list: items come from setNewsflashes, headers group items by their
     * date string, and item views are rebound from a ViewHolder on each getView. Expansion state
     * is stored on each Newsflash through setExpendInList, so it survives view recycling.
     */
    class NewsflashAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        public static final int VIEW_TYPE_COUNT = 3;

        /**
         * Owned by the adapter; setNewsflashes clears it and copies the given items in, so later
         * changes to the caller's list are not seen until the next call.
         */
        private List<Newsflash> newsflashes = new ArrayList<>();

        private Context context;

        private LayoutInflater inflater;

        public NewsflashAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public Object getItem(int position) {
            return getNewsflash(position);
        }

        /**
         * The tag holds the boxed position set in bindItem, either through the content builder's
         * setTag or on the fallback TextView, so tapping collapsed content expands that row.
         */
        private View.OnClickListener onTagClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Integer position = (Integer) v.getTag();
                expandItem(position);
            }
        };

        /**
         * Only the upper bound is checked, so showList's expandItem(0) on an empty result does
         * nothing. The stat code depends on whether the item is a recommended message, and
         * notifyDataSetChanged rebinds the row so bindItem drops the three-line limit and shows
         * the image grid.
         */
        private void expandItem(int position) {
            if (position < newsflashes.size()) {
                getNewsflash(position).setExpendInList(true);

                StatisticsUtils.onEvent(getContext2(), getNewsflash(position).isMessageRecommend() ? StatCodes.NEWSFLASH_EXPAND_RECOMMEND : StatCodes.NEWSFLASH_EXPAND_NORMAL);

                notifyDataSetChanged();
            }
        }

        /**
         * One listener serves each action button in an item and in its comment previews. It
         * branches on the clicked view's id and casts the tag to what that branch expects: a
         * message id String for comment, comment_count and all_comment, a Newsflash for share and
         * collect, a NewsflashComment for praise, reply and the comment item, and a user id String
         * for portrait and name. Praise, reply and collect do nothing unless UserUtil.checkLogin
         * passes.
         */
        private View.OnClickListener onActionClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.praise) {
                    if (UserUtil.checkLogin(getContext2())) {
                        Newsflash.NewsflashComment comment = (Newsflash.NewsflashComment) v.getTag();
                        presenter.togglePraise(comment, NewsflashAdapter.this);
                    }
                } else if (id == R.id.portrait_area || id == R.id.name) {
                    // 打开用户详情
                    String userId = (String) v.getTag();
                    // Opens the user page by route path, passing the tagged user id under the
                    // "theId" key.
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/user/UserDetail").withString("theId", userId).navigation();
                } else if (id == R.id.share_comment) {
                    // Reads two keyed tags instead of the plain tag, because sharing a comment
                    // needs both the parent item and the comment.
                    Newsflash newsflash1 = (Newsflash) v.getTag(R.id.tag_first);
                    Newsflash.NewsflashComment newsflashComment = (Newsflash.NewsflashComment) v.getTag(R.id.tag_second);
                    ShareCommentCard shareCommentCard = new ShareCommentCard(getContext2());
                    // The card is attached to no parent and set up before share is called with the
                    // item and the comment.
                    shareCommentCard.attachTo(null);
                    shareCommentCard.setUpView();
                    shareCommentCard.share(newsflash1, newsflashComment);
                } else if (id == R.id.reply) {
                    if (UserUtil.checkLogin(getContext2())) {
                        Newsflash.NewsflashComment comment = (Newsflash.NewsflashComment) v.getTag();
                        // Opens the detail screen for the comment's parent object id and hands
                        // over the comment itself under "toReplyComment".
                        Intent intent = new Intent(getContext2(), NewsflashDetailActivity.class);
                        intent.putExtra("newsflashId", comment.getObjId());
                        intent.putExtra("toReplyComment", comment);
                        getContext2().startActivity(intent);
                    }
                } else if (id == R.id.comment || id == R.id.comment_count) {
                    String messageId = (String) v.getTag();
                    // Comment and comment-count buttons open the detail screen at its comments
                    // with "openInput" set; the all_comment branch below sends the same extras
                    // without "openInput".
                    Intent intent = new Intent(getContext2(), NewsflashDetailActivity.class);
                    intent.putExtra("newsflashId", messageId);
                    intent.putExtra("toComment", true);
                    intent.putExtra("openInput", true);
                    getContext2().startActivity(intent);
                } else if (id == R.id.share) {
                    Newsflash newsflash = (Newsflash) v.getTag();
                    ShareNewsflashDetailCard shareNewsflashDetailCard = new ShareNewsflashDetailCard(getContext2());
                    shareNewsflashDetailCard.attachTo(null);
                    shareNewsflashDetailCard.setUpView();
                    // Passing null as the second argument shares the item without a comment,
                    // unlike the share_comment branch.
                    shareNewsflashDetailCard.share(newsflash, null);
                } else if (id == R.id.all_comment) {
                    String messageId = (String) v.getTag();
                    Intent intent = new Intent(getContext2(), NewsflashDetailActivity.class);
                    intent.putExtra("newsflashId", messageId);
                    intent.putExtra("toComment", true);
                    getContext2().startActivity(intent);
                } else if (id == R.id.collect) {
                    if (UserUtil.checkLogin(getContext2())) {
                        Newsflash newsflash = (Newsflash) v.getTag();
                        presenter.toggleCollect(newsflash, NewsflashAdapter.this);
                    }
                } else if (id == R.id.newsflash_comment_item) {
                    // Tapping a comment preview records a statistic, then opens the parent item's
                    // comments using the comment's object id.
                    StatisticsUtils.onEvent(getContext2(), StatCodes.NEWSFLASH_COMMENT_ITEM_CLICK);
                    Newsflash.NewsflashComment comment = (Newsflash.NewsflashComment) v.getTag();
                    Intent intent = new Intent(getContext2(), NewsflashDetailActivity.class);
                    intent.putExtra("newsflashId", comment.getObjId());
                    intent.putExtra("toComment", true);
                    getContext2().startActivity(intent);
                }
            }
        };

        /**
         * Header views are recycled like item views; only the day text changes between uses.
         */
        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.newsflash_list_item_header, null);
            }

            // Positions at or past getCount fall back to the first item's date.
            Newsflash newsflash = getNewsflash(position < getCount() ? position : 0);

            TextView dayTextView = (TextView) convertView.findViewById(R.id.day);
            dayTextView.setText(newsflash.getDate());

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Equal date strings give equal ids, so consecutive items that share a date, for example
         * three items from the same day, sit under one sticky header.
         */
        @Override
        public long getHeaderId(int position) {
            Newsflash newsflash = getNewsflash(position);
            String date = newsflash.getDate();

            return date.hashCode();
        }

        /**
         * A null list keeps the current items but still notifies and re-evaluates the empty state.
         * Zero items calls unregisterTasks, which shows the empty view and schedules the top bar's
         * slide-back; otherwise hideProgress2 hides the empty view and cancels that slide-back.
         */
        public void setNewsflashes(List<Newsflash> newsflashes) {
            if (newsflashes != null) {
                this.newsflashes.clear();
                this.newsflashes.addAll(newsflashes);
            }

            notifyDataSetChanged();

            if (getCount() == 0) {
                unregisterTasks();
            } else {
                hideProgress2();
            }
        }

        @Override
        public int getCount() {
            return newsflashes.size();
        }

        public Newsflash getNewsflash(int position) {
            return newsflashes.get(position);
        }

        /**
         * The ViewHolder is created only when a row is first inflated and kept as the view's tag;
         * bindItem then sets each part of the row for the current item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.newsflash_list_item, null);
                ViewHolder viewHolder = new ViewHolder(convertView);

                convertView.setTag(viewHolder);
            }

            Newsflash newsflash = getNewsflash(position);
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();

            bindItem(newsflash, position, viewHolder);

            return convertView;
        }

        /**
         * Binds one row in four steps: time and its colour, message text, image grid and action
         * buttons, then comment previews. The text path depends on IContentApi: when available its
         * HtmlContentBuilder renders into contentContainer, otherwise a plain TextView is built
         * here. Recommended items use color_DB4C3D for time and text, others color_303E44.
         */
        private void bindItem(final Newsflash newsflash, final int position, ViewHolder viewHolder) {
            final IContentApi contentApi = ApiManager.getInstance().getApi(IContentApi.class);
            viewHolder.timeView.setText(newsflash.getTime());

            viewHolder.timeView.setTextColor(getContext2().getResources().getColor(
                    newsflash.isMessageRecommend() ? R.color.color_DB4C3D : R.color.color_303E44
            ));

            if (contentApi.isAvailable()) {
                HtmlContentBuilder contentBuilder = contentApi.getHtmlContentBuilder(getContext2())
                        .setTextSize(13)
                        .setTextColor(newsflash.isMessageRecommend() ? R.color.color_DB4C3D : R.color.color_303E44)
                        .setClickable(true)
                        .setLinearContainer(viewHolder.contentContainer)
                        .setLinkEnabled(true).setLineSpacing(R.dimen.gap_4)
                        .setTag(Integer.valueOf(position))
                        .setMode(0)
                        .setClickEvent(StatCodes.NEWSFLASH_CONTENT_CLICK)
                        .setClickListener(onTagClick);
                // Collapsed rows get an image-icon tail span when the item has images, a width of
                // the screen minus 73dp and at most three lines; expanded rows get the full
                // description with no limits.
                if (!newsflash.isExpendInList()) {
                    // 未展开时显示图片标记并限制为三行
                    contentBuilder.setTailSpan(newsflash.getMessageImages() != null && !newsflash.getMessageImages().isEmpty()
                                    ? new WeakDrawableImageSpan(getContext2(), R.drawable.newsflash_list_image_icon) : null)
                            .setContent(newsflash.getMessageDescription())
                            .setMaxWidth(DisplayConfig.screenWidth - DisplayConfig.dpToPx(73f))
                            .setMaxLines(3);
                } else {
                    contentBuilder.setContent(newsflash.getMessageDescription());
                }
                contentBuilder.build();
            } else {
                // The container is cleared and a new TextView added on each bind, so a recycled
                // row never keeps the previous item's text view.
                viewHolder.contentContainer.removeAllViews();

                TextView textView = new TextView(getContext2());
                String text = newsflash.getMessageDescription();

                viewHolder.contentContainer.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (newsflash.isExpendInList()) {
                    textView.setText(text);
                } else {
                    // Measures the text with two extra characters appended, at screen width minus
                    // 73dp, to find where the third line ends once room is left for the trailing
                    // image marker.
                    StaticLayout staticLayout = new StaticLayout(text + "**", textView.getPaint(),
                            DisplayConfig.screenWidth - DisplayConfig.dpToPx(73f), Layout.Alignment.ALIGN_CENTER, 1.2f, 0f, false);
                    if (newsflash.getMessageImages() != null && !newsflash.getMessageImages().isEmpty()) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                        // Example: if the measured text wraps to five lines and the third line
                        // ends at offset 90, the text is cut to offsets 0 to 88, "..." is
                        // appended, then the image marker. Text that fits in three lines keeps all
                        // its characters.
                        if (staticLayout.getLineCount() > 3) {
                            spannableStringBuilder = (SpannableStringBuilder) spannableStringBuilder.subSequence(0, staticLayout.getLineEnd(2) - 2);
                            spannableStringBuilder.append("...");
                        }

                        // A one-character string carries the WeakDrawableImageSpan, so the icon is
                        // drawn in place of "*" after the text.
                        SpannableStringBuilder imageSpan = new SpannableStringBuilder("*");
                        imageSpan.setSpan(new WeakDrawableImageSpan(getContext2(), R.drawable.newsflash_list_image_icon), 0, imageSpan.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        spannableStringBuilder.append(imageSpan);

                        textView.setText(spannableStringBuilder);
                    } else {
                        // Items without images use the TextView's own end ellipsis and three-line
                        // limit instead of the manual cut.
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        textView.setMaxLines(3);
                        textView.setText(text);
                    }
                }

                // Same tap-to-expand handling as the builder path: the boxed position is the tag
                // onTagClick reads.
                textView.setTag(position);
                textView.setOnClickListener(onTagClick);
            }

            // The image grid shows only for expanded items that have images; collapsed items show
            // just the inline icon. Image URLs are gathered in the item's order and handed to the
            // content API to fill imageContainer.
            if (newsflash.getMessageImages() != null && !newsflash.getMessageImages().isEmpty()
                    && newsflash.isExpendInList()) {
                viewHolder.imageContainer.setVisibility(View.VISIBLE);
                ArrayList<String> images = new ArrayList<>();
                for (Newsflash.NewsflashImage newsflashImage : newsflash.getMessageImages()) {
                    images.add(newsflashImage.getImageUrl());
                }

                contentApi.getContentImage(viewHolder.imageContainer, images);
            } else {
                viewHolder.imageContainer.setVisibility(View.GONE);
            }

            // The collect button's selected state shows whether the item is collected; the tags
            // set next are what onActionClick reads for each button.
            viewHolder.commentCountView.setText(String.valueOf(newsflash.getCommentCount()));
            viewHolder.collectButton.setSelected(newsflash.getMessageCollect());

            viewHolder.commentButton.setTag(newsflash.getMessageId());
            viewHolder.commentCountView.setTag(newsflash.getMessageId());
            viewHolder.shareButton.setTag(newsflash);
            viewHolder.collectButton.setTag(newsflash);

            viewHolder.commentButton.setOnClickListener(onActionClick);
            viewHolder.commentCountView.setOnClickListener(onActionClick);
            viewHolder.shareButton.setOnClickListener(onActionClick);
            viewHolder.collectButton.setOnClickListener(onActionClick);

            // Comment previews are rebuilt each bind: the container is emptied and one
            // NewsflashCommentView per comment is inflated, wired to onActionClick and given both
            // the parent item and the comment.
            if (newsflash.getCommentList() != null && !newsflash.getCommentList().isEmpty()) {
                viewHolder.commentContainer.setVisibility(View.VISIBLE);
                viewHolder.commentContainer.removeAllViews();
                for (Newsflash.NewsflashComment comment : newsflash.getCommentList()) {
                    NewsflashCommentView commentView = new NewsflashCommentView(getContext2());
                    commentView.bindView(inflater.inflate(R.layout.newsflash_list_item_comment_item, viewHolder.commentContainer, false));
                    commentView.setClickListener(onActionClick);
                    commentView.setUpView();
                    commentView.setNewsflash(newsflash);
                    commentView.bindComment(comment);

                    viewHolder.commentContainer.addView(commentView.getRootView2());


                }

                // The all-comments button appears only when the total count exceeds the previews
                // shown; for example a count of 12 with 3 previews shows the tip formatted with
                // "12", tagged with the message id for the all_comment branch.
                if (newsflash.getCommentCount() > newsflash.getCommentList().size()) {
                    viewHolder.allCommentButton.setVisibility(View.VISIBLE);
                    viewHolder.allCommentButton.setText(getContext2().getString(R.string.newsflash_comment_count_tip, String.valueOf(newsflash.getCommentCount())));
                    viewHolder.allCommentButton.setTag(newsflash.getMessageId());
                    viewHolder.allCommentButton.setOnClickListener(onActionClick);
                } else {
                    viewHolder.allCommentButton.setVisibility(View.GONE);
                }
            } else {
                viewHolder.commentContainer.setVisibility(View.GONE);
                viewHolder.allCommentButton.setVisibility(View.GONE);
            }
        }

        public View getSectionView(int position, View convertView, ViewGroup parent) {
            return null;
        }

        /**
         * Holds a row's sub-views, looked up once when the row is inflated.
         */
        protected class ViewHolder {
            private LinearLayout contentContainer;
            private FrameLayout imageContainer;
            private ImageView collectButton;
            private TextView commentCountView;
            private ImageView shareButton;
            private ImageView commentButton;
            private LinearLayout commentContainer;

            private View topLine;
            private TextView timeView;
            private View divider;
            private TextView allCommentButton;
            private View bottomLine;

            public ViewHolder(View view) {
                contentContainer = (LinearLayout) view.findViewById(R.id.news_content_container);
                imageContainer = (FrameLayout) view.findViewById(R.id.image_container);
                collectButton = (ImageView) view.findViewById(R.id.collect);
                commentCountView = (TextView) view.findViewById(R.id.comment_count);
                shareButton = (ImageView) view.findViewById(R.id.share);
                commentButton = (ImageView) view.findViewById(R.id.comment);
                commentContainer = (LinearLayout) view.findViewById(R.id.comment_container);
                allCommentButton = (TextView) view.findViewById(R.id.all_comment);
                topLine = view.findViewById(R.id.top_line);
                timeView = (TextView) view.findViewById(R.id.news_time);
                divider = view.findViewById(R.id.divider);
                bottomLine = view.findViewById(R.id.bottom_line);
            }
        }
    }

    /**
     * Dropdown under the other-options label whose four rows map to type codes "1" to "4". A row
     * click calls the fragment's selectType and closes the popup, while labelForType lets
     * selectType read a row's label and mark that row selected.
     */
    public class TypePopupWindow extends PopupWindow {

        private TextView typeAllView;
        private TextView typeImportantView;
        private TextView typePushedView;
        private TextView typeCollectedView;
        private String selectedType;

        private TextView[] typeViews;

        /**
         * The collected row, "4", also needs a passing login check; if that fails the type stays
         * unchanged, but the popup still dismisses.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.type_all) {
                    selectType("1");
                } else if (id == R.id.type_important) {
                    selectType("2");
                } else if (id == R.id.type_pushed) {
                    selectType("3");
                } else if (id == R.id.type_collected && UserUtil.checkLogin(getContext2())) {
                    selectType("4");
                }

                dismiss();
            }
        };

        private TypePopupWindow(Context context) {
            super(context);
        }

        /**
         * Sets the inflated layout through the overridden setContentView, so the rows and
         * typeViews exist before labelForType is called; it must run before the popup is shown or
         * queried.
         */
        public TypePopupWindow buildPopup() {
            setContentView(LayoutInflater.from(getContext2()).inflate(R.layout.newsflash_list_other_type_popup, null));
            setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

            return this;
        }

        /**
         * Overridden so any content view set on the popup gets its four rows looked up, stored in
         * typeViews at indexes 0 to 3, and given the click listener.
         */
        @Override
        public void setContentView(View contentView) {
            super.setContentView(contentView);

            typeAllView = (TextView) contentView.findViewById(R.id.type_all);
            typeImportantView = (TextView) contentView.findViewById(R.id.type_important);
            typePushedView = (TextView) contentView.findViewById(R.id.type_pushed);
            typeCollectedView = (TextView) contentView.findViewById(R.id.type_collected);
            typeViews = new TextView[] { typeAllView, typeImportantView, typePushedView, typeCollectedView };

            typeAllView.setOnClickListener(itemClickListener);
            typeImportantView.setOnClickListener(itemClickListener);
            typePushedView.setOnClickListener(itemClickListener);
            typeCollectedView.setOnClickListener(itemClickListener);
        }

        /**
         * Maps "1" to "4" to row indexes 0 to 3, selects that row and returns its text; for
         * example "3" selects the third row and returns its label. Any other code returns "" and
         * leaves the selection unchanged.
         */
        public String labelForType(String type) {
            switch (type) {
                case "1":
                    return updateSelection(0);
                case "2":
                    return updateSelection(1);
                case "3":
                    return updateSelection(2);
                case "4":
                    return updateSelection(3);
                default:
                    break;
            }

            return "";
        }

        /**
         * Marks only the row at index as selected and clears the others; an index outside 0 to 3
         * clears every row and returns "".
         */
        private String updateSelection(int index) {
            String label = "";
            for (int i = 0; i < typeViews.length; i++) {
                if (i == index) {
                    label = typeViews[i].getText().toString();
                    typeViews[i].setSelected(true);
                } else {
                    typeViews[i].setSelected(false);
                }
            }

            return label;
        }
    }

    private static final String TAG = "NewsflashList";

    private FrameLayout stockArea;

    private TextView commentedCheck;

    private TextView otherOptionsCheck;

    /**
     * 类型箭头
     */
    private ImageView arrowImage;

    private TypePopupWindow typePopup;

    private View topView;

    /**
     * 爆料列表
     */
    private PullToRefreshStickyListView listView;

    private NewsflashAdapter adapter;

    /**
     * 提示框
     */
    private RefreshTip tipView;

    private FrameLayout emptyArea;

    /**
     * Posted by setRefreshing and handled in handleMessage to end the pull-to-refresh animation.
     */
    private final int MSG_REFRESH_DONE = 2001;

    /**
     * Posted by unregisterTasks one second after an empty result to animate the top bar and empty
     * area back to translation 0; hideProgress2 and unregisterTasks remove any pending one first.
     */
    public static final int MSG_SLIDE_BACK = 3201;

    /**
     * "up" for pull-down, "down" for pull-up, and "fix" when runTask loads around anchorId;
     * showList checks for "fix" to expand the first item.
     */
    private String refreshDirection;

    /**
     * 当前加载类型
     */
    private String currentType = "1";

    /**
     * 从搜索页面点击进入
     */
    private boolean fromSearch = false;

    /**
     * The last result passed to showList; its list, first time and last time go back to the
     * presenter on each load request, and all three read as null before any result.
     */
    private NewsflashListBean listBean;
    private View scrollPlaceholder;
    /**
     * Screen coordinates of scrollPlaceholder, refreshed on each scroll callback; only index 1,
     * the y value, is used.
     */
    private int[] scrollLocation = new int[2];
    /**
     * Set, together with scrollOffset, when the container's scroll changes by exactly the header
     * size; it selects the branch in which the bar follows the marker's screen y.
     */
    private boolean isScrolledUp;
    private boolean pendingLoad;
    private int scrollOffset;
    /**
     * The marker's screen y minus the top bar's current translation, copied into scrollOffset on
     * the next header-size scroll change.
     */
    private int headerTranslation;
    private Runnable notificationRunnable;
    private IUserApi userApi;
    /**
     * Optional item id to load around; a non-empty value makes the first load use the "fix"
     * direction.
     */
    private String anchorId;

    public NewsflashListFragment(Context context) {
        super(context);

    }

    public NewsflashListFragment(Context context,String anchorId) {
        super(context);
        this.anchorId = anchorId;

    }

    /**
     * The commented label switches to type "0". The other-options label or arrow opens the type
     * popup, except while type "0" is active, when it switches straight to "1".
     */
    private View.OnClickListener typeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.check_text_commented) {
                // 切换为点评类型
                selectType("0");
            } else if (id == R.id.check_text_other_options || id == R.id.arrow) {
                if (!currentType.equals("0")) {
                    typePopup.showAsDropDown(otherOptionsCheck);
                } else {
                    selectType("1");
                }
            }
        }
    };

    /**
     * Updates the filter bar for the type, saves it in NewsflashManager and restarts loading. An
     * unknown code restores the previous type but still saves and refreshes. setLoadingMore(true)
     * sets pendingLoad, which the next load request passes to the presenter.
     */
    public void selectType(String type) {
        String previousType = currentType;
        currentType = type;
        String labelText;
        switch (type) {
            case "0":
                commentedCheck.setSelected(true);
                otherOptionsCheck.setSelected(false);
                otherOptionsCheck.setText(R.string.all);
                arrowImage.setImageResource(R.drawable.newsflash_list_type_arrow);
                break;
            case "1":
            case "2":
            case "3":
            case "4":
                labelText = typePopup.labelForType(type);
                otherOptionsCheck.setSelected(true);
                commentedCheck.setSelected(false);
                otherOptionsCheck.setText(labelText);
                arrowImage.setImageResource(R.drawable.newsflash_list_type_arrow_blue);
                break;
            default:
                currentType = previousType;
                break;
        }

        NewsflashManager.getInstance().setListType(currentType);
        setLoadingMore(true);
        // If a refresh is running, the presenter's work is disposed, any pending MSG_REFRESH_DONE
        // is dropped and the pull is completed at once; the new refresh is posted 100ms later, so
        // it starts after the old one has ended rather than during it.
        if (listView.isRefreshing()) {
            presenter.dispose();
            getHandler().removeMessages(MSG_REFRESH_DONE);
            listView.onRefreshComplete();

            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            }, 100);
        } else {
            refresh();
        }
    }

    @Override
    public void onViewDetached(View addedView) {
        super.onViewDetached(addedView);


    }

    @Override
    public void onViewAttached(View removedView) {
        super.onViewAttached(removedView);


    }

    /**
     * The dialog check uses a time five seconds ahead, matching when notificationRunnable will
     * run; the runnable checks again with the current time before showing anything.
     */
    @Override
    public void onInit() {
        if (userApi.isAvailable() && userApi.isShowNewsflashMessageNotificationStateDialog(System.currentTimeMillis() + NOTIFICATION_DELAY_MS)) {
            scheduleNotification();
        }
    }

    /**
     * Removes the pending notification runnable so it does not run after release.
     */
    @Override
    public void onRelease() {
        cancelNotification();
    }

    public void scheduleNotification() {
        getHandler().postDelayed(notificationRunnable, NOTIFICATION_DELAY_MS);
    }

    public void cancelNotification() {
        getHandler().removeCallbacks(notificationRunnable);
    }

    /**
     * Order matters here: the popup is built before selectType, which reads labels from it, and
     * the adapter and pull listener are in place before selectType starts a refresh with the type
     * restored from NewsflashManager.
     */
    @Override
    public void onInitView() {
        super.onInitView();

        topView = getRootView2().findViewById(R.id.top);

        stockArea = (FrameLayout) getRootView2().findViewById(R.id.stock_area);
        commentedCheck = (TextView) getRootView2().findViewById(R.id.check_text_commented);
        otherOptionsCheck = (TextView) getRootView2().findViewById(R.id.check_text_other_options);
        arrowImage = (ImageView) getRootView2().findViewById(R.id.arrow);
        typePopup = new TypePopupWindow(getContext2()).buildPopup();
        typePopup.setFocusable(true);
        typePopup.setBackgroundDrawable(getContext2().getResources().getDrawable(R.drawable.list_selector_transparent));


        // The stock area gets a market-index view group when IStockApi is available, otherwise an
        // empty placeholder from EmptyViewFactory; either one is set up and its root added to
        // stockArea.
        IStockApi stockApi = ApiManager.getInstance().getApi(IStockApi.class);
        BaseViewGroup marketIndex = null;
        if (stockApi.isAvailable()) {
            marketIndex = stockApi.getSimpleMarketIndexViewGroup(getContext2());
            marketIndex.attachTo(null);
        } else {
            marketIndex = EmptyViewFactory.createEmptyDialog(getContext2(), 0);
        }
        marketIndex.setUpView();
        stockArea.addView(marketIndex.getRootView2());
        commentedCheck.setOnClickListener(typeClickListener);
        otherOptionsCheck.setOnClickListener(typeClickListener);
        arrowImage.setOnClickListener(typeClickListener);

        tipView = new RefreshTip(getContext2());
        tipView.bindView(getRootView2().findViewById(R.id.newsflash_tip));
        tipView.setUpView();

        listView = (PullToRefreshStickyListView) getRootView2().findViewById(R.id.listview);
        // 设置上下拉
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setSelector(R.color.TRANSPARENT);
        listView.getRefreshableView().setDivider(null);
        adapter = new NewsflashAdapter(getContext2());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                refreshDirection = "up";
                // Passes the loaded list with its first and last times, so the presenter works
                // relative to what is already shown; the stats below record the source, search or
                // default, and the active type.
                presenter.loadNewsflashList(refreshDirection, pendingLoad, currentType, getNewsflashList(), resendDelayedTasks(), getLastTime(), anchorId);

                if (fromSearch) {
                    StatisticsUtils.onEvent(getContext2(), StatCodes.NEWSFLASH_REFRESH_FROM_SEARCH);
                } else {
                    StatisticsUtils.onEvent(getContext2(), StatCodes.NEWSFLASH_REFRESH_DEFAULT);
                }

                // 按类型计算统计数
                if ("1".equals(currentType)) {
                    StatisticsUtils.onEvent(getContext2(), StatCodes.NEWSFLASH_REFRESH_ALL);
                } else if ("2".equals(currentType)) {
                    StatisticsUtils.onEvent(getContext2(), StatCodes.NEWSFLASH_REFRESH_IMPORTANT);
                } else if ("3".equals(currentType)) {
                    StatisticsUtils.onEvent(getContext2(), StatCodes.NEWSFLASH_REFRESH_PUSHED);
                } else if ("4".equals(currentType)) {
                    StatisticsUtils.onEvent(getContext2(), StatCodes.NEWSFLASH_REFRESH_COLLECTED);
                } else if ("0".equals(currentType)) {
                    StatisticsUtils.onEvent(getContext2(), StatCodes.NEWSFLASH_REFRESH_COMMENTED);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                refreshDirection = "down";
                presenter.loadNewsflashList(refreshDirection, pendingLoad, currentType, getNewsflashList(), resendDelayedTasks(), getLastTime(), anchorId);
            }
        });

        // The saved type from NewsflashManager replaces the default "1" before the first
        // selection.
        currentType = NewsflashManager.getInstance().getListType();
        emptyArea = (FrameLayout) getRootView2().findViewById(R.id.empty_area);
        // The empty area starts visible until a non-empty result hides it through hideProgress2.
        showEmptyView(currentType, View.VISIBLE);
        emptyArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsflashListFragment.this.refresh();
            }
        });
        listView.getRefreshableView().setEmptyView(EmptyViewFactory.createEmptyViewForType(getContext2(), 0));
        selectType(currentType);

        // Installs the scroll placeholder header and the listeners that move the top bar with the
        // list.
        showLoading();

        // Removes itself first, then shows the notification dialog through NewsflashManager only
        // if the user API is available and the dialog is due at the current time.
        notificationRunnable = new Runnable() {
            @Override
            public void run() {
                getHandler().removeCallbacks(notificationRunnable);

                if (userApi.isAvailable() && userApi.isShowNewsflashMessageNotificationStateDialog(System.currentTimeMillis())) {
                    NewsflashManager.getInstance().checkNotificationDialog(getContext2());
                }
            }
        };

        userApi = ApiManager.getInstance().getApi(IUserApi.class);
    }

    /**
     * Only type "4" gets the collection image; each other code, known or not, gets the default
     * one. Old content is removed first, so the area holds a single empty view.
     */
    private void showEmptyView(String currentType, int visibility) {
        emptyArea.removeAllViews();
        View emptyView;
        switch (currentType) {
            case "2":
            case "3":
            case "0":
            case "1":
                emptyView = EmptyViewFactory.createEmptyView(getContext2(), R.drawable.empty_default, R.string.no_content, false);
                emptyArea.addView(emptyView);
                break;
            case "4":
                emptyView = EmptyViewFactory.createEmptyView(getContext2(), R.drawable.empty_collection, R.string.no_content, false);
                emptyArea.addView(emptyView);
                break;
            default:
                emptyView = EmptyViewFactory.createEmptyView(getContext2(), R.drawable.empty_default, R.string.no_content, false);
                emptyArea.addView(emptyView);
                break;
        }
        emptyArea.setVisibility(visibility);
    }


    /**
     * A 1-pixel header view acts as a marker: its on-screen and local y positions show how far the
     * list content has moved, and the top bar and empty area are translated to follow it.
     */
    private void showLoading() {
        scrollPlaceholder = new View(getContext2());
        scrollPlaceholder.setMinimumHeight(1);
        listView.getRefreshableView().addHeaderView(scrollPlaceholder);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                scrollPlaceholder.getLocationOnScreen(scrollLocation);

                // At scroll 0 with the marker above the header height, the bar is pinned at 0;
                // after a scroll-up capture it follows the marker's screen y minus the stored
                // offset; otherwise it takes the larger of the negated container scroll and the
                // marker's y.
                if (listView.getScrollY() == 0 && scrollPlaceholder.getY() < listView.getHeaderSize()) {
                    translateHeader(0);
                } else if (isScrolledUp) {
                    translateHeader(scrollLocation[1] - scrollOffset);
                } else {
                    translateHeader(Math.max(-listView.getScrollY(), scrollPlaceholder.getY()));
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        listView.setOnScrollChangeListener(new PullToRefreshAdapterStickyViewBase.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View refreshableView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scrollPlaceholder.getLocationOnScreen(scrollLocation);

                // A growing container scroll moves the bar up by the same amount; for example
                // scrollY 40 sets translation -40.
                if (oldScrollY < scrollY) {
                    translateHeader(-scrollY);
                } else if (Math.abs(oldScrollY - scrollY) == listView.getHeaderSize()) {
                    isScrolledUp = scrollPlaceholder.getY() == 0;
                    scrollOffset = headerTranslation;
                } else {
                    if (scrollY == 0 && scrollPlaceholder.getY() < listView.getHeaderSize()) {
                        translateHeader(0);
                    } else if (isScrolledUp) {
                        translateHeader(scrollLocation[1] - scrollOffset);
                    } else {
                        translateHeader(Math.max(-scrollY, scrollPlaceholder.getY()));
                    }

                    // Stored after each ordinary update so the next header-size change can capture
                    // it into scrollOffset.
                    headerTranslation = (int)(scrollLocation[1] - topView.getTranslationY());
                }
            }
        });
    }

    /**
     * The top bar and empty area always move together.
     */
    private void translateHeader(float position) {
        topView.setTranslationY(position);
        emptyArea.setTranslationY(position);
    }

    @Override
    public void showNewMessageTip() {
        // Acts only when opened from search, posting FlagEvent(true) on the default EventBus;
        // showList posts FlagEvent(false) when a list arrives.
        if (fromSearch) {
            // 搜索页传递过来的更新
            org.greenrobot.eventbus.EventBus.getDefault().post(new BooleanEvents.FlagEvent(true));
        }
    }

    public void setFromSearch(boolean fromSearch) {
        this.fromSearch = fromSearch;
    }

    @Override
    public void showList(NewsflashListBean list) {
        listBean = list;
        if (fromSearch) {
            // 搜索页传递过来的更新
            org.greenrobot.eventbus.EventBus.getDefault().post(new BooleanEvents.FlagEvent(false));
        }
        adapter.setNewsflashes(this.listBean.getNewsflashList());

        // After a "fix" load around anchorId, the first item is shown expanded.
        if (refreshDirection.equals("fix")) {
            adapter.expandItem(0);
        }
    }

    @Override
    public void showTip(int resId, Object... args) {
        // Without arguments the tip shows the resource directly; with arguments it is formatted
        // through getString first.
        if (args.length == 0) {
            tipView.showTip(resId);
        } else {
            tipView.showTip(getContext2().getString(resId, args));
        }
    }

    @Override
    public List<SizeProvider> getTasks() {
        // Two TimedMessage tasks whose ids runTask compares against; the first gets 0 as its
        // second argument, the second 20 * 1000.
        List<SizeProvider> sizeProviders = new ArrayList<SizeProvider>();
        sizeProviders.add(new TimedMessage(270794752, 0));
        sizeProviders.add(new TimedMessage(270794753, 20 * 1000));

        return sizeProviders;
    }

    @Override
    public void initialize() {
        presenter = new NewsflashListPresenter(new NewsflashRepository());
    }

    @Override
    public void runTask(int viewType) {
        // The first task loads only while no list is loaded, passing true in place of pendingLoad,
        // with direction "fix" when anchorId is non-empty and "up" otherwise. The second task asks
        // the presenter to check for new messages, passing the current first time and type.
        if (viewType == 270794752 &&
                (getNewsflashList() == null || getNewsflashList().isEmpty())) {
            refreshDirection = TextUtils.isEmpty(anchorId) ? "up" : "fix";
            presenter.loadNewsflashList(refreshDirection, true, currentType, getNewsflashList(), resendDelayedTasks(), getLastTime(), anchorId);
        } else if (viewType == 270794753) {
            presenter.checkNewMessage(resendDelayedTasks(), currentType);
        }
    }

    private List<Newsflash> getNewsflashList() {
        return listBean == null ? null : listBean.getNewsflashList();
    }

    private String getLastTime() {
        return listBean == null ? null : listBean.getLastTime();
    }

    /**
     * Returns the loaded list's first time, or null before any result.
     */
    private String resendDelayedTasks() {
        return listBean == null ? null : listBean.getFirstTime();
    }

    @Override
    public int getLayoutId() {
        return R.layout.newsflash_list;
    }

    /**
     * Scrolls to the first row, then starts a refresh from the start of the list.
     */
    @Override
    public void refresh() {
        // 刷新从最前面开始
        listView.getRefreshableView().setSelection(0);
        listView.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Whatever the argument, posts MSG_REFRESH_DONE 500ms later, and handleMessage then ends
        // the pull animation.
        getHandler().sendEmptyMessageDelayed(MSG_REFRESH_DONE, 500);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every message, including codes not listed.
        switch (msg.what) {
            case MSG_REFRESH_DONE: {
                listView.onRefreshComplete();
                break;
            }
            case MSG_SLIDE_BACK:
                topView.animate().translationY(0);
                emptyArea.animate().translationY(0);
                break;
        }

        return true;
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        this.pendingLoad = loadingMore;
    }

    /**
     * Called when the adapter has items: clears the top bar background, sets its left padding to
     * gap_67, hides the empty view and cancels any pending slide-back.
     */
    private void hideProgress2() {
        // 有数据的时候，topView背景透明
        topView.setBackgroundResource(R.color.TRANSPARENT);
        topView.setPadding(getContext2().getResources().getDimensionPixelOffset(R.dimen.gap_67), topView.getPaddingTop(), topView.getPaddingRight(), topView.getPaddingBottom());

        showEmptyView(currentType, View.GONE);
        getHandler().removeMessages(MSG_SLIDE_BACK);
    }

    /**
     * 没有数据的时候，显示空视图并让顶部栏回位
     */
    private void unregisterTasks() {
        // Sets the card_help background and a gap_3 left padding; removing MSG_SLIDE_BACK before
        // posting it keeps only one pending slide-back, one second later.
        topView.setBackgroundResource(R.color.card_help);
        topView.setPadding(getContext2().getResources().getDimensionPixelOffset(R.dimen.gap_3), topView.getPaddingTop(), topView.getPaddingRight(), topView.getPaddingBottom());

        showEmptyView(currentType, View.VISIBLE);
        getHandler().removeMessages(MSG_SLIDE_BACK);
        getHandler().sendEmptyMessageDelayed(MSG_SLIDE_BACK, 1000);
    }
}
