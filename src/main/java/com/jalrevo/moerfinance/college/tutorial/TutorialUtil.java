/*
 * Static helpers for tutorial screens. One shows an action menu dialog for an article, another
 * redeems a coupon through CampManager and shows the resulting card, and a third toggles a
 * comment's collect state through ArticleService. The two network helpers follow the same pattern:
 * a callback parses the response value and reports MoerException to MoerExceptionHandler.
 * toggleCollect updates the UserDetail it is given and then redraws the collect icon and count
 * inside the passed layout.
 */
package com.jalrevo.moerfinance.college.tutorial;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.college.tutorial.introduction.CouponCardDialog;
import com.jalrevo.moerfinance.college.tutorial.list.TutorialListDialogView;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.camp.api.CampManager;
import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.i.article.ArticleInfo;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.userservice.UserDetail;

public class TutorialUtil {
	
	private static final String TAG = "TutorialUtil";

	public static void showActionPopup(Context activity, ArticleInfo information, ConfirmDialog.ConfirmClickListener listClick, int yOff, int xOff) {
		// The popup needs an Activity and article info; otherwise the method returns without
		// showing anything.
		if (!(activity instanceof Activity)) {
			return;
		}
		{
			if (information == null) {
				return;
			}
			Activity myAct = (Activity) activity;
			// The content view is attached and set up before its root view is passed to the
			// dialog.
			TutorialListDialogView contentView = new TutorialListDialogView(myAct);
			contentView.attachTo(null);
			contentView.setUpView();
			ConfirmDialog menuCD = new ConfirmDialog(myAct, 
			        contentView.getRootView2(), 
					yOff, 
					xOff);
			menuCD.setClickListener(listClick);
			// The bought flag decides the bought state of the menu and which dialog type is used.
			boolean isBought = information.isBought();
			contentView.setBought(isBought);
			menuCD.setType(isBought ? 114 : 113);
			menuCD.show();
		}
	}

	/**
	 * On success, onRequestFinished fires before parsing, so the listener hears of every
	 * successful response even when no card results. onCouponShown fires only for a non-null card,
	 * just before the dialog opens. A failure is only logged, and the listener is not called.
	 */
	public static void redeemCoupon(final Context context, String userCode, int money, String selectId, String bagNo, final CouponListener listener) {
		CampManager.getInstance().share(money, selectId, userCode, bagNo, new HttpCallback() {

			
			@Override
			public <T> void onSuccess(HttpResult<T> response) {
				Logger.info(TAG, "onSuccess:" + response.value.toString());
				try {
					if (listener != null) {
						listener.onRequestFinished();
					}
					CouponCard card = CampManager.getInstance().parseShareCoupon(response.value.toString());
					if (card != null) {
						if (listener != null) {
							listener.onCouponShown();
						}
						showCouponCard(context, card);
					}
				} catch (MoerException e) {
				    // Parse errors go to session-expiry handling rather than to an error message.
				    MoerExceptionHandler.getInstance().handleSessionExpired(e);
				}
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				Logger.error(TAG, "onFailure:" + message, exception);
			}
		});
	}

	public static void showCouponCard(Context context, CouponCard card) {
		CouponCardDialog cardDialog = new CouponCardDialog(context);
		// The coupon card cannot be dismissed with the back key.
		cardDialog.setCancelable(false);
		cardDialog.setCoupon(card);
		cardDialog.show();
	}
	
	/**
	 * Sends the opposite of the current praised flag, so one call collects or uncollects. The
	 * progress dialog is dismissed on both success and failure.
	 */
	public static void toggleCollect(final Context context, final UserDetail userDetail, final RelativeLayout rlPrasie) {
		ProgressDialogUtil.showProgress(context, context.getResources().getString(R.string.common_operationed));
		ArticleService.getInstance().collectArticle(userDetail.getCommentId(), !userDetail.isPraised(), "2", new HttpCallback() {

	        @Override
	        public <T> void onSuccess(HttpResult<T> response) {
	        	Logger.info(TAG, "onSuccess:" + response.value.toString());
				ProgressDialogUtil.dismissProgress(context);
	        	try {
	        		if (ArticleService.getInstance().parseCollectResult(response.value.toString())) {
	        			// The count is adjusted locally instead of being reloaded. For example,
	        			// praised with "5" gives "4", and not praised with "5" gives "6". Praised
	        			// with "0" goes to -1 and is stored as "0" because of the clamp.
	        			int curRemark = Integer.valueOf(userDetail.getPraiseCount());
	        			if (userDetail.isPraised()) {
	        				curRemark--;
	        			} else {
	        				curRemark++;
	        			}
	        			// The flag flips only after the count has been adjusted from the old
	        			// state.
	        			userDetail.setPraised(!userDetail.isPraised());
	        			userDetail.setPraiseCount(String.valueOf(curRemark < 0 ? 0 : curRemark));
	        			
	        			refreshCollectState(context, userDetail, rlPrasie);
	        		}
	        	} catch (MoerException e) {
	        		MoerExceptionHandler.getInstance().showErrorInfo(context, e);
	        	} catch (NumberFormatException e) {
	        		// count is not a number: leave the collect state unchanged
	        	}
	        }

	        @Override
	        public void onFailure(HttpException exception, String message) {
	        	Logger.error(TAG, "onFailure:" + message, exception);
				ProgressDialogUtil.dismissProgress(context);
	        }
	    });
	}

	private static void refreshCollectState(final Context context, final UserDetail userDetail, RelativeLayout collectLayout) {
		// The icon's selected state and the count color both follow the praised flag: color2 when
		// praised, color18 otherwise.
		collectLayout.findViewById(R.id.collect_icon).setSelected(userDetail.isPraised());
		TextView collectCount = (TextView) collectLayout.findViewById(R.id.collect_count);
		collectCount.setText(userDetail.getPraiseCount());
		collectCount.setTextColor(context.getResources().getColor(userDetail.isPraised() ? R.color.color2 : R.color.color18));
	}

	/**
	 * Callbacks for redeemCoupon, called in the order onRequestFinished and then onCouponShown.
	 */
	public interface CouponListener {
		void onRequestFinished();
		void onCouponShown();
	}
}
