/*
 * Contract for an int stream type and a boolean flag, with clear and commit.
 */
package com.jalrevo.moerfinance.preferences;

/**
 * How the studio plays: its stream type and whether it plays only by hand.
 */
public interface FlagStore {

    void clear();

    void commit();

    boolean isManualAndNoPlay();

    int getPlayStreamType();

    void setPlayStreamType(int type);

    void setManualAndNoPlay(boolean manualAndNoPlay);
}
