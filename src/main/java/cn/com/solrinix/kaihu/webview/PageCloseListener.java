/*
 * EssenceKhWebView calls onClosePage on the main thread when the page asks.
 */
package cn.com.solrinix.kaihu.webview;

/**
 * Told when the page asks to close the account-opening screen.
 */
public interface PageCloseListener {
	void onClosePage();
}
