/*
 * Shows the account center: a balance, a recharge button and links to order management, purchase
 * records, monthly-subscription orders and private-studio orders. The top-bar back button and each
 * link send their clicks to the single onClick. onClick starts the matching screen and logs an
 * event for three of them. refreshData uses orderManagerArea, which initViews assigns, so it must
 * run after initViews. refreshData shows the order area only for a logged-in user and then fetches
 * the balance. A successful recharge reloads the balance through the same loadBalance path.
 */
package com.jalrevo.moerfinance.account;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.history.PurchaseRecordActivity;
import com.jalrevo.moerfinance.account.order.ArticleMonthlyServiceOrdersActivity;
import com.jalrevo.moerfinance.account.order.OrderManagementActivity;
import com.jalrevo.moerfinance.account.order.PrivateStudioOrdersActivity;
import com.jalrevo.moerfinance.core.utils.LoginUtils;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.statistics.EventIds;
import com.jalrevo.moerfinance.wallet.OrderApi;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TopBarView;
import com.jalrevo.moerfinance.interfaces.wallet.ChargeCallback;
import com.jalrevo.moerfinance.interfaces.wallet.BalanceCallback;

/**
 * 账户中心
 */
public class AccountActivity extends BaseActivity {
    /**
     * Holds the balance text; it is written only from loadBalance's success callback.
     */
    private TextView balance;
    /**
     * Kept as a field so refreshData can show or hide it by login state.
     */
    private LinearLayout orderManagerArea;

    @Override
    public void onClick(View v) {
        // Handles clicks from the top bar's left button and the views wired in initViews; any
        // other id reaches default and does nothing.
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.order_manager_area:
                startActivity(new Intent(getContext(), OrderManagementActivity.class));
                EventTracker.onEvent(getContext(), EventIds.ACCOUNT_ORDER_MANAGEMENT);
                break;
            case R.id.buy_history:
                startActivity(new Intent(getContext(), PurchaseRecordActivity.class));
                EventTracker.onEvent(getContext(), EventIds.ACCOUNT_BUY_HISTORY);
                break;
            case R.id.recharge:
                // Recharge logs no event; on success the shown balance is fetched again, and on
                // failure the screen is left as it is.
                OrderApi.recharge(new ChargeCallback() {
                    @Override
                    public void onSuccess() {
                        loadBalance();
                    }

                    @Override
                    public void onFailure() {
                    }
                });
                break;
            case R.id.monthly_subscription:
                startActivity(new Intent(getContext(), ArticleMonthlyServiceOrdersActivity.class));
                EventTracker.onEvent(getContext(), EventIds.ACCOUNT_MONTHLY_SUBSCRIPTION);
                break;
            case R.id.private_studio_orders:
                startActivity(new Intent(getContext(), PrivateStudioOrdersActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        // The top bar is built on the layout's top_bar view and shares the activity's click
        // listener, so its left button reaches the R.id.left case in onClick.
        TopBarView titleBar = new TopBarView(this);
        titleBar.setRootView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.init();
        titleBar.setContent(R.string.back, R.drawable.back, R.string.moer_account, 0, 0);
    }

    @Override
    protected void initViews() {
        balance = (TextView) findViewById(R.id.balance);
        findViewById(R.id.recharge).setOnClickListener(getClickListener());
        findViewById(R.id.buy_history).setOnClickListener(getClickListener());
        findViewById(R.id.monthly_subscription).setOnClickListener(getClickListener());
        findViewById(R.id.private_studio_orders).setOnClickListener(getClickListener());
        orderManagerArea = (LinearLayout) findViewById(R.id.order_manager_area);
        orderManagerArea.setOnClickListener(getClickListener());
    }

    @Override
    protected void initData() {
        refreshData();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void refreshData() {
        // GONE hides the order area for a user who isn't logged in and also removes its space from
        // the layout.
        if (LoginUtils.isLoggedIn()) {
            orderManagerArea.setVisibility(View.VISIBLE);
        } else {
            orderManagerArea.setVisibility(View.GONE);
        }
        // The balance is requested on every refresh, whatever the login state.
        loadBalance();
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    /**
     * Fetches the balance asynchronously; on success the returned string is put into the view
     * unchanged, and on failure the previous text stays.
     */
    private void loadBalance() {
        OrderApi.getBalance(new BalanceCallback() {
            @Override
            public void onSuccess(String b) {
                balance.setText(b);
            }

            @Override
            public void onFailure() {
            }
        });
    }

}
