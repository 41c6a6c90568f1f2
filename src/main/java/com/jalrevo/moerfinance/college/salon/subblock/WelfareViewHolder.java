/*
 * Fills a salon's welfare block from a SalonDetail. The constructor looks up two text fields and a
 * container, and bind writes the suitable-people and purchase-notes texts. bind then rebuilds the
 * container with one styled TextView per period title, each followed by a 20dp blank spacer view.
 */
package com.jalrevo.moerfinance.college.salon.subblock;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.college.subblock.BaseCollegeViewHolder;
import com.jalrevo.moerfinance.core.course.CourseBase;
import com.jalrevo.moerfinance.core.course.CourseItem;
import com.jalrevo.moerfinance.core.course.SalonDetail;

import java.util.List;

public class WelfareViewHolder extends BaseCollegeViewHolder {
    private TextView peopleSuitableView;
    private TextView purchaseNotesView;
    private LinearLayout classContainer;

    public WelfareViewHolder(Context context, View itemView) {
        super(context, itemView);

        // The field is still null at this point in construction, so all three lookups run once for
        // each holder.
        if (peopleSuitableView == null) {
            peopleSuitableView = (TextView) itemView.findViewById(R.id.people_suitable);
            purchaseNotesView = (TextView) itemView.findViewById(R.id.purchase_notes);
            classContainer = (LinearLayout) itemView.findViewById(R.id.all_class_container);
        }
    }

    @Override
    public void bind(CourseBase item) {
        if (item != null) {
            // The item must be a SalonDetail or the cast throws; the periods below are read
            // through the CourseBase type.
            SalonDetail course = (SalonDetail) item;
            peopleSuitableView.setText(course.getSuitablePeople());
            purchaseNotesView.setText(course.getPurchaseNotes());
            // Clearing first keeps a reused holder from adding rows on top of an earlier bind.
            classContainer.removeAllViews();
            List<CourseItem> periods = item.getPeriods();
            // When periods is null the container stays empty. With three periods it ends up
            // holding six children: title, spacer, title, spacer, title, spacer.
            if (periods != null) {
                for (CourseItem earlier : periods) {
                    TextView textView = new TextView(getContext());
                    textView.setTextColor(getContext().getResources().getColor(R.color.color6));
                    // getDimension returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
                    // scaling it a second time.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_14));
                    textView.setText(earlier.getTitle());
                    classContainer.addView(textView);
                    View divider = new View(getContext());
                    divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayConfig.dpToPx(20.0F)));
                    classContainer.addView(divider);
                }
            }
        }
    }
}
