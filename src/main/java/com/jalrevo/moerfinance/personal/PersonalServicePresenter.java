/*
 * Fetches the service detail through the repository and turns it into an ordered list of section
 * codes for the view. Errors go first to the base observer handling and then to the app-wide
 * exception handler.
 */
package com.jalrevo.moerfinance.personal;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.personal.model.PersonalServiceDetailInfo;
import com.jalrevo.moerfinance.personal.repository.PersonalServiceRepository;

import java.util.ArrayList;
import java.util.List;

public class PersonalServicePresenter extends PersonalServiceContract.Presenter {
    private PersonalServiceRepository api;

    public PersonalServicePresenter(PersonalServiceRepository api) {
        this.api = api;
    }

    @Override
    public void loadDetail(String serviceId) {
        api.fetchDetail(serviceId).subscribe(new CallbackObserver<PersonalServiceDetailInfo>(this) {
            @Override
            public void onValue(PersonalServiceDetailInfo item) {
                // view types: 0 course, 1 monthly article, 2 private studio, 3 Q&A
                List<Integer> typeList = new ArrayList<>();
                // Course, packet and Q&A sections are listed only when their part of the model is
                // non-null. Code 2 is always added, and its holder fetches its own data instead of
                // reading this model. Example: a null course with packet and Q&A present gives [1,
                // 2, 3].
                if (item.getCourse() != null) {
                    typeList.add(0);
                }
                if (item.getPacket() != null) {
                    typeList.add(1);
                }
                typeList.add(2);
                if (item.getQa() != null) {
                    typeList.add(3);
                }
                presenterView.showDetail(typeList, item);
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                // Base handling runs first, and then the exception handler gets the presenter's
                // context.
                super.onErrorOccurred(e);
                MoerExceptionHandler.getInstance().tryHandleMoerError(PersonalServicePresenter.this.getContext(), e);
            }
        });
    }

}
