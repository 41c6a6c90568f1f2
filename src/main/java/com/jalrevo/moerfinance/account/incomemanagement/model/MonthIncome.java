/*
 * Holds one month's income record as Gson reads it from JSON, with the month label taken from the
 * key "monthTxt", plus the income and issue values, all kept as plain strings.
 */
package com.jalrevo.moerfinance.account.incomemanagement.model;

import com.google.gson.annotations.SerializedName;

public class MonthIncome {
	@SerializedName("monthTxt")
    private String monthText;
	@SerializedName("income")
    private String income;
	@SerializedName("issue")
	private String issue;


	public String getMonthText() {
		return monthText;
	}

	public void setMonthText(String month) {
		this.monthText = month;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}
	
	public String getIssue() {
		return issue;
	}

	public void setIssue(String issue) {
		this.issue = issue;
	}

}
