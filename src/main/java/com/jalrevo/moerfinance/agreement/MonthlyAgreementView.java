/*
 * Fetches all agreement items through AgreementManager.requestAll, parses the response text with
 * parseItems and hands the list to showContentItems.
 */
package com.jalrevo.moerfinance.agreement;

import android.content.Context;

import com.jalrevo.moerfinance.core.agreement.manager.AgreementManager;
import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the monthly agreement when runTask receives this view's id.
 */
public class MonthlyAgreementView extends AgreementView {

    private final String LOG_TAG = "AgreementMonthly";

    public MonthlyAgreementView(Context context) {
        super(context);
    }

    @Override
    protected void loadAgreementContent() {
        AgreementManager.getInstance().requestAll(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                // The response value is turned into a string before parsing, and the cast below
                // needs parseItems to return an ArrayList.
                Logger.debug(LOG_TAG, "onSuccess: " + result);
                try {
                    List<ContentItem> contentItems = AgreementManager.getInstance().parseItems(result.value.toString());
                    showContentItems((ArrayList<ContentItem>) contentItems);
                } catch (MoerException e) {
                    // A parse error is shown to the user through MoerExceptionHandler, with the
                    // MoerException treated as a MoerErrorInfo, and the content area is left as it
                    // was.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMsg) {
                // A network failure is only logged: no message is shown and the view keeps
                // whatever it already displays.
                Logger.logHttpError(LOG_TAG, "onFailure: " + errorMsg, e);
            }
        });
    }

    @Override
    protected int getAgreementId() {
        // This id must differ from the other agreement views, because runTask matches on it.
        return 269811713;
    }
}
