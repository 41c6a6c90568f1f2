/*
 * Loads the agreement for a named research report: AgreementManager.requestItems is called with
 * the name from setResearchName, the reply text is parsed with parseTextItems, and the items are
 * shown by showContentItems. The name must be set before runTask starts the load, and
 * AgreementActivity sets it right after constructing the view.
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
 * 购买研报的协议
 *
 */
public class ResearchAgreementView extends AgreementView {

    // 协议的名称
    private String researchName;

    public ResearchAgreementView(Context context) {
        super(context);
    }

    /**
     * AgreementActivity calls this with the "agreementName" extra; a null name is passed unchanged
     * to requestItems.
     */
    public void setResearchName(String researchName) {
        this.researchName = researchName;
    }

    @Override
    protected void loadAgreementContent() {
        AgreementManager.getInstance().requestItems(researchName,new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug("MoerResearch", "onSuccess: " + result);
                try {
                    List<ContentItem> contentItems = AgreementManager.getInstance().parseTextItems(result.value.toString());
                    // 显示到界面
                    showContentItems((ArrayList<ContentItem>)contentItems);
                } catch (MoerException e) {
                    // A parse error is reported through MoerExceptionHandler, with the exception
                    // treated as a MoerErrorInfo.
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMsg) {
                // Network failures are only logged, and the content area stays unchanged.
                Logger.logHttpError("MoerResearch", "onFailure: "+errorMsg,e);
            }
        });
    }

    @Override
    protected int getAgreementId() {
        // This id must differ from the other agreement views, because runTask matches on it.
        return 269811714;
    }
}
