/*
 * Shows the homepage banner carousel, a ConvenientBanner whose pages are BannerPageHolder
 * instances filled from the banner list of the shared homepage data. initViews configures the
 * pager once. refreshData reloads the list from CourseRepository and tells the pager how many
 * pages exist. Each page's updateView then binds the item at its position through bindItem. A tap
 * is counted as a statistics event and routed through RouteTable by the item's sub-type.
 * Auto-scrolling stops in onPause and restarts in onResume, so those lifecycle calls must reach
 * this view.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.banner;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.homepage.parser.CourseRepository;
import com.jalrevo.moerfinance.core.recommend2.StockItem;
import com.jalrevo.moerfinance.core.studio.StudioNavigator;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TagSpanBuilder;
import com.jalrevo.moerfinance.framework.view.convenientBanner.ConvenientBanner;
import com.jalrevo.moerfinance.framework.view.convenientBanner.holder.BannerHolderCreator;
import com.jalrevo.moerfinance.framework.view.convenientBanner.holder.BannerHolder;
import com.jalrevo.moerfinance.framework.view.convenientBanner.listener.BannerClickListener;
import com.jalrevo.moerfinance.mainpage.content.homepage.RouteTable;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.BaseHomepageView;

import java.util.ArrayList;

/**
 * 轮播图
 *
 */
public class BannerCarouselView extends BaseHomepageView {


    /**
     * Pager found in initViews; refreshData, onPause and onResume use it, so initViews must run
     * before any of them.
     */
    private ConvenientBanner banner;
    /**
     * 自动滚动间隔
     */
    private static final int AUTO_SCROLL_INTERVAL = 2000;
    /**
     * 轮播图用的数据
     */
    private ArrayList<StockItem> items;

    public BannerCarouselView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // The cast expects the layout from getLayoutId to hold a ConvenientBanner under this id.
        banner = (ConvenientBanner) getView().findViewById(R.id.convenient_banner);
        // The creator makes a new BannerPageHolder for each page the pager asks for. The chain
        // then turns on looping and sets the normal and selected dot drawables for a right-aligned
        // indicator with gap_10, gap_10, gap_17 and gap_13 paddings. It also starts turning every
        // 2000 ms and allows manual swiping.
        banner.setPages(new BannerHolderCreator() {

            @Override
            public Object createHolder() {
                return new BannerPageHolder();
            }
        }, 0)
                .setLoopEnabled(true)
                .setPageIndicator(new int[]{R.drawable.banner_dot_normal, R.drawable.banner_dot_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setPageIndicatorPadding(getDimenPixels(R.dimen.gap_10), getDimenPixels(R.dimen.gap_10), getDimenPixels(R.dimen.gap_17), getDimenPixels(R.dimen.gap_13))
                .startTurning(AUTO_SCROLL_INTERVAL)
                .setManualCanScroll(true);
        // Taps go to clickListener, which maps the page position back into items.
        banner.setOnItemClickListener(clickListener);
        super.initViews();
    }

    /**
     * 轮播图的点击事件
     */
    private BannerClickListener clickListener = new BannerClickListener() {

        // The click event is recorded before any check, so taps on a position past the list are
        // still counted. A RouteTable entry pairs a target activity class (null means no base
        // Intent) with the extra keys to fill.
        @Override
        public void onItemClick(int position) {
            StatisticsUtils.onEvent(getContext(),StatCodes.BANNER_CLICK);
            // Guards against a page position outside the current list, for example a page left
            // over after refreshData shrank items.
            if (position >= items.size()) {
                return;
            }
            StockItem item = items.get(position);
            // Map keys are unique, so at most one entry matches the sub-type and at most one
            // Activity is started per tap.
            for (Integer key : RouteTable.getRouteMap().keySet()) {
                if (key == item.getSubType()) {
                    Pair<Class<?>, String[]> pair = RouteTable.getRouteMap().get(key);
                    // A null target class leaves intent null until a branch below replaces it.
                    Intent intent = pair.first == null ? null : new Intent(getContext(), pair.first);
                    // 按跳转类型填充参数或生成跳转的intent
                    for (int i = 0, j = pair.second.length; i < j; i++) {
                        // Sub-type 6 fills the first extra key with getFirstIndex and every later
                        // key with getSecondIndex; with two keys, the first gets the first index
                        // and the second gets the second.
                        if (key == 6) {
                            if (i == 0) {
                                intent.putExtra(pair.second[i], item.getFirstIndex());
                            } else {
                                intent.putExtra(pair.second[i], item.getSecondIndex());
                            }
                        } else if (key == 4
                                || key == 9
                                || key == 1) {
                            // Sub-types 4, 9 and 1 discard the base Intent and open the item's URL
                            // instead. The replacement happens inside the key loop, so an entry
                            // with an empty key array keeps the base Intent.
                            intent = ContentFactory.buildUrlIntent(getContext(), item.getUrl());
                        } else if (key == 2) {
                            // Sub-type 2 likewise replaces the base Intent, with one that opens
                            // the studio for the recommend id.
                            intent = StudioNavigator.createStudioIntent(getContext(), item.getRecommendId());
                        } else if (key == 8) {
                            // Sub-type 8 puts the URL under each extra key; any sub-type not named
                            // above puts the recommend id there.
                            intent.putExtra(pair.second[i], item.getUrl());
                        } else {
                            intent.putExtra(pair.second[i], item.getRecommendId());
                        }
                    }
                    // Starts an Activity only when the route class or a branch produced an Intent.
                    if (intent != null)
                        getContext().startActivity(intent);
                }
            }


        }
    };

    /**
     * 轮播图显示内容类
     */
    public class BannerPageHolder implements BannerHolder {

        /**
         * Each holder owns one page view, inflated by createView and reused by every updateView,
         * so createView must run first.
         */
        private View pageView;

        @Override
        public View createView() {
            // With a null parent the root's layout_ attributes are not applied; the pager attaches
            // the view itself.
            pageView = LayoutInflater.from(getContext()).inflate(R.layout.operations_banner_item, null);
            return pageView;
        }

        @Override
        public void updateView(int position) {
            // A position past the current list leaves the page showing whatever it was last bound
            // to, instead of throwing.
            if (position < items.size())
                bindItem(items.get(position), pageView);

        }
    }

    /**
     * 获取尺寸
     */
    private int getDimenPixels(int resId) {
        // Rounds the dimension to whole pixels the way getDimensionPixelSize does, so a non-zero
        // size becomes at least 1 pixel.
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    @Override
    public void refreshData() {
        // Reads the shared homepage data on every refresh. A null list hides the banner and clears
        // the data size.
        items = CourseRepository.getInstance().getHomePageData().getBanners();
        // An empty but non-null list keeps the banner visible with zero pages.
        banner.setDataSize(items != null ? items.size() : 0);
        banner.setVisibility(items != null ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定轮播图的item的数据
     *
     * @param data 每一项的data
     * @param view 根布局view
     */
    private void bindItem(StockItem data, View view) {
        // Page views are reused, so the content blocks and the tag are hidden first and each
        // branch then shows only its own parts. A page that showed sub-type 1 keeps none of it
        // when rebound to sub-type 8. A sub-type other than 1, 2, 3, 8 and 9 shows only the image.
        setContentVisibility(view, View.GONE);
        ImageLoader.loadImage(data.getImageUrl(), (ImageView) view.findViewById(R.id.banner), ImageLoader.createOptions(DisplayConfig.dpToPx(4.0F)), R.drawable.banner);
        ((TextView) view.findViewById(R.id.title_type)).setText(data.getTag());
        // Sub-type 1 uses the block without portrait and shows the tag only when it is non-empty.
        // Its title is rendered by TagSpanBuilder with the free flag as value text, followed by
        // user name and publish time.
        if (1 == data.getSubType()) {
            view.findViewById(R.id.article_content_without_portrait).setVisibility(View.VISIBLE);
            view.findViewById(R.id.title_type).setVisibility(TextUtils.isEmpty(data.getTag()) ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.dot).setVisibility(View.VISIBLE);
            new TagSpanBuilder(getContext()).setTargetView((TextView) view.findViewById(R.id.article_title)).setRawText(data.getMainTitle()).setValueText(data.getFreeFlag()).render();
            ((TextView) view.findViewById(R.id.user_name)).setText(data.getUserName());
            view.findViewById(R.id.user_name).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.time)).setText(data.getPubTime());
        } else if (2 == data.getSubType() || 3 == data.getSubType()) {
            // Sub-types 2 and 3 use the portrait block with a round head image, the main title,
            // and the subtitle in the author field; the enter marker is hidden.
            view.findViewById(R.id.article_content_with_portrait).setVisibility(View.VISIBLE);
            view.findViewById(R.id.title_type).setVisibility(TextUtils.isEmpty(data.getTag()) ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.banner_enter).setVisibility(View.GONE);
            view.findViewById(R.id.user_portrait).setVisibility(View.VISIBLE);
            ImageLoader.loadCircleImage(data.getHeadImg(), (ImageView) view.findViewById(R.id.user_portrait));
            ((TextView) view.findViewById(R.id.article_title_with_portrait)).setText(data.getMainTitle());
            ((TextView) view.findViewById(R.id.author_name)).setText(data.getSubTitle());
        } else if (8 == data.getSubType()) {
            // Sub-type 8 reuses the block without portrait but hides the tag, dot and user name,
            // and sets the title as plain text with no tag spans.
            view.findViewById(R.id.dot).setVisibility(View.GONE);
            view.findViewById(R.id.article_content_without_portrait).setVisibility(View.VISIBLE);
            view.findViewById(R.id.title_type).setVisibility(View.GONE);
            view.findViewById(R.id.user_name).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.article_title)).setText(data.getMainTitle());
            ((TextView) view.findViewById(R.id.time)).setText(data.getPubTime());
        } else if(9 == data.getSubType()) {
            // Sub-type 9 reuses the portrait block, shows the enter marker instead of the head
            // image and never shows the tag.
            view.findViewById(R.id.dot).setVisibility(View.VISIBLE);
            view.findViewById(R.id.article_content_with_portrait).setVisibility(View.VISIBLE);
            view.findViewById(R.id.title_type).setVisibility(View.GONE);
            view.findViewById(R.id.banner_enter).setVisibility(View.VISIBLE);
            view.findViewById(R.id.user_portrait).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.article_title_with_portrait)).setText(data.getMainTitle());
            ((TextView) view.findViewById(R.id.author_name)).setText(data.getSubTitle());
        }
    }

    /**
     * Switches both content blocks and the tag label together; bindItem calls it with GONE before
     * every rebind.
     */
    private void setContentVisibility(View view, int visibility) {
        view.findViewById(R.id.article_content_without_portrait).setVisibility(visibility);
        view.findViewById(R.id.article_content_with_portrait).setVisibility(visibility);
        view.findViewById(R.id.title_type).setVisibility(visibility);
    }

    @Override
    public void onPause() {
        // Stops auto-scroll while paused so the pager does not keep turning off screen.
        banner.stopTurning();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restarts with the same 2000 ms interval that initViews uses.
        banner.startTurning(AUTO_SCROLL_INTERVAL);
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_page_banner;
    }
}
