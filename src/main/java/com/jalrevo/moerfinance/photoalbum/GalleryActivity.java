/*
 * Shows every image in the shared BitmapLoader.images as a zoomable page in a pager, lets the user
 * delete the current one, and returns RESULT_FINISH from the finish button. Pages are built once
 * in onCreate, in selection order, so pageViews and BitmapLoader.images stay index-aligned.
 * currentPosition, updated by the page listener, picks the entry removed from both lists. Deleting
 * the only remaining image clears the selection, broadcasts "data.broadcast.action" so
 * AlbumActivity redraws its grid, and closes.
 */
package com.jalrevo.moerfinance.photoalbum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.barlibrary.ImmersionBar;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.image.BitmapLoader;
import com.jalrevo.moerfinance.photoalbum.util.AlbumConfig;
import com.jalrevo.moerfinance.photoalbum.zoom.PhotoView;
import com.jalrevo.moerfinance.photoalbum.zoom.ViewPagerFixed;

import java.util.ArrayList;

/**
 * 查看多张图片界面
 */
public class GalleryActivity extends Activity {

    /**
     * AlbumActivity starts this screen with this request code.
     */
    public static int REQUEST_GALLERY = 160;

	TextView finishText;
	public ImmersionBar statusBar;
	private ViewPagerFixed viewPager;
	Intent intent;
    /**
     * Pages over a list of prebuilt views. The page count is cached from the list and recomputed
     * only by the constructor and setViews.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        private ArrayList<View> views;
        private int count;

        public PhotoPagerAdapter(ArrayList<View> views){
            this.views = views;
            // A null list gives a count of 0.
            count = views == null ? 0 : views.size();
        }

        public void setViews(ArrayList<View> views) {
            this.views = views;
            count = views == null ? 0 : views.size();
        }

        @Override
        public int getCount() {
            return count;
        }

        /**
         * The position modulo count gives the list index of the view to detach.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPagerFixed) container).removeView(views.get(position%count));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The view is inserted at child index 0. Any exception from addView is ignored, and
            // the view is still returned as the page key.
            try {
                ((ViewPagerFixed)container).addView(views.get(position%count), 0);

            } catch (Exception e) {
            }
            return views.get(position % count);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its view, so a view matches only itself.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // which is needed after a deletion shifts the indices.
            return PagerAdapter.POSITION_NONE;
        }
    }

 	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.plugin_camera_gallery);
        initTopBar();
        initBottomBar();

        intent = getIntent();
        intent.getExtras();
		try {
			Integer.parseInt(intent.getStringExtra(AlbumConfig.EXTRA_TYPE));
		} catch (NumberFormatException e) {
		}
	
		// Must come after initBottomBar, which assigns finishText.
		updateButtons();

		viewPager = (ViewPagerFixed) findViewById(R.id.gallery_zoom);
        viewPager.setOnPageChangeListener(pageChangeListener);

		// One page per selected image, in order, so page i shows selection entry i. With an empty
		// selection pageViews stays null and the adapter count is 0.
		for (int i = 0; i < BitmapLoader.images.size(); i++) {
			addPage(BitmapLoader.images.get(i).getBitmap());
		}

		pagerAdapter = new PhotoPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);

		viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.ui_10_dip));

		// The starting page comes from the "ID" extra and defaults to 0.
		int id = intent.getIntExtra("ID", 0);
        viewPager.setCurrentItem(id);
    }


    /**
     * Turns the shared top bar into a delete button on the right and a white "back" label on the
     * left, with the title and other texts cleared.
     */
    private void initTopBar() {
        View topBar = findViewById(R.id.top_bar);
        topBar.setBackgroundColor(getResources().getColor(R.color.color5));
        LinearLayout deleteButton = (LinearLayout)topBar.findViewById(R.id.right); //删除按钮
        LinearLayout backButton = (LinearLayout)topBar.findViewById(R.id.left); //返回按钮
        View tipView =  topBar.findViewById(R.id.tip);
        TextView titleText = (TextView)topBar.findViewById(R.id.title); //标题
        TextView cancelButton = (TextView)topBar.findViewById(R.id.right_text);
        TextView backText = (TextView)topBar.findViewById(R.id.left_text);
        ImageView leftIcon = (ImageView)topBar.findViewById(R.id.left_icon);
        deleteButton.setBackgroundResource(R.drawable.plugin_camera_del_state);
        deleteButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        titleText.setText("");
        cancelButton.setText("");
        backText.setTextColor(Color.WHITE);
        backText.setText(R.string.back);
        leftIcon.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);

        if (statusBar == null) {
            statusBar = ImmersionBar.with(this);
            statusBar.keyboardEnable(true).navigationBarEnable(false);
        }

        // statusBarDarkFont(false) gives light status-bar icons over this dark bar.
        statusBar.titleBar(topBar).statusBarDarkFont(false, 0.0f).init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(statusBar != null) {
            statusBar.destroy();
        }
    }

    private void initBottomBar(){
	    View bottomBar = findViewById(R.id.bottom_bar);
	    View tipView =  bottomBar.findViewById(R.id.tip);
	    bottomBar.setBackgroundColor(getResources().getColor(R.color.color5));
	    TextView previewText = (TextView)bottomBar.findViewById(R.id.preview); //预览按钮
        finishText = (TextView)bottomBar.findViewById(R.id.finish); //完成按钮
        previewText.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        finishText.setOnClickListener(clickListener);
    }

	private ArrayList<View> pageViews = null;
	/**
	 * pageViews is created on first use. Each page is a black-backed PhotoView that fills the
	 * pager.
	 */
	private void addPage(Bitmap bitmap){
	    if (pageViews == null) {
            pageViews = new ArrayList<>();
        }
	    PhotoView child = new PhotoView(this);
	    child.setBackgroundColor(Color.BLACK);
	    child.setImageBitmap(bitmap);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		child.setLayoutParams(lp);
	    pageViews.add(child);
	}
    /**
     * The else branch does not refresh the label, so it keeps its last count.
     */
    public void updateButtons(){
        if (BitmapLoader.images.size() > 0) {
			updateFinishText();
			finishText.setPressed(true);
			finishText.setClickable(true);
            finishText.setTextColor(getResources().getColor(R.color.color4));
        } else {
			finishText.setPressed(false);
			finishText.setClickable(false);
        	finishText.setTextColor(Color.WHITE);
     	}
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 return super.onKeyDown(keyCode, event);
	}

	private void updateFinishText() {

		int total = (AlbumConfig.maxCount == -1? AlbumConfig.defaultMaxNumber :AlbumConfig.maxCount);

		String text = getString(R.string.finish) + "(" + BitmapLoader.images.size() + "/" + total + ")";
		finishText.setText(text);
	}


	/**
	 * Index of the page on screen. The delete button uses it as the index into both
	 * BitmapLoader.images and pageViews.
	 */
	private int currentPosition = 0;
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        public void onPageSelected(int arg0) {
            currentPosition = arg0;
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageScrollStateChanged(int arg0) {
        }
    };

	private final View.OnClickListener clickListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.right:
				// Deleting the only page empties the selection, resets sampleSize to 0 and closes
				// without a result. The broadcast makes AlbumActivity's grid drop its checks.
				if (pageViews.size() == 1) {
					BitmapLoader.images.clear();
					BitmapLoader.sampleSize = 0;
					updateFinishText();
					Intent intent = new Intent("data.broadcast.action");
					sendBroadcast(intent);
					finish();
				} else {
					// Example: with 3 images and page 1 showing, index 1 is removed from both the
					// selection and pageViews, leaving 2 of each. The pager's children are
					// detached before the adapter gets the shortened list and rebuilds its pages.
					BitmapLoader.images.remove(currentPosition);
					BitmapLoader.sampleSize --;
					viewPager.removeAllViews();
					pageViews.remove(currentPosition);
					pagerAdapter.setViews(pageViews);
					updateFinishText();
					pagerAdapter.notifyDataSetChanged();
				}
				break;
			// The left button closes without setting a result.
			case R.id.left:
				finish();
				break;
			case R.id.finish:
				// AlbumActivity passes this result on to its own caller.
				setResult(AlbumActivity.RESULT_FINISH);
				finish();
				break;
			}
		}
	};

	private PhotoPagerAdapter pagerAdapter;

}
