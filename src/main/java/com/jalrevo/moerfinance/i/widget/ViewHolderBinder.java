/*
 * Declares a view component with a layout id, attachTo for a ViewGroup, bindView, a click
 * listener, an Android Handler and pause, resume, attached and detached callbacks; reload takes an
 * int named what.
 */
package com.jalrevo.moerfinance.i.widget;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

public interface ViewHolderBinder {

    int getLayoutId();

    boolean isAttached();

    void setUpView();

    void attachTo(ViewGroup attachView);

    void bindView(View view);

    View getRootView3();

    View.OnClickListener getClickListener();

    void setClickListener(View.OnClickListener clickListener);

    void onPause();

    void onResume();

    Handler getHandler();

    void reload(int what);

    void onViewDetached(View view);

    void onViewAttached(View view);

    void onInitView();

    Context getContext2();
}
