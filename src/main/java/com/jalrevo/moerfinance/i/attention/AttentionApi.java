/*
 * Declares paged access to a user's follow and fans lists, each kept under an owner id and a type.
 */
package com.jalrevo.moerfinance.i.attention;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.user.attention.FollowedUser;

import java.util.ArrayList;

/**
 * A user's follow and fans lists, kept page by page: fetch the next page, add a fetched answer,
 * read what is kept, or start over.
 */
public interface AttentionApi {

    void fetchUsers(String ownerId, int type, String where, HttpCallback listener);

    /**
     * Declared to throw MoerException, so callers must handle an answer it rejects.
     */
    void refreshUsers(String response, String ownerId, int type) throws MoerException;

    ArrayList<FollowedUser> getCachedUsers(String id, int type);

    void resetCache(String id, int type);
}
