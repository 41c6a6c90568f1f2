/*
 * Shows the new-user guidance screen by placing a GuidanceController's view in the layout's
 * container frame. When the user leaves with Back, it tells the shared StudioConversationManager.
 * initViews creates the controller, initializes it and then attaches its view; the other lifecycle
 * hooks do nothing.
 */
package com.jalrevo.moerfinance.guidance.newuser;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.studio.StudioConversationManager;
import com.jalrevo.moerfinance.framework.BaseActivity;

public class NewUserGuidanceActivity extends BaseActivity {

	private GuidanceController guidanceController;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_new_user_guidance;
	}

	@Override
	protected View createContentView() {
		return null;
	}

	@Override
	protected void initStatusBar() {

	}

	@Override
	protected void initViews() {
		guidanceController = new GuidanceController(getContext());
		// The view is built with no parent, because it is attached to the container only after
		// initialize.
		guidanceController.createView(null);
		guidanceController.initialize();

		FrameLayout container = (FrameLayout) findViewById(R.id.container);
		container.addView(guidanceController.getView());
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onContentReady() {

	}

	@Override
	protected void onErrorCode(int requestCode) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onBackPressed() {
		// Notified before the default back handling closes the activity.
		StudioConversationManager.getInstance().onGuidanceClosed();
		super.onBackPressed();
	}

    @Override
    protected void initListeners() {
    }
}
