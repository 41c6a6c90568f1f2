/*
 * Runs the invite-friends screen, which launches only for a logged-in user and otherwise starts
 * login. The title bar offers back on the left and a coupon entry on the right. The body comes
 * from PromotionsInviteContentView, added into the R.id.content frame. A single onClick handles
 * title bar and content clicks because both views get this activity's listener. The invite button
 * shares a link carrying the user id, with title and text from the loaded promotion info or,
 * failing that, from VIP-dependent string resources.
 */
package com.jalrevo.moerfinance.promotions.invite;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.account.couponcard.CouponCardListActivity;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.promotion.model2.PromotionInfo;
import com.jalrevo.moerfinance.core.promotion.model2.PromotionShare;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.socialshare.builder.ShareBuilder;

/**
 * 邀请好友界面.
 */
public class PromotionsInviteActivity extends BaseActivity  {

	/**
	 * Owns the list and header; its loaded PromotionInfo is read when the invite button is
	 * clicked.
	 */
	private PromotionsInviteContentView inviteView;

	@Override
	protected boolean shouldContinueLaunch() {
		// When not logged in, login is started and false is returned, so the caller gets the login
		// state itself.
		boolean isLogin = AccountManager.getInstance().isLogin();
		if(!isLogin) {
			AccountManager.getInstance().startLogin(getContext());
		}
		return isLogin;
	}

	@Override
	protected void initStatusBar() {
		TitleBar titleBar = new TitleBar(this);
		titleBar.bindView(getWindow().findViewById(R.id.top_bar));
		titleBar.setClickListener(this.getClickListener());
		titleBar.setUpView();
		// Left side shows a back label and icon; right side shows the coupon text that R.id.right
		// opens below.
		titleBar.setupTitle(getString(R.string.back), R.drawable.back, getString(R.string.promotions_invite), getString(R.string.promotions_invite_coupon), 0);
		setupStatusBar(titleBar.getRootView2());
	}

	@Override
	protected void initViews() {
		inviteView = new PromotionsInviteContentView(getContext());
		// The content view reports clicks here, including the header's invite button, which is why
		// onClick handles R.id.invite_prize_operate.
		inviteView.setClickListener(getClickListener());
		inviteView.attachTo(null);
		inviteView.setUpView();
		((FrameLayout)findViewById(R.id.content)).addView(inviteView.getRootView2());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_promotions_invite;
	}

	@Override
	protected View createContentView() {
		return null;
	}

	@Override
	protected void initData() {
	}
	@Override
	protected void initListeners() {
	}

	@Override
	protected void onErrorCode(int code) {
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.left:
	        finish();
	        break;
		case R.id.invite_prize_operate:
			// Null until the content view's request has parsed successfully, so an early tap only
			// shows a toast.
			PromotionInfo info = inviteView.getInviteInfo();
			StatisticsUtils.onEvent(getContext(), StatCodes.PROMOTIONS_INVITE_SHARE);
			if(info == null) {
				Toast.makeText(getContext(), R.string.common_operation_fast, Toast.LENGTH_SHORT).show();
				return;
			}
			PromotionShare share = info.getShare();
			// icon is set only from server share data; without it the share relies on
			// setDefaultImage.
			String title,brief,icon = null;
			if(share == null) {
				// With no share data, the title and brief are picked by the user's VIP type.
				boolean isVip = UserUtil.isVipType(AccountManager.getInstance().getUser().getType());
				title = isVip ? getString(R.string.promotions_invite_share_vip_user_title) : getString(R.string.promotions_invite_share_normal_user_title);
				brief = isVip ? getString(R.string.promotions_invite_share_vip_user_brief) : getString(R.string.promotions_invite_share_normal_user_brief);
			} else {
				title = share.getTitle();
				brief = share.getBrief();
				icon = share.getImageUrl();
			}
			// The link embeds the current user's id so the invitation can be tied to them.
			new ShareBuilder(this)
					.setTitle(title).setDescription(brief)
					.setUrl("https://www.share-portal.example/invitation.htm?uid=" + AccountManager.getInstance().getUser().getId()).setImageUrl(icon)
			.setSource("invite")
			.setDefaultImage(R.drawable.promotions_invite_share).share();
			break;
		case R.id.right:
			// The right title button opens the coupon card list.
			Intent intent = new Intent(getContext(), CouponCardListActivity.class);
			startActivity(intent);
			break;
	    }
	}

}
