/*
 * Lists a company's dividend history in a pull-to-refresh list inside a briefing page. onInitView
 * builds the list and its adapter in code and finds the empty and data areas. runTask sends a
 * request each time the registered message arrives, and the success callback hands the parsed
 * items to the adapter. Because the inner adapter both holds the rows and toggles the page's empty
 * and data areas, those views must be found before any result is delivered.
 */
package com.jalrevo.moerfinance.preferencestock.briefing.dividend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.preferencestock.model.DividendItem;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshListView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.preferencestock.briefing.BriefingInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 概要-历史分红列表
 *
 */
public class DividendInformationInfoPage extends BriefingInfoView {

    private final String TAG = "BriefingDividendInformationInfo";

    /**
     * Shown when a result has no items; the adapter toggles it, not the page.
     */
    private View emptyView;

    private View dataArea;

    /**
     * Created in onInitView; the request callback writes into it.
     */
    private DividendAdapter adapter;
    /**
     * Registered through getTasks and matched in runTask.
     */
    private int requestId= 268501023;
    public DividendInformationInfoPage(Context context) {
        super(context);
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<SizeProvider>();
        items.add(new TimedMessage(requestId, 0));
        return items;
    }

    @Override
    public void runTask(int msgType) {
        // There is no check for earlier data, so every matching message sends a new request and
        // each successful reply replaces the list.
        if (requestId == msgType) {
            HttpCallback callback=new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.log(TAG, "onSuccess: " + result.value.toString());
                    try {
                        // adapter is created in onInitView, which must run before this callback
                        // arrives.
                        adapter.setItems(PreferenceStockManager.getInstance().parseDividendInformation(result.value.toString()));
                    } catch (MoerException e) {
                        // A parse error shows a message but leaves the list and both areas as they
                        // were.
                        MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A network failure is only logged; the visible state does not change.
                    Logger.log(TAG, "onFailure: " + msg, error);
                }
            };
            PreferenceStockManager.getInstance().requestDividendInformation(getCompanyId(), callback);
        }
    }

    @Override
    public void onInitView() {
        emptyView = getRootView2().findViewById(R.id.empty);
        dataArea = getRootView2().findViewById(R.id.data_area);

        // Built in code and added to a FrameLayout placeholder. getRefreshableView returns the
        // inner ListView, whose dividers are set to zero height because rows draw their own
        // striped backgrounds.
        PullToRefreshListView listView = new PullToRefreshListView(getContext2());
        ((ListView) listView.getRefreshableView()).setDividerHeight(0);
        adapter = new DividendAdapter(getContext2());
        listView.setAdapter(adapter);

        FrameLayout container = (FrameLayout) getRootView2().findViewById(R.id.briefing_dividend_information_data);
        container.addView(listView);

    }

    @Override
    public int getLayoutId() {
        return R.layout.briefing_info_dividend_information;
    }

    /**
     * A non-static inner class, so setItems can reach the page's emptyView and dataArea directly.
     */
    class DividendAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        /**
         * The adapter's own copy of the rows; setItems copies into it rather than keeping the
         * caller's list.
         */
        private ArrayList<DividendItem> items = new ArrayList<DividendItem>();

        public DividendAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void setItems(ArrayList<DividendItem> items) {
            // The list must be non-null. A non-empty result replaces all rows, while an empty one
            // only swaps visibility and keeps the previous rows behind the hidden data area.
            if (items.size() > 0) {
                emptyView.setVisibility(View.GONE);
                dataArea.setVisibility(View.VISIBLE);
                this.items.clear();
                this.items.addAll(items);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                dataArea.setVisibility(View.GONE);
            }
            // Called in both branches so the list redraws after every call.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getEntry(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not stay fixed across setItems calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DividendItemHolder holder = null;
            // Each row view is inflated once and its text views cached in a holder tag; recycled
            // views reuse that holder.
            if (convertView == null) {
                holder = new DividendItemHolder();

                convertView = inflater.inflate(R.layout.briefing_dividend_information_item, null);
                holder.leftText = (TextView) convertView.findViewById(R.id.left_text);
                holder.middleText = (TextView) convertView.findViewById(R.id.middle_text);
                holder.rightText = (TextView) convertView.findViewById(R.id.right_text);
                convertView.setTag(holder);
            } else {
                holder = (DividendItemHolder) convertView.getTag();
            }

            DividendItem item = getEntry(position);

            // The background is set on every bind because a recycled view keeps the colour of its
            // previous position. Even positions get color11 and odd positions get color14.
            convertView.setBackgroundResource(position % 2 == 0 ? R.color.color11 : R.color.color14);
            holder.leftText.setText(item.getLeftColumn());
            holder.middleText.setText(item.getMiddleColumn());
            holder.rightText.setText(item.getRightColumn());

            return convertView;
        }

        /**
         * Typed accessor. Like ArrayList.get, it throws for a position outside 0 to getCount()-1.
         */
        public DividendItem getEntry(int position) {
            return items.get(position);
        }
    }
}
