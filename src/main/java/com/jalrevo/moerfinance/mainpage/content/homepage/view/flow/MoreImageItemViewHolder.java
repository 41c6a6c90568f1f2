/*
 * Binds a feed item with several image URLs into two thumbnail slots plus a count of the remaining
 * images, and opens a full-screen preview when a thumbnail is tapped. bindData fills the slots
 * from the item held by the superclass and stores each URL as its slot's tag. onClick reads that
 * tag back to pick where the preview starts. This class sets the click listener only in the branch
 * with two or more URLs.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.flow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.device.DensityUtils;
import com.jalrevo.moerfinance.photoalbum.zoom.ImageDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图条目：显示前两张图片及剩余图片数量
 */
public class MoreImageItemViewHolder extends AbstractItemViewHolder {

    /**
     * Field initializers run after the superclass constructor returns, so contentView must already
     * be inflated by then. The array below depends on these two being assigned first.
     */
    private ImageView imageView1 = (ImageView) contentView.findViewById(R.id.image1);
    private ImageView imageView2 = (ImageView) contentView.findViewById(R.id.image2);

    private ImageView[] imageViews = {imageView1, imageView2};

    private final TextView moreCountText = (TextView) contentView.findViewById(R.id.more_image_count);

    public MoreImageItemViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.flow_item_more_image;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image1:
            case R.id.image2:
                String image =  (String) v.getTag();
                // Copied into an ArrayList because putStringArrayListExtra takes that type,
                // whatever list the item returns.
                List<String> images = new ArrayList<>(item.getImageUrls().size());
                images.addAll(item.getImageUrls());
                Intent intent = new Intent(getContext(), ImageDetailsActivity.class); // 图片预览
                // indexOf returns the first match, so when the same URL appears twice the preview
                // opens at its first occurrence.
                intent.putExtra("currentItem", images.indexOf(image));
                intent.putStringArrayListExtra("images",(ArrayList<String>) images );
                getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void bindData(Context context, int position) {
        super.bindData(context, position);

        List<String> picUrls = item.getImageUrls();
        if (picUrls.size() >= 2) {
            // 显示前两张，其余以数量表示
            for (int i = 0; i < 2; i++) {
                ImageLoader.displayImage(picUrls.get(i), imageViews[i],
                        ImageLoader.roundedCornerOptions(DensityUtils.dpToPx(2.0F)));
                imageViews[i].setVisibility(View.VISIBLE);
                imageViews[i].setTag(picUrls.get(i));
                imageViews[i].setOnClickListener(this);
            }
            // For example, five URLs show two thumbnails and the text "3+"; exactly two URLs show
            // "0+".
            moreCountText.setText((picUrls.size()-2)+"+");
        } else {
            // With 0 or 1 URL, the filled slots get images and the remaining slots are hidden; in
            // this path no tag or click listener is set and the count text is cleared.
            moreCountText.setText("");
            int i;
            for (i = 0; i < picUrls.size(); i++) {
                ImageLoader.displayImage(picUrls.get(i), imageViews[i],
                        ImageLoader.roundedCornerOptions(DensityUtils.dpToPx(2.0F)));
                imageViews[i].setVisibility(View.VISIBLE);
            }

            for (;i<imageViews.length;i++){
                imageViews[i].setVisibility(View.GONE); // 不足的隐藏掉
            }
        }
    }
}
