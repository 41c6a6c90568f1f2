/*
 * Runs an Android search screen that shows results in one sectioned list. A search top bar drives
 * the searches, and each search goes through the shared SearchManager with a callback that holds
 * this activity. Users, stocks and studios are copied from the manager into SearchResultAdapter.
 * The adapter maps a flat list position onto consecutive sections, one per result kind, and
 * supplies section headers and optional "more" footers. Two fixed list footers start article and
 * topic/question searches. The adapter's article and question setters replace every other section,
 * so the list then shows only that one kind.
 */
package com.jalrevo.moerfinance.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.config.EventIds;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.ask.QuestionAnswer;
import com.jalrevo.moerfinance.core.ask.Topic;
import com.jalrevo.moerfinance.core.search.SearchManager;
import com.jalrevo.moerfinance.core.stock.model.StockInfo;
import com.jalrevo.moerfinance.core.studio.StudioInfo;
import com.jalrevo.moerfinance.core.user.model.UserInfo;
import com.jalrevo.moerfinance.core.utils.ArticleUtil;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.KeyboardUtil;
import com.jalrevo.moerfinance.core.utils.StatisticsUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.SearchTopBar;
import com.jalrevo.moerfinance.framework.view.SectionListAdapter;
import com.jalrevo.moerfinance.framework.view.SectionListView;
import com.jalrevo.moerfinance.framework.view.StockPreferenceDialog;
import com.jalrevo.moerfinance.interfaces.ask.IAskItem;
import com.jalrevo.moerfinance.interfaces.user.IUserInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchAcitivity extends BaseActivity {

	private final String TAG = "SearchAcitivity";

	private SearchTopBar topBar;

	LinearLayout tipLayout;

	FrameLayout resultContainer;

	SectionListView resultList;
	
	SearchResultAdapter adapter;
	
	String keyword;

	View articleMoreView;
	
	View topicAndAskMoreView;
	
	private TextView moreText;

	private final AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	/**
	 * The footer views and the stock add buttons are all given getOnClickListener(), and their ids
	 * are the ones handled here. The add_preference branch depends on stockView having stored a
	 * Pair of stock code and name as the button's tag; a button without that tag would fail the
	 * cast or the field access.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_text:
			hideKeyboard();
			StatisticsUtil.onEvent(getContext(), EventIds.SEARCH_CANCEL);
			break;
		case R.id.add_preference:
			Pair<String, String> pair = (Pair<String, String>) v.getTag();
			addPreference(pair.first, pair.second);
			break;
		case R.id.search_article:
			searchArticles();
			StatisticsUtil.onEvent(getContext(), EventIds.SEARCH_MORE_ARTICLE);
			break;
		case R.id.search_topic_and_ask:
			searchQuestions();
			StatisticsUtil.onEvent(getContext(), EventIds.SEARCH_MORE_TOPIC_AND_ASK);
			break;
		default:
			break;
		}
	}

	/**
	 * The keyboard is hidden at once only when the top bar's search field currently has focus. The
	 * delayed HideKeyboardTask is posted in every case, 300 ms later on the window's decor view.
	 */
	private void hideKeyboard() {
		EditText keywordEditText =null;
		if(topBar.getSearchEditText()!=null && topBar.getSearchEditText().isFocused()){
			keywordEditText = topBar.getSearchEditText();
		}
		if (keywordEditText != null) {
			KeyboardUtil.hideKeyboard(this, keywordEditText);
		}
		getWindow().getDecorView().postDelayed(new HideKeyboardTask(this),
				300L);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	protected View getContentView() {
		return null;
	}

	@Override
	protected void initTopBar() {
		// The listener for right_text is the same shared listener that is set on the footers and
		// the add buttons, so a tap on right_text lands in the onClick switch.
		topBar = new SearchTopBar(this);
		topBar.setRootView(findViewById(R.id.top_bar));
		topBar.init();
		topBar.setClickListener(R.id.right_text, getOnClickListener());
		topBar.setSearchListener(new TopBarListener(this));
	}

	// fills the adapter with the users, stocks and studios the search manager holds
	final void applyUserSettings() {
		adapter.setUsers(SearchManager.getInstance().getUsers());
		adapter.setStocks(SearchManager.getInstance().getStocks());
		adapter.setStudios(SearchManager.getInstance().getStudios());
	}

	@Override
	protected void initViews() {
		tipLayout = (LinearLayout) findViewById(R.id.search_tip);
		resultContainer = (FrameLayout) findViewById(R.id.search_result);
		// The list is built in code with MATCH_PARENT in both directions and then added to the
		// search_result frame at the end of this method.
		resultList = new SectionListView(getContext());
		resultList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		adapter = new SearchResultAdapter(getContext());
		// Both footer views are inflated and given their ids before they are attached. They are
		// added to the wrapped list before setAdapter, which older ListView versions require.
		// Their order here, articles first and then topics/questions, is also the order
		// refreshFooters restores.
		initArticleMoreView();
        initTopicAndAskMoreView();
        resultList.getWrappedList().addFooterView(articleMoreView);
        resultList.getWrappedList().addFooterView(topicAndAskMoreView);
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(itemClickListener);
		resultList.setDividerHeight(0);
		resultList.setOnFooterClickListener(new FooterClickListener(this));
		resultContainer.addView(resultList);
	}

	/**
	 * The fixed id search_article is what routes a tap on this footer to searchArticles in
	 * onClick.
	 */
	private void initArticleMoreView(){
		articleMoreView = LayoutInflater.from(getContext()).inflate(R.layout.search_more, null);
        articleMoreView.setId(R.id.search_article);
        articleMoreView.setOnClickListener(getOnClickListener());
	}
	
	/**
	 * The id search_topic_and_ask ties this footer to searchQuestions in onClick.
	 */
	private void initTopicAndAskMoreView(){
	    topicAndAskMoreView = LayoutInflater.from(getContext()).inflate(R.layout.search_more_topic_and_ask, null);
	    topicAndAskMoreView.setId(R.id.search_topic_and_ask);
	    topicAndAskMoreView.setOnClickListener(getOnClickListener());
	}
	
	/**
	 * Holds one list per result kind and presents them to SectionListView as a single flat list.
	 * getItemViewType is the single place that turns a position into a section, and getItem,
	 * getView, the header, the footer and the section id all derive from it. The groups list is
	 * read here but is only ever cleared.
	 */
	class SearchResultAdapter extends BaseAdapter implements SectionListAdapter {

		ArrayList<StockInfo> stocks = new ArrayList<StockInfo>();

		ArrayList<IUserInfo> users = new ArrayList<IUserInfo>();

		ArrayList<SearchItem> groups = new ArrayList<SearchItem>();

		ArrayList<ArticleInfo> articles = new ArrayList<ArticleInfo>();
		
		ArrayList<IAskItem> questions = new ArrayList<IAskItem>();
		
		ArrayList<StudioInfo> studios = new ArrayList<StudioInfo>();

		/**
		 * Each TYPE_ value doubles as the section id, so the six values 0 to 5 must stay distinct
		 * and below getViewTypeCount.
		 */
		private static final int TYPE_STOCK = 0;

		private static final int TYPE_USER = 1;

		private static final int TYPE_GROUP = 2;

		private static final int TYPE_ARTICLE = 3;
		
		private static final int TYPE_QUESTION = 4;
		
		private static final int TYPE_STUDIO = 5;

		private final LayoutInflater inflater;

		SearchResultAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * This is the only method in the adapter that calls notifyDataSetChanged itself. The other
		 * setters change the lists without notifying.
		 */
		final void clearAll() {
			users.clear();
			stocks.clear();
			groups.clear();
			articles.clear();
			questions.clear();
			studios.clear();
			notifyDataSetChanged();
		}

		/**
		 * A null list leaves the current users untouched rather than emptying the section. The
		 * same rule holds in setStocks and setStudios.
		 */
		private void setUsers(List<IUserInfo> data) {
			if (data != null) {
				users.clear();
				users.addAll(data);
			}
		}

		private void setStocks(List<StockInfo> data) {
			if (data != null) {
				stocks.clear();
				stocks.addAll(data);
			}
		}

		/**
		 * Switches the list into article mode. Users, stocks, questions and studios are emptied,
		 * and only articles are refilled, so a later applyUserSettings is needed to bring those
		 * sections back. With null input everything stays as it was.
		 */
		final void setArticles(List<ArticleInfo> data) {
			if (data != null) {
				users.clear();
				stocks.clear();
				questions.clear();
				studios.clear();
				articles.clear();
				articles.addAll(data);
			}
		}
		
		/**
		 * Both lists must be non-null, otherwise nothing changes. Topics are appended before
		 * answers, so inside the question section every topic appears above every answer.
		 */
		private void setQuestions(List<Topic> topic,List<QuestionAnswer> data){
			if(topic != null && data != null){
				users.clear();
				stocks.clear();
				articles.clear();
				studios.clear();
				questions.clear();
				
				questions.addAll(topic);
				questions.addAll(data);
			}
		}
		
		private void setStudios(List<StudioInfo> data){
			if(data != null){
				studios.clear();
				studios.addAll(data);
			}
		}

		public void clearArticles() {
			articles.clear();
		}
		
		public void clearQuestions(){
			questions.clear();
		}

		// sections are laid out as stocks, users, studios, questions, articles, groups
		@Override
		public int getItemViewType(int position) {
			// The boundaries are running totals of the section sizes. For example, with 2 stocks,
			// 3 users and 1 studio, positions 0–1 are stocks, 2–4 are users, 5 is the studio, and
			// positions from 6 fall to questions. Any position at or past getCount returns -1.
			if (position < stocks.size()) {
				return TYPE_STOCK;
			} else if (position < stocks.size() + users.size()) {
				return TYPE_USER;
			} else if(position<stocks.size()+users.size()+studios.size()){
				return TYPE_STUDIO;
			}else if (position < stocks.size() + users.size() + studios.size() + questions.size()) {
				return TYPE_QUESTION;
			} else if (position < stocks.size() + users.size() + studios.size() + questions.size() + articles.size()) {
				return TYPE_ARTICLE;
			} else if (position < stocks.size() + users.size() + studios.size() + questions.size() + articles.size() + groups.size()) {
				return TYPE_GROUP;
			}
			return -1;
		}

		@Override
		public int getViewTypeCount() {
			// Must equal the number of distinct TYPE_ values so that recycled views are only
			// reused within the same type.
			return 6;
		}

		@Override
		public int getCount() {
			return groups.size() + users.size() + stocks.size() + articles.size() + questions.size() + studios.size();
		}

		@Override
		public Object getItem(int position) {
			// The index inside a section is the position minus the sizes of all sections before
			// it. With 2 stocks and 3 users, position 4 gives users.get(2). The subtraction order
			// differs from the type order, but the sums are the same. An unmatched position
			// returns null.
			if (getItemViewType(position) == TYPE_STOCK) {
				return stocks.get(position);
			} else if (getItemViewType(position) == TYPE_USER) {
				return users.get(position - stocks.size());
			} else if(getItemViewType(position) == TYPE_STUDIO){
				return studios.get(position-users.size()-stocks.size());
			}else if (getItemViewType(position) == TYPE_QUESTION) {
				return questions.get(position - users.size() - stocks.size() - studios.size());
			} else if (getItemViewType(position) == TYPE_ARTICLE) {
				return articles
						.get(position - users.size() - stocks.size() - studios.size() - questions.size());
			} else if (getItemViewType(position) == TYPE_GROUP) {
				return groups.get(position - users.size() - stocks.size() - studios.size() - questions.size() - articles.size());
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so row ids cannot tell items apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The item is looked up once and then dispatched by view type. Each builder reuses
			// convertView when the list hands one back, and reads the view holder from its tag
			// instead of searching the layout again.
			Object data = getItem(position);
			View view = convertView;
			if (getItemViewType(position) == TYPE_GROUP) {
				view = groupView(convertView);
			} else if (getItemViewType(position) == TYPE_USER) {
				view = userView(convertView, data);
			} else if (getItemViewType(position) == TYPE_STOCK) {
				view = stockView(convertView, data);
			} else if (getItemViewType(position) == TYPE_ARTICLE) {
				view = articleView(convertView, data);
			}
			else if(getItemViewType(position) == TYPE_QUESTION){
				view = questionView(convertView, data);
			}else if(getItemViewType(position) == TYPE_STUDIO){
				view=studioView(convertView, data);
			}
			return view;
		}

		private View articleView(View convertView, Object data) {
			ArticleViewHolder holder;
			View view = convertView;
			if (view == null) {
				holder = new ArticleViewHolder();
				view = inflater.inflate(R.layout.preference_stock_article_item,
						null);
				holder.portrait = (ImageView) view.findViewById(R.id.portrait);
				holder.title = (TextView) view.findViewById(R.id.article_title);
				holder.authorName = (TextView) view.findViewById(R.id.name);
				holder.time = (TextView) view.findViewById(R.id.time);
				holder.commentsCount = (TextView) view
						.findViewById(R.id.comments_count);
				holder.stock = (TextView) view.findViewById(R.id.stock);
				view.setTag(holder);
			} else {
				holder = (ArticleViewHolder) view.getTag();
			}
			// All rows are rebound from the data on every call, because a recycled view still
			// shows whichever article it displayed before.
			ImageLoader.displayImage(((ArticleInfo) data).getPortraitUrl(), holder.portrait);
			ArticleUtil.setTitle(getContext(), holder.title, ((ArticleInfo) data).getTitle(), ((ArticleInfo) data).getLabel());
			holder.authorName.setText(((ArticleInfo) data).getAuthorName());
			holder.time.setText(((ArticleInfo) data).getTime());
			holder.commentsCount.setText(((ArticleInfo) data).getCommentsCount());
			ArticleUtil.setStock((ArticleInfo) data, holder.stock);
			return view;
		}

		private View stockView(View convertView, Object data) {
			StockViewHolder holder;
			View view = convertView;
			if (view == null) {
				holder = new StockViewHolder();
				view = inflater.inflate(R.layout.search_list_stock_item, null);
				holder.code = (TextView) view.findViewById(R.id.stock_code);
				holder.name = (TextView) view.findViewById(R.id.stock_name);
				holder.addButton = (ImageView) view
						.findViewById(R.id.add_preference);
				view.setTag(holder);
			} else {
				holder = (StockViewHolder) view.getTag();
			}
			holder.code.setText(((StockInfo) data).getStockCode());
			holder.name.setText(((StockInfo) data).getStockName());
			// The code and name travel with the button as its tag, and onClick unpacks them for
			// addPreference. The tag is reset on every bind, so a recycled row never keeps the
			// previous stock's pair.
			Pair<String, String> pair = new Pair<>(((StockInfo) data)
					.getStockCode(), ((StockInfo) data).getStockName());
			holder.addButton.setTag(pair);
			holder.addButton.setOnClickListener(getOnClickListener());
			return view;
		}

		private View userView(View convertView, Object data) {
			UserViewHolder holder;
			View view = convertView;
			if (view == null) {
				holder = new UserViewHolder();
				view = inflater.inflate(R.layout.search_list_user_item, null);
				holder.portrait = (ImageView) view.findViewById(R.id.portrait);
				holder.name = (TextView) view.findViewById(R.id.user_name);
				holder.introduce = (TextView) view
						.findViewById(R.id.user_introduce);
				view.setTag(holder);
			} else {
				holder = (UserViewHolder) view.getTag();
			}
			ImageLoader.displayImage(((UserInfo) data).getPortraitUrl(),
					holder.portrait);
			holder.name.setText(((UserInfo) data)
					.getNickName());
			// TextUtils.isEmpty treats null and "" alike, so either one shows the
			// no_individual_resume placeholder.
			if (TextUtils.isEmpty(((UserInfo) data)
					.getIntroduction())) {
				holder.introduce.setText(R.string.no_individual_resume);
			} else {
				holder.introduce.setText(((UserInfo) data)
						.getIntroduction());
			}
			return view;
		}
		
		private View studioView(View convertView, Object data){
			StudioViewHolder holder;
			View view = convertView;
			if (view == null) {
				holder = new StudioViewHolder();
				view = inflater.inflate(R.layout.search_list_studio_item, null);
				holder.portrait = (ImageView) view.findViewById(R.id.portrait);
				holder.name = (TextView) view.findViewById(R.id.name);
				holder.isFree = (ImageView) view.findViewById(R.id.is_free);
				holder.onlineCount = (TextView) view.findViewById(R.id.online_count);
				holder.subscribeCount = (TextView) view.findViewById(R.id.subscribe_count);
				holder.studioId = (TextView) view.findViewById(R.id.studio_id);
				holder.theme = (TextView) view.findViewById(R.id.theme);
				view.setTag(holder);
			} else {
				holder = (StudioViewHolder) view.getTag();
			}
			StudioInfo studio = (StudioInfo)data;
			ImageLoader.displayImage(studio.getPortraitUrl(), holder.portrait);
			// Each label comes from a format string resource filled with a single studio value.
			// The free/charge icon is swapped on every bind, so recycled rows show the right one.
			holder.name.setText(String.format(getStringRes(R.string.studio_belong), studio.getOwnerName()));
			holder.isFree.setBackgroundResource(studio.isFree() ? R.drawable.zhibojian_icon_free : R.drawable.zhibojian_icon_charge);
			holder.onlineCount.setText(String.format(getStringRes(R.string.studio_online_count), studio.getOnlineCount()));
			holder.subscribeCount.setText(String.format(getStringRes(R.string.studio_subscribe_count), studio.getSubscribeCount()));
			holder.studioId.setText(String.format(getStringRes(R.string.studio_id), studio.getStudioId()));
			holder.theme.setText(studio.getTheme());
			return view;
		}
		
		private String getStringRes(int res){
			return getResources().getString(res);
		}

		private View groupView(View convertView) {
			GroupViewHolder holder;
			View view = convertView;
			if (view == null) {
				holder = new GroupViewHolder();
				view = inflater.inflate(R.layout.search_list_group_item, null);
				holder.icon = (ImageView) view.findViewById(R.id.group_icon);
				holder.name = (TextView) view.findViewById(R.id.group_name);
				holder.person = (TextView) view.findViewById(R.id.person);
				holder.income = (TextView) view.findViewById(R.id.income);
				view.setTag(holder);
			} else {
				holder = (GroupViewHolder) view.getTag();
			}
			return view;
		}
		
		/**
		 * Topics and question answers share one view type but use different layouts. A recycled
		 * view may therefore be of the other kind, and checking the tag's holder class makes it
		 * inflate a fresh layout when the kinds differ. An item that is neither kind returns
		 * convertView unchanged.
		 */
		private View questionView(View convertView, Object data){
			View view = convertView;
			if(data instanceof Topic){
			    TopicViewHolder holder;
				if (view != null && view.getTag() instanceof TopicViewHolder) {
				    holder = (TopicViewHolder) view.getTag();
				} else {
				    holder = new TopicViewHolder();
					view = inflater.inflate(R.layout.search_list_topic_item, null);
					holder.image = (ImageView) view.findViewById(R.id.topic_image);
					holder.name=(TextView) view.findViewById(R.id.topic_name);
					view.setTag(holder);
				}
				ImageLoader.displayImage(((Topic) data).getImageUrl(), holder.image);
				holder.name.setText(((Topic)data).getName());
			}
			if(data instanceof QuestionAnswer){
			    QuestionViewHolder holder;
				if (view != null && view.getTag() instanceof QuestionViewHolder) {
				    holder = (QuestionViewHolder) view.getTag();
				} else {
				    holder = new QuestionViewHolder();
					view = inflater.inflate(R.layout.search_list_question_item, null);
					holder.questionName = (TextView) view.findViewById(R.id.question_name);
					holder.answer = (TextView) view.findViewById(R.id.answer);
					holder.attention = (TextView) view.findViewById(R.id.attention);
					view.setTag(holder);
				}
				holder.questionName.setText(((QuestionAnswer)data).getQuestionTitle());
			    holder.answer.setText(((QuestionAnswer)data).getAnswerText());
			    holder.attention.setText(((QuestionAnswer)data).getAttentionCount());
			}
			return view;
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			// A new header is inflated on every call, and convertView is ignored. The title
			// follows the section's view type; for -1 the layout's own text stays.
			View view = inflater.inflate(R.layout.search_list_header, null);
			TextView textView = (TextView) view.findViewById(R.id.header_title);
			if (getItemViewType(position) == TYPE_GROUP) {
				textView.setText("相关群组");
			} else if (getItemViewType(position) == TYPE_STOCK) {
				textView.setText("相关股票");
			} else if (getItemViewType(position) == TYPE_USER) {
				textView.setText("相关用户");
			} else if (getItemViewType(position) == TYPE_ARTICLE) {
				textView.setText("相关文章");
			}else if(getItemViewType(position) == TYPE_QUESTION){
				textView.setText("相关问答");
			}else if(getItemViewType(position) == TYPE_STUDIO){
				textView.setText("相关直播");
			}
			return view;
		}

		@Override
		public View getFooterView(int position, View convertView, ViewGroup parent) {
			// no "more" footer for articles and questions; stocks, users and studios need at least 5 items
			View moreView = null;
			// Worked cases: 3 stocks gives null, so no footer is shown; 5 users gives a "more
			// users" footer. The groups section passes every check and keeps the layout's default
			// text. Each footer that is built overwrites the moreText field, so that field only
			// refers to the most recent one.
			if(getItemViewType(position) != TYPE_ARTICLE && (getItemViewType(position) != TYPE_STOCK || stocks.size() >= 5) 
					&& (getItemViewType(position) != TYPE_USER || users.size() >= 5) &&(getItemViewType(position) != TYPE_STUDIO ||studios.size()>=5)
					&& getItemViewType(position)!= TYPE_QUESTION){
				moreView = inflater.inflate(R.layout.search_more, null);
				moreText = (TextView) moreView.findViewById(R.id.more);
				switch ((int) getSectionId(position)) {
				case TYPE_STOCK:
					moreText.setText(R.string.search_more_stock);
					break;
				case TYPE_USER:
					moreText.setText(R.string.search_more_user);
					break;
				case TYPE_STUDIO:
					moreText.setText(R.string.search_more_studio);
					break;
				default:
					break;
				}
			}
			return moreView;
		}

		@Override
		public long getSectionId(int position) {
			// Because the section id is the view type, consecutive positions of the same kind form
			// one section under one header.
			return getItemViewType(position);
		}

	}

	class StockViewHolder {
		TextView code;
		TextView name;
		ImageView addButton;
	}

	class UserViewHolder {
		ImageView portrait;
		TextView name;
		TextView introduce;
	}
	
	class StudioViewHolder{
		ImageView portrait;
		TextView name;
		ImageView isFree;
		TextView onlineCount;
		TextView subscribeCount;
		TextView studioId;
		TextView theme;
	}

	class GroupViewHolder {
		ImageView icon;
		TextView name;
		TextView person;
		TextView income;
	}

	class ArticleViewHolder {
		ImageView portrait;
		TextView title;
		TextView authorName;
		TextView time;
		TextView commentsCount;
		TextView stock;
	}
	
	class TopicViewHolder{
		ImageView image;
		TextView  name;
	}
	
	class QuestionViewHolder{
		TextView questionName;
		TextView answer ;
		TextView attention;
	}

	/**
	 * Opens the preference dialog for the stock and then hides the keyboard for whatever view
	 * currently has focus, which may be null.
	 */
	public void addPreference(String code, String stockName) {
		new StockPreferenceDialog(this, code, stockName).display();
		KeyboardUtil.hideKeyboard(this, getCurrentFocus());
	}

	/**
	 * Entry type of the adapter's groups section, carrying three strings.
	 */
	class SearchItem {
		String first;
		String second;
		String third;

		public SearchItem(String first, String second, String third) {
			this.first = first;
			this.second = second;
			this.third = third;
		}

	}

	/**
	 * Removing both footers and adding them back leaves each footer attached exactly once, whether
	 * or not it was attached before, and always in the order articles then topics/questions, after
	 * all result rows.
	 */
	final void refreshFooters() {
		resultList.getWrappedList().removeFooterView(articleMoreView);
		resultList.getWrappedList().removeFooterView(topicAndAskMoreView);
		resultList.getWrappedList().addFooterView(articleMoreView);
		resultList.getWrappedList().addFooterView(topicAndAskMoreView);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void onStatusChanged(int code) {
	}

	/**
	 * Each search reads the current keyword field, so keyword must be set before the call. The
	 * results arrive later through the callback object, which holds this activity.
	 */
	final void searchUsers() {
		SearchManager.getInstance().searchUsers(keyword, new UserSearchCallback(this));
	}

	final void searchStocks() {
		SearchManager.getInstance().searchStocks(keyword, new StockSearchCallback(this));
	}

	/**
	 * Reached only from a tap on the article footer. Its results take over the list through
	 * setArticles.
	 */
	private void searchArticles() {
		SearchManager.getInstance().searchArticles(keyword, new ArticleSearchCallback(this));
	}
	
	/**
	 * Reached from the topic/question footer tap.
	 */
	final void searchQuestions(){
		SearchManager.getInstance().searchQuestions(keyword, new QuestionSearchCallback(this));
	}
	
	final void searchStudios(){
		SearchManager.getInstance().searchStudios(keyword, new StudioSearchCallback(this));
	}
}
