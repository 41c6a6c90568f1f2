/*
 * Lists the stocks of one board with their net flow figures, lets the user sort by one column, and
 * opens a stock's detail screen. A TimedMessage from getTasks makes the framework call runTask,
 * which requests a descending list; each successful response replaces the rows of the inner
 * BoardAdapter. Tapping the change-rate header flips between descending and ascending and requests
 * again. Tapping a row opens StockDetailActivity with that stock's code and name. onInitView must
 * run before any response arrives, since it creates the adapter and the inflater that getView
 * uses.
 */
package com.jalrevo.moerfinance.preferencestock.pankou;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.preferencestock.model.CapitalFlow;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 板块个股列表
 *
 */

public class BoardListView extends BaseViewGroup {

    private static final String TAG = "BoardListView";

    /**
     * A non-static inner adapter that uses the outer view's inflater, percentFormat and context,
     * so it can only exist inside a BoardListView.
     */
    public class BoardAdapter extends BaseAdapter {
        private List<CapitalFlow> items = new ArrayList<>();

        /**
         * A null or empty list is ignored, so the previous rows stay on screen. Otherwise the
         * references are copied into the adapter's own list and the ListView is told to redraw.
         */
        public void setItems(List<CapitalFlow> items) {
            if (items != null && items.size() > 0) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }

        }

        @Override
        public int getCount() {
            return items.size();
        }

        public CapitalFlow getItemAt(int position){
            return  items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they do not identify the same stock across reloads.
            return position;
        }

        protected class ViewHolder {
            private TextView nameText;
            private TextView codeText;
            private TextView priceText;
            private TextView changeText;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled one. The holder stored as the
            // tag lets recycled rows skip the findViewById lookups.
            if (convertView == null) {
                ViewHolder viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.stock_board_item, null);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.stock_name);
                viewHolder.codeText = (TextView) convertView.findViewById(R.id.stock_code);
                viewHolder.priceText = (TextView) convertView.findViewById(R.id.current_price);
                viewHolder.changeText = (TextView) convertView.findViewById(R.id.change_percent);
                convertView.setTag(viewHolder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            CapitalFlow stock = getItemAt(position);
            holder.nameText.setText(stock.getName());
            holder.codeText.setText(stock.getCode());
            // The price column shows the net inflow value as plain String.valueOf text, with no
            // DecimalFormat applied.
            holder.priceText.setText(String.valueOf(stock.getNetInflow()));

            // The sign of the net amount picks the colour and the template. Positive uses color1
            // with the bullish string, negative uses color4 with the bearish string, and zero uses
            // color7 with the bearish string. With "#0.00", 1.234 becomes "1.23" and -0.5 becomes
            // "-0.50".
            if (stock.getNetAmount() > 0.0) {
                holder.changeText.setTextColor(getContext2().getResources().getColor(R.color.color1));
                holder.changeText.setText(getContext2().getString(R.string.stock_change_rate_bullish, percentFormat.format(stock.getNetAmount())));
            } else if (stock.getNetAmount() < 0.0) {
                holder.changeText.setTextColor(getContext2().getResources().getColor(R.color.color4));
                holder.changeText.setText(getContext2().getString(R.string.stock_change_rate_bearish, percentFormat.format(stock.getNetAmount())));
            }else {
                holder.changeText.setTextColor(getContext2().getResources().getColor(R.color.color7));
                holder.changeText.setText(getContext2().getString(R.string.stock_change_rate_bearish, percentFormat.format(stock.getNetAmount())));
            }
            return convertView;
        }
    }

    private LayoutInflater inflater;
    private ImageView sortFlag;
    private BoardAdapter adapter;
    /**
     * The order last requested: "1" for descending, "2" for ascending, or null before any request.
     * The header tap flips it.
     */
    private String sortOrder;
    private String boardCode;

    public BoardListView(Context context, String boardCode) {
        super(context);
        this.boardCode = boardCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_board_list;
    }

    private final DecimalFormat percentFormat = new DecimalFormat("#0.00");

    /**
     * Must match the code handled in runTask; each change message triggers a descending
     * reload.
     */
    private int refreshCode = 268501018;

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
        list.add(new TimedMessage(refreshCode, 0));
        return list;
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
    }

    @Override
    public void onDataLoaded(int code) {

    }

    @Override
    public void runTask(int code) {
        // A scheduled reload always asks for order "1" on sort field "1".
        if (code == refreshCode) {
            requestBoardList("1", "1");
        }
    }

    private void requestBoardList(String sortOrder, String sortField) {
        // Stored before the request so the next header tap flips from the order last asked for,
        // including the "1" set by runTask.
        this.sortOrder = sortOrder;
        //排序方式:1降序 2升序
        PreferenceStockManager.getInstance().fetchBoardStocks(this.boardCode, sortOrder, sortField, new HttpCallback() {

            @Override
            public <T> void onSuccess(HttpResult<T> httpResult) {
                Logger.info(TAG, httpResult.value.toString());
                try {
                    List<CapitalFlow> list = PreferenceStockManager.getInstance().parseBoardStocks(httpResult.value.toString());
                    // The parse result goes straight to setItems, so a null or empty parse keeps
                    // the old rows.
                    adapter.setItems(list);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(),
                            (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String message) {
                // Failures are only logged, and the list keeps its current rows.
                Logger.error(TAG, "onFailure: " + message, error);
            }
        });
    }

    @Override
    public void onInitView() {
        ListView listView = (ListView) getRootView2().findViewById(R.id.list_view);
        inflater = LayoutInflater.from(getContext2());
        // The adapter is stored in the field in the same statement; the response callback and the
        // row click listener read it from there.
        listView.setAdapter(adapter = new BoardAdapter());
        listView.setSelector(R.drawable.list_selector_transparent);

        sortFlag = (ImageView) getRootView2().findViewById(R.id.sort_flag);
        getRootView2().findViewById(R.id.change_rate_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any request sortOrder is null, so the first tap requests ascending "2".
                // After a scheduled reload it is "1", and a tap also gives "2". The icon is chosen
                // from the new value.
                sortOrder = "1".equals(sortOrder) ? "2" : "1";
                sortFlag.setImageResource("1".equals(sortOrder) ? R.drawable.sort_flag_desc : R.drawable.sort_flag_asc);
                requestBoardList(sortOrder, "1");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index into the adapter's items.
                if (position >= 0) {
                    CapitalFlow stock = adapter.getItemAt(position);
                    Intent it = new Intent(getContext2(), StockDetailActivity.class);
                    it.putExtra("stock_code", stock.getCode());
                    it.putExtra("stock_name", stock.getName());
                    getContext2().startActivity(it);
                }
            }
        });
    }

}
