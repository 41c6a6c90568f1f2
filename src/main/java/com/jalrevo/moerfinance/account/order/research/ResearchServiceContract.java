/*
 * Pairs a presenter that is told to load research services with a view that receives the fetched
 * list through showServices.
 */
package com.jalrevo.moerfinance.account.order.research;

import com.jalrevo.moerfinance.account.model.ResearchServiceInfo;
import com.jalrevo.moerfinance.framework.PresenterContracts;

import java.util.List;

public interface ResearchServiceContract extends PresenterContracts {

    interface ResearchServiceView extends PresenterContracts.ViewContract<ResearchServicePresenter> {

        /**
         * 显示服务列表
         */
        void showServices(List<ResearchServiceInfo> serviceList);

    }

    abstract class ResearchServicePresenter extends BasePresenter<ResearchServiceView> {

        public abstract void loadServices();

    }

}
