/*
 * Holds a QuestionAnswerView as a list row and passes it the service id and the model's Q&A part
 * on each bind.
 */
package com.jalrevo.moerfinance.personal.personalservice;

import android.view.View;

import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.personal.model.PersonalServiceDetailInfo;

public class QuestionAndAnswerViewHolder extends BaseViewHolder {
    private QuestionAnswerView questionAndAnswerView;
    private boolean firstShow = true;

    public QuestionAndAnswerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View createContentView() {
        questionAndAnswerView = new QuestionAnswerView(getContext());
        questionAndAnswerView.attachTo(null);
        questionAndAnswerView.setUpView();
        return questionAndAnswerView.getRootView2();
    }

    @Override
    public void bindData(String serviceId, PersonalServiceDetailInfo detailInfo) {
        // The presenter adds this row only when the Q&A part is non-null.
        questionAndAnswerView.bindData(serviceId, detailInfo.getQa());
        // firstShow limits the show event to one per holder instance.
        if (firstShow) {
            StatisticsUtils.onEvent(getContext(), StatCodes.SERVICE_QA_SHOW);
            firstShow = false;
        }
    }
}
