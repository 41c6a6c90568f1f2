/*
 * Shows a fragment described by a FragmentInfo in a layout container. The fragment class and
 * presenter class it names are created by reflection. The presenter is initialized with the
 * activity and the info's arguments, and the provider is attached to it as its view. The
 * provider's fragment then replaces whatever the container holds. The provider and loader fields
 * hold the pair from the latest call, and each call replaces them.
 */
package cn.com.solrinix.kaihu;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentInfo;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentLoader;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentNavigator;
import cn.com.solrinix.kaihu.fragment.fragmentmvp.FragmentProvider;

public class BaseFragmentActivity extends BasePermissionActivity implements FragmentNavigator {

    /**
     * Obtained once while the activity object is constructed, then reused for every transaction.
     */
    protected FragmentManager fragmentManager = getFragmentManager();
    FragmentProvider fragmentProvider;

    FragmentLoader dataLoader;

    /**
     * Order matters: both components are built first, then bound, then shown, so the presenter is
     * attached before its fragment reaches the screen.
     */
    public void showFragment(int containerId, FragmentInfo fragment) {
        setupComponents(fragment);
        bindLoader();
        showFragment(containerId);
    }

    private void showFragment(int containerId) {
        if (this.fragmentProvider != null) {
            Fragment fragment = fragmentProvider.getFragment();
            if (fragment != null) {
                // replace removes any fragment already in the container, so addFragment and
                // replaceFragment behave the same; commit() schedules the change rather than
                // applying it at once.
                fragmentManager.beginTransaction().replace(containerId, fragment).commit();
            }
        }
    }

    private void bindLoader() {
        // Binding is skipped unless both reflection calls returned an instance.
        if (this.dataLoader != null && this.fragmentProvider != null) this.dataLoader.attachView(fragmentProvider);
    }

    private void setupComponents(FragmentInfo fragment) {
        initFragmentProvider(fragment);
        initDataLoader(fragment);
    }

    private void initDataLoader(FragmentInfo fragment) {
        // instantiateDataLoader can return null, and init is then skipped.
        this.dataLoader = instantiateDataLoader(this, fragment);
        Bundle arguments = fragment.getArguments();
        if (this.dataLoader != null) dataLoader.initialize(this, arguments);
    }

    private void initFragmentProvider(FragmentInfo fragment) {
        this.fragmentProvider = instantiateFragmentProvider(this, fragment);
        if (this.fragmentProvider != null) this.fragmentProvider.setContext(this);
    }

    private FragmentProvider instantiateFragmentProvider(Context context, FragmentInfo fragment) {
        if (fragment == null) {
            return null;
        }
        Class c = fragment.getFragmentClass();
        try {
            // newInstance needs an accessible no-argument constructor; any failure, including a
            // class that is not a FragmentProvider, is printed and yields null, so nothing is
            // shown.
            return (FragmentProvider) c.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private FragmentLoader instantiateDataLoader(Context context, FragmentInfo fragment) {
        Class c = fragment.getPresenterClass();
        try {
            return (FragmentLoader) c.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void addFragment(int containerId, FragmentInfo fragment) {
        showFragment(containerId, fragment);
    }

    @Override
    public void replaceFragment(int containerId, FragmentInfo fragment) {
        showFragment(containerId, fragment);
    }
}
