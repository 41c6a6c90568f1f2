/*
 * Entry screen of the picker. Once storage write permission is held, it loads image buckets into
 * ImageStore.buckets, lists them with FolderAdapter, and can open AlbumActivity once straight
 * away. AlbumConfig.maxCount is taken from the launch intent's alterableMaxNumberKey extra, with
 * -1 when the extra is absent. A finish from AlbumActivity is passed up as RESULT_FINISH. A
 * cancel, the back key and the cancel button all clear the shared selection and return
 * RESULT_CANCEL.
 */
package com.jalrevo.moerfinance.photoalbum;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.image.BitmapLoader;
import com.jalrevo.moerfinance.core.image.ImageStore;
import com.jalrevo.moerfinance.core.permission.PermissionRequester;
import com.jalrevo.moerfinance.core.permission.PermissionManager;
import com.jalrevo.moerfinance.photoalbum.adapter.FolderAdapter;
import com.jalrevo.moerfinance.photoalbum.util.AlbumConfig;
import com.jalrevo.moerfinance.photoalbum.util.AlbumLoader;

/**
 * 相册选择类
 */
public class ImageFileActivity extends Activity{
    public ImmersionBar statusBar;

    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_image_file);

		// Only configures the bar here; it is applied to the top bar in initViews once permission
		// is held.
		if (statusBar == null) {
			statusBar = ImmersionBar.with(this);
			statusBar.keyboardEnable(true).navigationBarEnable(false);
		}

		// Views are set up only if the permission is already held. Otherwise a request is made,
		// and onRequestPermissionsResult calls this again.
		checkPermissions();
	}

	private void initViews() {
		AlbumLoader helper = AlbumLoader.getInstance();
		helper.init(getApplicationContext());
		// Replaces the static bucket list on each call. AlbumActivity reads its first entry.
		ImageStore.buckets = helper.getImageBuckets(true);
		View topBar = findViewById(R.id.top_bar);
		LinearLayout cancelButton = (LinearLayout) topBar.findViewById(R.id.left);
		cancelButton.setOnClickListener(new CancelClickListener());
		ListView listView = (ListView) findViewById(R.id.fileGridView);

		TextView titleText = (TextView) topBar.findViewById(R.id.title);
		TextView tipText = (TextView) topBar.findViewById(R.id.right_text);
		TextView cancelText = (TextView) topBar.findViewById(R.id.left_text);

		titleText.setText(R.string.photo);

		tipText.setText("");
		cancelText.setText(R.string.cancel);

		listView.setAdapter(new FolderAdapter(this));

		statusBar.titleBar(topBar).statusBarDarkFont(true, 0.2f).init();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// maxCount is static, so it is set again on each resume from this activity's own launch
		// intent before AlbumActivity and GalleryActivity read it.
		AlbumConfig.maxCount = getIntent().getIntExtra(AlbumConfig.alterableMaxNumberKey, -1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from AlbumActivity are handled first. Any other result for request code 1 reruns
		// the permission check.
		if (resultCode == AlbumActivity.RESULT_FINISH) {
			setResult(AlbumActivity.RESULT_FINISH);
			finish();
		} else if (resultCode == AlbumActivity.RESULT_CANCEL) {
			BitmapLoader.images.clear();
			setResult(AlbumActivity.RESULT_CANCEL);
			finish();
		} else if (requestCode == 1) {
            checkPermissions();
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {   	
		// The back key acts like cancel. The method returns true for every key, so all key events
		// stop here.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(AlbumActivity.RESULT_CANCEL);
			BitmapLoader.images.clear();
			finish();
		}
		return true;
	}

	//取消按钮监听
	private class CancelClickListener implements View.OnClickListener{
		public void onClick(View v) {
			BitmapLoader.images.clear();
			setResult(AlbumActivity.RESULT_CANCEL);
			finish();
		}
	}

    private void checkPermissions(){
        //读写存储权限
        if(PermissionManager.getInstance().lacksPermissions(this, PERMISSIONS)) {
            // Request code 202 is the one onRequestPermissionsResult handles.
            PermissionManager.getInstance().requestPermissions(this, PERMISSIONS, 202);
        } else {
            // initViews must run first, because it fills ImageStore.buckets, which AlbumActivity
            // reads.
            initViews();
            openAlbumIfRequested();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 202) {
            // Only the first grant result is checked, since one permission is requested. On a
            // grant, maxCount is set and the check runs again, which now builds the views. On a
            // denial, the user is asked again with the stored message for 202.
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AlbumConfig.maxCount = getIntent().getIntExtra(AlbumConfig.alterableMaxNumberKey, -1);
                checkPermissions();
            } else {
                PermissionRequester.requestAgain(this, PermissionManager.permissionMessages.get(202), requestCode);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void openAlbumIfRequested() {
        // Setting the extra to false on the held intent makes later permission checks, such as the
        // one after a request-code-1 result, skip this launch.
        if(getIntent().getBooleanExtra("startAlbumActivity", false)) {
            //带有这个参数时只打开一次相册
            getIntent().putExtra("startAlbumActivity", false);
            startActivityForResult(new Intent(this, AlbumActivity.class), AlbumActivity.REQUEST_ALBUM);
        }
    }
}
