/*
 * Holds one guide article as plain strings: id, author headshot and name, title, summary, price,
 * sales and two bomb-curtain texts. GuidanceParser.parseGuideArticle fills it from the server JSON
 * and GuidanceManager caches it, and it has no logic beyond getters and setters.
 */
package com.jalrevo.moerfinance.core.guidance;

public class GuidanceArticle {

	private String articleId;
	private String authorHeadshot;
	private String authorName;
	private String title;
	private String summary;
	/**
	 * Price and sales are kept as the server's strings, and nothing here parses or checks them as
	 * numbers.
	 */
	private String price;
	private String sales;
	/**
	 * Filled from the bombCurtain object's keys "1" and "2"; both stay null when that object is
	 * absent.
	 */
	private String bombCurtainFirst;
	private String bombCurtainSecond;

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getAuthorHeadshot() {
		return authorHeadshot;
	}

	public void setAuthorHeadshot(String authorHeadshot) {
		this.authorHeadshot = authorHeadshot;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public String getBombCurtainFirst() {
		return bombCurtainFirst;
	}

	public void setBombCurtainFirst(String bombCurtainFirst) {
		this.bombCurtainFirst = bombCurtainFirst;
	}

	public String getBombCurtainSecond() {
		return bombCurtainSecond;
	}

	public void setBombCurtainSecond(String bombCurtainSecond) {
		this.bombCurtainSecond = bombCurtainSecond;
	}

}
