/*
 * View contract for the MVP layer: it receives its presenter and Context, and exposes the platform
 * Fragment behind it.
 */
package cn.com.solrinix.kaihu.fragment.fragmentmvp;

import android.app.Fragment;
import android.content.Context;

public interface FragmentProvider<T extends FragmentLoader> {

    void setPresenter(T presenter);

    void setContext(Context context);

    Fragment getFragment();
}
