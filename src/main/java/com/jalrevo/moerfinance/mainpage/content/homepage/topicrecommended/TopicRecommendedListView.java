/*
 * Shows topic content items in a pull-to-refresh list added to this view's FrameLayout root.
 * Pulling down clears lastTimestamp and runTask fetches a page of size 50; pulling up uses the
 * last row's time as a cursor. ListUtil.mergeList combines the result with the existing items, and
 * the result is copied into TopicAdapter. The refresh header collapses one second after each
 * request completes. Tapping a row opens a commentary detail or an article depending on its type,
 * and tapping the subject name opens a user page for the uid stored as the view's tag.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.jalrevo.moerfinance.commentary.CommentaryDetailActivity;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.Refreshable;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.empty.EmptyViewFactory;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.topic.model.TopicContentItem;

import java.util.ArrayList;
import java.util.List;

public class TopicRecommendedListView extends BaseViewGroup implements Refreshable {
    private final String logTag = "Topic";

    private FrameLayout containerLayout;

    private PullToRefreshListView refreshListView;

    private TopicAdapter adapter;

    /**
     * Paging cursor shared by the refresh listeners and runTask; whether it is empty decides the
     * flag passed to mergeList.
     */
    private String lastTimestamp;

    private int pageSize;

    private boolean refreshing;

    private com.jalrevo.moerfinance.topic.TopicRepository topicService;

    /**
     * Items accumulated across fetches; the adapter keeps its own copy through setTopics.
     */
    private List<TopicContentItem> items;

    private LayoutInflater inflater;

    /**
     * Reads the uid that getView stores as the name view's tag.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String subjectId = (String) v.getTag();
            ArticleNavigator.openUserPage(getContext2(), subjectId);
        }
    };

    public TopicRecommendedListView(Context context) {
        super(context);
        this.pageSize = 50;
        topicService = new com.jalrevo.moerfinance.topic.TopicRepository();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Scrolls back only when the list already has child views. showLoading here simply returns the
     * list view.
     */
    @Override
    public void onFirstLoad() {
        if (showLoading().getRefreshableView().getChildCount() > 0) {
            // 确保 scroll view 真正滚动到了首部
            showLoading().getRefreshableView().smoothScrollToPosition(0);
        }
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview;
    }

    /**
     * Scrolls to the top and shows the pull-from-start refresh state; the host calls this through
     * Refreshable when the current tab is tapped again.
     */
    @Override
    public void refresh() {
        showLoading().getRefreshableView().smoothScrollToPosition(0);
        showLoading().setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
    }

    public void initAdapter() {
        adapter = new TopicAdapter();
        refreshListView.setAdapter(adapter);
    }
    /**
     * Returns the list view, which stays null until onInitView runs.
     */
    public PullToRefreshListView showLoading() {
        return refreshListView;
    }
    /**
     * Registers a single timed task; runTask ignores the item number.
     */
    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> sizeProviders = new ArrayList<>();
        sizeProviders.add(new TimedMessage(269680674, 0));
        return sizeProviders;
    }

    /**
     * The layout's root must be a FrameLayout because of the cast below. Mode BOTH turns on both
     * pull down and pull up. The adapter is created last, and the listeners that use it run only
     * on later user interaction.
     */
    @Override
    public void onInitView() {
        containerLayout = (FrameLayout) getRootView2();

        refreshListView = new PullToRefreshListView(getContext2());
        refreshListView.getRefreshableView().setDividerHeight(0);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setEmptyView(EmptyViewFactory.createEmptyViewForType(getContext2(), 270663680));
        containerLayout.addView(refreshListView);

        showLoading().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows shift list positions, so their count is subtracted to get the
                // adapter index, and taps on headers are ignored.
                position -= showLoading().getRefreshableView().getHeaderViewsCount();
                if (position < 0) {
                    return;
                }
                TopicContentItem topic = adapter.getTopic(position);
                // Items of type "dp" open a commentary detail with the id as an extra; any other
                // type opens an article.
                if ("dp".equals(topic.getType())) {
                    Intent intent = new Intent(getContext2(), CommentaryDetailActivity.class);
                    intent.putExtra("commentaryId", topic.getId());
                    getContext2().startActivity(intent);
                } else {
                    ArticleNavigator.openArticle(getContext2(), topic.getId());
                }
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pull down to refresh
                refreshing = true;
                lastTimestamp = "";
                runTask(269680674);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // pull up to load more
                refreshing = false;
                lastTimestamp = adapter.getLastTimestamp();
                runTask(269680674);
            }
        });

        initAdapter();
    }

    /**
     * Uses whatever lastTimestamp the triggering listener set. A non-empty cursor tells mergeList
     * this is a load-more, and setTopics ignores an empty result so the list keeps its rows.
     */
    @Override
    public void runTask(int item) {
        topicService.fetchTopicContent(lastTimestamp, pageSize)
            .subscribe(new CallbackObserver<List<TopicContentItem>>(null) {
                @Override
                public void onValue(List<TopicContentItem> source) {
                    items = ListUtil.mergeList(!TextUtils.isEmpty(lastTimestamp), items, source);
                    adapter.setTopics(items);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    stopRefreshDelayed();
                }
            });
    }

    /**
     * Posted on the container so it runs on the UI thread after 1000 ms, whether the fetch
     * succeeded or not.
     */
    private void stopRefreshDelayed() {
        // collapse the refresh header after a short delay
        containerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshListView.onRefreshComplete();
            }
        }, 1000);
    }

    /**
     * Shows the tag view with the given name in dark blue text on a blue tag background.
     */
    private void applyTagStyle(Context context, TextView tagView, String name) {
        tagView.setVisibility(View.VISIBLE);
        tagView.setText(name);
        tagView.setTextColor(context.getResources().getColor(R.color.color_blue_dark));
        tagView.setBackground(context.getResources().getDrawable(R.drawable.home_content_tag_blue_shape));
    }

    @Override
    public void onViewDetached(View view) {
        super.onViewDetached(view);
    }

    class TopicItemHolder {
        private ImageView image;
        private TextView titleView;
        private TextView timeView;
        private TextView typeView;
        private TextView nameView;
    }

    class TopicAdapter extends BaseAdapter {
        private final List<TopicContentItem> topics = new ArrayList<>();

        @Override
        public Object getItem(int position) {
            return getTopic(position);
        }

        /**
         * Null or empty input keeps the current rows but still notifies; otherwise the rows are
         * replaced with a copy of the list's contents.
         */
        public void setTopics(List<TopicContentItem> topics) {
            if (topics != null && topics.size() > 0) {
                this.topics.clear();
                this.topics.addAll(topics);
            }
            notifyDataSetChanged();
        }

        public int getTopicsSize() {
            return this.topics.size();
        }

        @Override
        public int getCount() {
            return topics.size();
        }

        public TopicContentItem getTopic(int position) {
            return topics.get(position);
        }

        /**
         * Load-more cursor: the time of the last row, or "" when there are no rows, which makes
         * the next fetch behave like a fresh load.
         */
        public String getLastTimestamp() {
            if (this.topics.isEmpty()) {
                return "";
            }
            return this.topics.get(this.topics.size() - 1).getTime();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the holder pattern, so every field is bound again on each call because recycled
         * rows carry the previous item's state; e.g. the image is hidden when an item has no image
         * URL.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TopicContentItem topic = getTopic(position);
            TopicItemHolder viewHolder;
            if (convertView == null) {
                viewHolder = new TopicItemHolder();
                convertView = getInflater().inflate(R.layout.topic_item_small_image, null);
                viewHolder.typeView = (TextView) convertView.findViewById(R.id.type);

                viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                viewHolder.timeView = convertView.findViewById(R.id.time);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.small_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TopicItemHolder) convertView.getTag();
            }

            viewHolder.typeView.setVisibility(View.GONE);
            viewHolder.nameView.setTextColor(getContext2().getResources().getColor(R.color.color_2576A5));
            Drawable drawable= getContext2().getResources().getDrawable(R.drawable.number_sign);
            //这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.nameView.setCompoundDrawables(drawable,null,null,null);
            viewHolder.nameView.setCompoundDrawablePadding(getContext2().getResources().getDimensionPixelOffset(R.dimen.gap_3));
            viewHolder.titleView.setText(topic.getTitle());
            viewHolder.nameView.setText(topic.getSubjectName());
            viewHolder.timeView.setText(topic.getTime());
            if (TextUtils.isEmpty(topic.getImg())) {
                viewHolder.image.setVisibility(View.GONE);
            } else {
                ImageLoader.displayImage(topic.getImg(), viewHolder.image, ImageLoader.roundedOptions(DisplayConfig.dpToPx(4f)));
                viewHolder.image.setVisibility(View.VISIBLE);
            }
            viewHolder.nameView.setTag(topic.getUid());
            viewHolder.nameView.setOnClickListener(tagClickListener);
            viewHolder.timeView.setVisibility(View.VISIBLE);

            return convertView;
        }
    }
}
