/*
 * Platform Fragment base for the MVP layer. A presenter registers itself here through setPresenter
 * during BasePresenter.attachView, and a Context is stored through setContext. Subclasses then
 * read both through the protected fields.
 */
package cn.com.solrinix.kaihu.fragment.fragmentmvp;

import android.app.Fragment;
import android.content.Context;

public class BaseFragment<T extends FragmentLoader> extends Fragment implements FragmentProvider<T>{

    protected Context context;
    protected T presenter;

    @Override
    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
