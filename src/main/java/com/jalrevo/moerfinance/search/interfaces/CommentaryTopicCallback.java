/*
 * Single-method callback that receives a selected CommentaryTopic.
 */
package com.jalrevo.moerfinance.search.interfaces;

import com.jalrevo.moerfinance.search.model.CommentaryTopic;

public interface CommentaryTopicCallback {
    void onTopicSelected(CommentaryTopic topic);
}
