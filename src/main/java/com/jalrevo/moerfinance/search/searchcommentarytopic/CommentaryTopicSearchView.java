/*
 * Provides the topic-picking screen: a search bar, a result list and a recommended-topics panel
 * that shows while the query is empty. Each text change trims the query into keyword. A query with
 * a listed special character is rejected; otherwise the presenter searches, and results come back
 * through showTopicList into ResultAdapter. The adapter puts an add-topic row carrying the query
 * at the top when no result matches it. A row click and that row's button both end in
 * notifyTopicSelected. keyword is state shared by the watcher, the adapter and the highlighting.
 */
package com.jalrevo.moerfinance.search.searchcommentarytopic;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.SearchBar;
import com.jalrevo.moerfinance.search.data.SearchRemoteApi;
import com.jalrevo.moerfinance.search.interfaces.CommentaryTopicCallback;
import com.jalrevo.moerfinance.search.model.CommentaryTopic;
import com.jalrevo.moerfinance.search.searchcommentarytopic.recommend.RecommendTopicViewGroup;
import com.jalrevo.search.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 搜索话题ViewGroup
 */

public class CommentaryTopicSearchView extends BaseViewGroup<CommentaryTopicContract.SearchTopicPresenter> implements CommentaryTopicContract.SearchTopicView {
    private final String TAG = "SearchCommentaryTopicViewGroup";

    private RecommendTopicViewGroup recommendView;
    private ResultAdapter resultAdapter;
    private String keyword;
    /**
     * Receives the chosen topic. While it is null, selections are dropped.
     */
    private CommentaryTopicCallback topicSelectListener;

    /**
     * 添加topic按钮
     */
    private final String ADD_TOPIC_ID = "00000";
    /**
     * Turns the add-topic row into a real selection. The row's topic travels in the view tag, and
     * its id is replaced by its name before notifying, so the listener never sees ADD_TOPIC_ID.
     */
    private final View.OnClickListener addTopicClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommentaryTopic topic = (CommentaryTopic) v.getTag();
            if (topic == null) {
                return;
            }

            topic.setId(topic.getTopicName());
            notifyTopicSelected(topic);
        }
    };

    public CommentaryTopicSearchView(Context context) {
        super(context);
    }

    @Override
    public void initialize() {
        // Attaching the presenter here is what lets showTopicList receive search results.
        presenter = new SearchTopicPresenterImpl(new SearchRemoteApi());
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_commentary_topic;
    }


    /**
     * Any of these characters in the query blocks the search. The set includes the ASCII space, a
     * full-width space, curly quotes, brackets and line breaks.
     */
    private final char[] SPECIAL_CHARS = new char[]{' ', '　', '#', '@', '[', ']', '<', '>', '&', '\''
            , '"', '‘', '’', '“', '”', '\n', '\r', '\t'};

    @Override
    public void onInitView() {
        // 搜索框
        SearchBar searchBar = new SearchBar(getContext2());
        searchBar.bindView(getRootView2().findViewById(R.id.search_bar));
        searchBar.setUpView();
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because of the trim, a query of only spaces counts as empty and clears the list
                // instead of searching.
                keyword = s.toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    // Rejecting a query shows only a toast, so the previous results stay on
                    // screen.
                    if (containsSpecialChars()) {
                        ToastUtil.showShortToast("不能包含特殊字符");
                        return;
                    }
                    // showLoading starts the presenter search for the current keyword.
                    showLoading();
                } else {
                    resultAdapter.clearTopics();
                }
            }
        });

        // 搜索结果
        ListView result = getRootView2().findViewById(R.id.search_result);
        resultAdapter = new ResultAdapter();
        result.setAdapter(resultAdapter);
        result.setOnItemClickListener(itemClickListener);

        // 没有搜索的时候显示话题推荐
        recommendView = new RecommendTopicViewGroup(getContext2());
        // Attached with no parent, then added by hand into the wrapper frame below.
        recommendView.attachTo(null);
        recommendView.setUpView();
        FrameLayout recommend = getRootView2().findViewById(R.id.recommend_topic_wrapper);
        recommend.addView(recommendView.getRootView2());
    }

    /**
     * 搜索话题的关键字不允许存在特殊字符
     *
     * @return 是否包含特殊字符
     */
    private boolean containsSpecialChars() {
        int end = SPECIAL_CHARS.length;
        for (int i = 0; i < end; i++) {
            char aChar = SPECIAL_CHARS[i];
            // Checks one character at a time by substring search and returns on the first hit. For
            // example, "a#b" returns true at '#'.
            if (keyword.trim().contains(String.valueOf(aChar))) {
                return true;
            }
        }

        return false;
    }

    private void showRecommendView() {
        recommendView.getRootView2().setVisibility(View.VISIBLE);
    }

    private void hideRecommendView() {
        recommendView.getRootView2().setVisibility(View.GONE);
    }

    private void showLoading() {
        presenter.searchTopics(keyword);
    }

    public void setTopicSelectListener(CommentaryTopicCallback topicSelectListener) {
        this.topicSelectListener = topicSelectListener;
    }

    /**
     * Does nothing while no listener has been set.
     */
    private void notifyTopicSelected(CommentaryTopic topic) {
        if (topicSelectListener != null) {
            topicSelectListener.onTopicSelected(topic);
        }
    }

    @Override
    public void showTopicList(List<CommentaryTopic> topics) {
        // The adapter decides from the current keyword whether to show these results or clear
        // them.
        resultAdapter.updateTopics(topics);
    }

    private class ResultAdapter extends BaseAdapter {
        private final ArrayList<CommentaryTopic> topics = new ArrayList<>();

        private void updateTopics(List<CommentaryTopic> topics) {
            // If the query was emptied before the response arrived, the late results are dropped
            // and the recommendations come back.
            if (TextUtils.isEmpty(keyword.trim())) {
                clearTopics();
            } else {
                // A null list keeps the previous results instead of clearing them, and the add row
                // check below still runs.
                if (topics != null) {
                    ResultAdapter.this.topics.clear();
                    ResultAdapter.this.topics.addAll(topics);
                }
                CommentaryTopic inputTopic = new CommentaryTopic();
                inputTopic.setTopicName(keyword);
                // contains calls inputTopic.equals on each result. inputTopic has no id yet, so
                // its getId returns the query, and a result whose id or name equals the query,
                // ignoring case, suppresses the add row. For example, the query "gold" with a
                // result named "Gold" adds no row.
                if (!ResultAdapter.this.topics.contains(inputTopic)) {
                    // The marker id is set only after the contains check, so it never takes part
                    // in matching.
                    inputTopic.setId(ADD_TOPIC_ID);
                    ResultAdapter.this.topics.add(0, inputTopic);

                }
                notifyDataSetChanged();
                hideRecommendView();
            }
        }

        void clearTopics() {
            ResultAdapter.this.topics.clear();
            notifyDataSetChanged();
            showRecommendView();
        }

        @Override
        public int getCount() {
            return topics.size();
        }

        @Override
        public Object getItem(int position) {
            return getTopic(position);
        }

        public CommentaryTopic getTopic(int position) {
            return topics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private SpannableString highlightKeyword(String source) {
            SpannableString styledKeyword = new SpannableString(source);
            Pattern pattern;
            try {
                // The keyword is compiled as a regular expression, so '.' or '*' act as pattern
                // symbols. For example, "a+" highlights each run of a's. An invalid pattern leaves
                // the text without highlighting.
                pattern = Pattern.compile(keyword);
            } catch (PatternSyntaxException e) {
                // 匹配的是特殊字符，不高亮，直接返回
                return styledKeyword;
            }

            Matcher matcher = pattern.matcher(styledKeyword);
            int color = getContext2().getResources().getColor(R.color.color2);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // 每处匹配需要单独的span，否则只保留最后一处高亮
                ForegroundColorSpan keywordHighlightSpan = new ForegroundColorSpan(color);
                styledKeyword.setSpan(keywordHighlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return styledKeyword;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext2()).inflate(R.layout.search_commentary_topic_item, null);
                holder.topicText = convertView.findViewById(R.id.topic_text);
                holder.addTopicButton = convertView.findViewById(R.id.add_topic);
                holder.topicImage = convertView.findViewById(R.id.topic_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CommentaryTopic topic = getTopic(position);
            // The marker row with a non-blank name gets the add button and unhighlighted text. Its
            // getText is "#query#" because inputTopic has no text of its own.
            if (topic.getId().equals(ADD_TOPIC_ID) && !TextUtils.isEmpty(topic.getTopicName().trim())) {
                holder.topicImage.setVisibility(View.GONE);
                holder.topicText.setText(topic.getText());
                holder.addTopicButton.setVisibility(View.VISIBLE);
                // Kept non-focusable so the ListView still delivers clicks on the row itself.
                holder.addTopicButton.setFocusable(false);
                // The tag and listener are set on each bind, because a recycled row may have held
                // another topic.
                holder.addTopicButton.setTag(topic);
                holder.addTopicButton.setOnClickListener(addTopicClickListener);
            } else {
                holder.topicText.setText(highlightKeyword(topic.getText()));
                holder.addTopicButton.setVisibility(View.GONE);
                // Recycled rows need the image hidden explicitly when the topic has no icon.
                if (TextUtils.isEmpty(topic.getIconUrl())) {
                    holder.topicImage.setVisibility(View.GONE);
                } else {
                    holder.topicImage.setVisibility(View.VISIBLE);
                    ImageLoader.displayImage(topic.getIconUrl(), holder.topicImage);
                }
            }

            return convertView;
        }

        class ViewHolder {
            TextView topicText;
            ImageView addTopicButton;
            ImageView topicImage;
        }
    }

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            CommentaryTopic commentaryTopic = resultAdapter.getTopic(position);
            // A click anywhere on the marker row acts like pressing its add button. The tag is set
            // again so addTopicClickListener reads this row's topic.
            if (commentaryTopic.getId().equals(ADD_TOPIC_ID)) {
                View addTopicButton = view.findViewById(R.id.add_topic);
                addTopicButton.setTag(commentaryTopic);
                addTopicClickListener.onClick(addTopicButton);
            } else {
                notifyTopicSelected(commentaryTopic);
            }
        }
    };
}
