/*
 * Shows the breakthrough selection content as a RecyclerView list and connects it to its presenter
 * and host activity. initialize creates and attaches the presenter. setUpView adds the list to the
 * root frame, installs the adapter and starts the first load, and showInfo hands each result to
 * both the adapter and the activity. needsPurchase serves two callers: the activity uses it for
 * its right button, and the inner adapter uses it to switch between a short three-row list and the
 * base adapter's rows.
 */
package com.jalrevo.moerfinance.research.breakthroughselection;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IShareApi;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.BreakthroughSelectionInfo;
import com.jalrevo.research.R;

public class BreakthroughSelectionView extends BaseViewGroup<BreakthroughSelectionContract.Presenter> implements BreakthroughSelectionContract.View2 {

    /**
     * handleMessage acts only on this code, but it returns true for every message.
     */
    private static final int MSG_REFRESH = 2001;
    private PullToRefreshRecyclerView listView;
    private BreakthroughSelectionAdapter adapter;
    /**
     * Supplied by the activity and returned by getClickListener; this is how the adapter's holders
     * reach the activity's onClick.
     */
    private View.OnClickListener clickListener;


    public BreakthroughSelectionView(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    public void initialize() {
        // Runs before setUpView builds the list, so loadData there already has a presenter.
        presenter = new BreakthroughSelectionPresenterImpl(new ResearchApi());
        presenter.attachView(this);
    }


    @Override
    public void setUpView() {
        super.setUpView();
        FrameLayout contentView = (FrameLayout) getRootView2();
        listView = new PullToRefreshRecyclerView(getContext2());
        MoerRecyclerView rv = listView.getRefreshableView();
        rv.setHasFixedSize(true);
        contentView.addView(listView);
        adapter = new BreakthroughSelectionAdapter(getContext2(), getClickListener());
        listView.setAdapter(adapter);
        // Pull gestures are off, so new data comes only from loadData, which is called here and by
        // the activity's refresh.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        loadData();
    }

    public void loadData() {
        presenter.load();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_REFRESH) {
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public void showInfo(BreakthroughSelectionInfo info) {
        if (info != null) {
            this.adapter.updateInfo(info);
            // The cast requires this view to be created with a BreakthroughSelectionActivity
            // context; any other host throws ClassCastException.
            BreakthroughSelectionActivity activity = (BreakthroughSelectionActivity) getContext2();
            activity.onSelectionLoaded(info);
        }
    }

    public boolean needsPurchase() {
        // True both before the first result arrives and when buyFlag is "1".
        return adapter.getInfo() == null || "1".equals(adapter.getInfo().getBuyFlag());
    }

    public void share() {
        IShareApi api = ApiManager.getInstance().getApi(IShareApi.class);
        // When the share service is unavailable, nothing is shown and no error is raised.
        if (api.isAvailable()) {
            api.getShareDialogBuilder((Activity) getContext2())
                    .setTitle(getContext2().getResources().getString(R.string.break_through_the_selection))
                    .setDescription(getContext2().getResources().getString(R.string.share_break_through_the_selection_tips))
                    .setLinkUrl("https://www.finance-app.example/stockSelect.json")
                    .show();
        }
    }

    private class BreakthroughSelectionAdapter extends ResearchAdapter {

        public BreakthroughSelectionAdapter(Context context, View.OnClickListener clickListener) {
            super(context, clickListener);
        }

        /**
         * A null info is ignored, which keeps the previous data and row layout.
         */
        public void updateInfo(BreakthroughSelectionInfo info) {
            if (info != null) {
                this.info = info;
                this.notifyDataSetChanged();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Positions 0, 1 and 2 map to types 7, 4 and 5, which the base adapter turns into the
            // stock pool detail, help and risk warning holders.
            if (needsPurchase()) {
                switch (position) {
                    case 0:
                        return 7;
                    case 1:
                        return 4;
                    case 2:
                        return 5;
                }
            }
            return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            // Three rows while needsPurchase holds, otherwise the base count of six.
            return needsPurchase() ? 3 : super.getItemCount();
        }
    }


    interface ItemClickListener {
        void onItemClick(View view, int pos);

    }
}
