/*
 * Shows a featured-topic card inside BaseViewHolder's rootView and opens its link in
 * WebViewActivity when tapped. bind takes the feed at the given position from CourseRepository's
 * home page data, stores it in subject and puts its object URL into the card's tag. The click
 * handler then reports a statistic for subject's fix position and reads the URL back from that
 * tag. A click therefore expects bind to have run at least once.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.flow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.feed.FeedInfo;
import com.jalrevo.moerfinance.core.homepage.parser.CourseRepository;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.BaseViewHolder;
import com.jalrevo.moerfinance.utils.WebViewActivity;

import java.util.List;

/**
 * @description 精选专题控制器
 */
public class TopicItemViewHolder extends BaseViewHolder {
    
    private final TextView tagView;
    private final TextView titleView;
    private final ImageView imageView;
    private View topicView;

    /**
     * Last bound feed; the click listener reads its fix position.
     */
    private FeedInfo subject;

    public TopicItemViewHolder(Context context, View view) {
        super(context, view);
        // The card is inflated without a parent and added to rootView once for each holder.
        topicView = View.inflate(context , R.layout.flow_item_topic , null);
        rootView.addView(topicView);
        tagView = (TextView) topicView.findViewById(R.id.tag);
        titleView = (TextView) topicView.findViewById(R.id.title);
        imageView = (ImageView) topicView.findViewById(R.id.image);

        topicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fix position is used as the statistics type, so only the values 1 to 9
                // report an event.
                FlowNavigator.openByType(getContext(), subject.getFixPosition());
                Intent intent = new Intent();
                intent.setClass(getContext(), WebViewActivity.class);
                // The URL comes from the tag set in bind, not from subject.
                intent.putExtra("URL", (String) view.getTag());
                intent.putExtra("top_bar_state", "2");
                intent.putExtra("title_height", getContext().getResources().getDimensionPixelSize(R.dimen.gap_300));
                getContext().startActivity(intent);
            }
        });

        // Sized once at construction rather than on each bind.
        FlowImageHelper.fitToScreenSize(imageView);
    }

    /**
     * 绑定数据
     *
     * @param context 上下文
     * @param position 位置
     */
    @Override
    public void bind(Context context, int position) {
        List<FeedInfo> list = CourseRepository.getInstance().getHomePageData().getFeeds();
        // A position past the end of the list leaves the previous content unchanged.
        if (list.size() > position) {
            subject = list.get(position);

            // 副标题
            if (TextViewUtils.isEmptyOrNull(subject.getTag())) {
                tagView.setVisibility(View.GONE);
            } else {
                tagView.setVisibility(View.VISIBLE);
                // The tag text is wrapped in the home_page_special_subject_tag format; an empty or
                // null tag hides the view instead.
                tagView.setText(getContext().getString(R.string.home_page_special_subject_tag, subject.getTag()));
            }

            // 标题
            titleView.setText(subject.getTitle());

            FlowImageHelper.loadRoundedImage(subject.getNewBackground(), imageView);

            // Stores the URL on the card so the click handler can read it without going back to
            // the list.
            topicView.setTag(subject.getObjUrl());

        }
    }
}
