/*
 * Runs a bound Android service that lets clients in other processes drive the login flow and hear
 * about its outcome through a Binder stub. Clients register listeners in four RemoteCallbackLists
 * (login, session, intent, and LoginResult objects), and each notifying stub method walks one list
 * with beginBroadcast, getBroadcastItem and finishBroadcast. Login results passed in are saved to
 * UserPreferences, handed to LoginResultManager and copied into AppState.loginState. Binding or
 * rebinding makes sure LoginNavigator is initialized with the application context before the
 * binder is handed out, and releasing a session is a no-op until that has happened.
 */
package com.jalrevo.moerfinance.login;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.jalrevo.moerfinance.config.AppState;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.login.LoginResultManager;
import com.jalrevo.moerfinance.core.sp.UserPreferences;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.i.login.LoginResult;
import com.jalrevo.moerfinance.i.user.AccountInfo;
import com.jalrevo.moerfinance.i.user.UserProfile;

/**
 * 登陆服务，通过 Binder 提供登陆相关的操作和回调广播。
 */
public class LoginService extends Service {

    private static final String TAG = "LoginService";

    /**
     * Listeners for login-flow events. Every broadcast over this list runs inside a synchronized
     * stub method, so two of them never overlap; RemoteCallbackList allows only one broadcast in
     * progress at a time.
     */
    private final RemoteCallbackList<LoginListener> loginCallbacks = new RemoteCallbackList<>();

    private final RemoteCallbackList<SessionListener> sessionCallbacks = new RemoteCallbackList<>();

    private final RemoteCallbackList<IntentListener> intentCallbacks = new RemoteCallbackList<>();

    /**
     * Holds LoginResult objects, not listener interfaces, as callbacks. requestBasicInfo and
     * requestMobileVerify call back into them, and registerLoginResult adds them.
     */
    private final RemoteCallbackList<LoginResult> errorCallbacks = new RemoteCallbackList<>();

    /**
     * Binder handed to every client in onBind. Its methods run on Binder threads, so the
     * synchronized ones lock the stub itself, not the service.
     */
    private ILoginService.Stub binder = new ILoginService.Stub() {

        LoginService service = LoginService.this;

        @Override
        public void openLogin(int type) throws RemoteException {
            service.startLoginScreen(type);
        }

        @Override
        public void releaseSession() throws RemoteException {
            service.releaseSessionIfLoggedIn();
        }

        @Override
        public synchronized void loginSucceeded() throws RemoteException {
            service.notifyLoggedIn();
        }

        @Override
        public synchronized void logoutSucceeded() throws RemoteException {
            service.notifyLoggedOut();
        }

        @Override
        public void sessionReleased() throws RemoteException {
            // The count returned here fixes how many items are visited. finishBroadcast must
            // follow, or the next beginBroadcast on this list fails.
            final int N = sessionCallbacks.beginBroadcast();
            for (int i = 0 ; i < N ; i ++) {
                // A RemoteException from one listener is only printed, so the remaining listeners
                // still get the event.
                try {
                    sessionCallbacks.getBroadcastItem(i).onSessionReleased();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            sessionCallbacks.finishBroadcast();
        }

        @Override
        public void registerLoginListener(LoginListener listener) throws RemoteException {
            // RemoteCallbackList keys registrations by the listener's binder. Registering the same
            // listener twice keeps one entry, and it drops entries whose process dies.
            loginCallbacks.register(listener);
        }

        @Override
        public void registerSessionListener(SessionListener listener) throws RemoteException {
            sessionCallbacks.register(listener);
        }

        @Override
        public void unregisterSessionListener(SessionListener listener) throws RemoteException {
            sessionCallbacks.unregister(listener);
        }

        @Override
        public void sendIntent(Intent intent) {
            service.broadcastIntent(intent);
        }

        @Override
        public void registerIntentListener(IntentListener listener) throws RemoteException {
            intentCallbacks.register(listener);
        }

        @Override
        public synchronized void mobileVerified() throws RemoteException {
            final int N = loginCallbacks.beginBroadcast();
            for (int i = 0 ; i < N ; i ++) {
                try {
                    loginCallbacks.getBroadcastItem(i).onMobileVerified();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            loginCallbacks.finishBroadcast();
        }

        @Override
        public synchronized void mobileBound(String mobile) throws RemoteException {
            final int N = loginCallbacks.beginBroadcast();
            for (int i = 0 ; i < N ; i ++) {
                try {
                    loginCallbacks.getBroadcastItem(i).onMobileBound(mobile);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            loginCallbacks.finishBroadcast();
        }

        @Override
        public synchronized void verifyWindowClosed() throws RemoteException {
            final int N = loginCallbacks.beginBroadcast();
            for (int i = 0 ; i < N ; i ++) {
                try {
                    loginCallbacks.getBroadcastItem(i).onVerifyWindowClosed();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            loginCallbacks.finishBroadcast();
        }

        @Override
        public synchronized void returnToLogin() throws RemoteException {
            final int N = loginCallbacks.beginBroadcast();
            for (int i = 0 ; i < N ; i ++) {
                try {
                    loginCallbacks.getBroadcastItem(i).onReturnToLogin();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            loginCallbacks.finishBroadcast();
        }

        @Override
        public void updateUserProfile(UserProfile profile) throws RemoteException {
            UserPreferences.getInstance().save(profile);
        }

        @Override
        public void updateAccountInfo(AccountInfo info) throws RemoteException {
            UserPreferences.getInstance().save(info);
        }

        @Override
        public void registerLoginResult(LoginResult result) throws RemoteException {
            // All four parts are saved before the result is registered and published. A caller
            // that sees the new AppState.loginState can therefore already read the saved user,
            // account, session and settings data.
            UserPreferences.getInstance().save(result.getUserInfo());
            UserPreferences.getInstance().save(result.getAccountInfo());
            UserPreferences.getInstance().save(result.getSessionInfo());
            UserPreferences.getInstance().save(result.getSettings());
            // Registering the result makes it a target of the later requestBasicInfo and
            // requestMobileVerify broadcasts.
            errorCallbacks.register(result);
            LoginResultManager.getInstance().setLoginResult(result);
            AppState.loginState = result.getLoginState();
        }

        @Override
        public void requestBasicInfo(MoerException e) throws RemoteException {
            // The same MoerException is passed unchanged to every registered LoginResult.
            final int N = errorCallbacks.beginBroadcast();
            for (int index = 0; index < N; index++) {
                try {
                    errorCallbacks.getBroadcastItem(index).onBasicInfoRequired(e);
                } catch (RemoteException remoteE) {
                    remoteE.printStackTrace();
                }
            }
            errorCallbacks.finishBroadcast();
        }

        @Override
        public void requestMobileVerify(MoerException e) throws RemoteException {
            final int N = errorCallbacks.beginBroadcast();
            for (int index = 0; index < N; index++) {
                try {
                    errorCallbacks.getBroadcastItem(index).onMobileVerifyRequired(e);
                } catch (RemoteException remoteE) {
                    remoteE.printStackTrace();
                }
            }
            errorCallbacks.finishBroadcast();
        }

        @Override
        public synchronized void showPreLoginTip() throws RemoteException {
            final int N = loginCallbacks.beginBroadcast();
            for (int index = 0; index < N; index++) {
                try {
                    loginCallbacks.getBroadcastItem(index).onShowPreLoginTip();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            loginCallbacks.finishBroadcast();
        }

        @Override
        public synchronized void goBack() throws RemoteException {
            final int N = loginCallbacks.beginBroadcast();
            for (int index = 0; index < N; index++) {
                try {
                    loginCallbacks.getBroadcastItem(index).onGoBack();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            loginCallbacks.finishBroadcast();
        }
    };

    private void notifyLoggedOut() {
        final int N = loginCallbacks.beginBroadcast();
        for (int i = 0 ; i < N ; i ++) {
            try {
                loginCallbacks.getBroadcastItem(i).onLogoutSuccess();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        loginCallbacks.finishBroadcast();
    }

    private void notifyLoggedIn() {
        final int N = loginCallbacks.beginBroadcast();
        for (int i = 0 ; i < N ; i ++) {
            try {
                loginCallbacks.getBroadcastItem(i).onLoginSuccess();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        loginCallbacks.finishBroadcast();
    }

    private void startLoginScreen(int type) {
        // The login_register extra carries the caller's type value as given. It is not checked
        // here.
        final Intent intent = new Intent(this, LoginFloatingActivity.class);
        /// Service 中启动 Activity 需要 NEW_TASK 标志
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("login_register", type);
        startActivity(intent);
    }

    private void broadcastIntent(Intent intent) {
        final int N = intentCallbacks.beginBroadcast();
        for (int index = 0; index < N; index++) {
            try {
                intentCallbacks.getBroadcastItem(index).onIntent(intent);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        intentCallbacks.finishBroadcast();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug(TAG, "Host called onBind()");
        // Only the first bind initializes the navigator. Later binds reuse the existing instance.
        if (!LoginNavigator.getInstance().isInitialized()) {
            LoginNavigator.getInstance().initialize(getApplicationContext());
        }
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        Logger.debug(TAG, "Host called onRebind()");
        if (!LoginNavigator.getInstance().isInitialized()) {
            LoginNavigator.getInstance().initialize(getApplicationContext());
        }
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks the system to call onRebind, not onBind, when a client binds again
        // after all clients have unbound. onRebind therefore repeats the initialization check.
        return true;
    }

    private void releaseSessionIfLoggedIn() {
        // Before the navigator is initialized there is no session to release, so the call returns
        // without touching it.
        if (!LoginNavigator.getInstance().isInitialized()) {
            return;
        }
        LoginNavigator.getInstance().release();
    }
}
