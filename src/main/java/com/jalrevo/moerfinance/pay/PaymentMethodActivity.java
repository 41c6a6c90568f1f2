/*
 * Shows a payment-method screen for a recharge amount passed in the launching Intent and drives
 * one payment through to a result. Choosing WeChat or Alipay asks the server through PayManager
 * for a charge order, checks the returned order against the requested amount, and hands it to the
 * matching payer. Results come back as Messages on the handler, which PayResultNotifier receives
 * in initListeners; on success the handler reports to the pay service and closes the screen. If
 * the screen is destroyed without success, the service is told the payment did not complete; the
 * handler is detached on both paths.
 */
package com.jalrevo.moerfinance.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.a.PayManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BasePluginActivity;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.pay.alipay.AlipayPayment;
import com.jalrevo.moerfinance.pay.alipay.PayResultParser;
import com.jalrevo.moerfinance.pay.wxpay.WechatPayer;
import com.jalrevo.pay.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付方式选择界面。
 */

public class PaymentMethodActivity extends BasePluginActivity {

    private final String TAG = getClass().getSimpleName();
    /** 要支付的商品的金额 */
    private String rechargeAmount;
    /**
     * Created with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that builds the activity, and messages are handled there.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Only shows the text carried in msg.obj.
                case 2:
                    ToastUtil.showShortToast("检查结果为：" + msg.obj);
                    break;
                case 1:
                    // Only status 9000 counts as done and is forwarded through PayResultNotifier;
                    // 8000 shows a pending-confirmation toast, and any other status shows a
                    // failure toast and logs a failure event.
                    String resultInfo = (String) msg.obj;
                    PayResultParser parser = new PayResultParser(resultInfo);
                    String resultStatus = parser.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        PayResultNotifier.getInstance().sendResult();
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showShortToast("充值结果确认中");
                        } else {
                            ToastUtil.showShortToast(R.string.recharge_failure);
                            StatisticsUtils.onEvent(getContext(), StatCodes.RECHARGE_FAILURE);
                        }
                    }
                    break;
                // Success path: when the amount is set, an event carrying it is logged, then
                // onPaySucceeded closes the flow.
                case 3003:
                    ToastUtil.showShortToast(R.string.recharge_success);
                    if (!TextUtils.isEmpty(rechargeAmount)) {
                        Map<String, String> params = new HashMap<>();
                        String eventId = StatCodes.RECHARGE_SUCCESS;
                        params.put(eventId, rechargeAmount);
                        int value = 0;
                        try {
                            // The event value is the amount cut to whole units: '12.50' gives 12,
                            // and an unparseable amount leaves 0, but the event is still sent.
                            value = (int) Double.parseDouble(rechargeAmount);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        StatisticsUtils.onEventValue(getContext(), eventId, params, value);
                    }
                    onPaySucceeded();
                    break;
            }
        }
    };

    @Override
    protected void onErrorCode(int code) {
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.wechat_pay:
                showLoading();
                // This screen uses 8 for WeChat and 7 for Alipay; startPayment must switch on the
                // same codes.
                requestPermissionAgain(8);
                break;
            case R.id.alipay:
                showLoading();
                requestPermissionAgain(7);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_method;
    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void initViews() {
        View close = findViewById(R.id.close);
        close.setOnClickListener(getClickListener());

        findViewById(R.id.wechat_pay).setOnClickListener(getClickListener());
        findViewById(R.id.alipay).setOnClickListener(getClickListener());

    }

    @Override
    protected boolean shouldContinueLaunch() {
        // Reads the amount RechargeActivity puts in the Intent; a missing or empty extra makes
        // this return false.
        rechargeAmount = getIntent().getStringExtra("recharge_amount");
        return !TextUtils.isEmpty(rechargeAmount);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // PayResultNotifier keeps this handler until onPaySucceeded or the not-paid path in
        // onDestroy detaches it.
        PayResultNotifier.getInstance().setHandler(handler);
    }

    /** 标记支付是否已完成 */
    private boolean paid;

    private void showLoading() {
        ProgressDialogUtil.showProgress(getContext(), R.string.loading);
    }

    private void requestPermissionAgain(int paymentType) {
        // Asks the server through goToCharge for a charge order for the stored amount, with the
        // payment type sent as a string; the loading dialog shown by onClick is dismissed on both
        // success and failure.
        PayManager.getInstance().goToCharge(rechargeAmount, String.valueOf(paymentType),
                new HttpCallback() {
                    @Override
                    public <T> void onSuccess(HttpResult<T> result) {
                        Logger.log(TAG, "onSuccess: " + result.value.toString());
                        ProgressDialogUtil.dismissProgress(getContext());
                        try {
                            Order info = PayManager.getInstance().parseRecharge(result.value.toString());
                            ProgressDialogUtil.dismissProgress(getContext());
                            // The order is used only when it exists, has an order id and its
                            // amount equals the requested one; otherwise a price-mismatch toast is
                            // shown and no payment starts.
                            if (info != null && !TextUtils.isEmpty(info.getOrderId()) &&
                                    isAmountMatch(info.getAmount())) {
                                startPayment(paymentType, info);
                            } else {
                                ToastUtil.showShortToast(R.string.recharge_price_is_not_correct);
                            }
                        } catch (MoerException e) {
                            // A parse error goes to the pay service, which passes it to registered
                            // common callbacks; no toast is shown here.
                            PayServiceConnector.getInstance().sendRechargeError(e);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String error) {
                        // A network failure only logs and closes the dialog, leaving the user on
                        // this screen.
                        Logger.log(TAG, "onFailure: " + error, e);
                        ProgressDialogUtil.dismissProgress(getContext());
                    }
                });
    }

    private boolean isAmountMatch(String amount) {
        try {
            // BigDecimal compareTo ignores scale, so '6.00' matches '6'; null or non-numeric input
            // on either side ends in the catch and returns false.
            BigDecimal one = new BigDecimal(amount);
            BigDecimal two = new BigDecimal(rechargeAmount);
            return one.compareTo(two) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    private void startPayment(int paymentType, Order info) {
        switch (paymentType) {
            case 8:
                BigDecimal decimal = new BigDecimal(info.getAmount());
                // Converts the amount to the smallest unit by multiplying by 100: '6.01' gives
                // 601.
                String fen = String.valueOf(decimal.multiply(new BigDecimal(100)).intValue());
                new WechatPayer(this).startPayment(info.getOrderId(), info.getTitle(), info.getDescription(), fen);
                break;
            case 7:
                // This payer alone receives the handler directly; the amount is passed on
                // unchanged as a decimal string.
                new AlipayPayment(this).pay(info.getOrderId(), info.getTitle(), info.getDescription(), info.getAmount(), handler);
                break;
        }
    }

    private void onPaySucceeded() {
        // Set before finish so that onDestroy does not also report an incomplete payment.
        paid = true;
        PayServiceConnector.getInstance().notifyPaySuccess();
        PayResultNotifier.getInstance().detachHandler();
        finish();
    }

    /** 支付未完成时的通知 */
    private void applyOrientationWorkaround() {
        // Tells the pay service the payment did not complete, which it relays to recharge
        // listeners as onRechargeFailed.
        PayServiceConnector.getInstance().notifyPayComplete();
        // 清除result的handler
        PayResultNotifier.getInstance().detachHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs for every close without success, including the close button and leaving after a
        // failed or pending result.
        if (!paid) {applyOrientationWorkaround();}
    }
}
