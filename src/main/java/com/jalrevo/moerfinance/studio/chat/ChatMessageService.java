/*
 * A sticky foreground service that hosts the chat connection. The binder it hands to clients is a
 * ConnectHelper, and while a client is bound the message dispatcher is in foreground mode.
 * Creation shows the notification, starts the short-lived companion service, listens for screen
 * and user-present broadcasts, watches the default network from Android N and installs a global
 * RxJava error handler. Gaining a network restarts the service, which reconnects a logged-in user
 * in onStartCommand; losing the network, destruction and any global RxJava error restart polling.
 * A static reference lets the process-wide error handler reach the current instance.
 */
package com.jalrevo.moerfinance.studio.chat;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.IBinder;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.NotificationHelper;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;

public class ChatMessageService extends Service {

    private static final String TAG = "ChatMessageService";
    private ConnectHelper binder = new ConnectHelper(this);
    /**
     * Shared with ChatMessageBackService, which cancels the same id.
     */
    public static final int NOTIFICATION_ID = 0x1089;
    private ChatMessageReceiver receiver;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Read by the global RxJava handler, which can outlive any one instance; onDestroy clears it
     * only if it still points to that instance.
     */
    private static volatile ChatMessageService current;

    @Override
    public IBinder onBind(Intent intent) {
        MessageDispatcher.getInstance().setForeground(true);
        return binder;
    }

    @Override
    public void onCreate() {
        Logger.info(TAG, "onCreate() called with: ");
        super.onCreate();
        startForegroundNotification();
        // The companion service posts under the same notification id and cancels it after one
        // second.
        startService(new Intent(this, ChatMessageBackService.class));
        receiver = new ChatMessageReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(receiver, screenFilter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            networkCallback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    // Restarting itself goes through onStartCommand, which calls reconnect for a
                    // logged-in user.
                    Intent intent = new Intent(ChatMessageService.this, ChatMessageService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                    Logger.info(TAG, "onAvailable() called with: network = [" + network + "]");
                }

                @Override
                public void onLosing(Network network, int maxMsToLive) {
                    super.onLosing(network, maxMsToLive);
                    Logger.info(TAG, "onLosing() called with: network = [" + network + "], maxMsToLive = [" + maxMsToLive + "]");
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    // Losing the default network only restarts polling; reconnecting waits for
                    // onAvailable.
                    binder.restartPolling();
                    Logger.info(TAG, "onLost() called with: network = [" + network + "]");
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    Logger.info(TAG, "onUnavailable() called with: ");
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    Logger.info(TAG, "onCapabilitiesChanged() called with: network = [" + network + "], networkCapabilities = [" + networkCapabilities + "]");
                }

                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                    super.onLinkPropertiesChanged(network, linkProperties);
                    Logger.info(TAG, "onLinkPropertiesChanged() called with: network = [" + network + "], linkProperties = [" + linkProperties + "]");
                }
            };
            // Tracks whichever network is the system default; the callback is unregistered in
            // onDestroy.
            manager.registerDefaultNetworkCallback(networkCallback);
        }
        registerErrorHandler();
    }

    private void startForegroundNotification() {
        startForeground(NOTIFICATION_ID, NotificationHelper.buildForegroundNotification(this));
    }

    private void registerErrorHandler() {
        current = this;
        // If a handler already exists or RxJavaPlugins is locked down, nothing is installed, and
        // the reconnect logic below never runs.
        if (RxJavaPlugins.getErrorHandler() == null && !RxJavaPlugins.isLockdown()) {
            RxJavaPlugins.setErrorHandler(e -> {
                ChatMessageService service = current;
                if (service != null) {
                    service.handleUndeliverable(e);
                }
            });
        }
    }

    /**
     * Any RxJava error that reaches the global handler triggers a reconnect. A logged-in user also
     * gets a reconnect call.
     */
    private void handleUndeliverable(Throwable e) throws Exception {
        if (e instanceof UndeliverableException) {
            Throwable innerException = e.getCause();
            Logger.info(TAG, "Undeliverable exception received, not sure what to do: " + innerException.getMessage());
            Logger.warn(TAG, "Undeliverable exception received, not sure what to do: " + innerException.getMessage());
        }
        // Runs for every error, not only UndeliverableException; reconnect follows only for a
        // logged-in user.
        binder.restartPolling();
        if (AccountManager.getInstance().isLoggedIn()) {
            binder.reconnect();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info(TAG, "onStartCommand() called with: intent = [" + intent + "], flags = [" + flags + "], startId = [" + startId + "]");
        if (AccountManager.getInstance().isLoggedIn()) {
            binder.reconnect();
        }
        // Called on every start because a service started with startForegroundService must call
        // startForeground soon afterwards, or the system ends it.
        startForegroundNotification();
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again with a null intent.
        return START_STICKY;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        // Pairs with onBind: once no client is bound, the dispatcher leaves foreground mode.
        MessageDispatcher.getInstance().setForeground(false);
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(ChatMessageService.NOTIFICATION_ID);
        if (networkCallback != null) {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        // The comparison keeps a newer instance that has already replaced the reference from
        // losing it.
        if (current == this) {
            current = null;
        }
        binder.restartPolling();
    }


}
