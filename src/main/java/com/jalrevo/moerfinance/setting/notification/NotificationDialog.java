/*
 * Builds a prompt dialog whose text is chosen by type. Both buttons close it; only the open button
 * first sends the user to notification settings.
 */
package com.jalrevo.moerfinance.setting.notification;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;
import com.jalrevo.moerfinance.setting.SettingManager;

/**
 * Asks the user to turn notifications on for one prompt type (1 primary, 2 personal messages,
 * 3 followed authors, 4 experts); "open" goes to the system's notification settings.
 */
public class NotificationDialog extends TransparentDialog implements View.OnClickListener {

    public NotificationDialog(Context context, int type, DialogInterface.OnDismissListener onDismissListener) {
        super(context, true, onDismissListener);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_notification, null);
        // The order of this array fixes the mapping from type to message.
        int[] messages = {R.string.notification_prompt_primary, R.string.notification_prompt_message,
                R.string.notification_prompt_author, R.string.notification_prompt_expert};
        // type is 1-based: type 3 picks messages[2], the author prompt, while 0, negative values
        // or anything above 4 fall back to the primary prompt.
        int message = type >= 1 && type <= messages.length ? messages[type - 1] : R.string.notification_prompt_primary;
        ((TextView) view.findViewById(R.id.notification_message)).setText(message);
        view.findViewById(R.id.notification_open).setOnClickListener(this);
        view.findViewById(R.id.notification_cancel).setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view, the cancel button included, only dismisses.
        if (v.getId() == R.id.notification_open) {
            SettingManager.openNotificationSettings(getContext());
        }
        dismiss();
    }
}
