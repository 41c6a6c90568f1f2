/*
 * Builds the invite list header: the current user's nickname and portrait, set once at init, plus
 * prize text and description views filled later by setInviteInfo. The invite button's clicks go to
 * the shared click listener, so the hosting activity handles sharing.
 */
package com.jalrevo.moerfinance.promotions.invite;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.promotion.model2.PromotionInfo;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

import java.util.ArrayList;

/**
 * 邀请界面头部
 * 
 */
public class PromotionsInviteHeaderView extends BaseViewGroup {

	/**
	 * Kept so updateView can redraw; null until the content view delivers a parsed result.
	 */
	private PromotionInfo inviteInfo;

	private TextView inviteContentText;

	private LinearLayout descriptionContainer;

	public PromotionsInviteHeaderView(Context context) {
		super(context);
	}


	@Override
	public int getLayoutId() {
		return R.layout.promotions_invite_header;
	}

	@Override
	public void onInitView() {

		ImageView portrait = (ImageView)getRootView2().findViewById(R.id.portrait);
		TextView nickName = (TextView)getRootView2().findViewById(R.id.nick_name);
		inviteContentText = (TextView)getRootView2().findViewById(R.id.invite_prize_content);
		// Uses the listener the content view passed down, which is the activity's.
		getRootView2().findViewById(R.id.invite_prize_operate).setOnClickListener(getClickListener());
		descriptionContainer = (LinearLayout)getRootView2().findViewById(R.id.promotions_description_content);
		// Requires a logged-in user, which the activity checks before launch.
		nickName.setText(AccountManager.getInstance().getUser().getNickName());

		ImageLoader.displayPortrait(AccountManager.getInstance().getUser().getPortraitUrl(), portrait);
	}


	public void setInviteInfo(PromotionInfo inviteInfo) {
		this.inviteInfo = inviteInfo;
		updateView();
	}

	private void updateView() {
		// Does nothing before info arrives, leaving the layout's default text.
		if(inviteInfo != null) {
			inviteContentText.setText(inviteInfo.getPrizeContent());
			// Renders the description into the container with an empty extra list.
			ContentFactory.createContentViews(getContext2(), descriptionContainer, inviteInfo.getDescription(), new ArrayList<String>());
		}
	}
}
