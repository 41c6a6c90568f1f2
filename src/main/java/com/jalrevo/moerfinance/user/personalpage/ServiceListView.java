/*
 * Lists a writer's paid services and opens the writer's service detail screen from any row.
 * setServices copies the list, and onInitView inflates one row per service into service_list.
 * Every row shares this object as its click listener, so any tap opens the same page for userId.
 */
package com.jalrevo.moerfinance.user.personalpage;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.i.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The paid services a writer offers, one row each (name and description); a row opens the
 * writer's service detail page.
 */
public class ServiceListView extends BaseViewGroup implements View.OnClickListener {

    /**
     * The service list kept by this view. setServices clears it and copies in the caller's
     * entries, and a null list leaves it empty.
     */
    private final List<UserInfo> services = new ArrayList<>();
    private String userId;

    public ServiceListView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_service_list;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Rows are built only in onInitView, so this has to run before it.
     */
    public void setServices(List<UserInfo> services) {
        this.services.clear();
        if (services != null) {
            this.services.addAll(services);
        }
    }

    @Override
    public void onInitView() {
        ViewGroup list = getRootView2().findViewById(R.id.service_list);
        LayoutInflater inflater = LayoutInflater.from(getContext2());
        for (UserInfo service : services) {
            View row = inflater.inflate(R.layout.personal_service_item, list, false);
            ((TextView) row.findViewById(R.id.service_name)).setText(service.getName());
            ((TextView) row.findViewById(R.id.service_desc)).setText(service.getDesc());
            // All rows share one listener, so onClick cannot tell which service was tapped and
            // passes only the user id.
            row.setOnClickListener(this);
            list.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        // Uses the same target and "theId" extra as PersonalServiceView's entrance row.
        Intent intent = new Intent().setClassName(getContext2(), "com.jalrevo.moerfinance.personal.PersonalServiceDetailActivity");
        intent.putExtra("theId", userId);
        getContext2().startActivity(intent);
    }
}
