package com.jalrevo.moerfinance.askservice;

import com.jalrevo.moerfinance.core.ask.Answerer;
import com.jalrevo.moerfinance.core.ask.AnswererGroup;
import com.jalrevo.moerfinance.core.ask.AskState;
import com.jalrevo.moerfinance.core.ask.AskSummary;
import com.jalrevo.moerfinance.core.ask.LimitFreeAnswerer;
import com.jalrevo.moerfinance.core.ask.QuestionAndAnswer;
import com.jalrevo.moerfinance.core.ask.QuestionAndAnswerDetail;
import com.jalrevo.moerfinance.core.ask.QuestionInfo;
import com.jalrevo.moerfinance.core.ask.ResideMenuPage;
import com.jalrevo.moerfinance.core.exception.MoerException;

import java.util.ArrayList;
import java.util.List;

/**
 * Answerer queries that return their results directly and throw MoerException on failure.
 */
public interface AnswererApi {
    /**
     * Reports whether questions exist for the given body. The list argument is passed through with
     * it.
     */
    boolean hasQuestions(String requestBody, List<QuestionAndAnswer> defaultValue) throws MoerException;

    ArrayList<Answerer> getAnswererList(String requestBody) throws MoerException;

    ArrayList<Answerer> getFollowedAnswerers(String requestBody) throws MoerException;

    boolean isFollowed(String uid) throws MoerException;

    AskSummary getAskSummary(String uid) throws MoerException;

    /**
     * loadAnswerer and getAnswerer share one signature and must be told apart by name.
     */
    Answerer loadAnswerer(String uid, Answerer defaultValue) throws MoerException;

    ArrayList<LimitFreeAnswerer> getLimitFreeAnswerers(String marker) throws MoerException;

    void applyLimitFreeAnswerer(String uid, LimitFreeAnswerer defaultValue) throws MoerException;

    Answerer getAnswerer(String uid, Answerer defaultValue) throws MoerException;

    Answerer getAnswererById(String uid) throws MoerException;

    List<QuestionAndAnswer> getAnswerQuestions(String uid) throws MoerException;

    QuestionAndAnswerDetail getQuestionDetail(String id) throws MoerException;

    QuestionAndAnswer getQuestion(String id) throws MoerException;

    ArrayList<AnswererGroup> getAnswererGroups(String defaultValue) throws MoerException;

    boolean isAnswerOpen(String defaultValue) throws MoerException;

    ResideMenuPage getMenuPage(String uid) throws MoerException;

    ResideMenuPage getMenuPageByTag(String defaultValue) throws MoerException;

    boolean isFreeAnswerer(String uid) throws MoerException;

    boolean isOnline(String uid) throws MoerException;

    String getAnswererStatus(String uid) throws MoerException;

    boolean isVerified(String uid) throws MoerException;

    boolean isFavorite(String uid) throws MoerException;

    boolean isBlocked(String cursor) throws MoerException;

    QuestionInfo getQuestionInfo(String uid) throws MoerException;

    AskState getAskState(String defaultValue) throws MoerException;
}
