/*
 * A single method that hands an Android Context to the implementation.
 */
package com.jalrevo.moerfinance.chatservice;

import android.content.Context;

public interface ChatContextHolder {
    void bindContext(final Context context);
}
