/*
 * Holds a PrivateStudioView as a list row. Each bind starts a fresh studio request for the service
 * id instead of reading the model.
 */
package com.jalrevo.moerfinance.personal.personalservice;

import android.view.View;

import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.personal.model.PersonalServiceDetailInfo;

public class PrivateStudioViewHolder extends BaseViewHolder {
    private PrivateStudioView privateStudioView;
    private boolean firstShow = true;

    public PrivateStudioViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View createContentView() {
        privateStudioView = new PrivateStudioView(getContext());
        privateStudioView.attachTo(null);
        privateStudioView.setUpView();
        return privateStudioView.getRootView2();
    }

    @Override
    public void bindData(String serviceId, PersonalServiceDetailInfo detailInfo) {
        // Every rebind, for example after notifyDataSetChanged, sends another network request.
        privateStudioView.loadStudio(serviceId);
        // The show event is sent only on this holder's first bind.
        if (firstShow) {
            StatisticsUtils.onEvent(getContext(), StatCodes.SERVICE_PRIVATE_STUDIO_SHOW);
            firstShow = false;
        }
    }
}
