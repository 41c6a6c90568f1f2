/*
 * Base for section holders: the row layout must hold a view with id container, and the subclass's
 * createContentView result is added to it during construction.
 */
package com.jalrevo.moerfinance.personal.personalservice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.personal.model.PersonalServiceDetailInfo;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    public ViewGroup container;

    public BaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        container = itemView.findViewById(R.id.container);
        // Called from this constructor, so it runs before subclass field initializers. A subclass
        // field assigned inside createContentView must have no initializer, or it is reset
        // afterward.
        container.addView(createContentView());
    }

    public abstract View createContentView();

    public abstract void bindData(String serviceId, PersonalServiceDetailInfo detailInfo);

    public Context getContext() {
        return context;
    }
}
