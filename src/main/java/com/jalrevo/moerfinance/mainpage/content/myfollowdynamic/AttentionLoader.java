/*
 * Asks the attention manager for the preference stocks of the signed-in user, keyed by that user's
 * id. When the request succeeds, the response text is logged and then handed to
 * deletePreferenceStock. Errors from that step are shown through the shared exception handler,
 * while request failures are only logged.
 */
package com.jalrevo.moerfinance.mainpage.content.myfollowdynamic;

import android.content.Context;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.attention2.AttentionManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

public class AttentionLoader {

    /**
     * The chained getCurrentUser().getId() call needs a current user to exist at the moment of the
     * call. The context is held by the callback until the response arrives, so that errors can be
     * shown against it.
     */
    public static void loadAttentionCount(final Context context) {
        AttentionManager.getInstance().loadPreferenceStockById(AccountManager.getInstance().getCurrentUser().getId(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug("loadAttentionNum", result.value.toString());
                try {
                    AttentionManager.getInstance().deletePreferenceStock(result.value.toString());
                } catch (MoerException e) {
                    // The caught exception is passed on as a MoerErrorInfo so the handler can
                    // display it with the context supplied by the caller.
                    MoerExceptionHandler.getInstance().showErrorInfo(context, (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String msg) {
                // A request failure is only written to the log, so the user sees nothing.
                Logger.error("loadAttentionNum", "onFailure: " + msg, exception);
            }
        });
    }
}
