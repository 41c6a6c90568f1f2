/*
 * Shows the photo folders held in the static ImageStore.buckets as grid cells, each with a cover
 * thumbnail and a name with a count. The cover is the bucket's first image, or a built-in
 * placeholder when the bucket has no images. A click on the first cell opens AlbumActivity. A
 * click on any other cell hands that bucket's images to ShowOneFileAllPhotoActivity through its
 * static folderImages field and starts it with the folder name. Both are started for a result by
 * casting the context, so the context passed in must be an Activity.
 */
package com.jalrevo.moerfinance.photoalbum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.image.ImageStore;
import com.jalrevo.moerfinance.core.image.ImageItem;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.photoalbum.AlbumActivity;
import com.jalrevo.moerfinance.photoalbum.ShowOneFileAllPhotoActivity;
import com.jalrevo.moerfinance.photoalbum.util.AlbumConfig;
import com.jalrevo.moerfinance.photoalbum.util.BitmapCache;

import java.util.ArrayList;

/**
 * <p>相册中对应于显示相册文件夹的GridView的适配器。</p>
 * <p>由于在相册中用于格式化相册文件夹列表的GridView中的元素放到了另一个xml文件中，
 * 这里也就需要一个适配器将xml中的元素与GridView中的元素相对应起来显示。</p>
 */
public class FolderAdapter extends BaseAdapter{

    private static final String TAG = "FolderAdapter";

    /**
     * Marker used for an empty bucket; any path containing it selects the placeholder drawable.
     */
    private static final String DEFAULT_FOLDER_IMAGE_PATH = "android_hybrid_camera_default";

    private Context context;

    public FolderAdapter(Context c) {
        super();
        setContext(c);
    }

    private void setContext(Context c) {
        context = c;
    }

    @Override
    public int getCount() {
        // The count is read from the shared static list, so the grid shows changes to that list
        // only after it is refreshed.
        return ImageStore.buckets.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the folder. Callers must read ImageStore.buckets
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View layout;
        ViewHolder viewHolder = null;

        if(convertView == null) {
            layout = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_folder, null);

            viewHolder = new ViewHolder();

            viewHolder.imageView   = (ImageView)layout.findViewById(R.id.file_image);
            viewHolder.nameView   = (TextView)layout.findViewById(R.id.name);
            viewHolder.container   = (LinearLayout)layout.findViewById(R.id.file);

            // Bounds adjustment and FIT_XY are set once when the cell is created, and recycled
            // cells keep them.
            viewHolder.imageView.setAdjustViewBounds(true);
            viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            layout.setTag(viewHolder);
        } else {
            layout = convertView;
            viewHolder = (ViewHolder) layout.getTag();
        }
        String imagePath;
        // A null or empty image list selects the marker path; the name label is written only in
        // the non-empty branch, together with the cover path.
        if(ImageStore.buckets.get(position).images != null && !ImageStore.buckets.get(position).images.isEmpty()) {
            imagePath = ImageStore.buckets.get(position).images.get(0).imagePath;
            viewHolder.nameView.setText(ImageStore.buckets.get(position).name + "(" + ImageStore.buckets.get(position).count + ")");
        } else {
            imagePath = DEFAULT_FOLDER_IMAGE_PATH;
        }


        if(imagePath.contains(DEFAULT_FOLDER_IMAGE_PATH)) {
            viewHolder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
        } else {
            // Reached only when the bucket has a first image, so get(0) is in range.
            ImageItem item = ImageStore.buckets.get(position).images.get(0);
            // The tag lets the load callback drop a bitmap that arrives after this view has been
            // rebound to another folder.
            viewHolder.imageView.setTag(item.imagePath);
            thumbnails.loadBitmap(viewHolder.imageView, item.thumbnailPath, item.imagePath,imageLoadCallback);
        }
        // A new listener on each bind captures this cell's position.
        viewHolder.container.setOnClickListener(new FolderClickListener(position));

        return layout;
    }

    private class ViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private LinearLayout container;
    }

    private class FolderClickListener implements View.OnClickListener {

        private final int position;

        private FolderClickListener(int position) {
            this.position =position;
        }

        @Override
        public void onClick(View v) {

            // Position 0 opens AlbumActivity with request code 170 instead of a single folder's
            // view.
            if(position == 0) {
                Intent intent = new Intent(context, AlbumActivity.class);
                ((Activity)context).startActivityForResult(intent, 170);
            } else {
                // The images go through the static field rather than the intent, so it is assigned
                // before the activity starts; the cast throws ClassCastException if the bucket's
                // list is not an ArrayList.
                ShowOneFileAllPhotoActivity.folderImages = (ArrayList<ImageItem>)ImageStore.buckets.get(position).images;//将相册下的图片集合传过去。
                Intent intent = new Intent();
                String folderName = ImageStore.buckets.get(position).name;//文件夹名称
                intent.putExtra(AlbumConfig.folderNameKey, folderName);
                // Started with ShowOneFileAllPhotoActivity.requestCode, so the host's
                // onActivityResult can tell this launch apart from the position-0 one.
                intent.setClass(context, ShowOneFileAllPhotoActivity.class);
                ((Activity)context).startActivityForResult(intent, ShowOneFileAllPhotoActivity.requestCode);
            }
        }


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


            // Same guard as the grid adapter: a bitmap whose first extra parameter no longer
            // matches the view's tag is logged and dropped.
            if(url != null && url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bmp);
            }else{
                Logger.print(TAG, "callback, bmp not match");
            }

        }

    };

}
