/*
 * Fetches the research-service list from the repository and passes it to the attached view.
 */
package com.jalrevo.moerfinance.account.order.research;

import com.jalrevo.moerfinance.account.model.ResearchServiceInfo;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.network.CallbackObserver;

import java.util.List;

public class ResearchServicePresenterImpl extends ResearchServiceContract.ResearchServicePresenter{

    private ResearchServiceRepository repository;

    public ResearchServicePresenterImpl(ResearchServiceRepository repository) {
        this.repository = repository;
    }

    @Override
    public void loadServices() {
        repository.fetchServices().subscribe(new CallbackObserver<List<ResearchServiceInfo>>(this) {
            @Override
            public void onValue(List<ResearchServiceInfo> value) {
                // The view can be detached before the response arrives. In that case the result is
                // dropped.
                if (presenterView != null) {
                    presenterView.showServices(value);
                }
            }
            @Override
            public void onErrorOccurred(Throwable e) {
                // Errors go to the shared handler with the presenter's context. showServices is
                // not called on this path.
                MoerExceptionHandler.getInstance().tryHandleMoerError(ResearchServicePresenterImpl.this.getContext(), e);
            }
        });
    }
}
