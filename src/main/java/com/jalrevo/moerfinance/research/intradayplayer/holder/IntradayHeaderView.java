/*
 * Header for an intraday player page: a collapsible introduction, service name, topic, an optional
 * source and a background image scaled to the content height. setUpView looks up the child views
 * and attaches the expand toggle. showPlayer stores the player, resets to the collapsed state and
 * fills the texts. Each toggle or new player posts MSG_LOAD_BACKGROUND; handleMessage then loads
 * the header image and fits it to contentLayout's measured height at that moment. setUpView has to
 * run before showPlayer or the toggle, since onInitView looks nothing up.
 */
package com.jalrevo.moerfinance.research.intradayplayer.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.function.image.core.ImageRequest;
import com.jalrevo.moerfinance.core.image.BitmapUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.research.model.IntradayPlayer;
import com.jalrevo.research.R;

public class IntradayHeaderView extends BaseViewGroup {

    /**
     * Introduction lines shown when collapsed (2) and when expanded (6).
     */
    private static final int MAX_LINES_COLLAPSED = 2;
    private static final int MAX_LINES_EXPANDED = 6;
    /**
     * Message id that tells handleMessage to load the header image; this class sends no other
     * message.
     */
    private static final int MSG_LOAD_BACKGROUND = 2001;
    private TextView updateTimeText;
    private TextView introductionText;
    private ImageView arrowIcon;
    private TextView collapseText;
    private LinearLayout contentLayout;
    private ImageView backgroundImage;
    private TextView titleTypeText;
    private TextView topicText;
    private TextView sourceText;
    private ImageView iconView;
    private IntradayPlayer player;
    private View updateTimeContainer;

    public IntradayHeaderView(Context context, View.OnClickListener clickListener) {
        super(context);
        setClickListener(clickListener);
    }

    /**
     * Uses updateTimeContainer.isShown() as the expanded state, so a tap while it is shown
     * collapses. Otherwise it expands to six lines, reveals the collapse text and update time, and
     * turns the arrow to 360, which looks the same as 0. In both cases the image is reloaded
     * because the content height changes.
     */
    private View.OnClickListener toggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (updateTimeContainer.isShown()) {
                collapse();
            } else {
                collapseText.setVisibility(View.VISIBLE);
                arrowIcon.setRotation(360);
                introductionText.setMaxLines(MAX_LINES_EXPANDED);
                updateTimeContainer.setVisibility(View.VISIBLE);
                setExpanded(true);
            }
            showLoading();
        }
    };

    /**
     * Arrow at 180, collapse text gone, two lines, update time hidden. showPlayer also calls this
     * to reset each new player.
     */
    private void collapse() {
        arrowIcon.setRotation(180);
        collapseText.setVisibility(View.GONE);
        introductionText.setMaxLines(MAX_LINES_COLLAPSED);
        setExpanded(false);
    }

    /**
     * The container and the update-time text always change visibility together.
     */
    private void setExpanded(boolean expanded) {
        updateTimeContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
        updateTimeText.setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.research_intraday_header;
    }

    @Override
    public void onInitView() {
        super.onInitView();
    }

    @Override
    public void setUpView() {
        super.setUpView();
        arrowIcon = (ImageView) getRootView2().findViewById(R.id.arrow);
        View clickView = getRootView2().findViewById(R.id.operating);
        clickView.setOnClickListener(toggleListener);
        introductionText = (TextView) getRootView2().findViewById(R.id.introduction);
        collapseText = (TextView) getRootView2().findViewById(R.id.collapse);
        contentLayout = (LinearLayout) getRootView2().findViewById(R.id.header_content);
        backgroundImage = (ImageView) getRootView2().findViewById(R.id.header_bg);
        titleTypeText = (TextView) getRootView2().findViewById(R.id.title_type);
        updateTimeText = (TextView) getRootView2().findViewById(R.id.update_time);
        topicText = (TextView) getRootView2().findViewById(R.id.topic);
        sourceText = (TextView) getRootView2().findViewById(R.id.source);
        iconView = (ImageView) getRootView2().findViewById(R.id.icon);
        updateTimeContainer = getRootView2().findViewById(R.id.update_time_container);
    }

    public void showPlayer(IntradayPlayer player) {
        this.player = player;
        if (player != null) {
            collapse();
            showLoading();
            introductionText.setText(player.getIntroduce());
            updateTimeText.setText(player.getUpdateTime());
            titleTypeText.setText(player.getServiceName());
            topicText.setText(player.getTopic());
            // The icon and the source text appear or disappear together, and only when the source
            // is non-empty.
            setSourceVisible(!TextViewUtils.isEmptyOrNull(player.getSource()));
            sourceText.setText(player.getSource());
        }
    }

    private void setSourceVisible(boolean flag) {
        iconView.setVisibility(flag ? View.VISIBLE : View.GONE);
        sourceText.setVisibility(flag ? View.VISIBLE : View.GONE);
    }


    private void loadHeaderImage() {
        // A null player, e.g. after showPlayer(null), means no image request.
        if (player == null) {
            return;
        }

        ImageLoader.loadBitmap(player.getHeaderImage(), new ImageRequest.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // Fits the bitmap to contentLayout's measured height, which is 0 until that view
                // has been measured.
                backgroundImage.setImageBitmap(BitmapUtils.adjustToHeight(bitmap, getContentHeight()));
            }

            @Override
            public void onDrawableLoaded(Drawable drawable) {

            }
        });
    }

    private int getContentHeight() {
        return contentLayout.getMeasuredHeight();
    }

    private void showLoading() {
        // The load runs through handleMessage 10 ms later instead of inline, so the height is read
        // after the calling method has changed the texts or line count and returned.
        getHandler().sendEmptyMessageDelayed(MSG_LOAD_BACKGROUND, 10);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_LOAD_BACKGROUND) {
            loadHeaderImage();
        }
        // Returns true for every message, marking it handled even when it is not
        // MSG_LOAD_BACKGROUND.
        return true;
    }
}
