/*
 * Combines View.OnClickListener and ItemClickListener into one type, adding no methods.
 */
package com.jalrevo.moerfinance.search.interfaces;

import android.view.View;

import com.jalrevo.moerfinance.i.listener.ItemClickListener;

public interface SearchItemListener extends View.OnClickListener, ItemClickListener {
}
