/*
 * Sets up a topic screen from two intent extras, a name and an id. The top bar shows the name with
 * back and follow actions, and a content view built for the id fills the topic layout. Tapping the
 * left bar control closes the screen; other clicks, status changes and listeners do nothing.
 */
package com.jalrevo.moerfinance.ask.topic;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;

public class TopicActivity extends BaseActivity {

    private String topicName;
    private String topicId;

    @Override
    protected void initTopBar() {
        // Reads the extras here too, so the title bar gets the id and name even if this hook runs
        // before loadTopicArguments.
        readIntentExtras();
        // Concatenating with "" turns a missing id into the text "null" rather than a null
        // reference.
        TopicTitleBar titleBar = new TopicTitleBar(this, "" + topicId, 268828676);
        titleBar.bindView(getWindow().findViewById(R.id.top_bar));
        titleBar.setHandler(getHandler());
        titleBar.initialize();
        titleBar.setTitleContent(getString(R.string.back), R.drawable.back, topicName, getString(R.string.follow), 0);
        titleBar.setRightIcon(R.drawable.add_concern);
    }

    @Override
    protected void initTopicView() {
        TopicContentView mContentView = new TopicContentView(this, topicId);
        mContentView.setHandler(getHandler());
        // Passes no preset data before initialize, so the view works from the topic id alone.
        mContentView.setData(null);
        mContentView.initialize();
        FrameLayout topicLayout = (FrameLayout) findViewById(R.id.topic_layout);
        topicLayout.addView(mContentView.getView());
    }

    @Override
    protected void loadTopicArguments() {
        topicName = getIntent().getStringExtra("name");
        topicId = getIntent().getStringExtra("id");
    }

    @Override
    protected void onStatusChanged(int status) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }

    private void readIntentExtras() {
        topicName = getIntent().getStringExtra("name");
        topicId = getIntent().getStringExtra("id");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_topic;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }
}
