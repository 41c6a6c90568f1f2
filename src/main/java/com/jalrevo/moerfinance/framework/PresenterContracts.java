package com.jalrevo.moerfinance.framework;

import android.content.Context;

import com.jalrevo.moerfinance.network.DisposableCollector;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Contracts shared by views and presenters.
 */
public interface PresenterContracts {

    interface ViewContract<T extends BasePresenter> extends TypeMarker<T> {

        Context getContext2();

        void initialize();
    }

    /**
     * The presenter holds its view and its Rx subscriptions until detachView. After detachView,
     * getContext returns null.
     */
    abstract class BasePresenter<T extends ViewContract> implements ResultCallback<T>, DisposableCollector {

        protected T presenterView;
        protected CompositeDisposable disposables = new CompositeDisposable();

        @Override
        public void attachView(T view) {
            presenterView = view;
        }

        @Override
        public void detachView() {
            if (disposables != null) {
                disposables.dispose();
                disposables = null;
            }
            presenterView = null;
        }

        public Context getContext() {
            return presenterView == null ? null : presenterView.getContext2();
        }

        @Override
        public void disposeAll(Disposable... disposables) {
            // After detachView disposes and drops the old set, a new CompositeDisposable is created
            // so later subscriptions are still tracked.
            if (this.disposables == null || !this.disposables.addAll(disposables)) {
                this.disposables = new CompositeDisposable(disposables);
            }
        }

    }

}
