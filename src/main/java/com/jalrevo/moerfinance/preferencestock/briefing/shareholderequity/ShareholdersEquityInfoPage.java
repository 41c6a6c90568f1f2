/*
 * Shows a company's shareholder breakdown: a summary view at the top, then a list with sticky
 * section headers holding the float shareholders first and the top-ten shareholders after them.
 * getTasks queues one timed task, and runTask acts only when its code matches. runTask requests
 * the data, parses it into a StockPanel and passes it to bindData, which hands it to the summary
 * view and the adapter. onInitView builds the list in code, turns off pull-to-refresh and adds the
 * summary view as the list header; it must run before bindData, which uses both. Request failures
 * are only logged.
 */
package com.jalrevo.moerfinance.preferencestock.briefing.shareholderequity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.preferencestock.entity.panel.StockItem;
import com.jalrevo.moerfinance.core.preferencestock.entity.panel.StockPanel;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshStickyListView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.StickyHeaderAdapter;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.StickyListHeadersListView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.preferencestock.briefing.BriefingInfoView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShareholdersEquityInfoPage extends BriefingInfoView{

    /**
     * Summary view placed above the list rows as a list header and filled from the same StockPanel
     * as the adapter.
     */
    private ShareholdersEquityView headerPage;
    private ShareholdersAdapter adapter;
    private final String logTag ="BriefingShareholdersEquityInfo";
    /**
     * Code of this page's only task; runTask ignores any other code.
     */
    private int requestCode = 268501026;

    public ShareholdersEquityInfoPage(Context context) {
        super(context);
    }

    @Override
    public void runTask(int requestCode2) {
        if (requestCode2 == requestCode) {
            PreferenceStockManager.getInstance().getShareholdersEquityInfo(getCompanyId(), new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.log(logTag, "onSuccess: " + result.value.toString());
                    try {
                        bindData(PreferenceStockManager
                                .getInstance().parseShareholdersEquityInfo(result.value.toString()));
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().handleErrorInfo(getContext2(), e,
                                AccountManager.getInstance().isLogin());
                    }
                }
                @Override
                public void onFailure(HttpException exception, String content) {
                    Logger.log(logTag, "onFailure: " + content, exception);
                }
            });
        }
    }

    /**
     * A null panel leaves both views as they were. The panel's top list becomes the top-ten
     * section and its bottom list becomes the float section.
     */
    public void bindData(StockPanel data) {
        if (data != null) {
            headerPage.setEquityData(data);
            adapter.setHolders(data.getTopList(), data.getBottomList());
        }
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        items.add(new TimedMessage(requestCode, 0));
        return items;
    }

    @Override
    public void onInitView() {
        PullToRefreshStickyListView stickyListView = new PullToRefreshStickyListView(getContext2());
        ((StickyListHeadersListView)stickyListView.getRefreshableView()).setDividerHeight(0);

        headerPage = new ShareholdersEquityView(getContext2());
        headerPage.setClickListener(getClickListener());
        headerPage.attachTo(null);
        headerPage.setUpView();
        ((StickyListHeadersListView)stickyListView.getRefreshableView()).addHeaderView(headerPage.getRootView2());
        adapter = new ShareholdersAdapter();
        stickyListView.setAdapter(adapter);

        // Pulling is disabled, so the widget serves only as a list with sticky headers.
        stickyListView.setMode(PullToRefreshBase.Mode.DISABLED);
        stickyListView.setBackgroundResource(R.color.color11);
        getRootView2().addView(stickyListView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.briefing_info_shareholders_equity;
    }

    /**
     * Puts the float list at positions 0 to floatList.size()-1 and the top-ten list after it.
     * getItemViewType and getHeaderId use the same split, so each section gets one sticky header.
     */
    class ShareholdersAdapter extends BaseAdapter implements StickyHeaderAdapter {

        /**
         * Section codes, returned both as view type and as header ID.
         */
        private final int TYPE_FLOAT = 0;
        private final int TYPE_TOP_TEN = 1;

        private ArrayList<StockItem> topTenList = new ArrayList<>();
        private ArrayList<StockItem> floatList = new ArrayList<>();

        private LayoutInflater inflater;
        private String newLabel;
        private String sameLabel;

        public ShareholdersAdapter() {
            inflater = LayoutInflater.from(getContext2());
            newLabel = getContext2().getString(R.string.briefing_shareholders_equity_change_new);
            sameLabel = getContext2().getString(R.string.briefing_shareholders_equity_same);
        }

        /**
         * Replaces both lists, leaves a section empty when its argument is null or empty, and then
         * refreshes the list.
         */
        public void setHolders(ArrayList<StockItem> topTens, ArrayList<StockItem> floats) {
            topTenList.clear();
            floatList.clear();
            if (topTens != null && topTens.size() > 0) {
                topTenList.addAll(topTens);
            }
            if (floats != null && floats.size() > 0) {
                floatList.addAll(floats);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return topTenList.size() + floatList.size();
        }

        @Override
        public Object getItem(int position) {
            return getHolderAt(position);
        }

        /**
         * With 10 float and 10 top-ten entries, position 3 gives floatList item 3, position 12
         * gives topTenList item 2, and position 20 or more gives null.
         */
        public StockItem getHolderAt(int position) {
            if (position < floatList.size()) {
                return floatList.get(position);
            } else if (position < getCount()) {
                return topTenList.get(position - floatList.size());
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareholderRowHolder holder;
            // Rows are reused through the holder stored in the view's tag; each branch below sets
            // the text, colour and flag visibility again, so nothing carries over from the
            // previous row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.shareholders_equity_item, null);
                holder = new ShareholderRowHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.left_text);
                holder.valueText = (TextView) convertView.findViewById(R.id.middle_text);
                holder.changeText = (TextView) convertView.findViewById(R.id.right_text);
                holder.flagImage = (ImageView) convertView.findViewById(R.id.sort_flag);
                convertView.setTag(holder);
            } else {
                holder = (ShareholderRowHolder) convertView.getTag();
            }
            StockItem item = getHolderAt(position);
            holder.nameText.setText(item.getPrice());
            holder.valueText.setText(formatPercent(item.getAmount()));
            // Status 1 marks a new holder and shows the new label with no flag. Otherwise the
            // change rate decides: an unparseable value counts as 0 and shows the same label, a
            // negative one shows a green down flag, and a positive one a red up flag, both with
            // the amount from formatShares.
            if (item.getStatus() == 1) {
                holder.changeText.setText(newLabel);
                holder.changeText.setTextColor(getContext2().getResources().getColor(R.color.color5));
                holder.flagImage.setVisibility(View.GONE);
            } else {
                float n = 0;
                try {
                    n = Float.valueOf(item.getChangeRate());
                } catch (NumberFormatException e) {
                }
                if (n == 0) {
                    holder.changeText.setTextColor(getContext2().getResources().getColor(R.color.color5));
                    holder.flagImage.setVisibility(View.GONE);
                    holder.changeText.setText(sameLabel);
                } else if (n < 0) {
                    holder.flagImage.setVisibility(View.VISIBLE);
                    holder.flagImage.setImageResource(R.drawable.sort_flag_green_desc);
                    holder.changeText.setTextColor(getContext2().getResources().getColor(R.color.color4));
                    holder.changeText.setText(formatShares(item.getChangeRate()));
                } else {
                    holder.flagImage.setVisibility(View.VISIBLE);
                    holder.flagImage.setImageResource(R.drawable.sort_flag_red_asc);
                    holder.changeText.setTextColor(getContext2().getResources().getColor(R.color.text_red));
                    holder.changeText.setText(formatShares(item.getChangeRate()));
                }
            }
            // The background alternates by list position across both sections.
            convertView.setBackgroundResource(position % 2 == 0 ? R.color.color11 : R.color.color14);
            return convertView;
        }

        /**
         * Divides the value by 10000 and keeps two decimals, so "-25000" becomes "-2.50"; text
         * that is not a number is returned unchanged.
         */
        private String formatShares(String source) {
            String value = source;
            try {
                float n = Float.valueOf(source);
                n /= 10000;
                DecimalFormat df = new DecimalFormat("#0.00");
                value = df.format(n);
            } catch (NumberFormatException e) {
            }
            return value;
        }

        /**
         * Formats with two decimals and a percent sign, so "12.5" becomes "12.50%"; non-numeric
         * text is returned unchanged.
         */
        private String formatPercent(String source) {
            String percent = source;
            try {
                float n = Float.valueOf(source);
                DecimalFormat df = new DecimalFormat("#0.00");
                percent = df.format(n) + "%";
            } catch (NumberFormatException e) {
            }
            return percent;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public long getHeaderId(int position) {
            return getItemViewType(position);
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // A new header view is inflated on every call; convertView is not reused.
            View view = inflater.inflate(R.layout.shareholders_equity_item_header, null);
            TextView title = (TextView) view.findViewById(R.id.title);
            if (getItemViewType(position) == TYPE_FLOAT) {
                title.setText(getContext2().getString(R.string.briefing_shareholders_equity_top_ten_float_shareholder));
            } else {
                title.setText(getContext2().getString(R.string.briefing_shareholders_equity_top_ten_shareholder));
            }
            return view;
        }

        public View getFooterView(int position, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < floatList.size()) {
                return TYPE_FLOAT;
            }
            return TYPE_TOP_TEN;
        }

        /**
         * Views of one row, cached in the row's tag by getView.
         */
        class ShareholderRowHolder {
            TextView nameText;
            TextView valueText;
            TextView changeText;
            ImageView flagImage;
        }

    }

}
