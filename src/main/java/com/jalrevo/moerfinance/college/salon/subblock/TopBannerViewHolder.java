/*
 * Shows a salon's head image as a top banner. The constructor finds the ImageView and gives it a
 * click listener that does nothing. bind casts the item to SalonDetail and passes the head-image
 * value and the view to ImageLoader.
 */
package com.jalrevo.moerfinance.college.salon.subblock;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.college.subblock.BaseCollegeViewHolder;
import com.jalrevo.moerfinance.core.course.CourseBase;
import com.jalrevo.moerfinance.core.course.SalonDetail;
import com.jalrevo.moerfinance.core.utils.ImageLoader;

public class TopBannerViewHolder extends BaseCollegeViewHolder {

    private ImageView bannerImage;

    public TopBannerViewHolder(Context context, View itemView) {
        super(context, itemView);
        // The field is still null while the constructor runs, so this lookup runs once for each
        // holder.
        if (bannerImage == null) {
            bannerImage = (ImageView) itemView.findViewById(R.id.image);
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // no click event
                }
            });
        }
    }

    @Override
    public void bind(CourseBase item) {
        // A null item leaves the view unchanged, so a reused row keeps its earlier image.
        if (item != null) {
            // The cast throws ClassCastException for any CourseBase that is not a SalonDetail.
            SalonDetail course = (SalonDetail) item;
            ImageLoader.displayImage(course.getHeadImage(), bannerImage);
        }
    }
}
