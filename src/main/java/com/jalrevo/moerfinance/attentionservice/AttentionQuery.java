/*
 * Turns response text into an ArrayList of FollowedUser objects, and may throw MoerException.
 */
package com.jalrevo.moerfinance.attentionservice;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.user.attention.FollowedUser;

import java.util.ArrayList;

public interface AttentionQuery {
    ArrayList<FollowedUser> parseUsers(String response) throws MoerException;
}
