/*
 * Holds a PrimaryCourseView as a list row and binds it to the model's course part; the service id
 * is not used here.
 */
package com.jalrevo.moerfinance.personal.personalservice;

import android.view.View;

import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.personal.model.PersonalServiceDetailInfo;

public class PrimaryCourseViewHolder extends BaseViewHolder {
    private PrimaryCourseView primaryCourseView;
    private boolean firstShow = true;

    public PrimaryCourseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View createContentView() {
        primaryCourseView = new PrimaryCourseView(getContext());
        primaryCourseView.attachTo(null);
        primaryCourseView.setUpView();
        return primaryCourseView.getRootView2();
    }

    @Override
    public void bindData(String serviceId, PersonalServiceDetailInfo detailInfo) {
        // The presenter adds this row only when the course part is non-null, so bindCourse gets a
        // non-null argument.
        primaryCourseView.bindCourse(detailInfo.getCourse());
        // The show event fires once per holder instance.
        if (firstShow) {
            StatisticsUtils.onEvent(getContext(), StatCodes.SERVICE_PRIMARY_COURSE_SHOW);
            firstShow = false;
        }
    }
}
