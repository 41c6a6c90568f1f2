/*
 * Shows one board's stock ranking, ten rows at most, and opens StockDetailActivity for a tapped
 * row. rankType is read only in onInitView, where it sets both the adapter's coloring and the
 * column title, so a later setRankType changes neither. runTask fetches the ranking using the
 * reformatted stock code, the board code and the board name. It parses the response into stocks
 * and hands them to the adapter.
 */
package com.jalrevo.moerfinance.preferencestock.ranking;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.preferencestock.model.CapitalFlow;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;
import com.jalrevo.moerfinance.preferencestock.detail.BaseDetailPage;

import java.util.ArrayList;
import java.util.List;

/**
 * 上证的排行详细情况
 */
public class StockRankingDetailView extends BaseDetailPage {

    private static final String LOG_TAG = "StockSSERankingDetail";
    /**
     * Created with showAll false, so at most ten rows are shown.
     */
    private StockBoardAdapter adapter;
    private ListView listView;
    private List<CapitalFlow> stocks;
    private String boardCode;
    private String boardName;

    public StockRankingDetailView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        listView = (ListView) getRootView2().findViewById(R.id.listView);
        TextView title = (TextView) getRootView2().findViewById(R.id.change_percent);
        adapter = new StockBoardAdapter(getContext2(), false, rankType);
        listView.setAdapter(adapter);
        title.setText(getChangeTitleRes());
        // The list position is used directly as the adapter index, and the tapped row's code and
        // name are passed as the "stock_code" and "stock_name" extras.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                CapitalFlow stock = adapter.getStock(position);
                Intent intent = new Intent(getContext2(), StockDetailActivity.class);
                intent.putExtra("stock_code", stock.getCode());
                intent.putExtra("stock_name", stock.getName());
                getContext2().startActivity(intent);
            }
        });
    }

    /**
     * 1 gives the bearish title, 0 the bullish title and 3 the turnover title; any other value
     * falls back to the bullish title.
     */
    private int getChangeTitleRes() {
        switch (rankType) {
            case 1:// 净流出
                return R.string.stock_bearish_rate;
            case 0:// 净流入
                return R.string.stock_bullish_rate;
            case 3: // 换手率
                return R.string.stock_turnover_rate;
            default:
                return R.string.stock_bullish_rate;
        }
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    /**
     * Schedules a single message 268501021 with period 0, which runTask handles by fetching
     * the ranking detail.
     */
    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> value = new ArrayList<>();
        value.add(new TimedMessage(268501021, 0));
        return value;
    }

    @Override
    public void runTask(int what) {
        switch (what) {
            // 获取沪深排行的详细数据
            case 268501021: {
                // boardCode and boardName are passed exactly as set, so they are null if their
                // setters were never called.
                PreferenceStockManager.getInstance().fetchRankingDetail(getStockCode(), boardCode, boardName, new HttpCallback() {
                    @Override
                    public <T> void onSuccess(HttpResult<T> result) {
                        Logger.debug(LOG_TAG, result.value.toString());
                        try {
                            // Replaced on each success; the adapter ignores a null or empty list,
                            // so the previous rows stay.
                            stocks = PreferenceStockManager.getInstance().parseRankingDetail(result.value.toString());
                            showStocks();
                        } catch (MoerException e) {
                            MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String content) {
                        Logger.error(LOG_TAG, "onFailure: " + content, e);
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    private void showStocks() {
        adapter.setItems(stocks);
    }

    private int rankType = 0;

    public void setRankType(int mRankType) {
        this.rankType = mRankType;
    }

    public void setBoardCode(String boardCode) {
        this.boardCode = boardCode;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    @Override
    public String getStockCode() {
        // Removes every "sh" and "sz" and then appends ".XBHS": "sh600000" becomes "600000.XBHS",
        // and a code with no prefix, such as "600000", gets the same suffix. Because this is an
        // override, every caller of getStockCode on this object gets the reformatted value.
        String replace = super.getStockCode().replace("sh", "").replace("sz", "");
        return replace + ".XBHS";
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_hs_index_ranking_detail;
    }
}
