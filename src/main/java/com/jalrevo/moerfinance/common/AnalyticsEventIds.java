/*
 * Holds the string codes reported for question-and-answer and stock-detail actions. Each value is
 * identical to its constant's name, so the reported event changes only if the value itself is
 * edited.
 */
package com.jalrevo.moerfinance.common;

/**
 * Statistics events of the question and answer and stock screens; as in StatCodes, each carries
 * its own name as its code.
 */
public class AnalyticsEventIds {

    public static final String ADD_QUESTION = "ADD_QUESTION";
    public static final String ANSWER_BACK_CLICK = "ANSWER_BACK_CLICK";
    public static final String ANSWER_NEXT = "ANSWER_NEXT";
    public static final String ANSWER_PREV = "ANSWER_PREV";
    public static final String ANSWER_QUESTION_TITLE = "ANSWER_QUESTION_TITLE";
    public static final String ANSWER_SHARE = "ANSWER_SHARE";
    public static final String ANSWER_WRITE_COMMENT = "ANSWER_WRITE_COMMENT";
    public static final String ASK_TOPIC_PUBLISH = "ASK_TOPIC_PUBLISH";
    public static final String INVITE_CANCEL_CLICK = "INVITE_CANCEL_CLICK";
    public static final String QUESTION_ADD_ANSWER = "QUESTION_ADD_ANSWER";
    public static final String QUESTION_INVITE = "QUESTION_INVITE";
    public static final String QUESTION_MORE = "QUESTION_MORE";
    public static final String QUESTION_REPORT = "QUESTION_REPORT";
    public static final String SHARE = "SHARE";
    /**
     * Has the same value as StatisticsEvents.STOCK_DETAIL_ADD_PREFERENCE, so reporting either
     * constant records one and the same event.
     */
    public static final String STOCK_DETAIL_ADD_PREFERENCE = "STOCK_DETAIL_ADD_PREFERENCE";
    public static final String STOCK_DETAIL_ENTER = "STOCK_DETAIL_ENTER";
    public static final String STOCK_DETAIL_RIGHT_BUTTON = "STOCK_DETAIL_RIGHT_BUTTON";
}
