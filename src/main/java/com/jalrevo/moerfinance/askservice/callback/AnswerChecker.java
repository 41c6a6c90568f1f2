/*
 * Turns a JSON String into a boolean and may throw MoerException.
 */
package com.jalrevo.moerfinance.askservice.callback;

import com.jalrevo.moerfinance.core.exception.MoerException;

public interface AnswerChecker {
    boolean parseSaveAnswer(String jsonString) throws MoerException;
}
