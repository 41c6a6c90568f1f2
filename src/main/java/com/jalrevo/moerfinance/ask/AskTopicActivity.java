/*
 * Lets the user pick between one and five topics for a question, then either publishes a new
 * question or updates the topics of an existing one. parseIntent picks the mode from the launch
 * intent: an existing question id means topic editing, preselected from the passed topic list;
 * otherwise a whole question arrives to be published. Topics load asynchronously into
 * TopicAdapter. The adapter keeps a selection flag for each position, parallel to its topic list.
 * On the right title-bar button, the selected ids are joined with commas, checked against the
 * one-to-five range, stored on the question and sent through QuestionAnswerService.
 */
package com.jalrevo.moerfinance.ask;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.ask.Question;
import com.jalrevo.moerfinance.core.ask.Topic;
import com.jalrevo.moerfinance.core.ask.service.QuestionAnswerService;
import com.jalrevo.moerfinance.core.common.CommonTransfer;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.statistics.AnalyticsEventIds;

import java.util.ArrayList;
import java.util.List;

public class AskTopicActivity extends BaseActivity {

    /**
     * In edit mode this holds only the question id. In publish mode it is the object taken from
     * the intent, later given topic ids and a type.
     */
    private Question question;

    private GridView topicGrid;

    AskTopicActivity.TopicAdapter topicAdapter;

    /**
     * Topics already attached to the edited question. Stays null in publish mode, so no topic
     * starts selected.
     */
    private ArrayList<CommonTransfer> selectedTopics;

    /** 5 - edit topics of an existing question; 6 - publish a new question */
    private int mode;

    /**
     * The right button walks every adapter position and collects selected topic ids into a
     * comma-separated string. Selected topics with ids 12 and 30 give "12,30" and a count of 2. A
     * count of zero or above five shows a toast and returns without sending anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                StringBuilder builder = new StringBuilder();
                int count = 0;
                for (int i = 0; i < topicAdapter.getCount(); i++) {
                    if (topicAdapter.isSelected(i)) {
                        count++;
                        // A comma is added only before the second and later ids, so the string
                        // never starts or ends with a separator.
                        if (builder.length() != 0) {
                            builder.append(",");
                        }
                        builder.append(topicAdapter.getItemAt(i).getId());
                    }
                }
                if (count <= 0) {
                    Toast.makeText(getContext(), "必须选择一个话题", Toast.LENGTH_LONG).show();
                    return;
                }
                if (count > 5) {
                    Toast.makeText(getContext(), "关注话题最多5个", Toast.LENGTH_LONG).show();
                    return;
                }
                // The joined topic ids are stored, and the type is set to "0", before the
                // question is sent.
                question.setTopicIds(builder.toString());
                question.setType("0");
                // Mode 5 sends the new topic string as an update to the existing question. Publish
                // mode sends the whole question object.
                if (mode == 5) {
                    fetchByTopic(question.getTopicIds());
                } else {
                    QuestionAnswerService.getInstance().publishQuestion(new PublishQuestionCallback(this), question);
                }
                StatisticsUtils.logEvent(getContext(), AnalyticsEventIds.ASK_TOPIC_PUBLISH);
                break;
        }

    }

    /**
     * Always returns true. The presence of the question id extra, not its value, decides the mode.
     */
    @Override
    protected boolean parseIntent() {
        //编辑状态
        if(getIntent().getStringExtra(AskIntentKeys.QUESTION_ID) != null) {
            Intent intent = getIntent();
            mode = 5;
            question = new Question();
            question.setId(intent.getStringExtra(AskIntentKeys.QUESTION_ID));
            // The "TOPIC" list seeds isTopicSelected, so these topics appear checked once the grid
            // fills.
            selectedTopics = intent.getParcelableArrayListExtra("TOPIC");
        } else {
            mode = 6;
            question = (Question) getIntent().getParcelableExtra("question");
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    /**
     * mode must already be set by parseIntent, since both the title and the right button label
     * depend on it: edit and finish in mode 5, ask and publish otherwise.
     */
    @Override
    protected void initTopBar() {
        TitleBar topbar = new TitleBar(this);
        topbar.attachView(findViewById(R.id.top_bar));
        topbar.setClickListener(getOnClickListener());
        topbar.initialize();
        topbar.setTitles(R.string.back, R.drawable.back, mode == 5 ? R.string.ask_question_opretion_edit : R.string.ask, mode == 5 ? R.string.finish : R.string.publish, 0);
    }

    /**
     * The grid starts empty. TopicListCallback receives the result of loadTopics, which is
     * requested last, after the adapter and click listener are attached.
     */
    @Override
    protected void initViews() {
        topicGrid = (GridView) findViewById(R.id.topic);
        topicAdapter = new TopicAdapter();
        topicGrid.setAdapter(topicAdapter);
        topicGrid.setOnItemClickListener(new TopicItemClickListener(this));
        QuestionAnswerService.getInstance().loadTopics(new TopicListCallback(this));
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onTabSelected(int resId) {

    }

    /**
     * Caches a row's three subviews on the row's tag, so recycled rows skip findViewById.
     */
    class TopicViewHolder {
        TextView titleView;
        ImageView iconView;
        ImageView flagView;
    }

    /**
     * items and selections are index-aligned: position i's flag is selections.get(i). isSelected,
     * setSelected and the publish loop all rely on this pairing.
     */
    class TopicAdapter extends BaseAdapter {

        List<Topic> items = new ArrayList<Topic>();
        List<Boolean> selections = new ArrayList<Boolean>();

        /**
         * Flags are built only while selections is empty, so a later call replaces the topics but
         * keeps the existing flags by position.
         */
        public void setItems(List<Topic> list) {
            items.clear();
            items.addAll(list);
            if(selections.size() == 0) {
                for(Topic t : list) {
                    selections.add(isTopicSelected(t.getId()));
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Compares by id against selectedTopics. Returns false when that list is null or empty, as
         * in publish mode.
         */
        private boolean isTopicSelected(String id) {
            if (null != selectedTopics && selectedTopics.size() > 0) {
                for (CommonTransfer c : selectedTopics) {
                    if (c.getId().equals(id)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        public Topic getItemAt(int position) {
            return items.get(position);
        }

        public Boolean isSelected(int position) {
            return selections.get(position);
        }

        public void setSelected(int position, boolean selected) {
            selections.set(position, selected);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Both branches of the selection check set the flag image and the background, because a
         * recycled convertView still carries the look of the row it last showed.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TopicViewHolder h;
            if (convertView == null) {
                h = new TopicViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.ask_topic_item, null);
                h.titleView = (TextView) convertView.findViewById(R.id.topic);
                h.iconView = (ImageView) convertView.findViewById(R.id.icon);
                h.flagView = (ImageView) convertView.findViewById(R.id.selected_flag);
                convertView.setTag(h);
            } else {
                h = (TopicViewHolder) convertView.getTag();
            }

            if (isSelected(position)) {
                h.flagView.setImageResource(R.drawable.align_left_selected_flag);
                convertView.setBackgroundResource(R.drawable.border_blue);
            } else {
                h.flagView.setImageResource(R.drawable.align_left_unselect_flag);
                convertView.setBackgroundResource(R.color.WHITE);
            }

            Topic t = getItemAt(position);
            ImageLoader.displayImage(t.getIconUrl(), h.iconView);
            h.titleView.setText(t.getName());
            return convertView;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes the question id and the comma-joined topic ids to updateQuestion, with the constant 1
     * and null for the remaining argument. UpdateQuestionCallback handles the reply.
     */
    private void fetchByTopic(String id) {
        QuestionAnswerService.getInstance().updateQuestion(1, question.getId(), id, null, new UpdateQuestionCallback(this));
    }

}
