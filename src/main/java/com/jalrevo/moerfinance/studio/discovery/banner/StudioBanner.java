/*
 * Builds the banner carousel for the studio discovery page and routes banner taps to the matching
 * screen. The constructor inflates the layout, configures the ConvenientBanner with an
 * image-holder factory, auto-play interval and height, registers a click handler, and starts a
 * network load. loadBannerData fetches the list through StudioDiscoveryManager, stores it in
 * bannerList and passes its size to the banner. BannerImageHolder and the click handler both read
 * that shared bannerList, so what they show and open depends on the latest successful load.
 */
package com.jalrevo.moerfinance.studio.discovery.banner;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.model.Banner;
import com.jalrevo.moerfinance.core.studio.discovery.StudioDiscoveryManager;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.framework.view.convenientBanner.ConvenientBanner;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;

import java.util.List;

public class StudioBanner {

    private static final String TAG = "BannerView";

    /**
     * Auto-play interval, widened to long when it is passed into the banner setup chain.
     */
    private static final int AUTO_PLAY_INTERVAL = 3000;

    /**
     * Compared with Banner.getBannerType() in the click handler; TYPE_ARTICLE and any unrecognised
     * type both fall through to opening the banner's object URL.
     */
    private static final String TYPE_STUDIO = "1", TYPE_LIVE = "2", TYPE_ARTICLE = "3";


    private View bannerView;
    private ConvenientBanner banner;
    /**
     * banner数据
     */
    private List<Banner> bannerList;
    private boolean autoPlay = true;


    private Context context;

    /**
     * Setup runs from the constructor, so creating a StudioBanner also starts the banner data
     * fetch.
     */
    public StudioBanner(Context context) {
        this.context = context;
        setupBanner();
    }

    public View getView() {
        return bannerView;
    }

    public Context getContext() {
        return context;
    }

    /**
     * The view is inflated only once, but each call re-applies the banner configuration, registers
     * a new click handler and fetches the data again.
     */
    public void setupBanner() {
        if (null == bannerView) {
            bannerView = LayoutInflater.from(getContext()).inflate(R.layout.studio_discovery_banner, null);
        }

        // 配置banner
        banner = (ConvenientBanner) getView().findViewById(R.id.convenient_banner);

        // A new BannerImageHolder is returned on every call; each one reads the outer bannerList,
        // so it sees whatever list the latest successful load stored.
        banner.a(new com.jalrevo.moerfinance.framework.view.convenientBanner.a.b() {
            public Object a() {
                return new BannerImageHolder();
            }
        }, 0).b(false).a(false)
                .a((long) AUTO_PLAY_INTERVAL).d(true).a(getDimensionPixels(R.dimen.banner_height_without_divider))
                .f(true).setManualCanScroll(true);

        com.jalrevo.moerfinance.framework.view.convenientBanner.listener.a listener =
                new com.jalrevo.moerfinance.framework.view.convenientBanner.listener.a() {
            @Override
            public void a(int position) {
                // 页面统计
                StatisticsUtils.onEvent(getContext(), StatCodes.STUDIO_DISCOVERY_BANNER_CLICK);

                Intent intent = null;
                // position indexes straight into bannerList, which is only assigned in the fetch
                // success callback.
                Banner banner = bannerList.get(position);
                switch (banner.getBannerType()) {
                    case TYPE_STUDIO:
                        intent = new Intent(getContext(), StudioRoomFetchStudioActivity.class);
                        intent.putExtra("groupId", banner.getId());
                        break;
                    case TYPE_LIVE:
                        intent = ArticleNavigator.createIntent(context, banner.getId());
                        break;
                    case TYPE_ARTICLE:
                    // Articles and unknown types share this branch and open the banner's object
                    // URL through ContentFactory.
                    default:
                        intent = ContentFactory.buildUrlIntent(getContext(), bannerList.get(position).getObjUrl());
                }

                // Guards against a null intent from any of the three builder calls before starting
                // an activity.
                if (null != intent) {
                    getContext().startActivity(intent);
                }
            }
        };
        banner.a(listener);

        loadBannerData();
    }

    /**
     * Resolves a dimension resource to whole pixels; used for the banner height.
     */
    private int getDimensionPixels(int dimenId) {
        return getContext().getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * Asynchronous: the result arrives in the callback, which replaces bannerList rather than
     * adding to it.
     */
    public void loadBannerData() {
        StudioDiscoveryManager.getInstance().fetch(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, "onSuccess:" + result.value.toString());

                // Success and failure send the same data-loaded notification, so anything waiting
                // on it hears the load finished either way.
                ListenerManager.getInstance().notifyDataLoaded(269484069);
                try {
                    // If parsing throws MoerException, the assignment is skipped and the previous
                    // bannerList stays in place.
                    bannerList = StudioDiscoveryManager.getInstance().queryList(result.value.toString());
                    // A null list skips the page-count update; the image holders then load
                    // nothing.
                    if (bannerList != null) {
                        //设置广告数量
                        banner.setDataSize(bannerList.size());
                        banner.d();

                    }

                    // The show event is counted once: flag 0 is cleared right after logging, so
                    // later loads skip the event until that flag is set true again.
                    if (StudioDiscoveryManager.getInstance().isVisible(0)) {
                        StatisticsUtils.onEvent(getContext(), StatCodes.STUDIO_DISCOVERY_BANNER_SHOW);
                        StudioDiscoveryManager.getInstance().setVisible(0, false);
                    }

                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String errorMessage) {
                Logger.error(TAG, "onFailure:" + errorMessage, exception);

                ListenerManager.getInstance().notifyDataLoaded(269484069);
            }
        });
    }

    /**
     * Page holder for the carousel: the no-argument method inflates the banner_image layout and
     * keeps its ImageView, and the int method loads that position's URL into it, so a holder's
     * view must be created before it is bound.
     */
    public class BannerImageHolder implements com.jalrevo.moerfinance.framework.view.convenientBanner.a.a {

        private ImageView bannerImage;
        private View rootView;

        @Override
        public View a() {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.banner_image, null);
            bannerImage = (ImageView) rootView.findViewById(R.id.banner);
            return rootView;
        }

        @Override
        public void a(int position) {
            // Binding before any successful load does nothing, which leaves the page without an
            // image.
            if (bannerList != null) {
                ImageLoader.loadBannerImage(bannerList.get(position).getUrl(), bannerImage);
            }
        }
    }
}
