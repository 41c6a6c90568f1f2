/*
 * A small centred dialog with cancel and share buttons; subclasses supply onShareClicked. The
 * layout is set in the constructor, while size, gravity and rounded background are applied each
 * time the dialog is shown.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalrevo.moerfinance.R;

/**
 *分享提问的弹窗
 */

public abstract class ShareAskQuestionDialog extends TransparentDialog implements View.OnClickListener{

    private final Context context;

    public ShareAskQuestionDialog(Context context) {
        super(context,true);
        this.context = context;
        initViews();
    }

    private void initViews(){
        View view = LayoutInflater.from(context).inflate(R.layout.share_ask_question_dialog,null);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
        // Window size, gravity and background are applied after super.show(), on every show.
        adjustWindow();
    }

    private void adjustWindow(){
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height come from dimension resources, truncated to whole pixels.
        params.width = (int)context.getResources().getDimension(R.dimen.gap_250);
        params.height = (int)context.getResources().getDimension(R.dimen.gap_220);
        window.setGravity(Gravity.CENTER);
        setBackgroundRes(R.drawable.round_corner_shape);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.share:
                // Share runs the subclass action first and then dismisses; cancel only dismisses.
                onShareClicked();
                dismiss();
                break;
            default:
                break;
        }
    }

    public abstract void onShareClicked();
}
