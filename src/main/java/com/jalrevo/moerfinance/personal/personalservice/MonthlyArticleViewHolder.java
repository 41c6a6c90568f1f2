/*
 * Wraps a MonthlyArticleView as a list row. It binds the view to the service id and the model's
 * packet, and sends a show event the first time this holder binds.
 */
package com.jalrevo.moerfinance.personal.personalservice;

import android.view.View;

import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.personal.model.PersonalServiceDetailInfo;

public class MonthlyArticleViewHolder  extends BaseViewHolder{
    private MonthlyArticleView monthlyArticleView;
    private boolean firstShow=true;

    public MonthlyArticleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View createContentView() {
        monthlyArticleView=new MonthlyArticleView(getContext());
        // Built with no parent; its root is returned for the base class to add to the container.
        monthlyArticleView.attachTo(null);
        monthlyArticleView.setUpView();
        return monthlyArticleView.getRootView2();
    }

    @Override
    public void bindData(String serviceId, PersonalServiceDetailInfo detailInfo) {
        monthlyArticleView.setArticleId(serviceId);
        monthlyArticleView.bindPacket(detailInfo.getPacket());
        // The flag lives on the holder instance, so a rebound holder does not resend the event,
        // but a newly created holder sends it again.
        if(firstShow){
            StatisticsUtils.onEvent(getContext(), StatCodes.SERVICE_MONTHLY_ARTICLE_SHOW);
            firstShow=false;
        }
    }
}
