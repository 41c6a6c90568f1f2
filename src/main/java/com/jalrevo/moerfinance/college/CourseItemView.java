/*
 * Builds and binds one course list row from a CourseItem and opens the matching detail screen when
 * the row is tapped. The constructor inflates the row, looks up its views and calls bind. bind
 * sets the free or paid price views, the type-specific title tags and the video overlay, and fixes
 * the digest's line limit once the title has been laid out. Data types "1", "2" and "3" select the
 * salon, course and camp screens, and checked only adds an extra statistics event on tap.
 */
package com.jalrevo.moerfinance.college;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.college.course.CourseDetailActivity;
import com.jalrevo.moerfinance.college.salon.SalonDetailActivity;
import com.jalrevo.moerfinance.college.tutorial.introduction.TutorialCampIntroductionActivity;
import com.jalrevo.moerfinance.core.course.CourseItem;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

/**
 * 课程 item view
 */
public class CourseItemView {

    /**
     * dataType values used by the click handler; bind compares against the same literals directly.
     */
    private static final String TYPE_SALON = "1";
    private static final String TYPE_COURSE = "2";
    private static final String TYPE_CAMP = "3";


    private Context context;
    private View itemView;
    private View courseArea;
    private View courseTimeContainer;
    private ImageView image;
    private ImageView videoStop;
    private TextView discount;
    private TextView area;
    private TextView state;
    private TextView title;
    private TextView digest;
    private TextView price;
    private TextView discountPrice;
    private TextView userName;
    private TextView free;
    private TextView courseTime;
    private View videoAlpha;
    private View followerContainer;
    private TextView followerCount;
    private View priceArea;

    private CourseItem item;
    private boolean checked;

    public CourseItemView(Context context, CourseItem item, int index) {
        this.context = context;
        this.item = item;
        itemView = View.inflate(context, R.layout.course_item, null);
        // The first row, at index 0, drops all padding; later rows keep the padding from the
        // layout.
        if (index == 0) {
            itemView.setPadding(0, 0, 0, 0);
        }
        courseArea = itemView.findViewById(R.id.course_area);
        courseTimeContainer = itemView.findViewById(R.id.course_time_container);
        image = itemView.findViewById(R.id.image);
        videoStop = itemView.findViewById(R.id.video_stop);
        discount = itemView.findViewById(R.id.discount);
        area = itemView.findViewById(R.id.area);
        state = itemView.findViewById(R.id.state);
        title = itemView.findViewById(R.id.title);
        digest = itemView.findViewById(R.id.digest);
        price = itemView.findViewById(R.id.price);
        discountPrice = itemView.findViewById(R.id.discount_price);
        userName = itemView.findViewById(R.id.user_name);
        free = itemView.findViewById(R.id.free);
        courseTime = itemView.findViewById(R.id.course_time);
        videoAlpha = itemView.findViewById(R.id.video_alpha);
        followerContainer = itemView.findViewById(R.id.follower_container);
        followerCount = itemView.findViewById(R.id.follower_count);
        priceArea = itemView.findViewById(R.id.price_area);
        bind();
    }

    /**
     * Swaps the price area for the follower count. Callers use it after construction, since bind
     * does not touch these views.
     */
    public void showFollowers() {
        priceArea.setVisibility(View.GONE);
        followerContainer.setVisibility(View.VISIBLE);
        followerCount.setText(item.getFollowers());
    }

    public View getView() {
        return itemView;
    }

    public void bind() {
        // A free flag of "1" hides all prices; otherwise the paid path decides whether the
        // struck-through price shows.
        bindByType("1".equals(item.getFreeFlag()), item.getDataType());

        ImageLoader.displayImage(item.getImageUrl(), image, ImageLoader.roundedOptions(DisplayConfig.dpToPx(4.0F)));

        // The discount label text is set even when the label is hidden, so an empty discount still
        // produces a formatted string.
        discount.setVisibility(TextViewUtils.isEmptyOrNull(item.getDiscount()) ? View.GONE : View.VISIBLE);
        discount.setText(context.getString(R.string.article_discount, item.getDiscount()));
        area.setText(item.getArea());
        state.setText(item.getStatusContent());
        title.setText(item.getTitle());
        // The main price shows the discount price when present and the original price otherwise,
        // while the second view always holds the original price with a strike-through; for
        // example, discount price 99 and original 199 show 99 next to a struck 199.
        price.setText(TextViewUtils.isEmptyOrNull(item.getDiscountPrice()) ? item.getOriginalPrice() : item.getDiscountPrice());
        discountPrice.setText(item.getOriginalPrice());
        discountPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        userName.setText(item.getUserName());
        courseTime.setText(context.getString(R.string.course, item.getPeriods()));

        // Type "1" shows the course area and hides the time container, and every other type does
        // the reverse; only type "2" shows the video overlays.
        showCourseArea("1".equals(item.getDataType()));
        videoStop.setVisibility("2".equals(item.getDataType()) ? View.VISIBLE : View.GONE);
        videoAlpha.setVisibility("2".equals(item.getDataType()) ? View.VISIBLE : View.GONE);

        userName.setOnClickListener(itemClickListener);
        itemView.setOnClickListener(itemClickListener);

        // Types "2" and "3" replace the plain title with a tagged one; other types keep the text
        // set above.
        if ("2".equals(item.getDataType())) {
            new TagSpanBuilder(context)
                    .setTargetView(title)
                    .setRawText(item.getTitle())
                    .enableCourseRecordTag(true)
                    .render();
        } else if ("3".equals(item.getDataType())) {
            new TagSpanBuilder(context)
                    .setTargetView(title)
                    .setRawText(item.getTitle())
                    .enableTrainingCampusIcon(true)
                    .render();
        } else {
            title.setText(item.getTitle());
        }

        // The title's line count is only known after layout, so the digest waits for the first
        // pre-draw pass in which the title has a layout.
        title.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (title != null && title.getLayout() != null) {
                    // A title that wraps to two or more lines limits the digest to 2 lines; a
                    // single-line title allows 3.
                    digest.setMaxLines(title.getLayout().getLineCount() > 1 ? 2 : 3);
                    digest.setEllipsize(TextUtils.TruncateAt.END);
                    digest.setText(item.getDigest());
                    title.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Returning false cancels this drawing pass, so the next pass draws the digest
                // with its new line limit. Until the title has a layout, the listener stays
                // attached and keeps cancelling passes.
                return false;
            }
        });
    }

    private void showCourseArea(boolean show) {
        courseArea.setVisibility(show ? View.VISIBLE : View.GONE);
        courseTimeContainer.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void bindByType(boolean free, String type) {
        if (free) {
           bindFree();
        } else {
            bindPaid(type);
        }
    }

    /**
     * The price is shown and the free label hidden; the struck-through original price appears only
     * when a discount exists.
     */
    private void bindPaid(String type) {
        price.setVisibility(View.VISIBLE);
        discountPrice.setVisibility(TextViewUtils.isEmptyOrNull(item.getDiscount()) ? View.GONE : View.VISIBLE);
        free.setVisibility(View.GONE);
    }

    private void bindFree() {
        // Clears any compound drawables so the free label shows text only.
        free.setCompoundDrawables(null, null, null, null);
        free.setText(R.string.free);
        free.setVisibility(View.VISIBLE);
        price.setVisibility(View.GONE);
        discountPrice.setVisibility(View.GONE);
    }

    public boolean isSelected() {
        return checked;
    }

    public void setSelected(boolean checked) {
        this.checked = checked;
    }

    /**
     * Set on both the row and the user name, but only a click on a view whose id is R.id.item
     * opens a detail screen.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item: {
                    // A selected row logs one extra event before the two that are logged on every
                    // tap.
                    if (isSelected()) {
                        StatisticsUtils.onEvent(context, StatCodes.CHECKED_COURSE_CLICK);
                    }
                    StatisticsUtils.onEvent(context, StatCodes.COURSE_ITEM_CLICK);
                    StatisticsUtils.onEvent(context, StatCodes.COURSE_CENTER_CLICK);
                    Intent intent = null;
                    // Salon and camp pass the course id and a course passes the period id; an
                    // unknown type builds no intent, so nothing starts.
                    if (TYPE_SALON.equals(item.getDataType())) {
                        intent = new Intent(context, SalonDetailActivity.class);
                        intent.putExtra("SALON_ID", item.getCourseId());
                    } else if (TYPE_COURSE.equals(item.getDataType())) {
                        intent = new Intent(context, CourseDetailActivity.class);
                        intent.putExtra("PERIOD_ID", item.getPeriodId());
                    } else if (TYPE_CAMP.equals(item.getDataType())) {
                        intent = new Intent(context, TutorialCampIntroductionActivity.class);
                        intent.putExtra("camp_id", item.getCourseId());
                    }
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                    break;
                }
            }
        }
    };
}
