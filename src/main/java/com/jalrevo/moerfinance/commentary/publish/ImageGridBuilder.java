/*
 * Builds a grid of square, center-cropped thumbnails from a list of image paths or addresses, and
 * each thumbnail opens the image viewer at its own position when tapped. The caller sets the
 * parent view, then calls initialize to fix the cell size from the available width, and only then
 * calls createImageView, which reads that size. canDelete is never used here; it only travels to
 * the viewer as an intent extra.
 */
package com.jalrevo.moerfinance.commentary.publish;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.photoalbum.zoom.ImageDetailsActivity;

import java.util.ArrayList;

/**
 * Lays out the images of a commentary as a grid of square thumbnails, three a row (one image
 * alone takes the whole width). A tap opens the image viewer at that image; canDelete lets the
 * viewer delete images (used while publishing).
 */
public class ImageGridBuilder {

    private static final int COLUMNS = 3;

    private final Context context;
    private ViewGroup parentView;
    /**
     * Width of one thumbnail in pixels; it stays 0 until initialize runs, so the order of calls
     * matters.
     */
    private int cellSize;

    public ImageGridBuilder(Context context) {
        this.context = context;
    }

    /**
     * The view whose width the grid fills; null means the screen width.
     */
    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public void initialize() {
        // A parent that has not been laid out yet reports width 0, so the screen width is used
        // instead. For example, 1080 px gives cells of 360, and 1000 px gives 333 because of
        // integer division.
        int width = parentView != null && parentView.getWidth() > 0
                ? parentView.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        cellSize = width / COLUMNS;
    }

    public View createImageView(final ArrayList<String> images, final boolean canDelete) {
        GridLayout grid = new GridLayout(context);
        // A single image gets one column; any other count, including an empty list, gets three.
        grid.setColumnCount(images.size() == 1 ? 1 : COLUMNS);
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A lone image spans three cell widths, for example 3 × 360 = 1080, so with 333-px
            // cells it is 999 rather than the full width.
            int size = images.size() == 1 ? cellSize * COLUMNS : cellSize;
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            imageView.setLayoutParams(params);
            ImageLoader.displayImage(images.get(i), imageView);
            // Copied into a final local so that each listener keeps its own index.
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ImageDetailsActivity.class);
                    intent.putExtra("currentItem", position);
                    intent.putStringArrayListExtra(ContentFactory.IMAGES_KEY, images);
                    intent.putExtra("imageCanDel", canDelete);
                    context.startActivity(intent);
                }
            });
            grid.addView(imageView);
        }
        return grid;
    }
}
