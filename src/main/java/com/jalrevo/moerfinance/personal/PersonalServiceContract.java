/*
 * Pairs a view that shows the service detail sections with a presenter that loads them by service
 * id. The presenter calls the view back through showDetail once the data arrives.
 */
package com.jalrevo.moerfinance.personal;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.personal.model.PersonalServiceDetailInfo;

import java.util.List;

public interface PersonalServiceContract extends PresenterContracts {

    interface View2 extends PresenterContracts.ViewContract<Presenter> {
        void showDetail(List<Integer> typeList, PersonalServiceDetailInfo detailInfo);
    }

    abstract class Presenter extends PresenterContracts.BasePresenter<View2> {
        public abstract void loadDetail(String serviceId);

    }
}
