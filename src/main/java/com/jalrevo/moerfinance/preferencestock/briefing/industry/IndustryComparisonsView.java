/*
 * Sets up a section header whose right button carries tag 102 and the shared click listener, then
 * fills the list through loadRanking with a limit of SHOWN. loadRanking is static so that the
 * detail page can fill its own list with no limit. It shows a loading text, asks StockApiClient
 * for the ranking by change, and on the callback rebuilds the rows from the unwrapped JSON array.
 * Each row is numbered by its position in the server's array.
 */
package com.jalrevo.moerfinance.preferencestock.briefing.industry;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockApiClient;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.preferencestock.briefing.BriefingContentView;
import com.jalrevo.moerfinance.preferencestock.briefing.BriefingHeaderView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行业对比: the briefing tab's section that ranks the stocks of the company's industry by their
 * change, the highest first; the company's own row is marked. Its "more" button (tag 102) opens
 * the whole ranking in BriefingInfoActivity.
 */
public class IndustryComparisonsView extends BriefingContentView {

    /**
     * The number of rows listed in the section before the company's own row.
     */
    private static final int SHOWN = 3;
    /** The ranking by the day's change. */
    private static final int RANK_BY_CHANGE = 1;

    public IndustryComparisonsView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.briefing_section_list;
    }

    @Override
    public void onInitView() {
        View titleArea = getRootView2().findViewById(R.id.title_area);
        BriefingHeaderView titleBar = new BriefingHeaderView(getContext2());
        titleBar.bindView(titleArea);
        titleBar.setClickListener(getClickListener());
        titleBar.setUpView();
        // The tag tells the shared click listener which detail page the more button opens.
        titleArea.findViewById(R.id.right).setTag(Integer.valueOf(102));
        titleBar.showHeader(getContext2().getString(R.string.briefing_industry_comparisons), true);
        loadRanking(this, getCompanyId(), SHOWN);
    }

    /**
     * Reads the industry's ranking and lists its first max rows ("rank. name change"), then the
     * company's own row when it ranks below them.
     */
    static void loadRanking(final BaseViewGroup view, final String stockCode, final int max) {
        final TextView emptyText = (TextView) view.getRootView2().findViewById(R.id.empty);
        final LinearLayout content = (LinearLayout) view.getRootView2().findViewById(R.id.briefing_section_content);
        emptyText.setText(R.string.briefing_loading_data);
        new StockApiClient().requestStockIndustryRanking(stockCode, RANK_BY_CHANGE, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // BaseNetworkResponseParser unwraps the result before it is read as an array;
                    // a throw from either step lands in the catch below.
                    JSONArray stocks = new JSONArray(new BaseNetworkResponseParser().unwrapResult(result.value.toString()));
                    // Cleared first, so a repeated load replaces the rows instead of adding to
                    // them.
                    content.removeAllViews();
                    for (int i = 0; i < stocks.length(); i++) {
                        JSONObject stock = stocks.getJSONObject(i);
                        // The company is matched by its code; a null stockCode matches no row.
                        boolean own = stockCode != null && stockCode.equals(stock.optString("code"));
                        // With max 3 and the company fifth, rows 1 to 3 and row 5 are listed; a
                        // company within the first three is listed once, in its place.
                        if (i < max || own) {
                            TextView row = new TextView(view.getContext2());
                            // The rank is the array position plus one, so it follows the server's
                            // order; changeRate is shown as sent, and a missing field reads as an
                            // empty string.
                            row.setText((i + 1) + ". " + stock.optString("name") + "  " + stock.optString("changeRate") + (own ? "  ★" : ""));
                            content.addView(row);
                        }
                    }
                    emptyText.setText(R.string.data_empty);
                    // The empty text is visible only when the array is empty; any row hides it.
                    emptyText.setVisibility(stocks.length() == 0 ? View.VISIBLE : View.GONE);
                } catch (MoerException | JSONException e) {
                    // On a parse error only the text changes, so the rows and the visibility stay
                    // as they were.
                    emptyText.setText(R.string.data_empty);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request likewise only swaps the loading text for the empty text.
                emptyText.setText(R.string.data_empty);
            }
        });
    }
}
