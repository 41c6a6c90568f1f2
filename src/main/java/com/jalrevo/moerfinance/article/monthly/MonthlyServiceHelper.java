/*
 * Fetches article service info, shows MonthlyServiceDialog only when the service is open, and runs
 * the purchase and post-purchase flow. The two load methods differ only in whether a
 * StatusCallback is carried through. The dialog's purchase listener calls PayHelper.pay with the
 * item's entry and exit prices; on an order, it opens PaySuccessActivity before forwarding the
 * order to the caller. handlePurchaseSuccess then, when its flag is set, shows a confirmation if a
 * phone is bound, or offers phone binding otherwise, followed by a further dialog once binding
 * succeeds.
 */
package com.jalrevo.moerfinance.article.monthly;

import android.content.Context;
import android.content.Intent;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.recommend.PaySuccessActivity;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.MessageDialog;
import com.jalrevo.moerfinance.i.callback.StatusCallback;
import com.jalrevo.moerfinance.model.ItemSelectListener;
import com.jalrevo.moerfinance.model.PositionInfo;
import com.jalrevo.moerfinance.model.TradeAccount;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.order.PayHelper;

/**
 * 文章包月服务引导帮助类。
 */
public class MonthlyServiceHelper {

    private static final String TAG = "ArticleMonthlyServiceHelper";

    /**
     * Shows a loading indicator, fetches service info for the article and, on a parsed result,
     * opens the dialog with no outer callback. A parse error is shown through the exception
     * handler, and a network failure only dismisses the indicator and logs.
     */
    public static void loadAndShowDialog(final Context context, String articleId) {
        ProgressDialogUtil.showProgress(context, R.string.loading);
        AccountManager.getInstance().fetchServiceInfo(articleId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.d(TAG, "onSuccess:" + result.value.toString());
                ProgressDialogUtil.dismissProgress(context);
                try {
                    TradeAccount item = AccountManager.getInstance().parseServiceInfo(result.value.toString());
                    showDialogIfOpen(context, item, null);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(context, (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.e(TAG, "onFailure:" + msg, error);
                ProgressDialogUtil.dismissProgress(context);
            }
        });
    }

    /**
     * Same flow as loadAndShowDialog, but the callback is carried through to the purchase step,
     * where it receives the order or the error.
     */
    public static void loadAndShowDialogWithCallback(final Context context, String articleId, final StatusCallback callback) {
        ProgressDialogUtil.showProgress(context, R.string.loading);
        AccountManager.getInstance().fetchServiceInfo(articleId, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.d(TAG, "onSuccess:" + result.value.toString());
                ProgressDialogUtil.dismissProgress(context);
                try {
                    TradeAccount item = AccountManager.getInstance().parseServiceInfo(result.value.toString());
                    showDialogIfOpen(context, item, callback);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(context, (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.e(TAG, "onFailure:" + msg, error);
                ProgressDialogUtil.dismissProgress(context);
            }
        });
    }

    private static void showDialogIfOpen(Context context, TradeAccount serviceInfo, StatusCallback callback) {
        // The dialog opens only when isOpen is true; a null result or false shows the
        // service-closed toast instead.
        if (serviceInfo != null && serviceInfo.isOpen()) {
            showDialog(context, serviceInfo, callback);
        } else {
            ToastUtil.showShortToast(R.string.article_monthly_service_is_close);
        }
    }

    private static void showDialog(final Context context, final TradeAccount serviceInfo, final StatusCallback callback) {
        // The info is preset, so the dialog renders it without fetching again; a chosen item goes
        // straight to purchaseService.
        MonthlyServiceDialog dialog = new MonthlyServiceDialog(context);
        dialog.setServiceInfo(serviceInfo);
        dialog.setPurchaseListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(final PositionInfo serviceItem) {
                purchaseService(context, serviceItem, callback);
            }
        });
        dialog.show();

    }

    private static void purchaseService(final Context context, final PositionInfo serviceItem, final StatusCallback callback) {
        // The item's entry and exit prices are passed to PayHelper.pay; the inner callback answers
        // isCompleted with false and isCancelled with true.
        PayHelper.pay(serviceItem.getEntryPrice(), serviceItem.getExitPrice(), new StatusCallback() {
            @Override
            public void onOrder(Order order) {
                // The success screen gets the item's date as the user name, its open flag as the
                // renewal flag and its quantity as the service type. The finish flag is the outer
                // callback's isCancelled, or false when there is no callback.
                openPaySuccess(context, order, serviceItem.getDate(), serviceItem.isOpen(), serviceItem.getQty(), callback != null && callback.isCancelled());
                // The caller hears of the order only after the success screen has been started.
                if (callback != null) {
                    callback.onOrder(order);
                }
            }

            @Override
            public boolean isCompleted() {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return true;
            }

            @Override
            public void onError(MoerException exception) {
                // Without an outer callback, the error is shown here; with one, it is handed over
                // and this class does not show it.
                if (callback == null) {
                    MoerExceptionHandler.getInstance().showErrorInfo(context, (MoerErrorInfo) exception);
                } else {
                    callback.onError(exception);
                }
            }
        });
    }

    public static void openPaySuccess(Context context, Order order, String articleUser, boolean renewal, String serviceType, boolean handle) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra("purchase_success_result_order", order);
        intent.putExtra("purchase_success_user_name", articleUser);
        intent.putExtra("purchase_success_article_service_renew", renewal);
        intent.putExtra("purchase_success_article_service_type", serviceType);
        intent.putExtra("purchase_success_is_finish_myself", handle);
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Nothing happens unless handle is true; then the phone-binding state decides which dialog
     * appears.
     */
    public static void handlePurchaseSuccess(Context context, String articleUser, boolean renewal, String serviceType, boolean handle) {
        handleSuccessDialog(context, articleUser, renewal, serviceType, handle);
    }

    private static void handleSuccessDialog(final Context context, final String articleUser, final boolean renewal, final String serviceType, boolean handle) {
        if (handle) {
            if (AccountManager.getInstance().isPhoneBound()) {
                showSuccessDialog(context, renewal, serviceType);
            } else {
                showBindPhoneDialog(context, articleUser);
            }
        }
    }

    private static void showSuccessDialog(Context context, boolean renewal, String serviceType) {
        // The dialog closes itself after 3000 ms.
        MessageDialog dialog = new MessageDialog(context, R.drawable.article_monthly_purchase_success_dialog_bg,
                context.getString(R.string.sms_notification),
                context.getString(R.string.article_purchase_success_notification),
                context.getString(R.string.article_roger), "");
        dialog.setAutoDismissDelay(3000);
        dialog.show();
    }

    private static void showBindPhoneDialog(final Context context, String articleUser) {
        // The notice embeds articleUser in its text, and only the second button starts bindPhone.
        MessageDialog dialog = new MessageDialog(context, R.drawable.article_monthly_purchase_success_dialog_bg,
                context.getString(R.string.sms_notification),
                context.getString(R.string.article_bind_phone_notification, articleUser),
                context.getString(R.string.common_need_not),
                context.getString(R.string.common_need));
        dialog.setSecondButtonListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                bindPhone(context);
                return true;
            }
        });
        dialog.show();
    }

    private static void bindPhone(final Context context) {
        // The account callback is registered before the bind screen opens; its success shows the
        // bind-success dialog, which also closes itself after 3000 ms.
        AccountManager.getInstance().registerCallback(new AccountManager.AccountCallback() {
            @Override
            public void onSuccess() {
                showBindSuccessDialog(context);
            }
        });

        Intent intent = new Intent();
        intent.putExtra("bind_phone", "bind_phone_floating");
        AccountManager.getInstance().openActivity(context, intent);
    }

    private static void showBindSuccessDialog(Context context) {
        MessageDialog dialog = new MessageDialog(context, R.drawable.article_monthly_bind_success_dialog_bg,
                context.getString(R.string.article_bind_phone_success),
                context.getString(R.string.article_bind_phone_success_notification),
                context.getString(R.string.article_roger), "");
        dialog.setAutoDismissDelay(3000);
        dialog.show();
    }
}
