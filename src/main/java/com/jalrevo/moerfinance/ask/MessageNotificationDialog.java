/*
 * Shows a transparent dialog with two buttons from ask_msg_notification_dialog. Close only
 * dismisses it; check opens the message settings route through ARouter and then dismisses. The
 * caller's dismiss listener is registered in the constructor, so it runs after either button.
 */
package com.jalrevo.moerfinance.ask;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;

public class MessageNotificationDialog extends TransparentDialog {

    private Context context;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.close:
                    MessageNotificationDialog.this.dismiss();
                    break;
                case R.id.check:
                    ARouter.getInstance().build("/set/MessageSetting").navigation();
                    MessageNotificationDialog.this.dismiss();
                    break;
            }
        }
    };

    /**
     * The view is inflated right away with the passed context, so the dialog is ready to show once
     * constructed.
     */
    public MessageNotificationDialog(Context context, DialogInterface.OnDismissListener dismissListener) {
        super(context, R.style.emptyDialog);
        this.context = context;
        this.setOnDismissListener(dismissListener);
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(context).inflate(R.layout.ask_msg_notification_dialog, null);
        view.findViewById(R.id.close).setOnClickListener(clickListener);
        view.findViewById(R.id.check).setOnClickListener(clickListener);
        setContentView(view);
    }
}
