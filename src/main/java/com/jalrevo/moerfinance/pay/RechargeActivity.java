/*
 * Shows a grid of recharge amounts loaded from the server and hands the chosen amount to the
 * payment-method screen. The amount list arrives through PayManager in initListeners and fills the
 * AmountAdapter, and a parse error is sent to the pay service. Tapping an amount starts
 * PaymentMethodActivity with it and closes this screen. Closing without a choice tells the pay
 * service the recharge did not complete.
 */
package com.jalrevo.moerfinance.pay;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.a.PayManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BasePluginActivity;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.pay.R;

import java.util.List;

/**
 *
 * 充值界面。
 */

public class RechargeActivity extends BasePluginActivity {

    private final String TAG = getClass().getSimpleName();

    @Override
    protected View createContentView() {return null;}

    @Override
    protected void onErrorCode(int code) {}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initStatusBar() {
        setupDefaultStatusBar();
    }

    @Override
    protected void initViews() {
        GridView grid = (GridView) findViewById(R.id.recharge_amount);
        View close = findViewById(R.id.close);
        close.setOnClickListener(getClickListener());
        // The adapter starts with no amounts and shows an empty grid until loadAmounts supplies a
        // list.
        amountAdapter = new AmountAdapter();
        grid.setAdapter(amountAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getContext(), PaymentMethodActivity.class);
                // The key must match what PaymentMethodActivity reads; an empty amount makes its
                // shouldContinueLaunch return false.
                intent.putExtra("recharge_amount", amountAdapter.getAmount(position));
                startActivity(intent);
                // Set before finish so onDestroy does not report an incomplete recharge; from here
                // PaymentMethodActivity reports the outcome.
                paid = true;
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        loadAmounts();
    }

    private void loadAmounts() {
        PayManager.getInstance().queryChargeMoney(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    Logger.log(TAG, "onSuccess: " + result.value.toString());
                    List<String> list = PayManager.getInstance().parseRechargeList(result.value.toString());
                    // An empty list keeps whatever the adapter already shows; parse errors go to
                    // the pay service, and network failures in onFailure are only logged.
                    if (list.size() > 0) {amountAdapter.setAmounts(list);}
                } catch (MoerException e) {
                    PayServiceConnector.getInstance().sendRechargeError(e);
                }
            }

            @Override
            public void onFailure(HttpException e, String error) {
                Logger.log(TAG, "onFailure: " + error, e);
            }
        });
    }

    /** 标记是否已选择金额并进入支付方式界面 */
    private boolean paid;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pay service relays notifyPayComplete to recharge listeners as onRechargeFailed.
        if (!paid) {
            // 说明没有购买东西就关闭了此界面
            PayServiceConnector.getInstance().notifyPayComplete();
        }
    }

    /** 充值金额列表适配 */
    private AmountAdapter amountAdapter;
    class AmountAdapter extends BaseAdapter {

        private List<String> amounts;

        public void setAmounts(List<String> amounts) {
            this.amounts = amounts;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The list is null before the first load, so the grid shows zero items.
            return amounts == null ? 0 : amounts.size();
        }

        @Override
        public Object getItem(int position) {
            return getAmount(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item has id 0; items are told apart only by position.
            return 0L;
        }

        public String getAmount(int position) {
            // Throws if called before amounts are set or with a position outside the list.
            return amounts.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AmountViewHolder holder;
            // The two text views are inflated and cached in a holder only for a new row; recycled
            // rows reuse the holder stored in their tag.
            if (convertView == null) {
                holder = new AmountViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.recharge_amount_item, null);
                holder.moerPriceView = (TextView) convertView.findViewById(R.id.moer_price);
                holder.rmbPriceView = (TextView) convertView.findViewById(R.id.rmb_price);
                convertView.setTag(holder);
            } else {
                holder = (AmountViewHolder) convertView.getTag();
            }
            bindView(holder, position);
            return convertView;
        }

        private void bindView(AmountViewHolder holder, int position) {
            String amount = getAmount(position);
            holder.moerPriceView.setText(amount);
            // Both views show the same amount string, the second through a formatted string
            // resource.
            holder.rmbPriceView.setText(getString(R.string.studio_subscribe_price, amount));
        }

        class AmountViewHolder {
            TextView moerPriceView;
            TextView rmbPriceView;
        }
    }
}
