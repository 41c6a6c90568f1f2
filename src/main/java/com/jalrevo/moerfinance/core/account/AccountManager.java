/*
 * Keeps the signed-in account in the user preferences from PreferencesManager and answers who is
 * signed in. It reads those preferences anew on every call and treats a missing store or a
 * RemoteException as signed out. saveAccount and clearAccount store or clear the whole account and
 * notify the persistent listeners; saveAccount also notifies the one-shot sign-in listeners and
 * the single pending AccountCallback. The same singleton opens the sign-in and phone-binding
 * screens and sends the account's Retrofit requests through HttpHandlerBuilder. Callers pass the
 * raw answer to the matching parse method, which throws a MoerException when the server refused.
 */
package com.jalrevo.moerfinance.core.account;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.core.ai.model.BadgeController;
import com.jalrevo.moerfinance.core.ai.model.AiUser;
import com.jalrevo.moerfinance.core.ai.model.ContentInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.sp.impl.BaseUserData;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.i.user.UserDetail;
import com.jalrevo.moerfinance.i.user.UserInfo;
import com.jalrevo.moerfinance.login.LoginKeys;
import com.jalrevo.moerfinance.login.model.User;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.preferences.UserPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The signed-in account as the user preferences keep it: its uid and token go with each request.
 */
public class AccountManager {

    /**
     * Told when an account is stored or cleared. Callers implement it under the names of their
     * own version (onLogin/onLogout, onLoginSuccess, isOwnArticle/onLoadFailed); each name hands on to
     * the next.
     */
    public interface AccountListener {
        /**
         * saveAccount calls this, which reaches onLogin, then onLoginSuccess, then isOwnArticle.
         * Overriding one link replaces everything after it, so a listener that overrides onLogin
         * no longer gets onLoginSuccess unless it calls it itself.
         */
        default void onAccountChanged() {
            onLogin();
        }

        /**
         * clearAccount calls this; by default it ends in the empty onLogout.
         */
        default void onAccountCleared() {
            onLogout();
        }

        default void onLogin() {
            onLoginSuccess();
        }

        default void onLogout() {
        }

        default void onLoginSuccess() {
            isOwnArticle();
        }

        /**
         * Runs onLoadFailed by default; nothing in this class calls it.
         */
        default void onLoginFailure() {
            onLoadFailed();
        }

        default void isOwnArticle() {
        }

        default void onLoadFailed() {
        }

        default void notifyFlutterMessage() {
        }
    }

    /**
     * Told once, when the account changes after the screen it was set for (binding a phone).
     */
    public interface AccountCallback {
        /**
         * notifyCallback calls this. By default it passes through onSuccess and onComplete to the
         * empty onCompleted, so any one of the four can be overridden.
         */
        default void onAccountChanged() {
            onSuccess();
        }

        default void onSuccess() {
            onComplete();
        }

        default void onComplete() {
            onCompleted();
        }

        default void onCompleted() {
        }
    }

    /**
     * The signed-in user: the stored uid, token, nickname, portrait and writer type.
     */
    public static class Account extends User {

        /**
         * Account adds no state: these getters read the id and type that getUserInfo copies from
         * the preferences.
         */
        public String getUserId() {
            return getId();
        }

        public String getUid() {
            return getId();
        }

        public String getUserType() {
            return getType();
        }
    }

    /** The SMS code type of unbinding a phone (1 register, 2 reset password, 3 bind). */
    private static final String SMS_TYPE_UNBIND = "4";

    /**
     * unwrapResult returns the result part of an answer and throws a MoerException when the server
     * refused; every parse method relies on this.
     */
    private final BaseNetworkResponseParser parser = new BaseNetworkResponseParser();
    private AccountService service;

    /**
     * The ARouter path of the sign-in screen, which login navigates to.
     */
    private static final String LOGIN_PATH = "/login/loginFloating";
    /**
     * Set on the intent by name, so this class needs no reference to that screen's class. If the
     * class is not in the app, startActivity throws ActivityNotFoundException.
     */
    private static final String BIND_PHONE_ACTIVITY = "com.jalrevo.moerfinance.user.phone.UserBindPhoneActivity";

    private static volatile AccountManager instance;

    /**
     * Copy-on-write lists iterate over a snapshot, so a listener may add or remove listeners while
     * being notified without breaking the loop.
     */
    private final List<AccountListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * One-shot listeners: saveAccount removes each one before calling it, so each hears only one
     * sign-in, and clearAccount does not touch them.
     */
    private final List<AccountListener> loginListeners = new CopyOnWriteArrayList<>();
    /**
     * A single slot: registering replaces any waiting callback, and notifyCallback empties it.
     */
    private volatile AccountCallback accountCallback;
    private final BadgeController badgeController = new BadgeController();
    /**
     * Set by init; login uses it when called without a context.
     */
    private Context appContext;

    private AccountManager() {
    }

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a half-built
     * instance.
     */
    public static AccountManager getInstance() {
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetched anew on every call and may be null, which the readers below treat as signed out.
     */
    private UserPreferences profile() {
        return PreferencesManager.getInstance().getUserPreferences();
    }

    /**
     * UserPreferences keeps the user id under the key its getUserId() reads, and the token under
     * the one its getUserToken() reads (see UserPreferences#getUserData).
     */
    public String getUid() {
        // A missing store and a failed remote call both give an empty uid.
        try {
            return profile() == null ? "" : profile().getUserId();
        } catch (RemoteException e) {
            return "";
        }
    }

    public String getToken() {
        try {
            return profile() == null ? "" : profile().getUserToken();
        } catch (RemoteException e) {
            return "";
        }
    }

    public String getUserId() {
        return getUid();
    }

    public boolean isLoggedIn() {
        try {
            // Needs both the stored flag and a non-empty uid, so a flag of true with uid "" still
            // counts as signed out.
            return profile() != null && profile().isLoggedIn() && !TextUtils.isEmpty(getUid());
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * The signed-in user as the user preferences keep it; empty when nobody is signed in.
     */
    public Account getUserInfo() {
        // Never returns null: with no store, no data or a RemoteException, the Account comes back
        // with all its fields unset.
        BaseUserData data = null;
        try {
            data = profile() == null ? null : profile().getUserData();
        } catch (RemoteException e) {
            // an empty user below
        }
        Account account = new Account();
        if (data != null) {
            account.setId(data.getUserId());
            account.setToken(data.getUserToken());
            account.setNickName(data.getUserName());
            account.setPortraitUrl(data.getPortraitUrl());
            account.setType(data.getWriterType());
        }
        return account;
    }

    /**
     * Aliases of getUserInfo; each call builds a new Account from the preferences.
     */
    public Account getCurrentUser() {
        return getUserInfo();
    }

    public Account getUser() {
        return getUserInfo();
    }

    public Account getAccount() {
        return getUserInfo();
    }

    public Account getCurrentAccount() {
        return getUserInfo();
    }

    /**
     * Aliases of isLoggedIn; isVisitor is its negation.
     */
    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean hasAccount() {
        return isLoggedIn();
    }

    public boolean hasCurrentUser() {
        return isLoggedIn();
    }

    public boolean isVisitor() {
        return !isLoggedIn();
    }

    /** A connection taken over elsewhere only matters while someone is signed in. */
    public boolean shouldHandleConflict() {
        return isLoggedIn();
    }

    /**
     * Each read rebuilds the whole Account just to take one field.
     */
    public String getNickname() {
        return getUserInfo().getNickName();
    }

    public String getUserName() {
        return getUserInfo().getNickName();
    }

    public String getPortraitUrl() {
        return getUserInfo().getPortraitUrl();
    }

    /**
     * These setters read the current account, change one field and store it through saveAccount.
     * Each one therefore also sets the signed-in flag, notifies all listeners, uses up the
     * one-shot listeners and fires the pending callback.
     */
    public void setUid(String uid) {
        Account account = getUserInfo();
        saveLoginInfo(account.getNickName(), account.getPortraitUrl(), uid, account.getToken(), account.getType());
    }

    public void setNickname(String nickname) {
        Account account = getUserInfo();
        saveLoginInfo(nickname, account.getPortraitUrl(), account.getId(), account.getToken(), account.getType());
    }

    public void setPortraitUrl(String portraitUrl) {
        Account account = getUserInfo();
        saveLoginInfo(account.getNickName(), portraitUrl, account.getId(), account.getToken(), account.getType());
    }

    public void saveLoginInfo(String userName, String portraitUrl, String uid, String token, String writerType) {
        saveAccount(userName, portraitUrl, uid, token, writerType);
    }

    /** Whether the signed-in account has a password set (the global store's v430_have_password). */
    public boolean hasPassword() throws RemoteException {
        // Unlike the other readers, this lets a RemoteException through to the caller, and it
        // reads the global store rather than the user one.
        return PreferencesManager.getInstance().getGlobalPreferences().isV430HavePassword();
    }

    /** The user preferences keep the bound-phone flag under key_bind_phone (isPhoneBound). */
    public boolean isPhoneBound() {
        try {
            return profile() != null && profile().isPhoneBound();
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * Only a change to bound fires the pending AccountCallback, and a failed write returns before
     * it.
     */
    public void setPhoneBound(boolean bound) {
        try {
            profile().setPhoneBound(bound);
        } catch (RemoteException e) {
            return;
        }
        if (bound) {
            notifyCallback();
        }
    }

    /** The phone verified for signing in, under key_is_verify_phone_number (isLoginPhoneBound). */
    public boolean isLoginPhoneBound() {
        try {
            return profile() != null && profile().isLoginPhoneBound();
        } catch (RemoteException e) {
            return false;
        }
    }

    /**
     * A failed write is ignored, and nobody is notified.
     */
    public void setLoginPhoneBound(boolean bound) {
        try {
            profile().setLoginPhoneBound(bound);
        } catch (RemoteException e) {
            // left as it was
        }
    }

    /**
     * The name part of the signed-in user's own database file; each user gets one.
     */
    public String getDatabaseKey(Context context) {
        // Uid "42" gives "42_"; with nobody signed in the key is empty.
        String uid = getUid();
        return TextUtils.isEmpty(uid) ? "" : uid + "_";
    }

    public void addListener(AccountListener listener) {
        // A null or already added listener is ignored, so adding the same listener twice still
        // notifies it once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccountListener listener) {
        // Removes only from the persistent list; a one-shot listener cannot be taken back.
        listeners.remove(listener);
    }

    /** A listener for the next sign-in only. */
    public void registerListener(AccountListener listener) {
        // Not de-duplicated: the same listener registered twice hears the next sign-in twice.
        if (listener != null) {
            loginListeners.add(listener);
        }
    }

    public void registerCallback(AccountCallback callback) {
        // registerCallback and setAccountCallback fill the same single slot.
        accountCallback = callback;
    }

    public void setAccountCallback(AccountCallback callback) {
        accountCallback = callback;
    }

    private void notifyCallback() {
        // The slot is read and emptied before the call, so the callback runs at most once. A
        // callback registered from inside it stays for the next change.
        AccountCallback callback = accountCallback;
        accountCallback = null;
        if (callback != null) {
            callback.onAccountChanged();
        }
    }

    /** The counts of the account's unread tips; the top bar's badge shows while one is above zero. */
    public BadgeController getBadgeController() {
        return badgeController;
    }

    public void init(Context context) {
        // Keeps the application context so the singleton holds no reference to a screen.
        appContext = context.getApplicationContext();
    }

    /** Opens the sign-in screen (from the application when no screen is given). */
    public void login(Context context) {
        // A null context falls back to the context from init.
        ARouter.getInstance().build(LOGIN_PATH).navigation(context != null ? context : appContext);
    }

    public void showLogin(Context context) {
        login(context);
    }

    public void startLogin(Context context) {
        login(context);
    }

    /**
     * Opens the account screen the intent asks for: the phone binding with a bind_phone extra,
     * else the sign-in screen.
     */
    public void startActivity(Context context, Intent intent) {
        // Only an intent carrying the bind_phone extra goes to the phone-binding screen. A null
        // intent, or one without that extra, opens sign-in and the intent is dropped.
        if (intent != null && intent.hasExtra(LoginKeys.bindPhone)) {
            intent.setClassName(context, BIND_PHONE_ACTIVITY);
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK;
            // Android throws without it.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            login(context);
        }
    }

    public void openActivity(Context context, Intent intent) {
        startActivity(context, intent);
    }

    public void openFloating(Context context, Intent intent) {
        startActivity(context, intent);
    }

    public void bindPhone(Context context, Intent intent) {
        startActivity(context, intent);
    }

    public void startAccountActivity(Context context, Intent intent) {
        startActivity(context, intent);
    }

    /** Opens a routed page, or nothing for an empty path. */
    public void openPage(Context context, String path) {
        // Null and empty paths both do nothing.
        if (!TextUtils.isEmpty(path)) {
            ARouter.getInstance().build(path).navigation(context);
        }
    }

    /**
     * Stores the account after a sign-in and tells the listeners.
     */
    public void saveAccount(String userName, String portraitUrl, String uid, String token, String writerType) {
        // A RemoteException from either write returns before anyone is notified.
        try {
            // saveUserInfo commits the staged sign-in flag together with the user.
            profile().setLoggedIn(true);
            profile().saveUserInfo(userName, portraitUrl, uid, token, writerType);
        } catch (RemoteException e) {
            return;
        }
        // Persistent listeners go first and read the new account, since it has already been stored
        // above.
        for (AccountListener listener : listeners) {
            listener.onAccountChanged();
        }
        for (AccountListener listener : loginListeners) {
            // Removed before the call, so the listener hears this one sign-in only, even if its
            // handler triggers another saveAccount.
            loginListeners.remove(listener);
            listener.onAccountChanged();
        }
        // The pending AccountCallback fires last, after all the listeners.
        notifyCallback();
    }

    /**
     * Forgets the signed-in account and tells the listeners.
     */
    public void clearAccount() {
        try {
            // Neither the one-shot listeners nor the pending AccountCallback are touched, so they
            // wait for the next sign-in.
            if (profile() != null) {
                profile().clear();
            }
        } catch (RemoteException e) {
            return;
        }
        for (AccountListener listener : listeners) {
            listener.onAccountCleared();
        }
    }

    private void request(Observable<String> observable, HttpCallback callback) {
        // Builds and starts the request; the callback gets the raw answer string, which the caller
        // passes to the matching parse method.
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .self()
                .build();
    }

    private AccountService getService() {
        // Created on first use from the shared API builder with the converter factory, then
        // reused.
        if (service == null) {
            service = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build()
                    .create(AccountService.class);
        }
        return service;
    }

    private JSONObject resultObject(String response) throws MoerException {
        // A refusal surfaces as the MoerException from unwrapResult. A result that is not a JSON
        // object throws one carrying the whole raw answer and code -1.
        String result = parser.unwrapResult(response);
        try {
            return new JSONObject(result);
        } catch (JSONException e) {
            throw new MoerException(response, -1);
        }
    }

    /** Asks whether the account has bound a phone, and which. */
    public void fetchBoundPhone(HttpCallback callback) {
        request(getService().findBinding(), callback);
    }

    /** The bound phone, or "" when none is bound. */
    public String parseBoundPhone(String response) throws MoerException {
        JSONObject result = resultObject(response);
        // {"isBindingMobile":true,"mobile":"x"} gives "x"; false or a missing flag gives "" even
        // when a mobile is present.
        return result.optBoolean("isBindingMobile") ? result.optString("mobile") : "";
    }

    /** The phone verified for signing in: the account's bound phone. */
    public String parseVerifyPhone(String response) throws MoerException {
        // Reads the same answer as parseBoundPhone, so the verified phone is simply the bound one.
        return parseBoundPhone(response);
    }

    /** Sends the SMS code that confirms unbinding the phone. */
    public void requestUnbindCode(String phone, HttpCallback callback) {
        // Uses the same getSms endpoint as the password reset, told apart by the SMS type and sent
        // with the same client tag.
        request(getService().sendSms(SMS_TYPE_UNBIND, phone, "client_app_android"), callback);
    }

    /**
     * Either returns true or throws; false never comes back.
     */
    public boolean parseUnbindRequest(String response) throws MoerException {
        parser.unwrapResult(response);
        return true;
    }

    /**
     * The code is the one sent by requestUnbindCode.
     */
    public void submitUnbind(String phone, String code, HttpCallback callback) {
        request(getService().unbindMobile(phone, code), callback);
    }

    public boolean parseUnbindResult(String response) throws MoerException {
        parser.unwrapResult(response);
        return true;
    }

    /** Asks whether the nickname is free; a taken one comes back as an error. */
    public void checkNickname(String nickname, HttpCallback callback) {
        request(getService().checkNickname(nickname), callback);
    }

    /**
     * A taken nickname throws from unwrapResult; a free one returns true.
     */
    public boolean parseNicknameCheckResult(String response) throws MoerException {
        parser.unwrapResult(response);
        return true;
    }

    /** Renames the account on the server and keeps the new name. */
    public void updateNickname(final String nickname) {
        // The new name is kept locally only after the server accepts it, through setNickname, so
        // listeners are notified as well. On a refusal or a network failure the old name stays and
        // nothing is reported.
        request(getService().updateUserName(nickname), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    parser.unwrapResult(String.valueOf(result.value));
                    setNickname(nickname);
                } catch (MoerException e) {
                    // the old name stays
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
            }
        });
    }

    public void followUser(String userId, boolean follow, HttpCallback callback) {
        // follow true sends type "1", and false sends "0".
        request(getService().attentionUser(userId, follow ? "1" : "0"), callback);
    }

    public boolean isFollowSuccess(String response) throws MoerException {
        parser.unwrapResult(response);
        return true;
    }

    /** Fetches a user's profile. */
    public void loadUserDetail(String userId, HttpCallback callback) {
        request(getService().userDetail(userId), callback);
    }

    /** Fetches the profile of the signed-in user, whose id the user preferences hand out. */
    public void requestUserDetail(String uid, HttpCallback callback) {
        // An empty or null uid asks for the signed-in user's own profile.
        loadUserDetail(TextUtils.isEmpty(uid) ? getUid() : uid, callback);
    }

    /** Uploads an image file; the answer holds the image's address. */
    public void uploadImage(String filePath, HttpCallback callback) {
        // The file goes under the multipart name photo_file.
        MultipartBody.Part part = RetrofitUtils.createFilePart(new File(filePath), "photo_file");
        request(getService().uploadImage(part), callback);
    }

    public boolean isUploadSuccess(String response) throws MoerException {
        // True when the answer carries a non-empty result; a refusal throws instead of returning
        // false.
        return !TextUtils.isEmpty(parser.unwrapResult(response));
    }

    public String parseImageUrl(String response) throws MoerException {
        return parser.unwrapResult(response);
    }

    public void uploadPortrait(String filePath, HttpCallback callback) {
        uploadImage(filePath, callback);
    }

    public boolean checkUploadResult(String response) throws MoerException {
        return isUploadSuccess(response);
    }

    /** Makes the uploaded image the account's portrait, here and on the server. */
    public void confirmUpload(String response) throws MoerException {
        // The local portrait changes first, which notifies listeners through saveAccount, and only
        // then is the server told. The answer to that second request is not looked at.
        String url = parseImageUrl(response);
        setPortraitUrl(url);
        request(getService().updatePortrait(url), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
            }

            @Override
            public void onFailure(HttpException e, String message) {
            }
        });
    }

    /** Puts the user on the signed-in account's blacklist, or takes them off. */
    public void updateBlacklist(String userId, boolean blacklisted, HttpCallback callback) {
        // blacklisted true sends type "1", and false sends "0".
        request(getService().updateBlacklist(userId, blacklisted ? "1" : "0"), callback);
    }

    /** Whether the user is on the blacklist now. */
    public boolean parseBlacklistResult(String response) throws MoerException {
        // A missing is_black reads as false.
        return resultObject(response).optBoolean("is_black");
    }

    /** Sends the push service's device token, so pushes reach this device. */
    public void uploadDeviceToken(String token, HttpCallback callback) {
        request(getService().uploadDeviceToken(token), callback);
    }

    public void reportDeviceToken(String token, HttpCallback callback) {
        uploadDeviceToken(token, callback);
    }

    /** A page of the articles the signed-in user has published. */
    public void loadUserArticles(String userId, PagerState paging, HttpCallback callback) {
        // No paging asks for page 1, and a page number of 0 or less is raised to 1; page 3 is sent
        // as "3".
        String page = paging == null ? "1" : String.valueOf(Math.max(1, paging.getPageNumber()));
        // kind is fixed to "issued", and the user id is sent as theId.
        request(getService().issuedArticles(userId, "issued", page), callback);
    }

    /** A user's profile, counts, medals and services from the userDetail answer. */
    public UserDetail parseUserDetail(String response) throws MoerException {
        return parseUser(resultObject(response));
    }

    /** The users of a list answer, each read like a userDetail answer. */
    public ArrayList<UserDetail> parseUserDetails(JSONArray array) throws MoerException {
        ArrayList<UserDetail> users = new ArrayList<>();
        // A null array gives an empty list, and entries that are not JSON objects are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                users.add(parseUser(item));
            }
        }
        return users;
    }

    private UserDetail parseUser(JSONObject json) {
        // Missing text fields come out as "" and missing counts as 0, since every read is an opt
        // call.
        AiUser user = new AiUser();
        user.setId(json.optString("user_id"));
        user.setNickName(json.optString("user_name"));
        user.setPortraitUrl(json.optString("user_portraitUrl"));
        user.setType(json.optString("writer_type"));
        user.setSex(json.optString("sex"));
        user.setCompany(json.optString("company"));
        user.setCareer(json.optString("career"));
        user.setLocation(json.optString("location"));
        user.setWriterInterest(json.optString("writer_interest"));
        user.setPersonalDescription(json.optString("personal_description"));
        user.setFansCount(json.optInt("fans_count"));
        user.setFollowCount(json.optInt("attention_count"));
        // isVerified is the viewer's follow of this user.
        user.setVerified(json.optBoolean("is_attention"));
        user.setAnswerCount(json.optString("answer_count"));
        user.setPraiseCount(json.optString("praise_count"));
        user.setRanking(json.optString("ranking"));
        user.setAuthentication(json.optString("authentication"));
        user.setBalance(json.optString("balance"));
        // Medals and services go through the same parseInfos reading.
        user.setMedals(parseInfos(json.optJSONArray("medals")));
        user.setServices(parseInfos(json.optJSONArray("services")));
        return user;
    }

    /** Medals and services; their readers take the name from getIcon (medal) or getName (service). */
    private List<UserInfo> parseInfos(JSONArray array) {
        List<UserInfo> infos = new ArrayList<>();
        // A null array gives an empty list; non-object entries are skipped.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            // Each entry becomes a new ContentInfo held as a UserInfo.
            UserInfo info = new ContentInfo();
            info.setName(item.optString("name"));
            info.setIcon(item.optString("name"));
            info.setDesc(item.optString("desc"));
            info.setTime(item.optString("time"));
            info.setExtra(item.optString("extra"));
            info.setLink(item.optString("icon"));
            infos.add(info);
        }
        return infos;
    }

    /** A user's private-studio service: whether it shows, its description, buyers and group id. */
    public Observable<String> fetchPrivateServiceInfo(String userId) {
        // Unlike the callback methods, this returns an Observable for the caller to subscribe to.
        // The map unwraps each answer, so a refusal reaches the subscriber as an error and a
        // success as the unwrapped result string.
        return new com.jalrevo.moerfinance.network.HttpHandler<String>(getService().privateService(userId)
                .map(response -> parser.unwrapResult(response))).toObservable();
    }

    /** Puts one of the signed-in user's articles on top of their list (top) or takes it off; true once the server has it. */
    public Observable<Boolean> updateArticleTop(String articleId, boolean top) {
        // top true sends type "1", and false sends "0".
        return new com.jalrevo.moerfinance.network.HttpHandler<Boolean>(getService().articleTop(articleId, top ? "1" : "0")
                .map(response -> {
                    // Called only for its throw: a refused answer becomes an error, so the stream
                    // never emits false.
                    parser.unwrapResult(response);
                    return Boolean.TRUE;
                })).toObservable();
    }

    /** The monthly service an article belongs to, as its buy dialog shows it. */
    public void fetchServiceInfo(String articleId, HttpCallback callback) {
        request(getService().monthlyService(articleId), callback);
    }

    /**
     * The monthly service answer: its name, protocol line, agreement, discount, whether it is bought
     * (renewal) or open (the dialog shows only an open one), its service items (the service id and
     * price each pays with) and welfares. The model reads them back through the
     * TradeAccount getters the dialog calls (getServiceName, getProtocol, getAgreementFlag/getAgreementName, getDiscount,
     * isTradable, isOwner, isOpen, getServices, getWelfares).
     */
    public com.jalrevo.moerfinance.model.TradeAccount parseServiceInfo(String response) throws MoerException {
        // A refused answer, or a result that is not a JSON object, throws before anything is
        // built.
        JSONObject json = resultObject(response);
        // The answer is read into an ArticleInfo, which is returned as the TradeAccount the dialog
        // expects.
        com.jalrevo.moerfinance.core.article.model.ArticleInfo info = new com.jalrevo.moerfinance.core.article.model.ArticleInfo();
        info.setServiceName(json.optString("serviceName"));
        info.setProtocol(json.optString("protocol"));
        info.setAgreementFlag(json.optString("agreementFlag"));
        info.setAgreementName(json.optString("agreementName"));
        info.setDiscount(json.optString("discount"));
        info.setActive(json.optBoolean("bought"));
        info.setVerified(json.optBoolean("renewal"));
        info.setOpen(json.optBoolean("open"));
        List<com.jalrevo.moerfinance.model.PositionInfo> services = new ArrayList<>();
        JSONArray items = json.optJSONArray("services");
        // Missing arrays leave the lists empty and non-object entries are skipped; the lists are
        // set on the info even when empty.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) {
                continue;
            }
            com.jalrevo.moerfinance.core.article.model.ArticleSummary service = new com.jalrevo.moerfinance.core.article.model.ArticleSummary();
            service.setQty(item.optString("type"));
            service.setCode(item.optString("price"));
            service.setEntryPrice(item.optString("serviceId"));
            service.setExitPrice(item.optString("price"));
            service.setName(item.optString("discount"));
            service.setMarketValue(item.optString("welfare"));
            service.setProfit(item.optString("buttonText"));
            services.add(service);
        }
        info.setServices(services);
        List<com.jalrevo.moerfinance.model.ItemInfo> welfares = new ArrayList<>();
        JSONArray tags = json.optJSONArray("welfares");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            JSONObject tag = tags.optJSONObject(i);
            if (tag == null) {
                continue;
            }
            com.jalrevo.moerfinance.core.article.model.ArticleBlock welfare = new com.jalrevo.moerfinance.core.article.model.ArticleBlock();
            welfare.setCount(tag.optInt("type"));
            welfare.setLabel(tag.optString("content"));
            welfares.add(welfare);
        }
        info.setWelfares(welfares);
        return info;
    }

    /** Fetches the investment styles shown on a user's page. */
    public void loadStyles(String userId, HttpCallback callback) {
        request(getService().userStyles(userId), callback);
    }

    public List<String> parseStyles(String response) throws MoerException {
        // The result must be a JSON array: for example, ["a","b"] gives [a, b], and anything else
        // throws a MoerException with the raw answer and code -1.
        String result = parser.unwrapResult(response);
        List<String> styles = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                styles.add(array.optString(i));
            }
        } catch (JSONException e) {
            throw new MoerException(response, -1);
        }
        return styles;
    }

    /**
     * Retrofit declarations; each method returns the raw answer as an Observable<String>, and the
     * paths are relative to the base of RetrofitUtils.apiBuilder.
     */
    interface AccountService {

        @RequestMarker
        @FormUrlEncoded
        @POST("article/mine.json")
        Observable<String> issuedArticles(@Field("theId") String userId, @Field("kind") String kind, @Field("page") String page);

        /**
         * type carries the "1" or "0" chosen in updateBlacklist.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v210/updateBlackList.json")
        Observable<String> updateBlacklist(@Field("theId") String userId, @Field("type") String type);

        @RequestMarker
        @FormUrlEncoded
        @POST("v260/uploadDeviceToken.json")
        Observable<String> uploadDeviceToken(@Field("device_token") String token);

        @RequestMarker
        @FormUrlEncoded
        @POST("v200/userDetail.json")
        Observable<String> userDetail(@Field("theId") String userId);

        @RequestMarker
        @FormUrlEncoded
        @POST("v200/userStyles.json")
        Observable<String> userStyles(@Field("theId") String userId);

        @RequestMarker
        @FormUrlEncoded
        @POST("v450/privateService.json")
        Observable<String> privateService(@Field("theId") String userId);

        /**
         * type carries the "1" or "0" chosen in updateArticleTop.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v210/articleTop.json")
        Observable<String> articleTop(@Field("articleId") String articleId, @Field("type") String type);

        @RequestMarker
        @FormUrlEncoded
        @POST("v450/monthlyService.json")
        Observable<String> monthlyService(@Field("articleId") String articleId);

        /**
         * Multipart, so the part built in uploadImage is sent as a file upload.
         */
        @RequestMarker
        @Multipart
        @POST("uploadImg.json")
        Observable<String> uploadImage(@Part MultipartBody.Part part);

        @RequestMarker
        @FormUrlEncoded
        @POST("updateUserInfo.json")
        Observable<String> updatePortrait(@Field("portrait_url") String url);

        @RequestMarker
        @POST("v210/findUserIsOrNotBinding.json")
        Observable<String> findBinding();

        /**
         * The phone goes in the field named by LoginKeys.email, as the account does in
         * AccountApi's reset request.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v200/getSms.json")
        Observable<String> sendSms(@Field(LoginKeys.type) String type, @Field(LoginKeys.email) String phone,
                                   @Field("from") String from);

        /**
         * Unbinding sends the phone as mobile, together with the SMS code from requestUnbindCode.
         */
        @RequestMarker
        @FormUrlEncoded
        @POST("v240/unbindUserMobile.json")
        Observable<String> unbindMobile(@Field("mobile") String phone, @Field(LoginKeys.smsCode) String code);

        @RequestMarker
        @FormUrlEncoded
        @POST("v210/checkNickname.json")
        Observable<String> checkNickname(@Field("nickname") String nickname);

        @RequestMarker
        @FormUrlEncoded
        @POST("v210/updateUserName.json")
        Observable<String> updateUserName(@Field("nickname") String nickname);

        @RequestMarker
        @FormUrlEncoded
        @POST("v200/attentionUser.json")
        Observable<String> attentionUser(@Field("theId") String userId, @Field("type") String type);
    }
}
