/*
 * Lets a newly registered user pick a profile picture by camera or album and upload it, or skip
 * ahead. Touching the portrait opens an options dialog, and the chosen item starts ImagePicker.
 * The result comes back through onActivityResult, which hands portraitView and portraitListener to
 * ImagePicker. The listener then uploads the file through UserManager and passes the new URL on
 * through UserInfoUpdater. The next button calls LoginNavigator to complete login and closes the
 * screen, whether or not a picture was uploaded.
 */
package com.jalrevo.moerfinance.user.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.UserManager;
import com.jalrevo.moerfinance.core.account.model.UserInfo;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.utils.ImagePicker;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.LoadingDialogUtils;
import com.jalrevo.moerfinance.statistics.StatisticsEvents;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.OptionsDialog;
import com.jalrevo.moerfinance.framework.view.OptionsAdapter;
import com.jalrevo.moerfinance.framework.view.TopBarView;
import com.jalrevo.moerfinance.common.network.HttpException;
import com.jalrevo.moerfinance.common.network.HttpCallback;
import com.jalrevo.moerfinance.common.network.HttpResponse;
import com.jalrevo.moerfinance.login.LoginNavigator;
import com.jalrevo.moerfinance.user.info.UserInfoUpdater;

/**
 * 注册上传头像界面
 */
public class RegisterPortraitActivity extends BaseActivity {

	private static final String TAG = "RegisterPortraitAct";

	/**
	 * Positions in the options dialog. They must match the order of the items array built in
	 * initViews, where index 0 is the camera text and index 1 the album text.
	 */
	private static final int ITEM_TAKE_PICTURE = 0;// 拍照
	private static final int ITEM_OPEN_ALBUM = 1;// 从相册中选择
	private ImageView portraitView;// 头像
	private OptionsDialog portraitDialog;// 对话框
	/**
	 * Receives the picked picture's path and uploads it while a loading dialog is shown. Each of
	 * the four outcomes below (accepted, rejected, MoerException, network failure) hides that
	 * dialog.
	 */
	private final ImagePicker.PickResultListener portraitListener = new ImagePicker.PickResultListener() {
		@Override
		public void onPicked(String pictureUrl) {
			LoadingDialogUtils.show(getActivityContext(), R.string.uploading_photo);
			UserManager.getInstance().uploadPortrait(pictureUrl, new HttpCallback() {
				@Override
				public <T> void onSuccess(HttpResponse<T> response) {
					Logger.debug(TAG, response.body.toString());
					try {
						if (UserManager.getInstance().isPortraitUploadSucceed(response.body.toString())) {
							// Runs before the URL is read from UserManager's user info below. The
							// URL passed on comes from there, not from this response string
							// directly.
							UserManager.getInstance().parsePortraitUploadResult(response.body.toString());
							LoadingDialogUtils.hide(getActivityContext());
							// Only the portrait URL is set on this fresh UserInfo before it goes
							// to UserInfoUpdater.
							UserInfo temp = new UserInfo();
							temp.setPortraitUrl(UserManager.getInstance().getUserInfo().getPortraitUrl());
							UserInfoUpdater.update(getActivityContext(), temp);
							Toast.makeText(getActivityContext(), R.string.upload_photo_succeed, Toast.LENGTH_SHORT).show();
						} else {
							LoadingDialogUtils.hide(getActivityContext());
							Toast.makeText(getActivityContext(), R.string.upload_photo_failure, Toast.LENGTH_SHORT).show();
						}
					} catch (MoerException e1) {
						LoadingDialogUtils.hide(getActivityContext());
						ExceptionHandler.getInstance().showErrorInfo(getActivityContext(), e1);
					}
				}

				@Override
				public void onFailure(HttpException exception, String msg) {
					Logger.error(TAG, "onFailure: " + msg, exception);
					LoadingDialogUtils.hide(getActivityContext());
				}

			});
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register_portrait;
	}

	@Override
	protected View getTopBarView() {
		return null;
	}

	@Override
	protected void initTopBar() {
		TopBarView topBar = new TopBarView(this);
		topBar.setRootView(findViewById(R.id.top_bar));
		topBar.setClickListener(getClickListener());
		topBar.init();
		topBar.setContent(0, 0, R.string.register, 0, 0);
	}

	@Override
	protected void onPageSelected(int page) {

	}

	@Override
	protected void initViews() {
		findViewById(R.id.next).setOnClickListener(getClickListener());
		portraitView = (ImageView) findViewById(R.id.portrait);
		// This listener reads portraitDialog, which is assigned further down in this method. It
		// works because touches only arrive after initViews has returned. The statistics event is
		// recorded on each call.
		portraitView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				portraitDialog.showDialog();
				EventTracker.onEvent(getActivityContext(), StatisticsEvents.REGISTER_PORTRAIT_CLICK);
				return false;
			}
		});

		portraitDialog = new OptionsDialog(this);
		String[] items = { getString(R.string.take_picture), getString(R.string.open_album) };
		OptionsAdapter adapter = new OptionsAdapter(this, items);
		portraitDialog.setAdapter(adapter);
		portraitDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
				case ITEM_TAKE_PICTURE:
					ImagePicker.openCamera(RegisterPortraitActivity.this);
					break;
				case ITEM_OPEN_ALBUM:
					ImagePicker.openAlbum(RegisterPortraitActivity.this);
					break;
				default:
					break;
				}
				portraitDialog.dismiss();
			}

		});
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			LoginNavigator.getInstance().completeLogin();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super runs first. ImagePicker then gets the request and result codes along with
		// portraitView and portraitListener; this is the only place portraitListener is handed
		// out, so onPicked is reached through here.
		super.onActivityResult(requestCode, resultCode, data);
		ImagePicker.handleActivityResult(this, requestCode, resultCode, data, portraitView, portraitListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventTracker.onEvent(getActivityContext(), StatisticsEvents.REGISTER_PORTRAIT_PAGE);
	}

}
