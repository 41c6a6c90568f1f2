/*
 * Fills the live studio section, numbered 02. On the first bind it attaches a detached "more"
 * container to the item area and shows the first live item. The unfold control appends the
 * remaining items on click. The studios list stored in bind is shared with the listener made in
 * the constructor. Each row shows the portrait, name, tag, time, message, subscriber count and
 * message counts.
 */
package com.jalrevo.moerfinance.user.recommend.gift.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.user.recommend.model.GiftResponse;

import java.util.List;

public class StudioHolder extends BaseInvestmentHolder {

    private List<GiftResponse.LiveSection.LiveItem> studios;
    private LayoutInflater inflater;
    private LinearLayout itemArea3;
    private View moreView;
    private TextView unfoldMoreText;
    private TextView tipView;

    public StudioHolder(Context context, View itemView) {
        super(context, itemView);
        inflater = LayoutInflater.from(context);
        // Inflated with no parent and added to itemArea once, in bind. itemArea3 and
        // unfoldMoreText are its children.
        moreView = inflater.inflate(R.layout.investment_package_more_item, null);
        itemArea3 = (LinearLayout) moreView.findViewById(R.id.studio_item_area);
        unfoldMoreText = (TextView) moreView.findViewById(R.id.unfold_more_text);
        moreView.findViewById(R.id.unfold_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfoldMoreText.setVisibility(View.GONE);
                // Needs at least two items; with only one, a click just hides the text.
                if (studios != null && studios.size() > 1) {
                    int count = studios.size();
                    for (int i = 1; i < count; i++) {
                        // Adds items 1 to size - 1, after the first row bind already showed. With
                        // four items it adds 1, 2 and 3, and only item 3 loses its divider.
                        itemArea3.addView(buildStudioView(studios.get(i), i == count - 1));
                    }
                }
            }
        });
    }

    private Drawable getArrowDrawable() {
        Drawable drawable = getContext().getResources().getDrawable(isNewUser ? R.drawable.investment_new_studio_arrow_packup : R.drawable.investment_old_studio_arrow_packup);
        // Bounds are needed because setCompoundDrawables uses them to size the arrow.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public void bind(Context context, Object object, int position) {
        super.bind(context, object, position);
        if (object != null) {
            GiftResponse giftResponse = (GiftResponse) object;
            final GiftResponse.LiveSection live = giftResponse.getLive();
            // An already filled itemArea is left alone, so rebinding does not re-add moreView or
            // duplicate the first row.
            if (live != null && itemArea.getChildCount() <= 0) {
                contentLayout.setVisibility(View.VISIBLE);
                titleView.setText(live.getTitle());
                itemArea.removeAllViews();
                itemArea.addView(moreView);
                circleNumberView.setText("02");
                studios = live.getLiveItems();
                unfoldMoreText.setTextColor(Color.parseColor(isNewUser ? "#ff3a98c4" : "#ff2e78d7"));
                unfoldMoreText.setCompoundDrawables(null, null, getArrowDrawable(), null);
                if (studios != null && studios.size() > 0) {
                    // The collapsed state shows only the first item. Its divider stays, since more
                    // items can be unfolded below it.
                    itemArea3.addView(buildStudioView(studios.get(0), false));
                }
            }
        }
    }

    private View buildStudioView(GiftResponse.LiveSection.LiveItem item, boolean isLast) {
        View view = inflater.inflate(R.layout.investment_package_studio_item, null);
        ImageLoader.displayImage(item.getAuthorHeadImg(), (ImageView) view.findViewById(R.id.portrait));
        TextView messageTimeView = ((TextView) view.findViewById(R.id.message_time));
        messageTimeView.setTextColor(Color.parseColor(isNewUser ? "#ff3a98c4" : "#ff2e78d7"));
        ((TextView) view.findViewById(R.id.studio_name)).setText(item.getLiveName());
        ((TextView) view.findViewById(R.id.tag)).setText(item.getLiveTag());
        messageTimeView.setText(item.getCreateTime());
        ((TextView) view.findViewById(R.id.message)).setText(buildSpaces(messageTimeView,
                getContext().getResources().getDimension(R.dimen.text_12)).append(item.getLiveMsg()));
        ((TextView) view.findViewById(R.id.subscribe)).setText(String.format(getContext().getResources().getString(R.string.subscribe_to_the_number), item.getPubCount()));
        ((TextView) view.findViewById(R.id.message_count)).setText(String.format(getContext().getResources().getString(R.string.message_count_of_the_dot), item.getMsgCount(), item.getPrivateMsgCount()));
        view.findViewById(R.id.divider).setVisibility(isLast ? View.GONE : View.VISIBLE);
        return view;
    }
}
