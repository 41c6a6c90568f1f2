/*
 * Builds a full-screen pager of images with a page counter and an optional check icon, and
 * rewrites the calling activity's result each time a page is shown or toggled. setData must run
 * before initialize, which builds the views and the adapter. enableDelete, getView and
 * setBackgroundColor use those views, so they need initialize first. Local files with a side above
 * LARGE_IMAGE_SIZE are offered to the ImageLoadCallback first. Everything else is loaded with
 * Glide, as a File when it exists and as the raw string otherwise.
 */
package com.jalrevo.moerfinance.photoalbum.zoom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.jalrevo.moerfinance.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片翻页：按 "images"/"currentItem" 显示图片，页码为 n/m；可删除时每页可取消勾选。
 * 结果 (RESULT_OK) 带回 "images" 与同序的 "imagesCheckedState"。本地大图交给 ImageLoadCallback。
 */
public class PhotoPageController {

    /** Images wider or taller than this go to the large-image view. */
    static final int LARGE_IMAGE_SIZE = 4096;

    /**
     * Returning true means the callback has taken the file, and Glide does not load that page.
     */
    public interface ImageLoadCallback {
        boolean onImageLoaded(File file);
    }

    /**
     * Its return value is not used here.
     */
    public interface ToolbarToggleListener {
        boolean onToggle();
    }

    private final Context context;
    private ArrayList<String> images;
    /**
     * One flag per image in the same order, all true at the start and flipped by the check icon.
     */
    private boolean[] checkedStates;
    private int currentItem;
    private FrameLayout view;
    private ViewPager pager;
    private TextView pageText;
    private ImageView chooseView;
    private ImageLoadCallback imageLoadCallback;
    private ToolbarToggleListener toolbarToggleListener;

    public PhotoPageController(Context context) {
        this.context = context;
    }

    /** The images to show; null reads them from the activity's intent. */
    public void setData(List<String> data) {
        // Only an Activity context has an intent; with any other context the start position is 0
        // and images come only from the argument.
        Intent intent = context instanceof Activity ? ((Activity) context).getIntent() : null;
        if (data == null && intent != null) {
            data = intent.getStringArrayListExtra("images");
        }
        // Copied, so later changes to the caller's list do not reach the pager.
        images = data == null ? new ArrayList<String>() : new ArrayList<>(data);
        // A negative start becomes 0; a start past the end is dropped in initialize.
        currentItem = intent == null ? 0 : Math.max(0, intent.getIntExtra("currentItem", 0));
        checkedStates = new boolean[images.size()];
        for (int i = 0; i < checkedStates.length; i++) {
            checkedStates[i] = true;
        }
    }

    public void initialize() {
        view = new FrameLayout(context);
        pager = new ViewPager(context);
        view.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageText = new TextView(context);
        pageText.setTextColor(context.getResources().getColor(R.color.color11));
        view.addView(pageText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        chooseView = new ImageView(context);
        chooseView.setVisibility(View.GONE);
        // Flips the current page's flag and calls onPageShown so the icon and the activity result
        // change at once.
        chooseView.setOnClickListener(v -> {
            int position = pager.getCurrentItem();
            if (position < checkedStates.length) {
                checkedStates[position] = !checkedStates[position];
                onPageShown(position);
            }
        });
        view.addView(chooseView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        // Each page is a new ImageView that is added on demand and removed when the pager drops
        // it; isViewFromObject holds because instantiateItem returns the view itself.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View page, Object object) {
                return page == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(context);
                page.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Tapping a page shows or hides the counter and notifies the toolbar listener.
                page.setOnClickListener(v -> toggleToolbar());
                loadImage(page, images.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        });
        // A start position past the end is ignored, leaving the pager on its first page.
        if (currentItem < images.size()) {
            pager.setCurrentItem(currentItem, false);
        }
        // onPageSelected does not fire when the pager stays on page 0, so the first counter and
        // result are set here.
        onPageShown(pager.getCurrentItem());
    }

    private void loadImage(ImageView page, String image) {
        File file = image == null ? null : new File(image);
        if (file != null && file.isFile()) {
            // Decodes only the size, with no pixels, to choose the large-image path. Example: a
            // 6000x4000 photo has 6000 > 4096 and goes to the callback; a 4096x4096 one does not.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image, bounds);
            if (Math.max(bounds.outWidth, bounds.outHeight) > LARGE_IMAGE_SIZE
                    && imageLoadCallback != null && imageLoadCallback.onImageLoaded(file)) {
                return;
            }
            // Also reached when there is no callback or it returns false.
            Glide.with(context).load(file).into(page);
        } else {
            // A string that is not an existing file, such as a URL or null, is passed to Glide
            // unchanged.
            Glide.with(context).load(image).into(page);
        }
    }

    /**
     * With no images the counter is cleared and the method returns before checkedStates is
     * indexed.
     */
    private void onPageShown(int position) {
        if (images.isEmpty()) {
            pageText.setText("");
            return;
        }
        // Positions are 0-based, so the second of five pages reads "2/5".
        pageText.setText((position + 1) + "/" + images.size());
        chooseView.setImageResource(checkedStates[position] ? R.drawable.pic_check : R.drawable.shape_stock_lay1);
        if (context instanceof Activity) {
            // The full list is returned, unchecked images included, with flags matched by index;
            // rewriting it on every change means the activity always finishes with the latest
            // flags.
            Intent intent = new Intent().putStringArrayListExtra("images", images).putExtra("imagesCheckedState", checkedStates);
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
        }
    }

    private void toggleToolbar() {
        if (toolbarToggleListener != null) {
            toolbarToggleListener.onToggle();
        }
        // INVISIBLE keeps the counter's place in the layout.
        pageText.setVisibility(pageText.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }

    public void enableDelete() {
        chooseView.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return view;
    }

    public void setImageLoadCallback(ImageLoadCallback callback) {
        this.imageLoadCallback = callback;
    }

    public void setToolbarToggleListener(ToolbarToggleListener listener) {
        this.toolbarToggleListener = listener;
    }

    public void setBackgroundColor(int color) {
        view.setBackgroundColor(color);
    }
}
