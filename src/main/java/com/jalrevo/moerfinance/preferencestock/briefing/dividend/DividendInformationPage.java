/*
 * Shows a short dividend summary in the briefing: a header and up to two rows of dividend items,
 * or a message when there are none. runTask requests the data on its registered message, and a
 * successful parse goes through setItems, which copies the items and calls onDataLoaded to draw.
 * onDataLoaded builds row views lazily into contentLayout, caches their text views in the rows
 * array, and then fills them. For that to work, onInitView must already have found contentLayout
 * and the empty area.
 */
package com.jalrevo.moerfinance.preferencestock.briefing.dividend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.preferencestock.model.DividendItem;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.preferencestock.briefing.BriefingContentView;
import com.jalrevo.moerfinance.preferencestock.briefing.BriefingHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史分红
 */
public class DividendInformationPage extends BriefingContentView {

    private final String TAG = "BriefingDividendInformation";

    /**
     * The most recently parsed items; onDataLoaded reads only the first two.
     */
    private ArrayList<DividendItem> items = new ArrayList<DividendItem>();

    /**
     * Cached holders for the two display rows, filled in order by onDataLoaded. A null slot means
     * that row has not been inflated.
     */
    private DividendItemHolder[] rows = new DividendItemHolder[2];

    private TextView emptyText;

    private View emptyArea;

    private LinearLayout contentLayout;
    /**
     * Same id is used as the registered message and the argument passed to onDataLoaded.
     */
    private int requestId=268501022;

    public DividendInformationPage(Context context) {
        super(context);
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<SizeProvider>();
        list.add(new TimedMessage(requestId, 0));
        return list;
    }

    @Override
    public void runTask(int msgType) {
        // Sent on every matching message, with no check for data already loaded.
        if (requestId == msgType) {
            HttpCallback callback=new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.log(TAG, "onSuccess: " + result.value.toString());
                    try {
                        setItems(PreferenceStockManager.getInstance().parseDividendInformation(result.value.toString()));
                    } catch (MoerException e) {
                        // Errors go through handleErrorInfo, which also receives whether the user
                        // is logged in.
                        MoerExceptionHandler.getInstance().handleErrorInfo(getContext2(), e, AccountManager.getInstance().isLogin());
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.log(TAG, "onFailure: " + msg, error);
                    // Only the text changes; the empty area's visibility is left as it is.
                    emptyText.setText(getContext2().getString(R.string.data_empty));
                }
            };
            PreferenceStockManager.getInstance().requestDividendInformation(getCompanyId(), callback);
        }
    }

    public void setItems(ArrayList<DividendItem> items) {
        // A null list is ignored, keeping the current items and rows. An empty list still triggers
        // a redraw that shows the empty message.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            // Redraw is triggered by calling onDataLoaded with this page's own id.
            onDataLoaded(requestId);
        }
    }


    @Override
    public void onInitView() {
        View titleArea = getRootView2().findViewById(R.id.title_area);
        BriefingHeaderView titleBar = new BriefingHeaderView(getContext2());
        titleBar.bindView(titleArea);
        titleBar.setClickListener(getClickListener());
        titleBar.setUpView();
        titleArea.findViewById(R.id.right).setTag(Integer.valueOf(105));
        titleBar.showHeader(getContext2().getString(R.string.briefing_dividend_information), true);

        initEmptyArea();

        // Assigned after initEmptyArea, and both must exist before onDataLoaded can draw.
        contentLayout = (LinearLayout) getRootView2().findViewById(R.id.briefing_dividend_information_content);
    }

    private void initEmptyArea() {
        emptyArea = getRootView2().findViewById(R.id.empty_area);
        emptyText = (TextView) emptyArea.findViewById(R.id.empty);
        // The loading text stays until a result or a failure replaces it.
        emptyText.setText(getContext2().getString(R.string.briefing_loading_data));
    }

    @Override
    public int getLayoutId() {
        return R.layout.briefing_dividend_information;
    }

    @Override
    public void onDataLoaded(int msgType) {
        // 显示数据
        if (items.size() > 0) {
            emptyArea.setVisibility(View.GONE);

            // len is the number of rows to draw, at most the two slots in rows: three items give
            // 2, one item gives 1.
            int len = 2;
            if (items.size() <= len) {
                len = items.size();
            }

            // Rows are inflated on the first draw, and again when a later draw needs a row
            // that has not been built yet.
            if (rows[len - 1] ==null) {
                // With one item on the first load, only rows[0] is built. A later load of three
                // items finds rows[1] null, clears the layout and rebuilds both rows, so old views
                // never sit beside new ones.
                contentLayout.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(getContext2());
                for (int j = 0; j < len; j++) {
                    DividendItemHolder holder = new DividendItemHolder();

                    View view = inflater.inflate(R.layout.briefing_dividend_information_item, null);
                    holder.leftText = (TextView) view.findViewById(R.id.left_text);
                    holder.middleText = (TextView) view.findViewById(R.id.middle_text);
                    holder.rightText = (TextView) view.findViewById(R.id.right_text);
                    view.setTag(holder);

                    // Odd rows get color14; even rows keep the item layout's own background.
                    if (j % 2 != 0) {
                        view.setBackgroundResource(R.color.color14);
                    }

                    rows[j] = holder;
                    contentLayout.addView(view);
                }
            }

            // Rows that are already built are reused, so later loads only change their text.
            for (int i = 0; i < len; i++) {
                DividendItemHolder holder = rows[i];
                holder.leftText.setText(items.get(i).getLeftColumn());
                holder.middleText.setText(items.get(i).getMiddleColumn());
                holder.rightText.setText(items.get(i).getRightColumn());
            }
        } else {
            // Shown again if a later load is empty; the row views stay in contentLayout
            // underneath.
            emptyArea.setVisibility(View.VISIBLE);
            emptyText.setText(getContext2().getString(R.string.data_empty));
        }
    }
}
