/*
 * Hosts CommentaryTopicSearchView as a full screen and returns the chosen topic to the caller. The
 * title bar shows a title and a cancel text, and cancel finishes without setting a result.
 * initViews builds the search view, registers this activity as its selection callback and adds it
 * to the content frame. When a topic is chosen, its name, id and text go into result extras and
 * the activity finishes.
 */
package com.jalrevo.moerfinance.search.searchcommentarytopic;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.search.interfaces.CommentaryTopicCallback;
import com.jalrevo.moerfinance.search.model.CommentaryTopic;
import com.jalrevo.search.R;

public class SearchCommentaryTopicActivity extends BaseActivity implements CommentaryTopicCallback {
    private final String TAG = "SearchCommentaryTopicActivity";
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the cancel text is wired to this listener, and other ids do nothing.
        if (R.id.left_text == id) {
            finish();
        }
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity_commentary_topic;
    }

    @Override
    protected void initStatusBar() {
        ImageView leftIcon = findViewById(R.id.left_icon);
        leftIcon.setVisibility(View.GONE);

        LinearLayout right = findViewById(R.id.right);
        right.setVisibility(View.GONE);

        TextView leftText = findViewById(R.id.left_text);
        TextView title = findViewById(R.id.title);
        title.setText(R.string.choose_topic);
        leftText.setText(R.string.cancel);
        leftText.setOnClickListener(getClickListener());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        CommentaryTopicSearchView searchTopicViewGroup = new CommentaryTopicSearchView(this);
        searchTopicViewGroup.attachTo(null);
        // Selections come back through onTopicSelected, which ends this activity.
        searchTopicViewGroup.setTopicSelectListener(this);
        searchTopicViewGroup.setUpView();
        FrameLayout content = findViewById(R.id.content_container);
        content.addView(searchTopicViewGroup.getRootView2());
    }
    @Override
    protected void initListeners() {
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    private void returnSelectedTopic(CommentaryTopic topic) {
        Intent data = new Intent();
        // Callers read the extras topic_name, topic_id and topic_text. For a newly added topic,
        // the id equals the name, because the search view replaces the marker id first.
        data.putExtra("topic_name", topic.getTopicName());
        data.putExtra("topic_id", topic.getId());
        data.putExtra("topic_text", topic.getText());
        // The caller must check for this same result code to read the extras.
        setResult(134774785, data);
        finish();
    }

    @Override
    public void onTopicSelected(CommentaryTopic topic) {
        returnSelectedTopic(topic);
    }
}
