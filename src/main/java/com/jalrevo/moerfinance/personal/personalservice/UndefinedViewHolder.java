/*
 * Placeholder row for unknown view codes: it adds an empty FrameLayout and ignores bind calls.
 */
package com.jalrevo.moerfinance.personal.personalservice;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.personal.model.PersonalServiceDetailInfo;

public class UndefinedViewHolder  extends BaseViewHolder{
    public UndefinedViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View createContentView() {
        return new FrameLayout(getContext());
    }

    @Override
    public void bindData(String serviceId, PersonalServiceDetailInfo detailInfo) {}
}
