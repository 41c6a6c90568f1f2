/*
 * Sets up a section header whose right button carries tag 101 and the shared click listener, then
 * lists the events through loadEvents with a limit of SHOWN. loadEvents is static so that the
 * detail page can reuse it. It shows a loading text, asks StockApiClient for the company's events,
 * and on the callback rebuilds the rows from the unwrapped JSON array in the server's order.
 */
package com.jalrevo.moerfinance.preferencestock.briefing.memorabilia;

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
 * 公司大事: the briefing tab's section with the company's latest events (date and title); its
 * "more" button (tag 101) opens all of them in BriefingInfoActivity.
 */
public class CompanyMemorabiliaView extends BriefingContentView {

    /**
     * The number of rows listed in the section; the rest appear only on the detail page.
     */
    private static final int SHOWN = 3;

    public CompanyMemorabiliaView(Context context) {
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
        // The tag is how the shared click listener tells this section's more button from others.
        titleArea.findViewById(R.id.right).setTag(Integer.valueOf(101));
        titleBar.showHeader(getContext2().getString(R.string.briefing_info_title_memorabilia), true);
        loadEvents(this, getCompanyId(), SHOWN);
    }

    /**
     * Reads the company's events and lists at most max of them, newest first, in the view's
     * content area; none, or a failed request, shows the empty text.
     */
    static void loadEvents(final BaseViewGroup view, String companyId, final int max) {
        final TextView emptyText = (TextView) view.getRootView2().findViewById(R.id.empty);
        final LinearLayout content = (LinearLayout) view.getRootView2().findViewById(R.id.briefing_section_content);
        emptyText.setText(R.string.briefing_loading_data);
        new StockApiClient().requestGreatEvents(companyId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    JSONArray events = new JSONArray(new BaseNetworkResponseParser().unwrapResult(result.value.toString()));
                    // Old rows are removed before new ones are added, so loading again does not
                    // double the list.
                    content.removeAllViews();
                    // Stops at max or at the array's end, whichever comes first: 10 events with
                    // max 3 give 3 rows, and 2 events give 2.
                    for (int i = 0; i < events.length() && i < max; i++) {
                        JSONObject event = events.getJSONObject(i);
                        TextView row = new TextView(view.getContext2());
                        // Missing date or title fields read as empty strings rather than throwing.
                        row.setText(event.optString("date") + "  " + event.optString("title"));
                        content.addView(row);
                    }
                    emptyText.setText(R.string.data_empty);
                    // Hidden as soon as any event arrives; visible with the empty text when the
                    // array is empty.
                    emptyText.setVisibility(events.length() == 0 ? View.VISIBLE : View.GONE);
                } catch (MoerException | JSONException e) {
                    // An unwrap or JSON error leaves the rows and the visibility as they were and
                    // only replaces the loading text.
                    emptyText.setText(R.string.data_empty);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request also only replaces the loading text.
                emptyText.setText(R.string.data_empty);
            }
        });
    }
}
