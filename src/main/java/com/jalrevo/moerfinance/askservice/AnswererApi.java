/*
 * Every method here takes raw response text as its first argument and may throw MoerException.
 * Each one either builds model objects from that text (answerers, groups, question details, menu
 * pages, summaries, entry state) or reduces it to a boolean or an id String. No method sends a
 * request. A caller therefore obtains the text elsewhere and hands it here, and any state lives
 * only in the objects passed in or returned.
 */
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

public interface AnswererApi {
    List<QuestionAndAnswer> parseQuestionAnswers(String string) throws MoerException;
    /**
     * The caller supplies the list that receives the parsed items; the boolean return is the only
     * other result.
     */
    boolean parseRecommendQuestionAnswers(String string, List<QuestionAndAnswer> questionAndAnswers) throws MoerException;
    ArrayList<Answerer> parseAllAnswerers(String string) throws MoerException;
    ArrayList<AnswererGroup> parseAnswererGroups(String data) throws MoerException;
    ArrayList<LimitFreeAnswerer> parseLimitFreeAnswerers(String data) throws MoerException;
    ArrayList<Answerer> parseTodayRecommendAnswerers(String data) throws MoerException;
    /**
     * Unlike most methods here it returns nothing, and takes the answerer as its second argument
     * instead.
     */
    void parseLimitFreeGrab(String data, LimitFreeAnswerer answerer) throws MoerException;
    /**
     * Takes an existing Answerer along with the text and also returns an Answerer. The
     * implementation may fill the given object and hand it back, or return a different one, so
     * callers should keep the returned reference.
     */
    Answerer parseAnswererInfo(String data, Answerer answerer) throws MoerException;
    Answerer parseAnswererLimitFreeStatus(String data, Answerer answerer) throws MoerException;
    Answerer parseAskHomeAnswerer(String data) throws MoerException;
    boolean isResponseOk(String data) throws MoerException;
    QuestionAndAnswerDetail parseQuestionDetail(String data) throws MoerException;
    QuestionAndAnswer parseRelatedQuestionAnswer(String data) throws MoerException;
    boolean isSubmitOk(String data) throws MoerException;
    ResideMenuPage parseMyQuestions(String data) throws MoerException;
    ResideMenuPage parseMyQuestionsByPage(String data) throws MoerException;
    boolean isPersonalQuestionServiceOpen(String data) throws MoerException;
    boolean isDeleteOk(String data) throws MoerException;
    String parsePaidQuestionId(String data) throws MoerException;
    boolean isCancelOk(String data) throws MoerException;
    boolean isWriterQualified(String data) throws MoerException;
    boolean isOperationOk(String data) throws MoerException;
    QuestionInfo parseStockDiagnosisAuthor(String data) throws MoerException;
    AskSummary parseHotQuestionTip(String data) throws MoerException;
    AskState parseFreeQuestionEntry(String data) throws MoerException;
}
