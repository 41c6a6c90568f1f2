/*
 * Holds only the Skin enum, the day or night scheme.
 */
package cn.com.solrinix.kaihu.utils;

/**
 * Settings of the account-opening screen.
 */
public class OpenAccountController {

	/** The colour scheme of the title and tool bars. */
	public enum Skin {
		DAY, NIGHT
	}
}
