/*
 * Lets the user pick an existing commentary topic or create one from a typed keyword, and returns
 * the choice to the caller as an activity result. Each text change cancels the current
 * TopicManager search and trims the keyword. It then clears the list if the keyword is empty,
 * warns about special characters, or starts a new search whose parsed results fill TopicAdapter.
 * The adapter puts a placeholder new-topic row first when the keyword is not among the results,
 * and hides the recommended-topic view while results show. Choosing a result or the placeholder
 * finishes with RESULT_TOPIC_SELECTED and the topic's name, id and text.
 */
package com.jalrevo.moerfinance.search;

import android.content.Intent;
import android.text.Editable;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.topic.TopicManager;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.model.Topic;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ToastUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.SearchBarView;
import com.jalrevo.moerfinance.api.network.HttpException;
import com.jalrevo.moerfinance.api.network.HttpCallback;
import com.jalrevo.moerfinance.api.network.HttpResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 评论话题搜索界面
 */
public class SearchCommentaryTopicActivity extends BaseActivity {

	/**
	 * 选择的结果
	 */
	public static final int RESULT_TOPIC_SELECTED = 134774785;

	private final String logTag = "SearchCommentaryTopicActivity";
	private TopicAdapter topicAdapter;
	private RecommendTopicView recommendView;

	/**
	 * The trimmed search text, set on every edit and read by the special-character check, the
	 * adapter and highlighting.
	 */
	private String keyword;
	private final View.OnClickListener addTopicClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag holds the placeholder Topic; its id is replaced by its name, so the caller
			// receives the typed keyword as the new topic's id.
			Topic topic = (Topic) view.getTag();
			if (topic != null) {
				topic.setId(topic.getName());
				returnSelectedTopic(topic);
			}
		}
	};
	/**
	 * 待新建话题的占位 id
	 */
	private final String ADD_TOPIC_ID = "00000";

	/**
	 * 特殊符号
	 */
	private char[] invalidChars = new char[] { ' ', '　', '#', '@', '[', ']', '<', '>', '&', '\'', '\"', '‘', '’', '“', '”', '\n', '\r', '\t' };

	/**
	 * Returns true as soon as the trimmed keyword contains any character from invalidChars; since
	 * the keyword is already trimmed, only inner spaces, tabs or line breaks count.
	 */
	private boolean containsInvalidChar() {
		boolean hasInvalidChar = false;
		for (char invalidChar : invalidChars) {
			if (keyword.trim().contains(String.valueOf(invalidChar))) {
				hasInvalidChar = true;
				break;
			}
		}
		return hasInvalidChar;
	}

	/**
	 * 选择一个话题
	 */
	private void returnSelectedTopic(Topic topic) {
		Intent intent = new Intent();
		intent.putExtra("topic_name", topic.getName());
		intent.putExtra("topic_id", topic.getId());
		intent.putExtra("topic_text", topic.getText());
		// The result code is RESULT_TOPIC_SELECTED rather than RESULT_OK, so callers have to check
		// for that code.
		setResult(RESULT_TOPIC_SELECTED, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_text:
				finish();
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_commentary_topic_search;
	}

	@Override
	protected View getLayoutView() {
		return null;
	}

	@Override
	protected void initTopBar() {
		// Replaces the left icon with a cancel text and hides the right area; the cancel text
		// closes the page through onClick.
		ImageView left = (ImageView) findViewById(R.id.left_icon);
		left.setVisibility(View.GONE);
		LinearLayout rightLayout = (LinearLayout) findViewById(R.id.right);
		rightLayout.setVisibility(View.GONE);
		TextView leftText = (TextView) findViewById(R.id.left_text);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.choose_topic);
		leftText.setText(R.string.cancel);
		leftText.setOnClickListener(getOnClickListener());

		SearchBarView searchBarView = new SearchBarView(this);
		searchBarView.setView(findViewById(R.id.search_bar));
		searchBarView.init();
		searchBarView.addTextWatcher(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Called on every edit, including one that leaves the keyword empty or invalid.
				TopicManager.getInstance().cancelSearch();
				keyword = editable.toString().trim();
				if (!TextUtils.isEmpty(keyword)) {
					if (containsInvalidChar()) {
						// With special characters, no search runs and the list keeps its previous
						// rows.
						ToastUtils.show("不能包含特殊字符");
					} else {
						searchTopics();
					}
				} else {
					// An empty keyword clears the list and shows the recommended topics again.
					topicAdapter.clearTopics();
				}
			}
		});
	}

	/**
	 * 搜索
	 */
	private void searchTopics() {
		TopicManager.getInstance().searchTopics(keyword, new HttpCallback() {
			@Override
			public <T> void onSuccess(HttpResponse<T> response) {
				Logger.debug(logTag, response.data.toString());
				try {
					// Parsed results are stored in TopicManager and read back by
					// showSearchResults; a MoerException from parsing is shown to the user
					// instead.
					TopicManager.getInstance().parseSearchResult(response.data.toString());
					showSearchResults();
				} catch (MoerException e) {
					ExceptionHandler.getInstance().showErrorInfo(getContext(), e);
				}
			}

			@Override
			public void onFailure(HttpException e, String content) {
				// Failures are only logged; the list keeps its current rows.
				Logger.error(logTag, "onFailure: " + content, e);
			}
		});
	}

	/**
	 * 展示搜索结果
	 */
	private void showSearchResults() {
		topicAdapter.updateTopics(TopicManager.getInstance().getSearchResult());
	}

	@Override
	protected void initViews() {
		ListView listView = (ListView) findViewById(R.id.search_result);
		topicAdapter = new TopicAdapter();
		listView.setAdapter(topicAdapter);
		listView.setOnItemClickListener(itemClickListener);

		// The recommended-topic view fills recommend_topic_wrapper and is shown or hidden as the
		// list is cleared or filled.
		recommendView = new RecommendTopicView(getContext());
		recommendView.inflate(null);
		recommendView.init();
		((FrameLayout) findViewById(R.id.recommend_topic_wrapper)).addView(recommendView.getView());
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onRequestResult(int requestCode) {

	}

	/**
	 * 话题列表适配器
	 */
	private class TopicAdapter extends BaseAdapter {

		private final ArrayList<Topic> topics = new ArrayList<Topic>();

		/**
		 * 更新话题列表
		 */
		private void updateTopics(List<Topic> topics) {
			// Results that arrive after the keyword has been emptied clear the list instead of
			// showing.
			if(TextUtils.isEmpty(keyword.trim())) {
				clearTopics();
			}else {
				// A null result list keeps the previous rows, and the placeholder check then runs
				// against them.
				if (topics != null) {
					this.topics.clear();
					this.topics.addAll(topics);
				}

				// 关键词不在结果中时，在首位加入新建话题项
				Topic topic = new Topic();
				topic.setName(keyword);
				// contains uses Topic.equals, so whether a matching result suppresses the
				// placeholder depends on how Topic compares an instance that only has a name.
				if (!this.topics.contains(topic)) {
					topic.setId(ADD_TOPIC_ID);
					this.topics.add(0, topic);
				}
				notifyDataSetChanged();
				hideRecommendView();
			}
		}

		public void clearTopics() {
			if (topics != null) {
				topics.clear();
			}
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

		public Topic getTopic(int position) {
			return topics.get(position);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0; rows are looked up by position instead.
			return 0;
		}

		/**
		 * 高亮关键词
		 */
		private SpannableString highlightKeyword(String topicName) {
			SpannableString spannableString = new SpannableString(topicName);
			Pattern p;
			try {
				// The keyword is compiled as a regular expression, so a keyword such as a.c also
				// highlights abc; a keyword that does not compile leaves the name unhighlighted.
				p = Pattern.compile(keyword);
			} catch (PatternSyntaxException err) {
				return spannableString;
			}
			Matcher matcher = p.matcher(spannableString);
			ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color2));
			while (matcher.find()) {
				spannableString.setSpan(span, matcher.start(), matcher.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			return spannableString;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(getContext()).inflate(R.layout.search_commentary_topic_item, null);
				holder.topicText = (TextView) view.findViewById(R.id.topic_text);
				holder.addTopicButton = (ImageView) view.findViewById(R.id.add_topic);
				holder.topicImage = (ImageView) view.findViewById(R.id.topic_image);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			Topic topic = getTopic(i);
			// The placeholder row shows the topic text with the add button and no image; a
			// placeholder with a blank name falls through to the normal branch.
			if (topic.getId().equals(ADD_TOPIC_ID) && !TextUtils.isEmpty(topic.getName().trim())) {
				holder.topicImage.setVisibility(View.GONE);
				holder.topicText.setText(topic.getText());
				holder.addTopicButton.setVisibility(View.VISIBLE);
				// Keeping the button unfocusable lets the ListView row still receive item clicks.
				holder.addTopicButton.setFocusable(false);
				// The Topic is stored as the button's tag, which addTopicClickListener reads back.
				holder.addTopicButton.setTag(topic);
				holder.addTopicButton.setOnClickListener(addTopicClickListener);
			} else {
				holder.topicText.setText(highlightKeyword(topic.getText()));
				holder.addTopicButton.setVisibility(View.GONE);
				// Rows without an image URL hide the image view, so a recycled row does not keep a
				// previous row's image visible.
				if (TextUtils.isEmpty(topic.getImageUrl())){
					holder.topicImage.setVisibility(View.GONE);
				}else{
					holder.topicImage.setVisibility(View.VISIBLE);
					ImageLoader.displayImage(topic.getImageUrl(), holder.topicImage);
				}
			}
			return view;
		}

		class ViewHolder {
			TextView topicText;
			ImageView addTopicButton, topicImage;
		}

	}

	/**
	 * 话题搜索结果点击事件
	 */
	private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
			Topic topic = topicAdapter.getTopic(i);
			// Tapping a placeholder row anywhere acts like tapping its add button: the topic is
			// tagged on the button and handed to the same listener.
			if (topic.getId().equals(ADD_TOPIC_ID)) {
				View addButton = view.findViewById(R.id.add_topic);
				addButton.setTag(topic);
				addTopicClickListener.onClick(addButton);
			} else {
				returnSelectedTopic(topic);
			}
		}
	};

	private void showRecommendView(){
		recommendView.getView().setVisibility(View.VISIBLE);
	}

	private void hideRecommendView(){
		recommendView.getView().setVisibility(View.GONE);
	}
}
