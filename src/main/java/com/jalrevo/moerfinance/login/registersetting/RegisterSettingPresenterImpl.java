/*
 * Runs the network side of the portrait and nickname screen through LoginRepository observables. A
 * picked image path arrives via portraitCallback and is uploaded. The returned URL is stored in
 * AccountManager and sent again through saveNickname. A nickname is validated by checkNickname and
 * then sent by submitNickname. Each request shows a loading message on subscribe and hides it on
 * completion. Results are reported to the view or to the RegisterSettingView.Callback set by the
 * screen.
 */
package com.jalrevo.moerfinance.login.registersetting;

import android.text.TextUtils;

import com.jalrevo.login.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.utils.PhotoUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.event.Events;
import com.jalrevo.moerfinance.login.api.LoginRepository;
import com.jalrevo.moerfinance.network.CallbackObserver;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

public class RegisterSettingPresenterImpl extends RegisterSettingContract.Presenter {

    /**
     * There is one instance, returned by getPortraitCallback, and every path it receives goes
     * straight to uploadPortrait.
     */
    private final PhotoUtil.ImagePathCallback portraitCallback = new PhotoUtil.ImagePathCallback() {
        @Override
        public void onImagePathReady(String filePath) {
            uploadPortrait(filePath);
        }
    };

    private LoginRepository userApi = new LoginRepository();
    private RegisterSettingView.Callback callback;

    @Override
    public PhotoUtil.ImagePathCallback getPortraitCallback(){
        return portraitCallback;
    }

    @Override
    protected void uploadPortrait(String filePath) {
        Observable<String> observable = null;
        // Any exception while building the upload request shows the image-error toast and returns
        // before subscribing, so no loading dialog appears.
        try {
            observable = userApi.uploadPhoto(filePath);
        } catch (Exception ignore) {
            ToastUtil.showShortToast(R.string.image_file_is_error);
            return;
        }
        CallbackObserver<String> callbackObserver = new CallbackObserver<String>(this) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                presenterView.showLoading(R.string.uploading_photo);
            }

            @Override
            public void onValue(String value) {
                // An empty URL counts as a failed upload. A non-empty one is stored first and then
                // read back from the account, so saveNickname sends the new portrait URL through
                // updatePortrait.
                if (!TextUtils.isEmpty(value)) {
                    AccountManager.getInstance().setPortraitUrl(value);
                    saveNickname(AccountManager.getInstance().getAccount().getPortraitUrl());
                    if (getCallback() != null) {
                        getCallback().onPortraitUploaded();
                    }
                } else {
                    presenterView.showToast(R.string.upload_photo_failure);
                }
            }

            @Override
            public void onErrorOccurred(Throwable t) {
                // Only MoerErrorInfo errors reach the callback; any other Throwable is dropped
                // without a message. In this observer the loading dialog is hidden only by
                // onCompleted.
                if (t instanceof MoerErrorInfo) {
                    if (getCallback() != null) {
                        getCallback().onError((MoerErrorInfo) t);
                    }
                }
            }

            @Override
            public void onCompleted() {
                presenterView.hideLoading();
            }

        };
        observable.subscribe(callbackObserver);
    }

    public RegisterSettingView.Callback getCallback() {
        return callback;
    }

    @Override
    public void setCallback(RegisterSettingView.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void saveNickname(String nickname) {
        // This sends the given value to updatePortrait; uploadPortrait calls it with the new
        // portrait URL.
        Observable<Boolean> observable = userApi.updatePortrait(nickname);
        CallbackObserver<Boolean> callbackObserver = new CallbackObserver<Boolean>(this) {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                presenterView.showLoading(R.string.editing);
            }

            @Override
            public void onValue(Boolean aBoolean) {
                // A false result from the server shows the failure toast rather than an error tip.
                if (aBoolean) {
                    presenterView.showToast(R.string.edit_person_message_succeed);
                } else {
                    presenterView.showToast(R.string.edit_person_message_failure);
                }
            }

            @Override
            public void onErrorOccurred(Throwable t) {
                if (t instanceof MoerErrorInfo) {
                    if (getCallback() != null) {
                        getCallback().onError((MoerErrorInfo) t);
                    }
                }
            }

            @Override
            public void onCompleted() {
                presenterView.hideLoading();
            }
        };
        observable.subscribe(callbackObserver);
    }

    @Override
    public boolean checkNickname(String content) {
        // The rules apply in order. A blank or whitespace-only name fails with the empty tip.
        // Next, the untrimmed length must be at most 8 characters. A pass clears the tip with "".
        // Example: "  abcdefg" (9 chars) shows the length tip while typing, because the watcher
        // passes untrimmed text. On submit it is trimmed to 7 and passes.
        if (TextUtils.isEmpty(content.trim())) {
            presenterView.showErrorTip(getContext().getString(R.string.nickname_can_not_empty));
            return false;
        } else {
            if (content.length() > 8) {
                presenterView.showErrorTip(getContext().getString(R.string.nickname_length_tips));
                return false;
            } else {
                presenterView.showErrorTip("");
                return true;
            }
        }
    }

    @Override
    public void submitNickname(final String nickname) {
        // Validation runs again here, so an invalid name never reaches updateNickname.
        if (!checkNickname(nickname)) {
            return;
        }
        Observable<Boolean> observable = userApi.updateNickname(nickname);
        CallbackObserver<Boolean> callbackObserver = new CallbackObserver<Boolean>(this) {

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                presenterView.showLoading(R.string.verifying_nickname);
            }

            @Override
            public void onValue(Boolean value) {
                // On success the loading text switches to the saving message, the local account
                // nickname is set and a RefreshEvent is posted, all before the callback. The
                // activity's onRegisterSuccess then navigates away. A false value does nothing
                // further.
                if (value) {
                    presenterView.showLoading(R.string.saving_nickname);
                    AccountManager.getInstance().setNickname(nickname);
                    EventBus.getDefault().post(new Events.RefreshEvent());
                    if (getCallback() != null) {
                        getCallback().onRegisterSuccess(nickname);
                    }
                }
            }

            @Override
            public void onErrorOccurred(Throwable t) {
                if (t instanceof MoerErrorInfo) {
                    MoerErrorInfo info = (MoerErrorInfo) t;
                    // Error code 1010010 is shown inline as the nickname-in-use tip. Any other
                    // MoerErrorInfo goes to the callback, and errors that are not MoerErrorInfo
                    // get the save-failed toast.
                    if (info.getCode() == 1010010) {
                        presenterView.showErrorTip(getContext().getString(R.string.nickname_is_used));
                    } else {
                        if (getCallback() != null) {
                            getCallback().onError((MoerErrorInfo) t);
                        }
                    }
                } else {
                    presenterView.showToast(R.string.save_nickname_failed);
                }
            }

            @Override
            public void onCompleted() {
                // Unlike the other two observers, this one also calls super.onCompleted before
                // hiding the loading dialog.
                super.onCompleted();
                presenterView.hideLoading();
            }
        };
        observable.subscribe(callbackObserver);
    }
}
