/*
 * Shows one course as a fixed list of seven rows in a RecyclerView, and each row's holder binds
 * the whole LiveCourse. The list stays empty until setCourse supplies a course, and setCourse,
 * refresh and initContent each redraw every row. A scroll listener turns the first visible row
 * into a position and a 0-to-1 offset for OnCourseListener. scrollToPage goes the other way, from
 * tab index to row. A one-shot toComment flag jumps to the comments the first time a course is
 * shown after the flag is set.
 */
package com.jalrevo.moerfinance.college.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.college.course.subblock.PositionSelectedEvent;
import com.jalrevo.moerfinance.college.subblock.BaseCollegeViewHolder;
import com.jalrevo.moerfinance.college.subblock.CollegeCommentViewHolder;
import com.jalrevo.moerfinance.college.subblock.UserViewHolder;
import com.jalrevo.moerfinance.core.course.CourseBase;
import com.jalrevo.moerfinance.core.course.CourseItem;
import com.jalrevo.moerfinance.core.course.LiveCourse;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 课程详情的内容，一行一块：课程与讲师、讲师介绍、课程介绍、适合人群、课程目录、购买须知、评论。
 * 付费课程（类型"2"）滚动时把首个可见行告诉 {@link OnCourseListener}，页签按行跳转。
 */
public class CourseDetailView extends BaseViewGroup {

    /** Told the first visible row and how far the list has left the top (0 to 1). */
    public interface OnCourseListener {
        void onTabScrolled(int position, float offset);
    }

    /**
     * These constants serve as both positions and view types, and TextHolder.TITLES is indexed by
     * the same numbers.
     */
    private static final int ROW_USER = 0;
    private static final int ROW_AUTHOR = 1;
    private static final int ROW_INTRO = 2;
    private static final int ROW_PEOPLE = 3;
    private static final int ROW_CATALOG = 4;
    private static final int ROW_NOTES = 5;
    private static final int ROW_COMMENTS = 6;
    private static final int ROW_COUNT = 7;
    /** The first row of each indicator tab: introduction, catalog, comments. */
    private static final int[] PAGE_ROWS = {ROW_USER, ROW_INTRO, ROW_COMMENTS};

    private RecyclerView listView;
    private LinearLayoutManager layoutManager;
    private LiveCourse course;
    /**
     * Read only when the user row's holder is created. A holder that already exists keeps the type
     * it was given, so set this before the course is shown.
     */
    private String courseType;
    private boolean toComment;
    private OnCourseListener onCourseListener;

    public CourseDetailView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_detail_view;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        listView = rootView.findViewById(R.id.course_list);
        layoutManager = new LinearLayoutManager(getContext2());
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(new RecyclerView.Adapter<BaseCollegeViewHolder>() {
            // Every position is its own view type, so rows never share or swap holders, and each
            // holder serves exactly one row.
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public BaseCollegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(getContext2());
                switch (viewType) {
                    case ROW_USER:
                        return new UserViewHolder(getContext2(), inflater.inflate(R.layout.salon_user_item, parent, false), courseType == null ? "" : courseType);
                    case ROW_CATALOG:
                        return new CatalogHolder(getContext2(), inflater.inflate(R.layout.course_text_item, parent, false));
                    case ROW_COMMENTS:
                        return new CollegeCommentViewHolder(getContext2(), inflater.inflate(R.layout.salon_comment_item, parent, false));
                    // The author, introduction, suitable-people and purchase-notes rows (1, 2, 3,
                    // 5) all use TextHolder, which picks its text by row.
                    default:
                        return new TextHolder(getContext2(), inflater.inflate(R.layout.course_text_item, parent, false), viewType);
                }
            }

            @Override
            public void onBindViewHolder(BaseCollegeViewHolder holder, int position) {
                holder.bind(course);
            }

            @Override
            public int getItemCount() {
                // With no course there are no rows, so bind is never called with a null course.
                return course == null ? 0 : ROW_COUNT;
            }
        });
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (onCourseListener != null) {
                    int position = layoutManager.findFirstVisibleItemPosition();
                    View first = layoutManager.findViewByPosition(position);
                    // The offset is the share of the first visible row scrolled above the top,
                    // capped at 1. A 400-pixel row with its top at -100 gives 0.25. A missing view
                    // or a zero height gives 0.
                    float offset = first == null || first.getHeight() == 0 ? 0 : Math.min(1f, -first.getTop() / (float) first.getHeight());
                    // Only row 0 reports a partial offset; once any later row is first, the
                    // reported offset is always 1.
                    onCourseListener.onTabScrolled(position, position == 0 ? offset : 1f);
                }
            }
        });
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setOnCourseListener(OnCourseListener listener) {
        this.onCourseListener = listener;
    }

    /** Opens at the comments once the course is shown. */
    public void setToComment(boolean toComment) {
        this.toComment = toComment;
    }

    public void setCourse(LiveCourse course) {
        this.course = course;
        initContent();
    }

    /** Shows the course held now. */
    public void initContent() {
        if (listView == null) {
            return;
        }
        // Rebinds all seven rows. Before bindView this method returns early, so a set toComment
        // waits for a later call.
        listView.getAdapter().notifyDataSetChanged();
        if (toComment && course != null) {
            // The flag is cleared before scrolling, so a later refresh does not pull the list back
            // to the comments.
            toComment = false;
            // The last tab maps to ROW_COMMENTS.
            scrollToPage(PAGE_ROWS.length - 1);
        }
    }

    public void refresh() {
        initContent();
    }

    public void scrollToPage(int pageIndex) {
        // Out-of-range indexes are ignored. The chosen row is placed with its top at the list's
        // top, so page 1 puts ROW_INTRO there.
        if (pageIndex >= 0 && pageIndex < PAGE_ROWS.length) {
            layoutManager.scrollToPositionWithOffset(PAGE_ROWS[pageIndex], 0);
        }
    }

    /** A titled text block of the course. */
    private static class TextHolder extends BaseCollegeViewHolder {

        /**
         * Indexed by row. The zeros at 0 and 4 belong to rows built by other holders and are never
         * read. Row 6 is past the end but never reaches this holder.
         */
        private static final int[] TITLES = {0, R.string.course_author_intro, R.string.course_intro,
                R.string.tutorial_introduction_title_commend_user, 0, R.string.tutorial_introduction_title_purchase_note};
        private final int row;
        private final TextView titleView;
        private final TextView textView;

        TextHolder(Context context, View itemView, int row) {
            super(context, itemView);
            this.row = row;
            titleView = itemView.findViewById(R.id.course_text_title);
            textView = itemView.findViewById(R.id.course_text);
            // Set once here, since a holder serves only one row.
            titleView.setText(TITLES[row]);
        }

        @Override
        public void bind(CourseBase item) {
            LiveCourse course = (LiveCourse) item;
            // Any row not matched earlier, which here means ROW_NOTES, gets the purchase notes.
            String text = row == ROW_AUTHOR ? course.getDescription() : row == ROW_INTRO ? course.getIntroduction()
                    : row == ROW_PEOPLE ? course.getSuitablePeople() : course.getPurchaseNotes();
            textView.setText(text);
        }
    }

    /** The periods of the course; a tap plays that period in the top bar. */
    private static class CatalogHolder extends BaseCollegeViewHolder {

        private final LinearLayout container;

        CatalogHolder(Context context, View itemView) {
            super(context, itemView);
            ((TextView) itemView.findViewById(R.id.course_text_title)).setText(R.string.course_catalog);
            container = (LinearLayout) itemView;
        }

        @Override
        public void bind(CourseBase item) {
            // The first two children come from the layout and are kept. Periods from an earlier
            // bind are removed so a rebind does not list them twice.
            while (container.getChildCount() > 2) {
                container.removeViewAt(2);
            }
            List<CourseItem> periods = item.getPeriods();
            for (int i = 0; periods != null && i < periods.size(); i++) {
                final int index = i;
                TextView period = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.course_period_item, container, false);
                period.setText(periods.get(i).getTitle());
                // The index is copied to a final local, so each tap posts its own period's
                // position on the default EventBus.
                period.setOnClickListener(v -> EventBus.getDefault().post(new PositionSelectedEvent(index)));
                container.addView(period);
            }
        }
    }
}
