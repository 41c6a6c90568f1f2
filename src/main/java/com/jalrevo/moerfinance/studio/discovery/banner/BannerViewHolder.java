/*
 * Shows a horizontal banner carousel inside a recycler-list row and opens the matching page when a
 * slide is tapped. The constructor builds and configures the ConvenientBanner, then starts
 * loadData, which asks StudioDataManager for the banner list and parses it into bannerList.
 * BannerImageHolder reads that shared list to draw each slide, and pageClickListener reads it to
 * pick the target screen. Until the first successful parse, bannerList stays null, so slides get
 * no image and no page count is set.
 */
package com.jalrevo.moerfinance.studio.discovery.banner;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleDetailActivity;
import com.jalrevo.moerfinance.article.ArticleIntents;
import com.jalrevo.moerfinance.constants.EventIds;
import com.jalrevo.moerfinance.core.exception.ExceptionHandler;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio.discovery.BannerInfo;
import com.jalrevo.moerfinance.core.studio.discovery.manager.StudioDataManager;
import com.jalrevo.moerfinance.core.utils.EventTracker;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.MessageDispatcher;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.framework.view.convenientBanner.ConvenientBanner;
import com.jalrevo.moerfinance.framework.view.convenientBanner.holder.BannerHolder;
import com.jalrevo.moerfinance.framework.view.convenientBanner.holder.BannerHolderCreator;
import com.jalrevo.moerfinance.framework.view.convenientBanner.listener.BannerItemClickListener;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;

import java.util.List;

/**
 * banner的ViewHolder
 */

public class BannerViewHolder extends BaseRecyclerViewViewHolder {

    private static final String TAG = "BannerViewHolder";

    /**
     * 轮播图间隔自动翻页时间,单位为毫秒
     */
    private static final int AUTO_SCROLL_INTERVAL_MS = 3000;

    /**
     * 轮播图档案动作，所属工作室
     */
    private static final String TYPE_STUDIO_ROOM = "1";

    /**
     * 轮播图档案动作，文章
     */
    private static final String TYPE_ARTICLE = "2";

    /**
     * 轮播图档案动作，HTML地址
     */
    private static final String TYPE_LINK = "3";

    /**
     * Banner轮播器
     */
    private ConvenientBanner convenientBanner;

    /**
     * Null until a fetch parses successfully. It is read by the slide holder and the click
     * listener, and replaced on each successful load.
     */
    private List<BannerInfo> bannerList;

    public BannerViewHolder(Context context, View view) {
        super(context, view);
        // The carousel is created in code, not inflated, so only its root view is added to the row
        // below.
        convenientBanner = new ConvenientBanner(getContext());
        convenientBanner.a(new BannerHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolder();
            }
        }, 0).b(false).a(false).a((long) AUTO_SCROLL_INTERVAL_MS).g(true).a(getDimensionPixelSize(R.dimen.banner_height_without_divider)).e
                (true).setManualCanScroll(true);
        // Field initializers run before the constructor body, so pageClickListener is already
        // non-null here.
        convenientBanner.a(pageClickListener);
        contentContainer.addView(convenientBanner.getRootView());
        // The fetch starts as soon as the holder is built, because onBindViewHolder is empty and
        // never reloads.
        loadData();
    }

    @Override
    public void onBindViewHolder(Context context, int position) {

    }

    private int getDimensionPixelSize(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    @Override
    public void loadData() {
        StudioDataManager.getInstance().fetchBannerList(new HttpCallback() {

            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                Logger.i(TAG, "onSuccess:" + response.data.toString());
                // The same message id goes out on success and on failure, so anything listening is
                // told the request ended either way.
                MessageDispatcher.getInstance().dispatch(269484069);
                try {
                    // If parsing throws, the assignment never happens and bannerList keeps its
                    // previous value.
                    bannerList = StudioDataManager.getInstance().parseBannerList(response.data.toString());
                    if (bannerList != null) {
                        // The page count comes from the parsed list, which keeps the positions
                        // handed to bindData and onItemClick inside the list. A null result leaves
                        // the count unchanged.
                        convenientBanner.setDataSize(bannerList.size());
                    }
                } catch (MoerException e) {
                    ExceptionHandler.getInstance().showErrorInfo(getContext(), e);
                }
            }

            @Override
            public void onFailure(HttpException exception, String message) {
                Logger.e(TAG, "onFailure:" + message, exception);
                MessageDispatcher.getInstance().dispatch(269484069);
            }
        });
    }

    public class BannerImageHolder implements BannerHolder {

        private ImageView bannerImage;

        private View rootView;

        @Override
        public View createView() {
            // The layout is inflated with no parent; the carousel attaches the returned view
            // itself.
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.banner_image, null);
            bannerImage = (ImageView) rootView.findViewById(R.id.banner);
            return rootView;
        }

        @Override
        public void bindData(int position) {
            // Guards the case where slides are drawn before any list has arrived.
            if (bannerList != null) {
                ImageLoader.display(bannerList.get(position).getImageUrl(), bannerImage);
            }
        }
    }

    /**
     * 轮播页点击事件
     */
    private BannerItemClickListener pageClickListener = new BannerItemClickListener() {

        @Override
        public void onItemClick(int position) {
            //根据轮播图具体类型以及响应的操作进行页面跳转
            BannerInfo bannerInfo = bannerList.get(position);
            Intent intent;
            // Type "1" opens the studio room with the id as groupId, and "2" opens the article
            // detail with the id as article_id. "3" and any other value fall through to a link
            // intent built from the banner's link.
            switch (bannerInfo.getType()) {
                case TYPE_STUDIO_ROOM: {
                    intent = new Intent(getContext(), StudioRoomFetchStudioActivity.class);
                    intent.putExtra("groupId", bannerInfo.getId());
                    break;
                }
                case TYPE_ARTICLE: {
                    intent = new Intent(getContext(), ArticleDetailActivity.class);
                    intent.putExtra("article_id", bannerInfo.getId());
                    break;
                }
                case TYPE_LINK:
                default:
                    intent = ArticleIntents.createArticleIntent(getContext(), bannerList.get(position).getLink());
                    break;
            }
            // Starts an activity only when the chosen branch produced an intent. The click event
            // below is recorded on every tap regardless.
            if (intent != null) {
                getContext().startActivity(intent);
            }
            EventTracker.onEvent(getContext(), EventIds.DISCOVERY_BANNER_CLICK);
        }
    };

}
