/*
 * Two-stage consent dialog. The first stage shows title, content and a confirm and cancel pair;
 * cancel swaps in a second pair. Confirm in either stage stores acceptance in the global
 * preferences and calls onResult(true); the second cancel stores refusal and calls onDenied.
 * PermissionDialogBuilder fills texts and listener after the views exist and replaces the back-key
 * handler, so built dialogs ignore back.
 */
package com.jalrevo.moerfinance.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.preferences.NotificationTimeStore;
import com.jalrevo.moerfinance.utils.WebViewActivity;

import java.util.Objects;

/**
 * 权限对话框
 */
public class PermissionDialog extends Dialog implements View.OnClickListener{

    /**
     * onClick requires it and throws NullPointerException with that message when it is unset.
     */
    private PermissionDialogCallback listener;
    private final Context context;
    private NotificationTimeStore settings;
    private TextView contentView, cancelView, confirmView, titleView;
    /**
     * twiceMode starts false, so initViews always shows the first stage; plainText is read by
     * setContent and must be set before it.
     */
    private boolean twiceMode, plainText;
    private LinearLayout onceContainer, twiceContainer;


    public PermissionDialog(Context context) {
        super(context, R.style.myDialogTheme);
        this.context = context;
        this.initViews();
    }

    private void initViews() {
        // Shared global preferences that receive the accept or refuse choice.
        settings = PreferencesManager.getInstance().getGlobalPreferences();
        this.setContentView(R.layout.remind_dialog);
        this.contentView = (TextView) this.findViewById(R.id.contentView);
        // Default scrolling for long text; setContent replaces it with link handling unless
        // plainText is set.
        this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.cancelView = (TextView) this.findViewById(R.id.tv_cancel);
        TextView mTwiceCancelView = (TextView) this.findViewById(R.id.tv_twice_cancel);
        this.confirmView = (TextView) this.findViewById(R.id.tv_confirm);
        TextView mTwiceConfirmView = (TextView) this.findViewById(R.id.tv_twice_confirm);
        this.titleView = (TextView) this.findViewById(R.id.titleView);
        this.onceContainer = (LinearLayout) this.findViewById(R.id.ll_once_container);
        this.twiceContainer = (LinearLayout) this.findViewById(R.id.ll_twice_container);

        this.confirmView.setOnClickListener(this);
        this.cancelView.setOnClickListener(this);
        mTwiceConfirmView.setOnClickListener(this);
        // All four buttons go to onClick, which tells them apart by view id.
        mTwiceCancelView.setOnClickListener(this);

        if(twiceMode){
            onceContainer.setVisibility(View.GONE);
            twiceContainer.setVisibility(View.VISIBLE);
        }else{
            onceContainer.setVisibility(View.VISIBLE);
            twiceContainer.setVisibility(View.GONE);
        }

        setOnKeyListener(keyListener);
        // Not cancelable, so only the buttons or a key listener can close it.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        Objects.requireNonNull(listener, "not found onDialogClickListener");
        switch (v.getId()){
            case R.id.tv_cancel:
                // The first cancel reports nothing: it switches to the second-stage buttons,
                // clears the content and hides the title.
                twiceMode = true;
                onceContainer.setVisibility(View.GONE);
                twiceContainer.setVisibility(View.VISIBLE);
                contentView.setText("");
                titleView.setVisibility(View.GONE);
                break;
            case R.id.tv_confirm:
            case R.id.tv_twice_confirm:
                // Persists acceptance before calling back, then dismisses.
                settings.setAccepted(true);
                this.listener.onResult(true);
                this.dismiss();
                break;
            case R.id.tv_twice_cancel:
                // Only this path records refusal, and it calls onDenied rather than onResult.
                settings.setAccepted(false);
                this.listener.onDenied();
                this.dismiss();
                break;
            default:break;
        }
    }

    private void setListener(PermissionDialogCallback listener) {
        this.listener = listener;
    }

    /**
     * Must run before setContent, which reads it; build() keeps that order.
     */
    private void setPlainText(boolean plainText) {
        this.plainText = plainText;
    }

    private void setTitleText(String titleText) {
        titleView.setText(titleText);
    }

    private void setContent(String contentText) {
        // Plain mode keeps ScrollingMovementMethod; link mode swaps in LinkMovementMethod so the
        // spans respond to taps, and a transparent highlight hides the colour shown while a span
        // is pressed.
        if(plainText) {
            contentView.setText(contentText);
        }else {
            contentView.setText(buildLinkText(contentText));
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setHighlightColor(Color.TRANSPARENT);
        }

    }

    /**
     * 用户协议和隐私声明加超链接
     */
    private SpannableString buildLinkText(String content) {
        // 创建一个 SpannableString对象
        SpannableString spanableInfo = new SpannableString(content);
        // 设置用户协议点击事件
        spanableInfo.setSpan(new URLSpan("") {
            // Both spans use fixed ranges, 113 to 119 and 120 to 126, so the content must be at
            // least 126 chars or setSpan throws IndexOutOfBoundsException. Each span opens
            // WebViewActivity with its page address and a top_bar_state extra instead of URLSpan's
            // default action.
            @Override
            public void onClick(View widget) {
                Intent intent_notice = new Intent(getContext(), WebViewActivity.class);
                intent_notice.putExtra("URL", "https://www.finance-app.example/registration.htm?from=app_android");
                intent_notice.putExtra("top_bar_state","4");
                getContext().startActivity(intent_notice);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Drops the underline and uses a fixed colour in place of the default link style.
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(context, R.color.color_4F71B7));
            }
        }, 113, 119, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置隐私协议点击事件
        spanableInfo.setSpan(new URLSpan("") {
            // Same handling as the first span, for the second range.
            @Override
            public void onClick(View widget) {
                Intent intent_notice = new Intent(getContext(), WebViewActivity.class);
                intent_notice.putExtra("URL", "https://www.finance-app.example/websiteSecrecy.htm?from=app_android");
                intent_notice.putExtra("top_bar_state","4");
                getContext().startActivity(intent_notice);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(context, R.color.color_4F71B7));
            }
        }, 120, 126, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    private void setCancelText(String text) {
        cancelView.setText(text);
    }

    private void setConfirmText(String text) {
        confirmView.setText(text);
    }

    /**
     * Handles only the first back press (repeat count 0) with onResult(false) and dismiss; other
     * keys and repeats pass through. build() replaces it, so it applies only to dialogs made with
     * the public constructor.
     */
    OnKeyListener keyListener  = new OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                listener.onResult(false);
                dismiss();
                return true;
            }
            return false;
        }
    };


    /**
     * Holds options until build(), since the dialog's setters need views that exist only after
     * construction; unset texts are passed on as null.
     */
    public static class PermissionDialogBuilder {
        private String contentText, titleText, cancelText, confirmText;
        private boolean plainText;
        private PermissionDialogCallback listener;
        private final Context context;

        public PermissionDialogBuilder(Context context){
            this.context = context;
        }

        public PermissionDialogBuilder setPlainText(boolean plainText) {
            this.plainText = plainText;
            return this;
        }


        public PermissionDialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }


        public PermissionDialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public PermissionDialogBuilder setContent(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public PermissionDialogBuilder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public PermissionDialogBuilder setListener(PermissionDialogCallback listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Applies options in a fixed order, plainText before content; in link mode content must be
         * non-null and at least 126 chars. The key listener set here consumes every key, so back
         * never closes a built dialog.
         */
        public PermissionDialog build() {
            PermissionDialog dialog = new PermissionDialog(context);
            dialog.setTitleText(titleText);
            dialog.setPlainText(plainText);
            dialog.setContent(contentText);
            dialog.setCancelText(cancelText);
            dialog.setConfirmText(confirmText);
            dialog.setListener(listener);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener((dialog1, keyCode, event) -> true);
            return dialog;
        }
    }

}
