/*
 * Binds a list of ImageItem records to grid cells, each showing a thumbnail, a toggle button and a
 * check mark. Both lists are held by reference, so the selected list decides each cell's checked
 * state every time the cell is drawn. A toggle click goes to the registered OnItemCheckListener,
 * which decides whether the change stands. Thumbnails load through a BitmapCache, and the callback
 * sets a bitmap only if the view's tag still names the same image, since recycled cells may have
 * been given a new position.
 */
package com.jalrevo.moerfinance.photoalbum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.image.ImageItem;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.photoalbum.util.BitmapCache;

import java.util.ArrayList;

/**
 * <p>相册中与相片列表相关的GridView的适配器。</p>
 * <p>由于在相册中用于格式化相片列表的GridView中的元素放到了另一个xml文件中，
 * 这里也就需要一个适配器将xml中的元素与GridView中的元素相对应起来显示。</p>
 */
public class AlbumGridViewAdapter extends BaseAdapter{

    private static final String TAG = "AlbumGridViewAdapter";

    // 图片集合
    private final ArrayList<ImageItem> imageItems;
    // 已选中的图片集合
    private final ArrayList<ImageItem> selectedItems;
    // Activity对象，以便于进行相关的操作
    private final Context context;
    private OnItemCheckListener checkListener; // 监听对象

    /**
     * Marker substring: any path that contains it shows the built-in no-pictures drawable instead
     * of loading a file.
     */
    private static final String DEFAULT_IMAGE_PATH = "camera_default";

    @Override
    public Object getItem(int position) {
        return getImageItem(position);
    }

    public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> imageItems, ArrayList<ImageItem>  selectedItems) {
        super();
        this.context        = context;
        this.imageItems     = imageItems;
        this.selectedItems     = selectedItems;
    }

    public int getCount() {
        return imageItems.size();
    }

    public ImageItem getImageItem(int position) {
        return imageItems.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        View layout;
        ViewHolder viewHolder = null;

        // A cell is inflated only when there is no view to recycle; the holder keeps the three
        // view lookups in the tag for reuse.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            layout = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_imageview, arg2, false);
            viewHolder.imageView = (ImageView)layout.findViewById(R.id.image_view);
            viewHolder.toggleButton = (ToggleButton) layout.findViewById(R.id.toggle_button);
            viewHolder.chooseImageView = (ImageView)layout.findViewById(R.id.picture_choose);
            layout.setTag(viewHolder);
        } else {
            layout = convertView;
            viewHolder = (ViewHolder) layout.getTag();
        }

        ImageItem item = getImageItem(position);
        // Falls back to the marker path when the position lies outside the list.
        String path = imageItems != null && imageItems.size() > position ? imageItems.get(position).imagePath : DEFAULT_IMAGE_PATH;

        if(path.contains(DEFAULT_IMAGE_PATH)) {
            viewHolder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
        } else {
            // The tag records which image this view now wants, so the callback can reject a late
            // load meant for an earlier position.
            viewHolder.imageView.setTag(item.imagePath);
            thumbnails.loadBitmap(viewHolder.imageView, item.thumbnailPath, item.imagePath, imageLoadCallback);
        }

        viewHolder.toggleButton.setTag(position);
        viewHolder.chooseImageView.setTag(position);
        // A new listener on each bind ties the click to this cell's check mark; the position is
        // read back from the tag when the click happens.
        viewHolder.toggleButton.setOnClickListener(new CheckClickListener(viewHolder.chooseImageView));

        // Checked state is reset from selectedItems on every bind, because a recycled cell would
        // otherwise keep its old toggle state; contains compares with ImageItem.equals.
        if (selectedItems.contains(item)) {
            viewHolder.toggleButton.setChecked(true);
            viewHolder.chooseImageView.setSelected(true);
        } else {
            viewHolder.toggleButton.setChecked(false);
            viewHolder.chooseImageView.setSelected(false);
        }

        return layout;
    }

    private class ViewHolder {
        private ImageView imageView;
        private ToggleButton toggleButton;
        private ImageView chooseImageView;
    }

    private class CheckClickListener implements View.OnClickListener {

        ImageView chooseView;

        private CheckClickListener(ImageView chooseView) {
            this.chooseView = chooseView;
        }

        @Override
        public void onClick(View v) {
            if(v instanceof  ToggleButton) {
                ToggleButton toggleButton = (ToggleButton)v;

                // Holds the position stored by getView for this cell.
                int position = (Integer)toggleButton.getTag();

                // Clicks are ignored when no listener is registered or the position is no longer
                // in the list.
                if(imageItems != null &&
                        checkListener != null           &&
                        position < imageItems.size()) {
                    // isChecked is the toggle's state after the click; the listener may turn it
                    // back.
                    checkListener.onCheckChanged(toggleButton, position,toggleButton.isChecked(), chooseView);
                }
            }
        }
    }

    public interface OnItemCheckListener {
        void onCheckChanged(ToggleButton buttonView, int position, boolean isChecked,
                            ImageView chooseImageView);
    }

    public void setCheckListener(OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    private final BitmapCache thumbnails = new BitmapCache();

    private BitmapCache.OnBitmapLoadListener imageLoadCallback = new BitmapCache.OnBitmapLoadListener() {

        @Override
        public void onBitmapLoaded(ImageView imageView, Bitmap bmp, Object... params) {

            if(imageView == null || bmp == null) {
                Logger.print(TAG, "callback, bmp null");
                return;
            }

            String url = (String)params[0];


            // The bitmap is applied only when the first extra parameter equals the tag getView
            // set; otherwise the view has been rebound and the result is dropped.
            if(url != null && url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bmp);
            }else{
                Logger.print(TAG,"callback, bmp not match");
            }

        }

    };

}
