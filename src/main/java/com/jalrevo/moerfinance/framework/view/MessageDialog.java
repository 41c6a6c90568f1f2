/*
 * The constructor builds the dialog body from message_dialog, filling the background, title,
 * message and both buttons. Button listeners are read at click time, so they may be set after
 * construction. show may schedule dismissTask on a main-thread handler, and every dismiss, whether
 * by button, timer or caller, first removes that pending task.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

/**
 * A notice with a picture behind its title and message and one or two buttons (a button whose text
 * is empty is hidden). A button closes the dialog unless its listener answers false; with an
 * auto dismiss delay the dialog also closes by itself.
 */
public class MessageDialog extends TransparentDialog {

    /**
     * Bound to the main looper, so dismissTask always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConfirmDialog.ConfirmClickListener firstButtonListener;
    private ConfirmDialog.ConfirmClickListener secondButtonListener;
    private long autoDismissDelay;

    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            // The dialog may already be closed when the delay ends; the task then does nothing.
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public MessageDialog(Context context, int backgroundRes, String title, String message,
                         String firstButtonText, String secondButtonText) {
        // The shorter form passes false for outSide.
        this(context, backgroundRes, title, message, firstButtonText, secondButtonText, false);
    }

    public MessageDialog(Context context, int backgroundRes, String title, String message,
                         String firstButtonText, String secondButtonText, boolean outSide) {
        super(context, outSide);
        View view = View.inflate(context, R.layout.message_dialog, null);
        view.findViewById(R.id.message_dialog_background).setBackgroundResource(backgroundRes);
        ((TextView) view.findViewById(R.id.message_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.message_dialog_message)).setText(message);
        setupButton((Button) view.findViewById(R.id.message_dialog_first), firstButtonText, true);
        setupButton((Button) view.findViewById(R.id.message_dialog_second), secondButtonText, false);
        setContentView(view);
    }

    private void setupButton(Button button, String text, final boolean first) {
        // An empty or null text hides the button and gives it no click listener.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog.ConfirmClickListener listener = first ? firstButtonListener : secondButtonListener;
                // No listener, or one that returns true, closes the dialog. A listener that
                // returns false leaves the dialog open, and any auto dismiss timer still pending.
                if (listener == null || listener.onClick()) {
                    dismiss();
                }
            }
        });
    }

    public void setFirstButtonListener(ConfirmDialog.ConfirmClickListener listener) {
        this.firstButtonListener = listener;
    }

    public void setSecondButtonListener(ConfirmDialog.ConfirmClickListener listener) {
        this.secondButtonListener = listener;
    }

    /**
     * Closes the dialog this many milliseconds after it shows; 0 keeps it open.
     */
    public void setAutoDismissDelay(long delay) {
        this.autoDismissDelay = delay;
    }

    @Override
    public void show() {
        super.show();
        // Posted only when the dialog is showing after super.show. With a delay of 3000 the dialog
        // closes three seconds later, unless a button or the caller closes it first.
        if (autoDismissDelay > 0 && isShowing()) {
            handler.postDelayed(dismissTask, autoDismissDelay);
        }
    }

    @Override
    public void dismiss() {
        // Removing the task first stops a timer left from an earlier show from closing the dialog
        // after it is shown again.
        handler.removeCallbacks(dismissTask);
        super.dismiss();
    }
}
