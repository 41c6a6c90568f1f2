/*
 * Two static shortcuts that build and show dialogs. showTimerDialog puts a ContentDialogView,
 * created with the dialog itself and the module id, into a TransparentDialog with a rounded
 * background and sizes it to wrap its content. showPrivacyDialog builds a PermissionDialog with
 * fixed Chinese title, cancel, confirm and body text and passes its button events to the given
 * callback.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.view.ViewGroup;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.mainpage.top.TopTabCallback;
import com.jalrevo.moerfinance.permission.dialog.PermissionDialog;
import com.jalrevo.moerfinance.permission.dialog.PermissionDialogCallback;

public class DialogHelper {
    public static void showTimerDialog(final Context context, TopTabCallback topTabCallback, Integer moduleId){
        TransparentDialog dialog = new TransparentDialog(context);
        dialog.setBackgroundRes(R.drawable.round_corner_shape);
        ContentDialogView view = new ContentDialogView(context, dialog, moduleId);
        view.setTopTabCallback(topTabCallback);
        dialog.addContentView(view.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // TransparentDialog.show does nothing when ContextUtils reports the context as invalid.
        dialog.show();
    }

    public static void showPrivacyDialog(Context context, PermissionDialogCallback topTabCallback){
        PermissionDialog.PermissionDialogBuilder builder = new PermissionDialog.PermissionDialogBuilder(context);
        builder.setTitleText("用户协议和隐私政策").setCancelText("暂不使用").setConfirmText("同意").setContent("请你务必审慎阅读、充分理解\"用户协议\"和\"隐私政策\"各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在\"设置\"中查看、变更、删除个人信息并管理你的授权。\n你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。").setListener(topTabCallback).build().show();
    }
}
