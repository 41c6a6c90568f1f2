/*
 * Shows a notes dialog from the purchase_notes_dialog layout; its roger button dismisses the
 * dialog.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrevo.moerfinance.R;

/**
 * 购买须知对话框
 */

public class PurchaseNotesDialog extends TransparentDialog {

    private final Context context;

    public PurchaseNotesDialog(Context context) {
        super(context);
        this.context = context;
        initContent();
    }

    private void initContent() {
        View view = LayoutInflater.from(context).inflate(R.layout.purchase_notes_dialog, null);
        view.findViewById(R.id.roger).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    private void applyCenterGravity() {
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        // Center gravity is applied again after every show, once the window is up.
        super.show();
        applyCenterGravity();
    }
}
