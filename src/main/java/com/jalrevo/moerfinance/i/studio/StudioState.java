/*
 * Declares a small state holder: a running query, setters for an online flag and an int level, a
 * reset, and an int state getter.
 */
package com.jalrevo.moerfinance.i.studio;

public interface StudioState {

    boolean isRunning();

    void setOnline(boolean online);

    void setLevel(int level);

    void resetState();

    int getState();

}
