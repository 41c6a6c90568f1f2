/*
 * The constructor builds the menu from residemenu and hides it. attachToActivity moves the window
 * content into this frame. openMenu and closeMenu scale and shift that content, show or hide the
 * menu views, keep opened in step and tell OnMenuListener. dispatchTouchEvent sees every touch
 * first: it records where the finger went down, closes the menu on a tap over the shrunk content,
 * and on release compares the horizontal travel with a sixth of the screen width.
 */
package com.jalrevo.moerfinance.framework.view;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.jalrevo.moerfinance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A slide-out side menu. Attached to an activity it takes the window's content, puts the menu
 * under it, and on opening shrinks the content and moves it aside so the menu shows. A swipe from
 * the left edge opens it; a tap on the shrunk content or a swipe back closes it.
 */
public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    /**
     * Told when the menu opens (with its direction) and when it closes.
     */
    public interface OnMenuListener {
        void onOpened(int direction);

        void onClosed();
    }

    private final LinearLayout leftMenu;
    private final View bottomMenu;
    private ViewGroup decorView;
    private View contentView;
    private OnMenuListener menuListener;
    /**
     * Rects, in this view's coordinates, where a down does not start a swipe while the menu is
     * closed.
     */
    private List<Rect> ignoredAreas = new ArrayList<>();
    private final List<Integer> disabledDirections = new ArrayList<>();
    private float scaleValue = 0.75f;
    /**
     * How far the content moves aside when the menu is open. It starts at 0.6 of the screen width,
     * for example 648 px on a 1080 px screen.
     */
    private float translation;
    private boolean opened;
    private float downX;
    private boolean swipeStarted;

    public ResideMenu(Activity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.residemenu, this);
        leftMenu = findViewById(R.id.layout_left_menu);
        bottomMenu = findViewById(R.id.layout_bottom_menu);
        translation = getScreenWidth() * 0.6f;
        setVisibilityOfMenu(false);
    }

    /**
     * Moves the activity's content into this menu's frame, above the menu views.
     */
    public void attachToActivity(Activity activity) {
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The decor view's first child is taken as the content. It must be removed before addView,
        // since a view can have only one parent.
        contentView = decorView.getChildAt(0);
        decorView.removeView(contentView);
        addView(contentView);
        decorView.addView(this, 0);
    }

    /**
     * The scale of the content while the menu is open, and how far it moves aside (px).
     */
    public void setScaleValue(float scaleValue, float translation) {
        this.scaleValue = scaleValue;
        this.translation = translation;
    }

    public int getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Adds an item at the end of the menu's list; items of both directions go to the one list.
     */
    public void addMenuItem(ResideMenuItem item, int direction) {
        leftMenu.addView(item);
    }

    public View getLayoutBottomMenu() {
        return bottomMenu;
    }

    public void setIgnoredAreas(List<Rect> ignoredAreas) {
        // The given list is kept, not copied. Null is stored as an empty list, so isInIgnoredArea
        // can loop without a null check.
        this.ignoredAreas = ignoredAreas == null ? new ArrayList<Rect>() : ignoredAreas;
    }

    /**
     * A swipe in the given direction no longer opens the menu.
     */
    public void setSwipeDirectionDisable(int direction) {
        disabledDirections.add(direction);
    }

    public void setOnMenuOpenListener(OnMenuListener listener) {
        this.menuListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void openMenu(int direction) {
        // Before attachToActivity there is no content to move, so both open and close do nothing.
        if (contentView == null) {
            return;
        }
        setVisibilityOfMenu(true);
        // With the pivot at the left edge and the vertical middle, the content shrinks toward its
        // left side. Its left edge therefore sits exactly at translationX, which the tap test in
        // dispatchTouchEvent relies on.
        contentView.setPivotX(0);
        contentView.setPivotY(contentView.getHeight() / 2f);
        contentView.setScaleX(scaleValue);
        contentView.setScaleY(scaleValue);
        contentView.setTranslationX(direction == DIRECTION_LEFT ? translation : -translation);
        opened = true;
        if (menuListener != null) {
            menuListener.onOpened(direction);
        }
    }

    public void closeMenu() {
        if (contentView == null) {
            return;
        }
        contentView.setScaleX(1f);
        contentView.setScaleY(1f);
        contentView.setTranslationX(0);
        setVisibilityOfMenu(false);
        // onClosed fires only on a real change from open to closed, so closing a menu that is
        // already closed is silent.
        boolean wasOpened = opened;
        opened = false;
        if (wasOpened && menuListener != null) {
            menuListener.onClosed();
        }
    }

    private void setVisibilityOfMenu(boolean visible) {
        findViewById(R.id.sv_left_menu).setVisibility(visible ? VISIBLE : GONE);
        bottomMenu.setVisibility(visible ? VISIBLE : GONE);
    }

    private boolean isInIgnoredArea(MotionEvent ev) {
        for (Rect rect : ignoredAreas) {
            if (rect.contains((int) ev.getX(), (int) ev.getY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // A swipe is tracked when the menu is open, or when the down lands outside every
                // ignored area.
                swipeStarted = opened || !isInIgnoredArea(ev);
                // Example: with width 1080, scale 0.75 and a right-direction translation of -648,
                // the content spans -648 to 162, so a down at x 100 closes the menu. In the left
                // direction the content starts at translationX, so any x at or past it counts.
                if (opened && (contentView.getTranslationX() >= 0
                        ? ev.getX() >= contentView.getTranslationX()
                        : ev.getX() <= contentView.getTranslationX()
                                + contentView.getWidth() * contentView.getScaleX())) {
                    // A touch on the shrunk content only closes the menu.
                    closeMenu();
                    swipeStarted = false;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (swipeStarted) {
                    float dx = ev.getX() - downX;
                    // On a 1080 px screen the threshold is 180 px. A closed menu opens to the left
                    // after a drag of more than 180 rightward, or to the right after more than 180
                    // leftward, unless that direction is disabled. An open menu closes after more
                    // than 180 either way.
                    float threshold = getScreenWidth() / 6f;
                    if (!opened && dx > threshold && !disabledDirections.contains(DIRECTION_LEFT)) {
                        openMenu(DIRECTION_LEFT);
                    } else if (!opened && -dx > threshold && !disabledDirections.contains(DIRECTION_RIGHT)) {
                        openMenu(DIRECTION_RIGHT);
                    } else if (opened && Math.abs(dx) > threshold) {
                        closeMenu();
                    }
                }
                swipeStarted = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
