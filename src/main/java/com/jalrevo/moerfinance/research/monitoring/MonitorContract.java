/*
 * Pairs a display with a presenter for the monitor screen. The presenter loads MonitorInfo and
 * hands it to showMonitorInfo. It also toggles a subscription, after which the display is asked to
 * refreshSubscribeState. MonitorView and MonitorPresenter implement the two sides.
 */
package com.jalrevo.moerfinance.research.monitoring;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.research.model.MonitorInfo;

public interface MonitorContract extends PresenterContracts {
    interface Display extends ViewContract<MonitorContract.Presenter>{

        /**
         * 展示监控数据
         */
        void showMonitorInfo(MonitorInfo monitorInfo);


        /**
         * 刷新订阅状态
         */
        void refreshSubscribeState();
    }

    abstract class Presenter extends BasePresenter<MonitorContract.Display> {
        /**
         * 加载相关数据
         */
        public abstract void loadMonitorInfo();


        /**
         * 订阅或取消订阅
         */
        public abstract void toggleSubscription(MonitorInfo monitorInfo);
    }

}
