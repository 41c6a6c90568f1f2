/*
 * Abstract base for animators: start, cancel, end, pause, resume and setTarget do nothing unless
 * overridden, timing is left to subclasses, and the class keeps a listener list created on demand.
 * That list stays null while empty: addListener creates it, removeListener and removeAllListeners
 * set it back to null, so getListeners can return null. copy clones the object and gives the clone
 * its own list holding the same listener objects.
 */
package com.jalrevo.moerfinance.framework.nineoldandroids.animation;

import android.view.animation.Interpolator;

import java.util.ArrayList;

public abstract class AnimatorBase implements Cloneable {

    public interface AnimatorListener {
        void onAnimationStart(AnimatorBase animation);
        void onAnimationEnd(AnimatorBase animation);
        void onAnimationCancel(AnimatorBase animation);
        void onAnimationRepeat(AnimatorBase animation);
    }

    ArrayList<AnimatorListener> listeners = null;

    public void start() {

    }

    public void cancel() {

    }

    public void end() {

    }

    public void pause() {

    }

    public void resume() {

    }

    public boolean isStarted() {
        // By default a started animator counts as one that is running.
        return isRunning();
    }

    public abstract boolean isRunning();

    public abstract AnimatorBase setStartDelay(long startDelay);

    public abstract long getStartDelay();

    public abstract void setDuration(long duration);

    public abstract long getDuration();

    public abstract void setInterpolator(Interpolator value);

    public void setTarget(Object target) {

    }

    public void addListener(AnimatorListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<AnimatorListener>();
        }
        listeners.add(listener);
    }

    public void removeListener(AnimatorListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
        if (listeners.size() == 0) {
            listeners = null;
        }
    }

    public ArrayList<AnimatorListener> getListeners() {
        return listeners;
    }

    public void removeAllListeners() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public AnimatorBase copy() {
        try {
            // super.clone copies fields shallowly, so without the fresh list below both animators
            // would share and change one listener list.
            AnimatorBase anim = (AnimatorBase) super.clone();
            if (listeners != null) {
                anim.listeners = new ArrayList<AnimatorListener>();
                int size = listeners.size();
                for (int i = 0; i < size; ++i) {
                    anim.listeners.add(listeners.get(i));
                }
            }
            return anim;
        } catch (CloneNotSupportedException e) {
            // The class is Cloneable, so super.clone cannot throw here.
            throw new AssertionError();
        }
    }
}
