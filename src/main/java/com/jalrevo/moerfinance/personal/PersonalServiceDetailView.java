/*
 * Shows the service detail as a list of sections in a recycler view. A timed task calls the
 * presenter's loadDetail with the stored service id. The presenter answers through showDetail with
 * a list of view-type codes and the detail model. showDetail keeps the model in a field that every
 * section holder reads when bound, and it replaces the adapter's type list so one row appears per
 * code. The load reads serviceId and showDetail writes to the author name view, so both setters
 * must run before the task fires.
 */
package com.jalrevo.moerfinance.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.personal.model.PersonalServiceDetailInfo;
import com.jalrevo.moerfinance.personal.personalservice.BaseViewHolder;
import com.jalrevo.moerfinance.personal.personalservice.MonthlyArticleViewHolder;
import com.jalrevo.moerfinance.personal.personalservice.PrimaryCourseViewHolder;
import com.jalrevo.moerfinance.personal.personalservice.PrivateStudioViewHolder;
import com.jalrevo.moerfinance.personal.personalservice.QuestionAndAnswerViewHolder;
import com.jalrevo.moerfinance.personal.personalservice.UndefinedViewHolder;
import com.jalrevo.moerfinance.personal.repository.PersonalServiceRepository;

import java.util.ArrayList;
import java.util.List;

public class PersonalServiceDetailView extends BaseViewGroup<PersonalServiceContract.Presenter> implements PersonalServiceContract.View2 {

    private PullToRefreshRecyclerView recyclerView;
    private ServiceAdapter adapter;
    private String serviceId;
    private TextView authorNameView;
    /**
     * Latest model from showDetail; every bind reads it, so it must be assigned before the adapter
     * is notified.
     */
    private PersonalServiceDetailInfo detailInfo;

    public PersonalServiceDetailView(Context context) {
        super(context);
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
        // Registers one timed item whose code triggers the detail load in runTask; the same
        // code must be used in both places.
        list.add(new TimedMessage(268894221, 0));
        return list;
    }

    @Override
    public void runTask(int widCode) {
        switch (widCode) {
            case 268894221:
                // Uses whatever serviceId holds when the task runs, so setServiceId must be called
                // before then.
                presenter.loadDetail(serviceId);
                break;
            default:
                break;
        }
    }

    /**
     * Each row is one section whose view type is the code at that position in typeList. The row
     * count therefore equals the list size, and a duplicate code gives a repeated section.
     */
    class ServiceAdapter extends RecyclerView.Adapter {
        private List<Integer> typeList = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            bindViewHolder((BaseViewHolder) holder, pos);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createViewHolderByType(parent, viewType);
        }

        /**
         * Copies the codes into the adapter's own list, so later changes to the caller's list
         * leave the rows alone, and then redraws every row. An empty list leaves the recycler
         * empty.
         */
        public void setViewTypes(List<Integer> typeList) {
            this.typeList.clear();
            this.typeList.addAll(typeList);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return typeList.get(position);
        }

        /**
         * Codes 0 to 3 share one container layout, into which each holder adds its own content.
         * For example, code 2 gives a PrivateStudioViewHolder. Any other code gets an
         * UndefinedViewHolder over a bare FrameLayout, which binds nothing.
         */
        public BaseViewHolder createViewHolderByType(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_group_container, parent, false);
            switch (viewType) {
                case 0:
                    return new PrimaryCourseViewHolder(v);
                case 1:
                    return new MonthlyArticleViewHolder(v);
                case 2:
                    return new PrivateStudioViewHolder(v);
                case 3:
                    return new QuestionAndAnswerViewHolder(v);
                default:
                    return new UndefinedViewHolder(new FrameLayout(getContext2()));
            }
        }

        /**
         * The position is ignored: every holder gets the same service id and the full model and
         * picks out its own part.
         */
        public void bindViewHolder(BaseViewHolder holder, int pos) {
            holder.bindData(serviceId, detailInfo);
        }

        @Override
        public int getItemCount() {
            return typeList.size();
        }

    }

    @Override
    public void onInitView() {
        super.onInitView();
        recyclerView = new PullToRefreshRecyclerView(getContext2());
        adapter = new ServiceAdapter();
        recyclerView.setAdapter(adapter);
        // Pull gestures are turned off, so the list changes only through showDetail.
        recyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        recyclerView.setBackgroundColor(getContext2().getResources().getColor(R.color.color11));
        getRootView2().addView(recyclerView);
    }

    @Override
    public void initialize() {
        // The presenter gets a fresh repository, whose API client is built on the first fetch.
        presenter = new PersonalServicePresenter(new PersonalServiceRepository());
    }

    public void setAuthorNameView(TextView authorNameView) {
        this.authorNameView = authorNameView;
    }

    @Override
    public void showDetail(List<Integer> typeList, PersonalServiceDetailInfo detailInfo) {
        // The model is stored before setViewTypes because the redraw it triggers leads to binds
        // that read detailInfo.
        this.detailInfo = detailInfo;
        adapter.setViewTypes(typeList);
        authorNameView.setText(detailInfo.getAuthorName());
    }
}
