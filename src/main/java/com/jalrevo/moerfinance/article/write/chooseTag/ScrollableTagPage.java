/*
 * Base for pages in the tag pager: a BaseViewGroup that also gives ScrollableHelper its scrollable
 * view, so the vertical pager knows which inner view scrolls.
 */
package com.jalrevo.moerfinance.article.write.chooseTag;

import android.content.Context;

import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.headerviewpager.ScrollableHelper;

public abstract class ScrollableTagPage extends BaseViewGroup implements ScrollableHelper.ScrollableContainer {
        public ScrollableTagPage(Context context) {
            super(context);
        }

}
