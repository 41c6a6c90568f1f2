/*
 * Shows a salon detail as four fixed rows in a RecyclerView, with the data fetched by reload
 * through CourseManager. The rows stay empty until a reply parses into a SalonDetail. show then
 * stores it, passes it to the hosting SalonDetailActivity and rebinds every row. As the list
 * scrolls, the host's title fades in over the first third of the list's height. A one-shot
 * toComment flag scrolls to the comments row after the first successful show.
 */
package com.jalrevo.moerfinance.college.salon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.college.salon.subblock.TopBannerViewHolder;
import com.jalrevo.moerfinance.college.salon.subblock.WelfareViewHolder;
import com.jalrevo.moerfinance.college.subblock.BaseCollegeViewHolder;
import com.jalrevo.moerfinance.college.subblock.CollegeCommentViewHolder;
import com.jalrevo.moerfinance.college.subblock.UserViewHolder;
import com.jalrevo.moerfinance.core.course.SalonDetail;
import com.jalrevo.moerfinance.core.course.service.CourseManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * 沙龙详情的内容：头图、主讲人、适合人群与安排、评论，一行一块；数据取自沙龙详情接口，
 * 取回后交给 {@link SalonDetailActivity#setSalonInfo(SalonDetail)}
 */
public class SalonPresenter extends BaseViewGroup {

    private static final String TAG = "SalonPresenter";
    /**
     * The index into this array is both the row position and its view type. ROW_COMMENTS must stay
     * equal to the index of the comment layout.
     */
    private static final int[] ROW_LAYOUTS = {R.layout.salon_banner_item, R.layout.salon_user_item,
            R.layout.salon_welfare_item, R.layout.salon_comment_item};
    private static final int ROW_COMMENTS = 3;

    private final String salonId;
    private boolean toComment;
    private SalonDetail detail;
    private RecyclerView listView;

    public SalonPresenter(Context context, String salonId) {
        super(context);
        this.salonId = salonId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.salon_presenter;
    }

    @Override
    public void bindView(android.view.View rootView) {
        super.bindView(rootView);
        listView = rootView.findViewById(R.id.salon_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext2()));
        listView.setAdapter(new RecyclerView.Adapter<BaseCollegeViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public BaseCollegeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The view is inflated before the holder is chosen, so each case relies on
                // ROW_LAYOUTS having the matching layout at that index.
                android.view.View view = LayoutInflater.from(getContext2()).inflate(ROW_LAYOUTS[viewType], parent, false);
                switch (viewType) {
                    case 0:
                        return new TopBannerViewHolder(getContext2(), view);
                    case 1:
                        return new UserViewHolder(getContext2(), view, "2");
                    case 2:
                        return new WelfareViewHolder(getContext2(), view);
                    default:
                        return new CollegeCommentViewHolder(getContext2(), view);
                }
            }

            @Override
            public void onBindViewHolder(BaseCollegeViewHolder holder, int position) {
                holder.bind(detail);
            }

            @Override
            public int getItemCount() {
                // Zero rows until a detail arrives, so holders never bind null.
                return detail == null ? 0 : ROW_LAYOUTS.length;
            }
        });
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (getContext2() instanceof SalonDetailActivity) {
                    // Only a SalonDetailActivity host gets the fade. Alpha rises linearly and
                    // reaches 1 at a third of the list height: with a height of 900, an offset of
                    // 150 gives 0.5 and 300 or more gives 1. Math.max(1, …) keeps the divisor
                    // non-zero when the list is under 3 pixels tall.
                    int offset = recyclerView.computeVerticalScrollOffset();
                    ((SalonDetailActivity) getContext2()).setTitleAlpha(Math.min(1f, offset / (float) Math.max(1, recyclerView.getHeight() / 3)));
                }
            }
        });
    }

    /** Opens at the comments once the detail is shown. */
    public void setToComment(boolean toComment) {
        this.toComment = toComment;
    }

    /** Loads the salon (the constructor's call runs before the id is known and loads nothing). */
    @Override
    public void initialize() {
        if (salonId != null) {
            reload();
        }
    }

    public void reload() {
        // Each call sends a new request and every successful reply calls show, so whichever reply
        // arrives last sets the shown detail.
        CourseManager.getInstance().requestPayById(salonId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    SalonDetail info = (SalonDetail) CourseManager.getInstance().fetchPayInfo(result.value.toString());
                    // A null parse leaves the current rows as they are. A parse error is shown to
                    // the user, while a network failure is only logged.
                    if (info != null) {
                        show(info);
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), e);
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                Logger.error(TAG, "onFailure: " + message, e);
            }
        });
    }

    public void refresh() {
        reload();
    }

    /**
     * The detail is stored first so getItemCount and bind see it, then the host is informed, then
     * the rows are redrawn.
     */
    private void show(SalonDetail info) {
        detail = info;
        if (getContext2() instanceof SalonDetailActivity) {
            ((SalonDetailActivity) getContext2()).setSalonInfo(info);
        }
        if (listView != null) {
            listView.getAdapter().notifyDataSetChanged();
            // This needs the list to exist; if bindView has not run, toComment stays set for a
            // later show.
            if (toComment) {
                toComment = false;
                listView.scrollToPosition(ROW_COMMENTS);
            }
        }
    }
}
