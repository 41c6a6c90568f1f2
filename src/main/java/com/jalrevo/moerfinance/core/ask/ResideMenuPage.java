/*
 * One parsed page of menu questions with a total; AskManager stores the total as a menu count and
 * merges the questions. Starts as an empty list and zero.
 */
package com.jalrevo.moerfinance.core.ask;

import java.util.ArrayList;
import java.util.List;

public class ResideMenuPage {
    public List<ResideMenuQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<ResideMenuQuestion> questions) {
        this.questions = questions;
    }

    private List<ResideMenuQuestion> questions = new ArrayList<>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    private int total;
}
