package com.jalrevo.moerfinance.user.attention;

import com.jalrevo.moerfinance.core.ai.model.AiUser;

/**
 * A followed user plus a follow state.
 */
public class FollowedUser extends AiUser {

	private int followState;

	public int getFollowState() {
		return followState;
	}

	public void setFollowState(int followState) {
		this.followState = followState;
	}

	/**
	 * Two FollowedUser objects are equal when they are equal as users and have the same follow state;
	 * removeAll and contains use this equality.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		boolean result = obj instanceof FollowedUser;
		if (result) {
			return super.equals(obj) && this.getFollowState() == ((FollowedUser) obj).getFollowState();
		}
		return result;
	}
	
}
