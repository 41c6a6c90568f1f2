/*
 * Lists the special subjects of one topic. parseIntent reads topic_title and topic_type from the
 * launching Intent; the title labels the top bar, and the type goes to a SpecialSubjectView placed
 * in the content FrameLayout. The left top-bar button finishes the activity.
 */
package com.jalrevo.moerfinance.specialsubject;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TopBarView;

public class SpecialSubjectListActivity extends BaseActivity {

	/**
	 * Set only in parseIntent. Either can be null, because getStringExtra returns null for a
	 * missing key.
	 */
	private String  topicType ;
	private String	topicTitle ;


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
			finish();
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_special_subject_list;
	}

	@Override
	protected View createContentView() {
		return null;
	}

	@Override
	protected void initTopBar() {
		TopBarView topBarView = new TopBarView(this);
		topBarView.attachView(findViewById(R.id.top_bar));
		topBarView.setClickListener(getClickListener());
		topBarView.init();
		topBarView.setContent(getString(R.string.back), R.drawable.back, topicTitle, "", 0);
	}


	@Override
	protected void initViews() {
		SpecialSubjectView listView = new SpecialSubjectView(getContext());
		// The type is set before createView and init, so the view already holds it when it is
		// built.
		listView.setTopicType(topicType);
		listView.createView(null);
		listView.init();
		((FrameLayout)findViewById(R.id.content)).addView(listView.getView());
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void loadData() {

	}


	@Override
	protected boolean parseIntent() {
		Intent intent = getIntent();
		topicTitle = intent.getStringExtra("topic_title");
		topicType = intent.getStringExtra("topic_type");
		// Returns true whether or not the extras were present.
		return true;
	}

	@Override
	protected void onUpdate(int resultCode) {

	}
}
