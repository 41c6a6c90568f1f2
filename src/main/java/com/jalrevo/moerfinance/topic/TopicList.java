/*
 * Shows one category of topics as a vertical list. On init the view group builds a recycler inside
 * its inflated root; on attach it asks the presenter for its category's topics, and the presenter
 * returns them through showTopics to the adapter, which copies them and redraws. Each row is bound
 * by a view holder with one shared click listener. A tap on the row opens the topic. A tap on the
 * follow button, for a logged-in user, calls AttentionUtils and then flips the topic's cached
 * follow flag. The category is read only at attach time, so it must be set before then.
 */
package com.jalrevo.moerfinance.topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.utils.AttentionUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.topic.TopicListContract.TopicListPresenter;
import com.jalrevo.moerfinance.topic.TopicListContract.TopicListView;
import com.jalrevo.moerfinance.topic.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicList extends BaseViewGroup<TopicListPresenter> implements TopicListView {
    private LayoutInflater inflater;
    private Adapter adapter;
    /**
     * Category code passed to the presenter on attach; the tabbed view group creates one list each
     * for "0", "1", "2" and "3".
     */
    private String category;
    private PullToRefreshRecyclerView recyclerView;

    public TopicList(Context context, String category) {
        super(context);
        this.category = category;
    }

    @Override
    public void initialize() {
        // onViewAttached calls loadTopics on this presenter, so it has to be assigned before the
        // view is attached.
        presenter = new TopicListPresenterImpl();
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        // Loads once per attach with the category held at that moment; a later setCategory has no
        // effect until the next attach.
        presenter.loadTopics(category);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        inflater = LayoutInflater.from(getContext2());
        adapter = new Adapter();
        recyclerView = new PullToRefreshRecyclerView(getContext2());
        ((MoerRecyclerView) recyclerView.getRefreshableView()).setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // The recycler is created in code and added to the root inflated from getLayoutId, rather
        // than being found in that layout.
        getRootView2().addView(recyclerView);
        // Pull-to-refresh is disabled, so the only load is the one started from onViewAttached.
        recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    public void showTopics(List<Topic> topics) {
        // The adapter exists only after onInitView; a result that arrives before that is dropped.
        if (adapter != null)
            adapter.updateTopics(topics);
    }

    interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public class Adapter extends RecyclerView.Adapter {
        private OnItemClickListener itemClickListener = null;
        /**
         * The adapter's own list of the last topics shown; it starts empty, so getItemCount is 0
         * before the first load.
         */
        private List<Topic> topics = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder h = (ViewHolder) holder;
            bindViewHolder(h, position);
        }

        /**
         * Clears and refills its own list rather than keeping the caller's list, so later changes
         * to the caller's list don't reach the rows. A null list keeps the old rows but still
         * triggers a full redraw.
         */
        public void updateTopics(List<Topic> topics) {
            if (topics != null) {
                this.topics.clear();
                this.topics.addAll(topics);
            }
            notifyDataSetChanged();
        }

        public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row to itself.
            View view = inflater.inflate(R.layout.hot_topic_on_home_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        public void bindViewHolder(ViewHolder viewHolder, int position) {
            Topic topic = topics.get(position);
            viewHolder.bind(topic);
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            itemClickListener = listener;
        }
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private ImageView image;
        private TextView topicName;
        private TextView articleCount;
        private TextView fansCount;
        private ImageView followButton;
        /**
         * One listener per holder, shared by the row container and the follow button and told
         * apart by view id; each view's tag, set in bind, carries the data that branch needs.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.first_follow:
                        final Topic subject = (Topic) v.getTag();
                        // Following requires a login; without one, this branch does nothing more.
                        if (UserUtil.checkLogin(getContext2())) {
                            AttentionUtils.attentionUserByInfo(getContext2(), false, subject.getUid(), subject.getSubjectName(), subject.getAttentionStatus(), new AttentionUtils.AttentionStateListener() {
                                @Override
                                public void onAttentionStateChange(boolean ret) {
                                    // Flips the cached flag so the next bind draws the other icon;
                                    // the whole list is redrawn because the row's position isn't
                                    // kept.
                                    subject.setAttentionStatus(!subject.getAttentionStatus());
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                        break;
                    case R.id.first_topic_container:
                        // The container's tag is the topic uid, set in bind.
                        ArticleNavigator.openTopic(getContext2(), (String) v.getTag());
                        break;
                }

            }
        };

        public ViewHolder(View view) {
            super(view);
            container = (RelativeLayout) view.findViewById(R.id.first_topic_container);
            image = (ImageView) view.findViewById(R.id.first_image);
            topicName = (TextView) view.findViewById(R.id.first_topic_name);
            articleCount = (TextView) view.findViewById(R.id.first_article_count);
            fansCount = (TextView) view.findViewById(R.id.first_fans_count);
            followButton = (ImageView) view.findViewById(R.id.first_follow);

            // Padding and the divider are set once per holder rather than per bind, since they
            // don't depend on the topic.
            int paddingVertical = getContext2().getResources().getDimensionPixelOffset(R.dimen.gap_17);
            int paddingHorizontal = getContext2().getResources().getDimensionPixelOffset(R.dimen.gap_14);
            container.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            view.findViewById(R.id.divider).setVisibility(View.VISIBLE);

        }

        void bind(Topic topic) {
            // Tags and listeners are reset on every bind because a holder is reused for other
            // positions; stale tags would open or follow the wrong topic.
            container.setTag(topic.getUid());
            container.setOnClickListener(clickListener);

            ImageLoader.displayImage(topic.getImg(), image, ImageLoader.roundedCornerOptions(DisplayConfig.dpToPx(2.0F)));
            topicName.setText(topic.getSubjectName());
            articleCount.setText(topic.getArticleCount());
            fansCount.setText(topic.getAttentionCount());
            // TextUtils.isEmpty covers both null and "", so in either case the count is hidden
            // instead of leaving a blank gap.
            fansCount.setVisibility(TextUtils.isEmpty(topic.getAttentionCount()) ? View.GONE : View.VISIBLE);
            followButton.setImageResource(topic.getAttentionStatus() ? R.drawable.follow_pressed : R.drawable.follow_normal_blue);
            // The tag is the Topic object itself, so the follow callback can flip its status in
            // place.
            followButton.setTag(topic);
            followButton.setOnClickListener(clickListener);
        }
    }
}
