/*
 * Abstract presenter bound to a FragmentProvider view. attachView stores the view and then hands
 * this presenter to it, so each side references the other. initialize stores the Context and then
 * runs the subclass's onSetup with the arguments. Navigation calls are forwarded to the Context
 * only when it implements FragmentNavigator. Lifecycle hooks are empty here for subclasses to
 * override.
 */
package cn.com.solrinix.kaihu.fragment.fragmentmvp;

import android.content.Context;
import android.os.Bundle;

public abstract class BasePresenter<T extends FragmentProvider> implements FragmentLoader<T>{

    protected T view;
    protected Context context;

    @Override
    public final void attachView(T view) {

        setView(view);
        // bindView dereferences view, so setView must run first; a null view throws
        // NullPointerException here.
        bindView();
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private void setView(T view) {
        this.view = view;
    }

    private void bindView() {
        view.setPresenter(this);
    }

    @Override
    public void addFragment(int containerViewId, FragmentInfo fragmentInfo){
        // A null Context or one that is not a FragmentNavigator makes this a silent no-op; the
        // same holds for replaceFragment.
        if (context instanceof FragmentNavigator) {
            ((FragmentNavigator) context).addFragment(containerViewId, fragmentInfo);
        }

    }

    @Override
    public void replaceFragment(int containerViewId, FragmentInfo fragmentInfo){
        if (context instanceof FragmentNavigator) {
            ((FragmentNavigator) context).replaceFragment(containerViewId, fragmentInfo);
        }
    }

    @Override
    public final void initialize(Context context, Bundle arguments) {

        // The Context is stored before onSetup so that subclass setup code can already use it.
        setContext(context);
        onSetup(arguments);
    }

    protected abstract void onSetup(Bundle arguments);

    @Override
    public void onCreate() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }
}
