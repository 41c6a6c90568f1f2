/*
 * Turns a RecyclerView view type number into a home page view holder and binds holders by adapter
 * position. createViewHolder picks the holder class for the type, uses a shared container layout
 * for types 1 to 14 and a separate banner layout for type 0, and registers every new holder in a
 * registry keyed by type. bindViewHolder rebases positions from 5 upward before passing them to
 * the holder. It also reports a statistics event while flag 5 in CourseRepository is set and then
 * clears the flag, so the event fires once until the flag is set again.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.homepage.parser.CourseRepository;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.BaseViewHolder;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.UndefinedViewHolder;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.advertisement.AdvertisementViewHolder;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.banner.BannerViewHolder;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.flow.AdvertisementItemViewHolder;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.flow.BigImageItemViewHolder;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.flow.LiveNewsItemViewHolder;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.flow.NewsFlashItemViewHolder;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.flow.NoImageItemViewHolder;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.flow.SmallImageItemViewHolder;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.flow.TopicItemViewHolder;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.flow.TopicListItemViewHolder;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.flow.studio.SingleStudioItemViewHolder;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.flow.studio.StudioLiveItemViewHolder;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.hotlink.HotLinkViewHolder;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.newuserguidance.NewUserGuidanceViewHolder;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.todaytuyere.TodayTuyereViewHolder;

public class HomePageViewHolderFactory {

    /**
     * Receives each holder this factory creates, keyed by its view type; what happens when a
     * second holder of the same type arrives is up to putHolder.
     */
    private ViewHolderRegistry holderManager = new ViewHolderRegistry();
    /**
     * Holds the most recent type 0 holder, so it stays null until a type 0 holder has been
     * created.
     */
    private BannerViewHolder bannerViewHolder;

    /**
     * The shared container is inflated on every call, even for type 0 and unknown types, which
     * don't use it, and it is not attached to the parent so RecyclerView can attach it. An unknown
     * type does not throw: it gets an UndefinedViewHolder on a bare FrameLayout.
     */
    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        View contentLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_group_container, parent, false);
        BaseViewHolder holder;
        switch (viewType) {
            case 0:
                // The banner uses its own container layout instead of the shared one.
                View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_view_group_tip_banner_container, parent, false);
                // The chained assignment keeps the banner holder in the field as well as returning
                // it.
                holder = bannerViewHolder = new BannerViewHolder(context, defaultView);
                break;
            case 1:
                holder = new HotLinkViewHolder(context, contentLayout);
                break;
            case 2:
                holder = new AdvertisementViewHolder(context, contentLayout);
                break;
            case 3:
                holder = new TodayTuyereViewHolder(context, contentLayout);
                break;
            case 4:
                holder = new NewUserGuidanceViewHolder(context, contentLayout);
                break;
            case 5:
                holder = new BigImageItemViewHolder(context, contentLayout);
                break;
            case 6:
                holder = new SmallImageItemViewHolder(context, contentLayout);
                break;
            case 7:
                holder = new NoImageItemViewHolder(context, contentLayout);
                break;
            case 8:
                holder = new StudioLiveItemViewHolder(context, contentLayout);
                break;
            case 9:
                holder = new SingleStudioItemViewHolder(context, contentLayout);
                break;
            case 10:
                holder = new TopicItemViewHolder(context, contentLayout);
                break;
            case 11:
                holder = new AdvertisementItemViewHolder(context, contentLayout);
                break;
            case 12:
                holder = new NewsFlashItemViewHolder(context, contentLayout);
                break;
            case 13:
                holder = new LiveNewsItemViewHolder(context, contentLayout);
                break;
            case 14:
                holder = new TopicListItemViewHolder(context, contentLayout);
                break;
            default:
                holder = new UndefinedViewHolder(new FrameLayout(context));
        }
        // Registration covers every type, including the UndefinedViewHolder fallback.
        holderManager.putHolder(viewType, holder);
        return holder;
    }

    public ViewHolderRegistry getHolderManager() {
        return holderManager;
    }

    public BannerViewHolder getBannerViewHolder() {
        return bannerViewHolder;
    }

    /**
     * Positions 0 to 4 reach the holder unchanged; from 5 on, 5 is subtracted, so adapter position
     * 7 binds as index 2 and the first flow row binds as 0. The cast works for any holder made by
     * createViewHolder, since all of them are typed as BaseViewHolder.
     */
    public void bindViewHolder(Context context, RecyclerView.ViewHolder holder, int position) {
        if (position >= 5) {
            // Checked only for positions from 5 on, so the event can only fire once a flow row is
            // bound.
            if (CourseRepository.getInstance().getFlag(5)) {
                StatisticsUtils.onEvent(context, StatCodes.HOME_PAGE_FLOW_SHOWN);
                CourseRepository.getInstance().setFlag(5, false);
            }
            position -= 5;
        }
        ((BaseViewHolder) holder).bind(context, position);
    }
}
