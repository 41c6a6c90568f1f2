/*
 * Contract for inputs that can report whether their current content is valid.
 */
package com.jalrevo.moerfinance.article.write.chooseTag;

public interface ValidatableInput {
	public boolean isInputValid();
}
