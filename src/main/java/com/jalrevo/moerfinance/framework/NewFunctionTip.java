/*
 * Bubble tip view inflated from new_function_tip, following BaseViewGroup's inflate, bind and
 * setUpView sequence. The text and bubble fields are set only in onInitView, so setText,
 * setArrowPosition and setBubbleWidth must wait until setUpView has run. A click anywhere on the
 * root calls the tip listener and then logs a statistics event.
 */
package com.jalrevo.moerfinance.framework;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.BubbleRelativeLayout;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;

/**
 * Bubble tip view. Its child views are looked up only in onInitView.
 */
public class NewFunctionTip extends BaseViewGroup {

    private TipClickListener listener;
    public TextView tipText;
    public BubbleRelativeLayout bubble;

    public NewFunctionTip(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        tipText = (TextView) getRootView2().findViewById(R.id.bubble_text);
        bubble = (BubbleRelativeLayout) getRootView2().findViewById(R.id.bubble);
        getRootView2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a click does nothing and no event is logged.
                if(listener!=null){
                    listener.onTipClick();
                    StatisticsUtils.onEvent(getContext2(), StatCodes.NEW_FUNCTION_TIP_CLICK);
                }
            }
        });
    }

    public interface TipClickListener{
        void onTipClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_function_tip;
    }

    public void setArrowPosition(float position){
        bubble.setArrowPosition(position);
    }
    public void setTipClickListener(TipClickListener listener){
        this.listener=listener;
    }

    public void setText(int id){
        // id is a string resource id, resolved through the context's resources.
        tipText.setText(getContext2().getResources().getString(id));
    }

    public void setBubbleWidth(int lenth){
        bubble.setWidthLayoutParams(lenth);
    }
}
