/*
 * Base activity whose resume-time background hook only notifies the CallbackBroadcaster.
 */
package com.jalrevo.moerfinance.framework;

import com.jalrevo.moerfinance.core.runtime.CallbackBroadcaster;

public abstract class BasePluginActivity extends BaseLibActivity {

    @Override
    protected void startBackgroundService() {
        CallbackBroadcaster.getInstance().notifyEvent();
    }
}
