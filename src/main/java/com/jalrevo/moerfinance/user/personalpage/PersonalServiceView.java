/*
 * Builds the service entrance row inside a given parent and opens the service detail screen when
 * it is tapped. The caller sets the parent, calls createView and adds getView to its layout.
 * setServiceBatch fills in the description afterwards, and the click reads userId at tap time.
 */
package com.jalrevo.moerfinance.user.personalpage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * The service entrance row in a user's dynamics: which batch of services the user offers; a tap
 * opens the user's service detail.
 */
public class PersonalServiceView extends BaseViewGroup implements View.OnClickListener {

    private static final String SERVICE_DETAIL_ACTIVITY = "com.jalrevo.moerfinance.personal.PersonalServiceDetailActivity";

    /**
     * createView inflates against this, so it has to be set before createView runs.
     */
    private ViewGroup parent;
    private String userId;
    private TextView batchView;

    public PersonalServiceView(Context context) {
        super(context);
    }

    public void setParent(ViewGroup parent) {
        this.parent = parent;
    }

    /** Inflates the row into the parent's layout params and looks up its views. */
    public void createView() {
        // attachTo runs before setUpView, so the row is inflated against the parent before its
        // views are looked up.
        attachTo(parent);
        setUpView();
    }

    public View getView() {
        return getRootView2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_service_item;
    }

    @Override
    public void onInitView() {
        ((TextView) getRootView2().findViewById(R.id.service_name)).setText(R.string.personal_service_title);
        // batchView is set only here, so setServiceBatch needs onInitView to have run first.
        batchView = getRootView2().findViewById(R.id.service_desc);
        // The whole row is clickable and handled by this object's onClick.
        getRootView2().setOnClickListener(this);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setServiceBatch(String serviceBatch) {
        batchView.setText(serviceBatch);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().setClassName(getContext2(), SERVICE_DETAIL_ACTIVITY);
        // userId is read at tap time; if setUserId never ran, the extra is null.
        intent.putExtra("theId", userId);
        getContext2().startActivity(intent);
    }
}
