/*
 * Keeps one client-side link to the chat service process. init stores the context, then starts and
 * binds the service; the connection callback stores the remote interface, registers four
 * listeners, pushes account details and, for a logged-in user, enters the room. Public calls such
 * as sending, subscribing and mode changes run on a cached thread pool; each takes the read lock
 * and does nothing while no service is bound. The write lock guards listener registration and
 * clearing the reference, so the reference is never nulled in the middle of an IPC call. Incoming
 * callbacks are forwarded to studio, conversation and dispatcher singletons.
 */
package com.jalrevo.moerfinance.studio.chat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.sp.PreferencesServiceStub;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.studio.StudioMessageDispatcher;
import com.jalrevo.moerfinance.studio.StudioSessionManager;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ChatMessageAgency {

    private static final String TAG = "ChatMessageAgency";

    private Context context;
    /**
     * Set in onServiceConnected and nulled only by clearRemoteService. It is volatile so pool
     * threads see each swap, and the lock keeps it stable for the length of an IPC call.
     */
    private volatile RemoteService remoteService;
    /**
     * Null until init runs; bindRemoteService and unbindService do nothing while it is null.
     */
    private volatile Intent serviceIntent;

    private static volatile ChatMessageAgency instance;

    /**
     * Both the user-id comparison and shouldHandleConflict must pass. A MoerException with a fixed
     * code is then thrown and caught at once, only so it can be handed to the session-expired
     * handler.
     */
    private final ConnectionListener connectionListener = new ConnectionListener.Adapter() {
        @Override
        public void onConnectionConflict() {
            Logger.info(TAG, "onConnectionConflict() called with: " + AccountManager.getInstance().getUserId());
            if (!AccountManager.getInstance().getUserId().equals("123456789") && AccountManager.getInstance().shouldHandleConflict()) {
                try {
                    throw new MoerException(1010015, "");
                } catch (MoerException e1) {
                    MoerExceptionHandler.getInstance().handleSessionExpired(e1);
                }
            }
        }
    };

    private final ChatMessageListener messageListener = new ChatMessageListener.Adapter() {
        @Override
        public void onMessage(String studioId, StudioMessage message, int count) {
            StudioManager.getInstance().notifyMessage(studioId, message, count);
        }
    };

    /**
     * A batch is stored in the conversation and then dispatched, but a single message is only
     * dispatched and is not stored here.
     */
    private final ConversationListener conversationListener = new ConversationListener.Adapter() {
        @Override
        public void onMessagesReceived(List<StudioMessage> messages) {
            StudioConversationManager.getInstance().addMessages(messages);
            StudioMessageDispatcher.getInstance().dispatchAll(messages);
        }

        @Override
        public void onMessageReceived(StudioMessage message) {
            StudioMessageDispatcher.getInstance().dispatchMessage(message);
        }
    };

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a half-built
     * instance.
     */
    public static ChatMessageAgency getInstance() {
        if (instance == null) {
            synchronized (ChatMessageAgency.class) {
                if (instance == null) {
                    instance = new ChatMessageAgency();
                }
            }
        }
        return instance;
    }

    private ChatMessageAgency() {
    }

    /**
     * Set by unbindService and never reset in this class, so after a deliberate unbind a later
     * disconnect no longer triggers a rebind.
     */
    private boolean manualDisconnect = false;

    /**
     * 因为涉及大量的 ipc 操作，使用锁来保证线程安全
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * On logout the service is unbound and stopped. Login needs nothing here, because
     * onServiceConnected and enterRoom enter the room.
     */
    private final StateListener stateListener = new StateListener.Adapter() {
        @Override
        public void onLogout() {
            unbindService();
        }

        @Override
        public void onLogin() {
        }
    };

    /**
     * Called from onServiceConnected right after the reference is set, under the write lock so no
     * read-locked IPC call overlaps it. If the service dies partway, the RemoteException is only
     * printed and the remaining listeners are not registered.
     */
    public void registerListeners() {
        try {
            lock.writeLock().lock();
            if (remoteService != null) {
                remoteService.setPreferences(new PreferencesServiceStub.StubFactory().createStub());
                remoteService.registerListener(stateListener);
                remoteService.registerListener(connectionListener);
                remoteService.registerListener(conversationListener);
                remoteService.registerListener(messageListener);
            }
        } catch (RemoteException e1) {
            e1.printStackTrace();
        } finally {
            lock.writeLock().unlock();
        }
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing is queued on the pool and waits for the write lock, so the reference may
            // still hold the dead binder for a moment after this line.
            clearRemoteService();
            Logger.debug("ServiceConnection", "ChatMessageService.onServiceDisconnected......");
            // Unless the disconnect followed unbindService, the service is started and bound
            // again.
            if (!manualDisconnect) {
                bindRemoteService();
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.debug("ServiceConnection", "ChatMessageService.onServiceConnected.....");
            // The reference must be set before registerListeners and the queued push, because both
            // skip their work while it is null.
            remoteService = RemoteService.Stub.asInterface(service);
            StudioSessionManager.getInstance().onConnected();
            registerListeners();
            pushUserInfoAsync();
            // Entering the room again here covers enterRoom calls that ran before the binding
            // existed and found no service.
            if (AccountManager.getInstance().isLoggedIn()) {
                enterRoom(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken());
            }
        }
    };

    /**
     * A cached pool can give each task its own thread, so two calls, for example two sendWithType
     * calls, are not guaranteed to reach the service in call order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Must run before any other call; binding, unbinding and stopping all use the context stored
     * here.
     */
    public void init(Context context) {
        this.context = context;
        serviceIntent = new Intent(context, ChatMessageService.class);
        bindRemoteService();
    }

    private void bindRemoteService() {
        if (remoteService == null && serviceIntent != null) {
            try {
                // Starting the service as well as binding it keeps it alive after unbind. From
                // Android O a background start must be a foreground-service start, which the
                // service answers with startForeground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
                context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (SecurityException e) {
                //此种情况本该抛给上层，但防止崩溃
            }

        }
    }

    /**
     * Acts only while connected. Stopping after unbinding lets the started service end, and the
     * manual flag keeps the disconnect callback from rebinding.
     */
    public void unbindService() {
        if (remoteService != null && serviceIntent != null) {
            manualDisconnect = true;
            context.unbindService(serviceConnection);
            context.stopService(serviceIntent);
            clearRemoteService();
        }
    }


    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * The write lock makes the null wait for any read-locked IPC call that is still using the old
     * reference.
     */
    private void clearRemoteService() {
        execute(new Runnable() {
            @Override
            public void run() {
                try {
                    lock.writeLock().lock();
                    remoteService = null;
                } finally {
                    lock.writeLock().unlock();
                }
            }
        });
    }

    private void pushUserInfoAsync() {
        execute(this::pushUserInfo);
    }

    /**
     * Sends getUid as the user id, while onServiceConnected enters the room with getUserId.
     */
    private void pushUserInfo() {
        lock.readLock().lock();
        try {
            if (remoteService != null) {
                // The user id and token are the signed-in account's (the user preferences).
                AccountManager account = AccountManager.getInstance();
                remoteService.setUserId(account.getUid());
                remoteService.setToken(account.getToken());
            }
        } catch (RemoteException e1) {
            e1.printStackTrace();
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * When not yet bound this starts a bind, but the queued enterRoomSync may run before the
     * connection exists and then does nothing. onServiceConnected enters the room again for a
     * logged-in user.
     */
    public void enterRoom(String userId, String token) {
        if (remoteService == null) {
            bindRemoteService();
        }
        execute(() -> enterRoomSync(userId, token));
    }

    private void enterRoomSync(String userId, String token) {
        lock.readLock().lock();
        try {
            // A null or empty user id skips the call; the token is passed on without a check.
            if (remoteService != null && !TextUtils.isEmpty(userId)) {
                remoteService.enterRoom(userId, token);
            }
        } catch (RemoteException e1) {
            e1.printStackTrace();
        } finally {
            lock.readLock().unlock();
        }
    }


    /**
     * The caller is not told the result: a failed IPC call is only printed, and a message sent
     * while unbound is dropped silently.
     */
    public void sendWithType(String message, int messageTime) {
        execute(() -> sendWithTypeSync(message, messageTime));
    }

    private void sendWithTypeSync(String message, int messageTime) {
        lock.readLock().lock();
        try {
            if (remoteService != null) {
                remoteService.sendMessage(message, messageTime);
            }
        } catch (RemoteException e1) {
            e1.printStackTrace();
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Same pattern as the other wrappers: queued on the pool, run under the read lock, and skipped
     * without notice while unbound.
     */
    public void unsubscribe(final String topic) {
        execute(new Runnable() {
            @Override
            public void run() {
                lock.readLock().lock();
                try {
                    if (remoteService != null) {
                        remoteService.unsubscribe(topic);
                    }
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                } finally {
                    lock.readLock().unlock();
                }
            }
        });
    }

    public void subscribe(final String topic) {
        execute(new Runnable() {
            @Override
            public void run() {
                lock.readLock().lock();
                try {
                    if (remoteService != null) {
                        remoteService.subscribe(topic);
                    }
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                } finally {
                    lock.readLock().unlock();
                }
            }
        });
    }

    public void setForeground(final boolean foreground) {
        execute(new Runnable() {
            @Override
            public void run() {
                lock.readLock().lock();
                try {
                    if (remoteService != null) {
                        remoteService.setForeground(foreground);
                    }
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                } finally {
                    lock.readLock().unlock();
                }
            }
        });
    }

    public void setBackgroundMode(final boolean backgroundMode) {
        execute(new Runnable() {
            @Override
            public void run() {
                lock.readLock().lock();
                try {
                    if (remoteService != null) {
                        remoteService.setBackgroundMode(backgroundMode);
                    }
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                } finally {
                    lock.readLock().unlock();
                }
            }
        });
    }

    /**
     * The group whose chat is on screen; "" when none is (the main page sets it on resume).
     */
    private volatile String currentGroupId = "";

    public void setCurrentGroupId(String groupId) {
        currentGroupId = groupId;
    }

    /**
     * Catches every Exception, not only RemoteException, so a runtime failure inside the remote
     * shutdown is also only printed.
     */
    public void shutdownRemote() {
        execute(new Runnable() {
            @Override
            public void run() {
                lock.readLock().lock();
                try {
                    if (remoteService != null) {
                        remoteService.shutdown();

                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                } finally {
                    lock.readLock().unlock();
                }
            }
        });
    }
}
