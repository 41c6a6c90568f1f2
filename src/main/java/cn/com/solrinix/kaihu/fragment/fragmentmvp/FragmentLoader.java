/*
 * Presenter contract paired with FragmentProvider. attachView links a view, and initialize
 * supplies the Context and arguments. The navigation methods ask for fragment changes in a
 * container, and the remaining methods mirror fragment lifecycle callbacks.
 */
package cn.com.solrinix.kaihu.fragment.fragmentmvp;

import android.content.Context;
import android.os.Bundle;

public interface FragmentLoader<T extends FragmentProvider> {

    void attachView(T fragmentProvider);

    void initialize(Context context, Bundle arguments);

    void addFragment(int containerViewId, FragmentInfo fragmentInfo);

    void replaceFragment(int containerViewId, FragmentInfo fragmentInfo);

    void onCreate();

    void onPause();

    void onDestroy();

    void onResume();

    void onStop();

    void onStart();

    void onDestroyView();
}
