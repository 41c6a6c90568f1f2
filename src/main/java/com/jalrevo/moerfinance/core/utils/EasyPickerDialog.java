/*
 * Bottom-anchored dialog that wraps an EasyPickerView scroll list with cancel and confirm buttons.
 * Scroll events from the picker update the index that confirm reports and are forwarded to the
 * ValueChangeListener. setCurrentIndex records the starting position, which is what cancel
 * reports. Listeners and data may be set after construction, because each handler looks them up at
 * the moment an event fires.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;

import java.util.List;

/**
 * 简单选择器对话框
 */
public class EasyPickerDialog extends TransparentDialog{

    public interface ConfirmListener{
        void onCancel(int position);
        void onConfirm(int position);
    }


    public interface ValueChangeListener{
        void onValueSelected(int value);
        void onValueScrolling(int selected);
    }

    /**
     * Updated only by onScrollStopped and starts at 0. This is the index confirm reports.
     */
    private int selectedIndex;

    /**
     * Set only by setCurrentIndex. Cancel reports this index rather than the scrolled position.
     */
    private int currentIndex;

    private ConfirmListener confirmListener;

    private ValueChangeListener valueChangeListener;

    private EasyPickerView picker;

    private TextView titleView;

    public EasyPickerDialog(Context context) {
        super(context,true);
        getWindow().setWindowAnimations(R.style.popup_animation);
        getWindow().setGravity(Gravity.BOTTOM);
        View contentView = View.inflate(context, R.layout.date_easy_picker, null);
        picker = (EasyPickerView) contentView.findViewById(R.id.easy_picker);
        View.OnClickListener onClickListener = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Each button notifies the listener if one is set, then dismisses the dialog.
                switch (v.getId()){
                    case R.id.cancel:
                        if(confirmListener!=null){
                            confirmListener.onCancel(currentIndex);
                        }
                        dismiss();
                        break;
                    case R.id.finished:
                        if(confirmListener!=null){
                            confirmListener.onConfirm(selectedIndex);
                        }
                        dismiss();
                        break;
                }
            }
        };
        contentView.findViewById(R.id.cancel).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.finished).setOnClickListener(onClickListener);
        titleView = (TextView) contentView.findViewById(R.id.title);
        setContentView(contentView);
        picker.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onItemChanged(int position) {
                if(valueChangeListener!=null){
                    valueChangeListener.onValueScrolling(position);
                }
            }

            @Override
            public void onScrollStopped(int position) {
                EasyPickerDialog.this.selectedIndex = position;
                if(valueChangeListener!=null){
                    valueChangeListener.onValueSelected(position);
                }
            }
        });
    }

    public void setCurrentIndex(int index){
        currentIndex = index;
        picker.smoothScrollToIndex(currentIndex);
    }

    public void setData(List<String> data){
        picker.setDataList(data);
    }

    public void setValueChangeListener(ValueChangeListener valueChangeListener){
        this.valueChangeListener = valueChangeListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener){
        this.confirmListener = confirmListener;
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    @Override
    public void show() {
        super.show();
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the window
        // width at its natural height. These params are applied after super.show().
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = - 1;
        wl.height = -2;
        // Clearing the decor padding lets the content reach the window edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);
    }
}
