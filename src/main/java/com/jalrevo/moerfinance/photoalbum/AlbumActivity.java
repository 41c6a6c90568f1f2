/*
 * Shows the images of the first bucket in ImageStore as a checkable grid and keeps the selection
 * in the static list BitmapLoader.images, which GalleryActivity and ImageFileActivity also read
 * and clear. Checking an image adds it unless the configured limit is reached. The finish label
 * shows "count/limit", and preview and finish are enabled only while something is selected.
 * Preview opens GalleryActivity. Finish and cancel results are passed back to the caller through
 * setResult and finish, and a "data.broadcast.action" broadcast makes the grid redraw after the
 * gallery empties the selection.
 */
package com.jalrevo.moerfinance.photoalbum;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.gyf.barlibrary.ImmersionBar;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.image.BitmapLoader;
import com.jalrevo.moerfinance.core.image.ImageItem;
import com.jalrevo.moerfinance.core.image.ImageStore;
import com.jalrevo.moerfinance.photoalbum.adapter.AlbumGridViewAdapter;
import com.jalrevo.moerfinance.photoalbum.util.AlbumConfig;

import java.util.ArrayList;

/**
 * 相册展示类
 */
public class AlbumActivity extends Activity{

    public static final int GRID_COLUMNS = 2;
    /**
     * ImageFileActivity uses this request code to start this screen.
     */
    public static final int REQUEST_ALBUM = 170;

    /**
     * Result codes sent to the caller; this class and ImageFileActivity compare incoming results
     * against them.
     */
    public static int RESULT_CANCEL = -50;
    public static final int RESULT_FINISH = 500;
    	
	private TextView previewButton,finishText;
	private AlbumGridViewAdapter gridAdapter;
	/**
	 * The placeholder is decoded again on each onCreate and held in a static field, so it outlives
	 * any single activity instance.
	 */
	public static Bitmap placeholderBitmap;

	private ArrayList<ImageItem> imageItems;
	private Intent launchIntent;

	public ImmersionBar statusBar;

	/**
	 * GalleryActivity sends this broadcast when it deletes the last selected image, and the grid
	 * redraws against the emptied selection. It is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	BroadcastReceiver refreshReceiver= new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			gridAdapter.notifyDataSetChanged();
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);

		IntentFilter i_filter = new IntentFilter("data.broadcast.action");
		registerReceiver(refreshReceiver, i_filter);

		placeholderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plugin_camera_no_pictures);

		initViews();
		initListeners();
		updateButtons(); 
	}

	private void initViews() {
		imageItems = new ArrayList<>();
		// ImageStore.buckets must hold at least one bucket, or get(0) throws. ImageFileActivity
		// fills it before it starts this screen.
		imageItems.addAll(ImageStore.buckets.get(0).images);
		View topBar = findViewById(R.id.top_bar);
		View bottomBar = findViewById(R.id.bottom_bar);
		LinearLayout backButton = (LinearLayout)topBar.findViewById(R.id.left); //返回按钮
		LinearLayout cancelButton = (LinearLayout)topBar.findViewById(R.id.right); //取消按钮
		
		cancelButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		
		previewButton = (TextView)bottomBar.findViewById(R.id.preview); //预览按钮
		previewButton.setOnClickListener(clickListener);

		launchIntent = getIntent();

		GridView gridView = (GridView) findViewById(R.id.myGrid);
		// The adapter gets the shared selection list as well as the items, so each cell can show
		// whether its image is already selected.
		gridView.setAdapter(gridAdapter = new AlbumGridViewAdapter(this, imageItems, BitmapLoader.images));
		TextView fileText = (TextView) findViewById(R.id.myText);
		gridView.setEmptyView(fileText);
		finishText = (TextView)bottomBar.findViewById(R.id.finish); //完成按钮
		updateFinishText();


		// statusBar is null on a new instance, so keyboard and navigation-bar options are set only
		// once.
		if(statusBar == null){
			statusBar = ImmersionBar.with(this);
			statusBar.keyboardEnable(true).navigationBarEnable(false);
		}

		statusBar.titleBar(topBar).statusBarDarkFont(true, 0.2f).init();
	}



	private void initListeners() {
		gridAdapter.setCheckListener(new AlbumGridViewAdapter.OnItemCheckListener() {
			@Override
			public void onCheckChanged(ToggleButton buttonView,int position, boolean isChecked, ImageView selectImageView) {
				// A maxCount of -1 means the default limit applies. With a limit of 3 and 3
				// selected, every toggle lands here: unchecking a selected image is removed by
				// deselectItem without a toast, and checking a new one fails the removal and shows
				// the toast. This path does not call updateButtons.
				if (BitmapLoader.images.size() >= (AlbumConfig.maxCount == -1? AlbumConfig.defaultMaxNumber :AlbumConfig.maxCount)) {
					buttonView.setChecked(false);
					selectImageView.setSelected(false);
					if (!deselectItem(imageItems.get(position))) {
						Toast.makeText(AlbumActivity.this, R.string.only_choose_num, Toast.LENGTH_SHORT).show();
					}
					return;
				}
				// Below the limit, a check adds the item to the shared selection and an uncheck
				// removes it.
				if (isChecked) {
					selectImageView.setSelected(true);
					BitmapLoader.images.add(imageItems.get(position));
					updateFinishText();
				} else {
					BitmapLoader.images.remove(imageItems.get(position));
					selectImageView.setSelected(false);
					updateFinishText();
				}
				updateButtons();
			}
		});
		finishText.setOnClickListener(clickListener);
	}

	/**
	 * Returns true only if the item was in the selection and has been removed. The finish label is
	 * refreshed in that case.
	 */
	private boolean deselectItem(ImageItem tr) {
		if (BitmapLoader.images.contains(tr)) {
			BitmapLoader.images.remove(tr);
			updateFinishText();
			return true;
		}
		return false;
	}


	/**
	 * Both branches refresh the label first. Preview and finish are then enabled and coloured, or
	 * greyed and made unclickable, depending on whether any image is selected.
	 */
	public void updateButtons(){

		if (BitmapLoader.images.size() > 0) {
			updateFinishText();
			previewButton.setPressed(true);
			finishText.setPressed(true);
			previewButton.setClickable(true);
			finishText.setClickable(true);
			finishText.setTextColor(getResources().getColor(R.color.color4));
			previewButton.setTextColor(getResources().getColor(R.color.color4));
		} else {
			updateFinishText();
			previewButton.setPressed(false);
			previewButton.setClickable(false);
			finishText.setPressed(false);
			finishText.setClickable(false);
			finishText.setTextColor(getResources().getColor(R.color.badge_grey));
			previewButton.setTextColor(getResources().getColor(R.color.badge_grey));
	    }

	}

	/**
	 * For example, with 2 selected and maxCount 5, the label reads the finish string followed by
	 * "(2/5)".
	 */
	private void updateFinishText() {

		int total = (AlbumConfig.maxCount == -1? AlbumConfig.defaultMaxNumber :AlbumConfig.maxCount);

		String text = getString(R.string.finish) + "(" +
				BitmapLoader.images.size() + "/" + total + ")";
		finishText.setText(text);
	}

	private final View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			  // The right button cancels: it empties the shared selection and returns
			  // RESULT_CANCEL.
			  case R.id.right:
				BitmapLoader.images.clear();
				setResult(RESULT_CANCEL);
				finish();
				break;
			  // The left button closes without setting a result and leaves the selection as it is.
			  case R.id.left:
				finish();
				break;
			  // The selection is checked again here even though the button is unclickable when
			  // nothing is selected. The launch intent is reused, with EXTRA_TYPE set to "1" and
			  // its target changed to GalleryActivity.
			  case R.id.preview:
				  if (BitmapLoader.images.size() > 0) {

					launchIntent.putExtra(AlbumConfig.EXTRA_TYPE, "1");
					launchIntent.setClass(AlbumActivity.this, GalleryActivity.class);
					startActivityForResult(launchIntent, GalleryActivity.REQUEST_GALLERY);
				  }
				break;
			  // Finish keeps the selection so the caller can read it.
			  case R.id.finish:
				setResult(RESULT_FINISH);
				finish();
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A finish from the gallery is passed on to this screen's caller. A cancel clears the
		// selection and closes. Any other result leaves this screen open, and onRestart refreshes
		// its buttons.
		if (resultCode == RESULT_FINISH) {
			setResult(RESULT_FINISH);
			finish();
		} else if (resultCode == RESULT_CANCEL) {
			BitmapLoader.images.clear();
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {   	
		// The back key acts like cancel. For every key the method returns false without calling
		// super.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			setResult(RESULT_CANCEL);
			BitmapLoader.images.clear();
			finish();
		}
		return false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();   
		// Refreshes the buttons on return from the gallery, where images may have been deleted
		// from the selection.
		updateButtons();
	}     
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(refreshReceiver);
		if(statusBar != null){
			statusBar.destroy();
		}
	}


}
