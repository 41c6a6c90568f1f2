/*
 * Loads the report through ResearchApi.getStrategyTrades and passes each result to the attached
 * view's showReport; failures go to the shared error handler.
 */
package com.jalrevo.moerfinance.research.report;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.ReportInfo;

/**
 * 研报列表界面Presenter
 *
 */
public class BigDataReportPresenter extends ReportContract.ReportPresenter {

    private ResearchApi reportApi;

    public BigDataReportPresenter(ResearchApi api){
        reportApi = api;
    }
    @Override
    public void loadReport() {
        reportApi.getStrategyTrades()
                .subscribe(new CallbackObserver<ReportInfo>(this) {
                    @Override
                    public void onValue(ReportInfo value) {
                        // A view detached before the response arrives leaves presenterView null,
                        // and the result is dropped.
                        if (presenterView != null){
                            presenterView.showReport(value);
                        }
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        // The view is not told about the error, so it keeps showing its last
                        // report.
                        MoerExceptionHandler.getInstance().tryHandleMoerError(BigDataReportPresenter.this.getContext(), e);
                    }
                });
    }
}
