/*
 * Describes a screen to show. Subclasses name the fragment class and presenter class, and
 * getArguments hands back the Bundle given to the constructor, which that presenter's initialize
 * expects.
 */
package cn.com.solrinix.kaihu.fragment.fragmentmvp;

import android.os.Bundle;

public abstract class FragmentInfo {

    protected Class fragmentClass;
    protected Class presenterClass;
    protected Bundle arguments;

    public FragmentInfo(Bundle arguments){

        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public abstract Class getFragmentClass();

    public abstract Class getPresenterClass();
}
