/*
 * Shows the stock course list: a top bar titled from the stock_course string, whose left button
 * finishes the activity, and a LevelSubjectView that is created, initialised and added to the
 * content FrameLayout of activity_special_subject_list.
 */
package com.jalrevo.moerfinance.specialsubject;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TopBarView;

public class LevelSubjectListActivity extends BaseActivity {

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
		// Binds the wrapper to the layout's top_bar view. The right-side text is left empty, and
		// onClick reacts only to the left id.
		topBarView.attachView(findViewById(R.id.top_bar));
		topBarView.setClickListener(getClickListener());
		topBarView.init();
		topBarView.setContent(getString(R.string.back), R.drawable.back, getString(R.string.stock_course), "", 0);
	}

	@Override
	protected void initViews() {
		LevelSubjectView listView = new LevelSubjectView(getContext());
		// createView(null) comes before init and getView; getView's result is what gets added to
		// the content frame.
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
	protected void onUpdate(int resultCode) {

	}

}
