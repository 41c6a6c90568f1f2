/*
 * Implemented by a Context that carries out the add and replace requests BasePresenter forwards to
 * it.
 */
package cn.com.solrinix.kaihu.fragment.fragmentmvp;

public interface FragmentNavigator {

    void addFragment(int containerViewId, FragmentInfo fragmentInfo);
    void replaceFragment(int containerViewId, FragmentInfo fragmentInfo);
}
