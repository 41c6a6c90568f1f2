/*
 * Singleton for question answers. saveAnswer sends through AnswerNetwork, and parseSaveAnswer
 * reads the reply through AnswerParser. It also keeps two in-memory maps, answers and drafts,
 * which live as long as the singleton and are emptied only by clear.
 */
package com.jalrevo.moerfinance.core.ask.answer;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.askservice.callback.ActionCallback;
import com.jalrevo.moerfinance.askservice.callback.AnswerChecker;
import com.jalrevo.moerfinance.askservice.callback.CheckableCallback;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.HashMap;

/**
 * 问题回复Manager
 */
public class AnswerManager implements CheckableCallback {

    /**
     * Callers get this map itself from getAnswers and fill it directly; this class only clears it.
     */
    private final HashMap<String, String> answers = new HashMap<>();
    private final HashMap<String, String> drafts = new HashMap<>();
    private static AnswerManager instance;
    private ActionCallback network = new AnswerNetwork();
    private AnswerChecker parser = new AnswerParser();

    public static AnswerManager getInstance() {
        if (instance == null) {
            synchronized (AnswerManager.class) {
                if (instance == null) {
                    instance = new AnswerManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void saveAnswer(String id, String uid, String content, boolean isSyncToStudio, HttpCallback cb) {
        network.saveAnswer(id, uid, content, isSyncToStudio, cb);
    }

    @Override
    public boolean parseSaveAnswer(String jsonString) throws MoerException {
        return parser.parseSaveAnswer(jsonString);
    }

    public HashMap<String, String> getAnswers() {
        return answers;
    }

    public HashMap<String, String> getDrafts() {
        return drafts;
    }

    /**
     * putAll overwrites existing drafts that have the same key, and a null argument is ignored.
     */
    public void addDrafts(HashMap<String, String> drafts) {
        if (drafts != null) {
            this.drafts.putAll(drafts);
        }
    }

    /**
     * Empties both maps in place, so references previously returned by getAnswers or getDrafts see
     * the empty state.
     */
    public void clear() {
        if (answers != null) {
            answers.clear();
        }
        if (drafts != null) {
            drafts.clear();
        }
    }

}
