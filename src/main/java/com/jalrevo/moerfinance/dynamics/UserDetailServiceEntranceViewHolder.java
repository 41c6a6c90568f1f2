/*
 * Hosts a PersonalServiceView inside the item's container frame for the user detail service tab.
 * The view is built once per holder, and bind only passes it the user id and service batch from
 * the article.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.dynamics.model.UserServiceBatch;
import com.jalrevo.moerfinance.user.personalpage.PersonalServiceView;

/**
 * 个人中心->服务tab
 */
public class UserDetailServiceEntranceViewHolder extends BaseDynamicViewHolder {
    private final PersonalServiceView personalPage;

    public UserDetailServiceEntranceViewHolder(Context mContext, View rootView) {
        super(rootView);
        // Called in this order: parent set, view created, initialized, then its view added to the
        // container.
        personalPage = new PersonalServiceView(mContext);
        personalPage.setParent(null);
        personalPage.createView();
        personalPage.initialize();
        FrameLayout container = rootView.findViewById(R.id.container);
        container.addView(personalPage.getView());
    }

    @Override
    public void bind(ArticleInfo articleInfo, int position) {
        // The batch must be non-null, as it is used directly.
        UserServiceBatch batch = articleInfo.getUserServiceBatch();
        personalPage.setUserId(batch.getUserId());
        personalPage.setServiceBatch(batch.getServiceBatch());
    }
}
