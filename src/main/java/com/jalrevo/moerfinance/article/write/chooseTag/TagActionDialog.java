/*
 * Transparent dialog that offers edit, update and cancel buttons from one layout. Edit and update
 * call the matching ActionListener method when a listener is set, and every button, cancel
 * included, dismisses the dialog afterwards.
 */
package com.jalrevo.moerfinance.article.write.chooseTag;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;

public class TagActionDialog extends TransparentDialog {
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.edit:
                    if (listener != null) {
                        listener.onEdit();
                    }
                    break;
                case R.id.update:
                    if (listener != null) {
                        listener.onUpdate();
                    }
                    break;
                default:
                    break;
            }
            // Runs after the switch, so cancel, which has no case of its own, still closes the
            // dialog.
            dismiss();
        }
    };
    private ActionListener listener;

    public TagActionDialog(Context context) {
        super(context, R.style.emptyDialog);
        initViews();
    }

    private void initViews() {
        View root = View.inflate(getContext(), R.layout.edit_update_article_dialog, null);
        root.findViewById(R.id.edit).setOnClickListener(clickListener);
        root.findViewById(R.id.update).setOnClickListener(clickListener);
        root.findViewById(R.id.cancel).setOnClickListener(clickListener);
        setContentView(root);
    }

    /**
     * May be left unset or set to null; clicks then only dismiss the dialog.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }
    /**
     * Receives the edit and update choices; cancel has no callback.
     */
    public interface ActionListener{
        void onEdit();
        void onUpdate();
    }
}
