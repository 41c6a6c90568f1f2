/*
 * Links the report presenter and view: the presenter's loadReport fetches a ReportInfo and the
 * view's showReport displays it.
 */
package com.jalrevo.moerfinance.research.report;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.research.model.ReportInfo;

/**
 * 研报列表页Contract
 */
public interface ReportContract extends PresenterContracts {
    abstract class ReportPresenter extends PresenterContracts.BasePresenter<ReportContract.ReportView>{

        /**
         * 加载研报列表
         */
        public abstract void loadReport();
    }

    interface ReportView extends  PresenterContracts.ViewContract<ReportPresenter>{

        /**
         * 展示研报数据
         */
        void showReport(ReportInfo reportInfo);
    }
}
