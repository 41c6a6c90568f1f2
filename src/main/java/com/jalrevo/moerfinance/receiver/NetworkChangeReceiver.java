/*
 * Refreshes the cached network state whenever this broadcast arrives and logs the connectivity
 * result.
 */
package com.jalrevo.moerfinance.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrevo.moerfinance.core.network.NetworkUtils;
import com.jalrevo.moerfinance.core.utils.Logger;

public class NetworkChangeReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before the log so isConnected reflects the new state.
        NetworkUtils.updateNetworkState(context);
        Logger.info("NetworkChangeReceiver", "netWork change isconnect:"+ NetworkUtils.isConnected());
    }

}
