/*
 * Declares the view and presenter pair for setting the new account's portrait and nickname.
 * RegisterSettingView implements View and RegisterSettingPresenterImpl extends Presenter.
 */
package com.jalrevo.moerfinance.login.registersetting;

import com.jalrevo.moerfinance.core.utils.PhotoUtil;
import com.jalrevo.moerfinance.framework.PresenterContracts;

/**
 * 修改头像和昵称
 */
public interface RegisterSettingContract extends PresenterContracts {
    interface View extends ViewContract<Presenter> {

        /**
         * 显示加载中
         */
        void showLoading(int stringId);

        /**
         * 隐藏加载
         */
        void hideLoading();

        /**
         * 显示吐司
         */
        void showToast(int stringId);

        void showErrorTip(String errorTip);
    }

    abstract class Presenter extends BasePresenter<View> {
        protected abstract void uploadPortrait(String path);

        /**
         * The returned callback bridges photo picking to uploadPortrait, so the view never calls
         * the protected upload directly.
         */
        public abstract PhotoUtil.ImagePathCallback getPortraitCallback();

        public abstract void setCallback(RegisterSettingView.Callback callback);

        public abstract void saveNickname(String nickName);

        public abstract boolean checkNickname(String content);

        public abstract void submitNickname(String nickname);
    }
}
