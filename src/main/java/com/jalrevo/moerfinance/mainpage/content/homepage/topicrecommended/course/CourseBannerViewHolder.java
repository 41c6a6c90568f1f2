/*
 * Shows course banners in a looping, auto-turning ConvenientBanner inside a list row. The
 * constructor configures the banner once: a BannerImageHolder factory, page indicators, and
 * turning every AUTO_SCROLL_INTERVAL. bindData reads the banners from MasterStockInfoProvider into
 * bannerItems, sets the page count, and hides the row when there are none. Page views and the
 * click listener both index the shared bannerItems by position. onPause and onResume stop and
 * restart turning.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.topicrecommended.course;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleIntents;
import com.jalrevo.moerfinance.core.n.BannerItem;
import com.jalrevo.moerfinance.core.n.MasterStockInfo;
import com.jalrevo.moerfinance.core.n.a.MasterStockInfoProvider;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.d.EventIds;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.framework.view.convenientBanner.ConvenientBanner;
import com.jalrevo.moerfinance.framework.view.convenientBanner.a.BannerHolder;
import com.jalrevo.moerfinance.framework.view.convenientBanner.a.BannerHolderCreator;
import com.jalrevo.moerfinance.framework.view.convenientBanner.listener.BannerItemClickListener;

import java.util.List;

public class CourseBannerViewHolder extends BaseRecyclerViewViewHolder {
    /**
     * Delay passed to startTurning, used both at construction and on every onResume.
     */
    private static final int AUTO_SCROLL_INTERVAL = 3000;
    private ConvenientBanner banner;
    /**
     * Assigned only in bindData. Both the page holder and the click listener index it by banner
     * position.
     */
    private List<BannerItem> bannerItems;

    public CourseBannerViewHolder(Context context, View itemView) {
        super(context, itemView);
        banner = new ConvenientBanner(getContext());
        banner.setPages(new BannerHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolder();
            }
        }, 0)
                .setCanLoop(true)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_translucent, R.drawable.banner_indicator})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setIndicatorVisible(true)
                .setIndicatorOffset(0)
                .startTurning(AUTO_SCROLL_INTERVAL)
                .setAutoTurningEnabled(true)
                .setBannerHeight(getDimenPixelSize(R.dimen.banner_height_without_divider))
                .setTouchStopsTurning(true)
                .setManualCanScroll(true);
        banner.setOnItemClickListener(new BannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                EventTracker.onEvent(getContext(), EventIds.COURSE_BANNER_CLICK);//课程中心广告位点击量
                // The position indexes bannerItems directly. If ArticleIntents returns null for
                // the link, the click is still tracked but nothing is opened.
                Intent intent = ArticleIntents.createIntent(getContext(), bannerItems.get(position).getLink());
                if (intent != null) {
                    getContext().startActivity(intent);
                }
            }
        });
        contentLayout.addView(banner.getRootView());
    }

    public class BannerImageHolder implements BannerHolder {
        private ImageView bannerImage;
        private View itemView;

        @Override
        public View createView() {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.course_banner_image, null);
            bannerImage = (ImageView) itemView.findViewById(R.id.banner);
            return itemView;
        }

        @Override
        public void updateView(int position) {
            // While bindData has not yet supplied items, pages are created but get no image.
            if (bannerItems != null) {
                ImageLoader.displayImage(bannerItems.get(position).getImageUrl(), bannerImage);
            }
        }
    }



    @Override
    public void bindData(Context context, int index) {
        MasterStockInfo info = MasterStockInfoProvider.getInstance().getMasterStockInfo();
        // When info is null, bannerItems and the row's visibility keep their previous values.
        if (info != null) {
            bannerItems = info.getBanners();
            if (bannerItems != null && bannerItems.size() > 0) {
                // For example, three banners give a data size of 3, so positions 0 to 2 index
                // bannerItems.
                banner.setDataSize(bannerItems.size());
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                // 没有数据时隐藏
                contentLayout.setVisibility(View.GONE);
            }
        }
    }

    private int getDimenPixelSize(int dimenId) {
        return getContext().getResources().getDimensionPixelSize(dimenId);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onPause() {
        // Turning stops while the row is paused and restarts with the same interval in onResume.
        banner.stopTurning();
        super.onPause();
    }

    @Override
    public void onResume() {
        banner.startTurning(AUTO_SCROLL_INTERVAL);
        super.onResume();
    }
}
