/*
 * Shows a hot-topics block with a title, a see-more link to TopicListActivity and up to three
 * topic cards. The constructor builds all the cards once. bind takes the feed at the position from
 * CourseRepository and hands its topics to refreshTopics, which fills the leading cards and hides
 * the rest. Each TopicCardHolder uses one listener for two views: the card body opens topic detail
 * by the uid in its tag. After a login check, the follow icon toggles attention and calls
 * refreshTopics again, redrawing every card from the shared topics list.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.flow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.feed.FeedInfo;
import com.jalrevo.moerfinance.core.homepage.parser.CourseRepository;
import com.jalrevo.moerfinance.core.utils.AttentionUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.BaseViewHolder;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.topic.TopicListActivity;
import com.jalrevo.moerfinance.topic.model.Topic;

import java.util.List;

/**
 * @description 热门话题
 */
public class TopicListItemViewHolder extends BaseViewHolder {

    /**
     * Sets the card count; topicCards and both loops in refreshTopics are sized by it.
     */
    private static final int MAX_TOPICS = 3;
    private final TextView titleView;
    private View container;
    private FeedInfo currentItem;
    /**
     * Topics of the current feed, kept so that a follow change in any card can redraw every card
     * from the same list.
     */
    private List<Topic> topics;
    private TopicCardHolder[] topicCards = new TopicCardHolder[MAX_TOPICS];

    public TopicListItemViewHolder(Context context, View view) {
        super(context, view);
        container = View.inflate(context, R.layout.hot_topic_on_home_page, null);
        rootView.addView(container);

        // 1. 标题
        titleView = (TextView) container.findViewById(R.id.title);

        // 2. 查看更多
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TopicListActivity.class);
                getContext().startActivity(intent);
            }
        };
        container.findViewById(R.id.see_more).setOnClickListener(clickListener);

        // 3. 热门三篇
        LinearLayout topicContainer = (LinearLayout) container.findViewById(R.id.topic_item_container);
        // Every card view is created up front and reused across binds; showing fewer topics works
        // by hiding the spare cards.
        for (int i = 0; i < MAX_TOPICS; i++) {
            // Inflated against topicContainer with attach set to false so it gets that parent's
            // layout params, then added explicitly.
            View cardView = LayoutInflater.from(getContext()).inflate(R.layout.hot_topic_on_home_item, topicContainer, false);
            topicContainer.addView(cardView);

            topicCards[i] = new TopicCardHolder(cardView);
        }
    }

    /**
     * 绑定数据
     *
     * @param context  上下文
     * @param position 位置
     */
    @Override
    public void bind(Context context, int position) {
        List<FeedInfo> list = CourseRepository.getInstance().getHomePageData().getFeeds();
        // An out-of-range position keeps the last bound content.
        if (list.size() > position) {
            currentItem = list.get(position);
            topics = currentItem.getTopics();

            titleView.setText(currentItem.getTitle());

            refreshTopics();
        }
    }

    private void refreshTopics() {
        // With no topics, the whole block is hidden, including the title and see-more link.
        if (topics == null || topics.isEmpty()) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            // For example, 5 topics bind cards 0 to 2, and 2 topics bind cards 0 and 1 and hide
            // card 2.
            int showCount = Math.min(topics.size(), MAX_TOPICS);
            for (int i = 0; i < showCount; i++) {
                topicCards[i].bind(topics.get(i));
            }
            for (int i = showCount; i < MAX_TOPICS; i++) {
                topicCards[i].hide();
            }
        }
    }

    /**
     * An inner class, so its listener can call getContext() and refreshTopics() on the enclosing
     * holder.
     */
    protected class TopicCardHolder {
        private RelativeLayout container;
        private ImageView image;
        private TextView nameView;
        private TextView articleCountView;
        private TextView fansCountView;
        private ImageView followView;

        public TopicCardHolder(View v) {
            // Each card inflates the same item layout, so every card looks up the same first_ IDs
            // within its own view.
            container = (RelativeLayout) v.findViewById(R.id.first_topic_container);
            image = (ImageView) v.findViewById(R.id.first_image);
            nameView = (TextView) v.findViewById(R.id.first_topic_name);
            articleCountView = (TextView) v.findViewById(R.id.first_article_count);
            fansCountView = (TextView) v.findViewById(R.id.first_fans_count);
            followView = (ImageView) v.findViewById(R.id.first_follow);
        }

        /**
         * The card is shown again first because hide() may have set it to GONE on an earlier bind.
         */
        void bind(Topic topic) {
            // 1. 容器
            container.setVisibility(View.VISIBLE);
            // The uid goes into the tag because the click handler casts it back to a String.
            container.setTag(topic.getUid());
            // clickListener is a field initializer, so it is already assigned when the constructor
            // finishes, before any bind.
            container.setOnClickListener(clickListener);

            // 2. 图片
            ImageLoader.load(topic.getImg(), image, ImageLoader.roundedOptions(DisplayConfig.dpToPx(2.0F))
                    .setPlaceholder(R.drawable.ic_default_rect)
                    .setErrorImage(R.drawable.ic_default_rect));

            // 3. 标题
            nameView.setText(topic.getSubjectName());

            // 4. 文章数量
            articleCountView.setText(topic.getArticleCount());

            // 5. 关注数量
            fansCountView.setText(topic.getAttentionCount());
            // The count view is hidden when the attention count text is empty or null.
            fansCountView.setVisibility(TextUtils.isEmpty(topic.getAttentionCount()) ? View.GONE : View.VISIBLE);

            // 6. 关注状态
            followView.setImageResource(topic.getAttentionStatus() ? R.drawable.follow_pressed :
                    R.drawable.follow_normal_blue);
            // The whole Topic is stored here so the handler can read its uid and name and flip its
            // status in place.
            followView.setTag(topic);
            followView.setOnClickListener(clickListener);

        }

        void hide() {
            container.setVisibility(View.GONE);
        }

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves both the card body and the follow icon, so the view ID picks
                // the action.
                switch (view.getId()) {
                    case R.id.first_topic_container: // 打开
                        ArticleNavigator.openTopicDetail(getContext() , (String) view.getTag());
                        break;
                    case R.id.first_follow: { // 关注
                        final Topic clicked = (Topic) view.getTag();
                        // The follow request is only sent when checkLogin returns true.
                        if (UserUtil.checkLogin(getContext())) {
                            // Sends the topic's uid, name and current attention status.
                            AttentionUtils.attentionUserByInfo(getContext(), false, clicked.getUid(),
                                    clicked.getSubjectName(), clicked.getAttentionStatus(), new AttentionUtils.AttentionStateListener() {
                                        @Override
                                        public void onAttentionStateChange(boolean isSeccess) {
                                            // The callback flips the cached status, for example
                                            // from true to false, and refreshTopics redraws all
                                            // cards so the icon matches.
                                            clicked.setAttentionStatus(!clicked.getAttentionStatus());
                                            refreshTopics();
                                        }
                                    });
                        }
                    }
                    break;
                }
            }
        };
    }
}
