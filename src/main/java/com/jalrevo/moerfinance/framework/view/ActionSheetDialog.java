/*
 * Bottom-sheet dialog built once in its constructor from the popup_menu layout. Callers then
 * supply the options through setAdapter and the reaction through setOnItemClickListener, and
 * either can be set before or after the sheet is shown.
 */
package com.jalrevo.moerfinance.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalrevo.moerfinance.R;

/**
 * A sheet of options that slides up from the bottom of the screen, with a cancel button under
 * them. Tapping an option closes the sheet and reports the option's position.
 */
public class ActionSheetDialog extends Dialog {

    private final ListView listView;
    private AdapterView.OnItemClickListener onItemClickListener;

    public ActionSheetDialog(Context context) {
        super(context, R.style.emptyDialog);
        View content = View.inflate(context, R.layout.popup_menu, null);
        listView = (ListView) content.findViewById(R.id.popup_menus);
        // The layout's popup_negative view is hidden, which leaves only the option list and the
        // cancel button.
        content.findViewById(R.id.popup_negative).setVisibility(View.GONE);
        Button cancel = (Button) content.findViewById(R.id.popup_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sheet is dismissed before the listener runs. The listener field is read at
                // tap time, so a listener set after construction is still used, and with none set
                // a tap only closes the sheet.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        setContentView(content);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // getWindow may return null, in which case the sheet keeps the dialog's default position,
        // size and animation.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full screen width, only as tall as its content, and pinned to the bottom by the
            // gravity above.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.popup_animation);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
