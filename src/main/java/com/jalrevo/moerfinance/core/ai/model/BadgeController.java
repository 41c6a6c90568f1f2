/*
 * Keeps one number per integer key and shows a single ImageView only while at least one number is
 * above zero, setting it GONE otherwise. setCount and clearCount each change the map and then
 * recompute visibility. The view is held weakly, and the update is skipped when no view was set or
 * it has been collected.
 */
package com.jalrevo.moerfinance.core.ai.model;

import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BadgeController {

    public static final int TYPE_1=1;
    public static final int TYPE_2=2;
    public static final int TYPE_3=3;
    public static final int TYPE_4=4;

     private Map< Integer, Integer> counts = new HashMap<>();

    public BadgeController() {

    }

    private WeakReference<ImageView> view;

    /**
     * Storing the view does not update it; its visibility changes only on the next setCount or
     * clearCount.
     */
    public void setView(ImageView view) {
        this.view = new WeakReference<>(view);
    }

    public void setCount(int key, int number) {
        counts.put(key,number);
        updateVisibility();
    }

    public void clearCount(int key){
        counts.remove(key);
        updateVisibility();
    }

    public int getCount(int key) {
    	// A key never set, or already cleared, reads as 0.
    	return counts.get(key)==null? 0:counts.get(key);
	}

    private void updateVisibility() {
        if (view != null && view.get() != null) {
            boolean visibility=hasCount();
            view.get().setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    public boolean hasCount() {
        for(Iterator<Integer>it=counts.keySet().iterator();it.hasNext();){
            int no=counts.get(it.next());
            if(no>0)
                return true;
        }
        return false;
    }
}
