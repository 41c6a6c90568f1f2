package com.jalrevo.moerfinance.framework.view.headerviewpager.scroll;

import com.jalrevo.moerfinance.framework.view.headerviewpager.ScrollableHelper;

/**
 * A page under a HeaderViewPager's header that hands out its scrolling view; the same page type
 * as ScrollableHelper.ScrollableContainer, under the name the home page's panels use.
 */
public interface ScrollableContainer extends ScrollableHelper.ScrollableContainer {
}
