/*
 * Binder interface the chat service exposes to the app: account, room entry, sending, topic
 * subscription, foreground state and four kinds of listener. Stub attaches itself under a fixed
 * descriptor, and asInterface returns an object only when the binder lives in the same process.
 */
package com.jalrevo.moerfinance.studio.chat;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 聊天服务（ChatMessageService）对应用一侧提供的接口：账号、进出房间、订阅话题、前后台与监听
 */
public interface RemoteService extends IInterface {

    void setPreferences(IInterface preferences) throws RemoteException;

    void registerListener(StateListener listener) throws RemoteException;

    void registerListener(ConnectionListener listener) throws RemoteException;

    void registerListener(ConversationListener listener) throws RemoteException;

    void registerListener(ChatMessageListener listener) throws RemoteException;

    void setUserId(String userId) throws RemoteException;

    void setToken(String token) throws RemoteException;

    void enterRoom(String userId, String token) throws RemoteException;

    void sendMessage(String message, int messageTime) throws RemoteException;

    void subscribe(String topic) throws RemoteException;

    void unsubscribe(String topic) throws RemoteException;

    void setForeground(boolean foreground) throws RemoteException;

    void setBackgroundMode(boolean backgroundMode) throws RemoteException;

    void shutdown() throws RemoteException;

    /** 服务端实现的基类；绑定到服务后由asInterface取回接口 */
    abstract class Stub extends Binder implements RemoteService {
        private static final String DESCRIPTOR = "com.jalrevo.moerfinance.studio.chat.RemoteService";

        /**
         * Registering this object under DESCRIPTOR is what lets asInterface find it later through
         * queryLocalInterface.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface finds the Stub only for an in-process binder; a binder from
            // another process, or one under a different descriptor, yields null because no proxy
            // is built here.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof RemoteService ? (RemoteService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
