/*
 * Fetches the current month's income bill from IncomeRepository and passes it to the attached
 * view's showSummary. Each loadSummary call starts a new request, and failures go to the shared
 * exception handler with no view update.
 */
package com.jalrevo.moerfinance.account.incomemanagement.impl;

import com.jalrevo.moerfinance.account.incomemanagement.IncomeManagementContract;
import com.jalrevo.moerfinance.account.incomemanagement.model.MonthIncome;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.income.api.IncomeRepository;
import com.jalrevo.moerfinance.network.CallbackObserver;

/**
 * 收益摘要
 */
public class IncomeSummaryPresenterImpl extends IncomeManagementContract.IncomeSummaryPresenter {

    private IncomeRepository incomeService;

    public IncomeSummaryPresenterImpl(IncomeRepository service) {
        incomeService = service;
    }

    @Override
    public void loadSummary() {
        // IncomeManagementViewGroup calls this when its timed message arrives, so one request runs
        // per message.
        incomeService.fetchMonthBill().subscribe(new CallbackObserver<MonthIncome>(this) {
            @Override
            public void onValue(MonthIncome month) {
                presenterView.showSummary(month);
            }

            @Override
            public void onErrorOccurred(Throwable throwable) {
                MoerExceptionHandler.getInstance().tryHandleMoerError(IncomeSummaryPresenterImpl.this.getContext(), throwable);
            }
        });
    }
}
