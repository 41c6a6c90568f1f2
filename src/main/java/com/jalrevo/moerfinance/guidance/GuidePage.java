/*
 * Wraps one inflated guide page. createView inflates it; init finds the picture and the enter
 * button and hides the button; the other methods set the picture or show, hide and wire the
 * button.
 */
package com.jalrevo.moerfinance.guidance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrevo.moerfinance.R;

/**
 * One page of the new-user guide: a picture and the enter button, which is shown only on the
 * page that ends the guide.
 */
public class GuidePage {

    private final Context context;
    private View view;
    private ImageView imageView;
    private View enterButton;

    public GuidePage(Context context) {
        this.context = context;
    }

    public View createView(ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout parameters, and the caller adds the
        // returned view.
        view = LayoutInflater.from(context).inflate(R.layout.guide_page, parent, false);
        return view;
    }

    /**
     * init must follow createView. It must also come before setImage, setOnClickListener and the
     * show and hide calls, which use the fields it fills.
     */
    public void init() {
        imageView = (ImageView) view.findViewById(R.id.image);
        enterButton = view.findViewById(R.id.enter_app);
        // The button starts hidden on every page until showEnterButton is called.
        enterButton.setVisibility(View.GONE);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        enterButton.setOnClickListener(listener);
    }

    public void showEnterButton() {
        enterButton.setVisibility(View.VISIBLE);
    }

    public void hideEnterButton() {
        enterButton.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }
}
