/*
 * Carries one article's detail for display and purchase: identity, author, pricing, access flags,
 * share data, body blocks, stocks and comments. Most members store what they are given, but
 * several names read or write one field, so a value set under one name shows under another, as
 * with setContent and setArticleItems or getPublishTime and getArticleDate. Date, source, author
 * and the starred and hidden flags live in the held ArticleMeta rather than in own fields. Some
 * string setters turn "1"/"0" text into booleans, each by its own rule, and setStockList keeps a
 * JSON copy of the stock list in stockJson.
 */
package com.jalrevo.moerfinance.core.article;

import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;
import com.jalrevo.moerfinance.core.utils.JsonUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleDetail {
	/**
	 * Created once with the object and never reassigned. getMeta hands out this same instance, so
	 * changes made through it show in getDate, getSource, getAuthor and the starred and hidden
	 * getters.
	 */
	private final ArticleMeta meta = new ArticleMeta();
	private String articleNo;
	private String articleSign;
    private String articleKind;
    private String buyTip;
    private String articleStamp;
    private String articleExtra;
    private String articleMode;
private String articleTag;
    private String articleShareId;
private String shareText;
    private String headline;
    private String articleSummary;
    private String authorId;
    private String authorNick;
    private String authorLevel;
    private String authorAvatar;
    private String authorIntro;
    private String  authorDesc;
    private String readTip;
    private String articleStatus;
    private StudioLiveRoom studioData;
    private String studioName;
    private String studioCover;
    private String subtitle;
	private String articleKeyword;
	private String sourceFrom;
	private String articleCover;
	private String articleFooter;
	private String articleDate;
	private String articleCategory;
	private String authorEmail;
	private String authorName;
	private String authorHeadline;
	private String bgImage;
	/**
	 * Two separate ArticleCounts: getCountsInfo and setCountsInfo use this one, getCounts and
	 * setCounts use counts below, and setting one leaves the other as it was.
	 */
	private ArticleCounts countsInfo;
	private String authorPhone;
	private List<String> tagList;
	private String articleOrigin;
	private String authorGroup;
	/**
	 * Shared by setArticleItems and setContent on the writing side and by getContentItems and
	 * getContent on the reading side.
	 */
	private ArrayList<ContentItem> contentItems;
	private boolean free;
	private boolean vipOnly;
	private String shareCover;
	private boolean commentEnabled;
	private boolean praiseEnabled;
	private ArticleCounts counts;
	private String praiseCount;
	private boolean paid;
	private String originalPrice;
	private String discountPrice;
	private String vipPrice;
	private String memberPrice;
	private String paidPrice;
	/**
	 * Written by both setStockList and setStocks, but only setStockList also rebuilds stockJson
	 * from it.
	 */
	private ArrayList<ArticleStockInfo> stockList;
    private ArticleBody body;
    /**
     * Written by setStockList, setStockJson and setSelectedStocksJson, and whichever runs last
     * decides the value getStockJson returns.
     */
    private String stockJson;
	private String originalFlag;
	private String reprintFlag;
    private List<ArticleSettings> settingsList;
    private String shareTitle;
    private String summaryText;
    private String summaryExt;
    private String summaryId;
    private String shareDesc;
    private String videoUrl;
    private List<String> imageList;
    private String sourceUrl;
    private String articleType;
    private List<ArticleItem> articleList;
    private String articleRemark;

    private CommentPage commentPage;
	private String articleNote;
    private String articleHash;
	private String introduction;

	public List<ArticleItem> getArticleList() {
		return articleList;
	}
	public void setArticleList(List<ArticleItem> articleList) {
		this.articleList = articleList;
	}

	public void setPraiseEnabled(String enablePraise) {
		// Any value other than exactly "0", null included, enables praise.
		// setCommentEnabled(String) and setVipOnly work the other way round: only "1" turns their
		// flag on.
		praiseEnabled = !"0".equals(enablePraise);
	}
	public void setPraiseEnabled(boolean enablePraise) {
		praiseEnabled = enablePraise;
	}
	public boolean isPraiseEnabled() {
		return praiseEnabled;
	}
	/**
	 * @return meta.date
	 */
	public String getDate() {
		return meta.getDate();
	}

	/**
	 * @param date meta.date
	 */
	public void setDate(String date) {
		this.meta.setDate(date);
	}

	public String getArticleTag() {
		return articleTag;
	}

	public void setArticleTag(String articleTag) {
		this.articleTag = articleTag;
	}

	public boolean isStockPrivate() {
		// True only when the article tag reads "true", ignoring case, as Boolean.parseBoolean
		// decides; null or any other tag gives false. getTagName returns the same tag.
		return Boolean.parseBoolean(getArticleTag());
	}

	public String getArticleType() {
		return articleType;
	}

	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}

	public String getArticleStatus() {
		return articleStatus;
	}

	public void setArticleStatus(String articleStatus) {
		this.articleStatus = articleStatus;
	}

	public ArrayList<ContentItem> getContentItems() {
		return contentItems;
	}

	/**
	 * Writes contentItems, the same field that setContent writes and that getContentItems and
	 * getContent read.
	 */
	public void setArticleItems(ArrayList<ContentItem> contentItems) {
		this.contentItems = contentItems;
	}

	public String getArticleKeyword() {
		return articleKeyword;
	}

	public void setArticleKeyword(String articleKeyword) {
		this.articleKeyword = articleKeyword;
	}

	/** The article's own title (the meta's title field holds the price the tag screen sets). */
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		// Source and author come from the held meta. They are separate from sourceFrom and from
		// authorName, authorNick and the other author fields below.
		return meta.getSource();
	}

	public void setSource(String source) {
		this.meta.setSource(source);
	}

	public String getSourceFrom() {
		return sourceFrom;
	}

	public void setSourceFrom(String sourceFrom) {
		this.sourceFrom = sourceFrom;
	}

	public String getAuthor() {
		return meta.getAuthor();
	}

	public void setAuthor(String author) {
		this.meta.setAuthor(author);
	}

	public ArticleMeta getMeta() {
		return meta;
	}

	/**
	 * 将data复制到文章的元信息中
	 * 
	 * @param meta 数据源。
	 */
	public void copyMetaFrom(ArticleMeta meta) {
		// Passes the source to the held meta's copyFrom. The meta field is final, so it keeps
		// pointing at the same ArticleMeta afterwards.
		this.meta.copyFrom(meta);
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	private String authorTag;

	private String authorTitle;

	public String getArticleLink() {
		return articleLink;
	}

	public void setArticleLink(String articleLink) {
		this.articleLink = articleLink;
	}

	private String articleLink;

	private String articleHeadline;

	private String videoId;

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	private String articleUrl;

	public String getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getArticleCover() {
		return articleCover;
	}

	public void setArticleCover(String articleCover) {
		this.articleCover = articleCover;
	}

	public String getArticleDate() {
		return articleDate;
	}

	public void setArticleDate(String articleDate) {
		this.articleDate = articleDate;
	}

	public String getArticleCategory() {
		return articleCategory;
	}

	public void setArticleCategory(String articleCategory) {
		this.articleCategory = articleCategory;
	}

	public String getAuthorEmail() {
		return authorEmail;
	}

	public void setAuthorEmail(String authorEmail) {
		this.authorEmail = authorEmail;
	}

	public String getAuthorAvatar() {
		return authorAvatar;
	}

	public void setAuthorAvatar(String authorAvatar) {
		this.authorAvatar = authorAvatar;
	}

	public String getAuthorHeadline() {
		return authorHeadline;
	}

	public void setAuthorHeadline(String authorHeadline) {
		this.authorHeadline = authorHeadline;
	}


	public ArticleCounts getCountsInfo() {
		return countsInfo;
	}

	public void setCountsInfo(ArticleCounts countsInfo) {
		this.countsInfo = countsInfo;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getAuthorNick() {
		return authorNick;
	}

	public void setAuthorNick(String authorNick) {
		this.authorNick = authorNick;
	}

	public String getArticleUrl() {
		return articleUrl;
	}

	public void setArticleUrl(String articleUrl) {
		this.articleUrl = articleUrl;
	}

	public String getAuthorGroup() {
		return authorGroup;
	}

	public void setAuthorGroup(String authorGroup) {
		this.authorGroup = authorGroup;
	}


	public String getAuthorId() {
		return authorId;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	public String getArticleFooter() {
		return articleFooter;
	}

	public void setArticleFooter(String articleFooter) {
		this.articleFooter = articleFooter;
	}

	public String getAuthorIntro() {
		return authorIntro;
	}

	public void setAuthorIntro(String authorIntro) {
		this.authorIntro = authorIntro;
	}

	public String getAuthorPhone() {
		return authorPhone;
	}

	public void setAuthorPhone(String authorPhone) {
		this.authorPhone = authorPhone;
	}

	public String getAuthorLevel() {
		return authorLevel;
	}

	public void setAuthorLevel(String authorLevel) {
		this.authorLevel = authorLevel;
	}

	public ArticleCounts getCounts() {
		return counts;
	}

	public void setCounts(ArticleCounts counts) {
		this.counts = counts;
	}

	public String getArticleHeadline() {
		return articleHeadline;
	}

	public void setArticleHeadline(String articleHeadline) {
		this.articleHeadline = articleHeadline;
	}

	public String getAuthorTitle() {
		return authorTitle;
	}

	public void setAuthorTitle(String authorTitle) {
		this.authorTitle = authorTitle;
	}

	public String getArticleShareId() {
		return articleShareId;
	}

	public void setArticleShareId(String articleShareId) {
		this.articleShareId = articleShareId;
	}

	public String getAuthorTag() {
		return authorTag;
	}

	public void setAuthorTag(String authorTag) {
		this.authorTag = authorTag;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareText() {
		return shareText;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getArticleSummary() {
		return articleSummary;
	}

	public void setArticleSummary(String articleSummary) {
		this.articleSummary = articleSummary;
	}

	public String getReadTip() {
		return readTip;
	}

	public void setReadTip(String readTip) {
		this.readTip = readTip;
	}

	public ArrayList<ArticleStockInfo> getStockList() {
		return stockList;
	}

	public void setStockList(ArrayList<ArticleStockInfo> stockList) {
		// The list reference is stored as given, so later edits to the list reach getStockList but
		// not stockJson until this runs again.
		this.stockList = stockList;

		// 将股票列表转为json保存
		if (stockList != null){
			ArrayList<HashMap<String, Object>> list = new ArrayList<>();
			for (ArticleStockInfo stock : stockList) {
				list.add(toStockMap(stock));
			}

			setStockJson(JsonUtils.toJson(list));
		}
	}

	public HashMap<String, Object> toStockMap(ArticleStockInfo articleStock) {
		// Builds the key/value map for one stock. Status comes from getVolume2 and bull from
		// getPosition. The three preoperate keys come from summary, subtitle and tagline, with
		// empty text replaced by a space.
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("stock_code", articleStock.getStockCode());
		hashMap.put("stock_name", articleStock.getStockName());
		hashMap.put("stock_status", articleStock.getVolume2());
		// The value is -2 when getRank() and getVolume2() compare equal under ==, and the rank
		// itself otherwise.
		hashMap.put("stock_operate", (articleStock.getRank() == articleStock.getVolume2()) ? -2 : articleStock.getRank());
		hashMap.put("stock_preoperate", emptyToSpace(articleStock.getSummary()));
		hashMap.put("stock_preoperatePrice", emptyToSpace(articleStock.getSubtitle()));
		hashMap.put("stock_preoperateBull", emptyToSpace(articleStock.getTagline()));
		hashMap.put("stock_bull", articleStock.getPosition());
		return hashMap;
	}

	private String emptyToSpace(String str) {
		// Returns a single space when TextViewUtils.isEmptyOrNull reports the text as empty; any
		// other text passes through unchanged.
		return TextViewUtils.isEmptyOrNull(str) ? " " : str;
	}

	public StudioLiveRoom getStudioData() {
		return studioData;
	}

	public void setStudioData(StudioLiveRoom studioData) {
		this.studioData = studioData;
	}

	public String getStudioName() {
		return studioName;
	}

	public void setStudioName(String studioName) {
		this.studioName = studioName;
	}

	public String getStudioCover() {
		return studioCover;
	}

	public void setStudioCover(String studioCover) {
		this.studioCover = studioCover;
	}

	public boolean isPaid() {
		// A boolean of its own, not derived from getPayStatus; the two are set independently.
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public String getPaidPrice() {
		return paidPrice;
	}

	public void setPaidPrice(String paidPrice) {
		this.paidPrice = paidPrice;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(String vipPrice) {
		this.vipPrice = vipPrice;
	}

	public String getMemberPrice() {
		return memberPrice;
	}

	public void setMemberPrice(String memberPrice) {
		this.memberPrice = memberPrice;
	}

	public boolean isFree() {
		// Set only through setFree. It is not derived from priceType or from the price fields.
		return free;
	}

	public void setFree(boolean free) {
		this.free = free;
	}

	public ArticleBody getBody() {
		return body;
	}

	public void setBody(ArticleBody body) {
		this.body = body;
	}

	public CommentPage getCommentPage() {
		return commentPage;
	}

	public void setCommentPage(CommentPage commentPage) {
		this.commentPage = commentPage;
	}

	public String getArticleNote() {
		return articleNote;
	}

	public void setArticleNote(String articleNote) {
		this.articleNote = articleNote;
	}

	public String getArticleNo() {
		return articleNo;
	}

	public void setArticleNo(String articleNo) {
		this.articleNo = articleNo;
	}

	public String getStarredFlag() {
		// Encodes the meta's starred flag as "1" or "0". setStarredFlag counts only "1" as true,
		// so null, "0" or any other text clears it.
		return meta.isStarred() ? "1" : "0";
	}

	public void setStarredFlag(String starredFlag) {
		this.meta.setStarred("1".equals(starredFlag));
	}

	public String getHiddenFlag() {
		// Reads the meta's hidden flag, the same one isHidden returns; setHiddenFlag, like
		// setStarredFlag, counts only "1" as true.
		return meta.isHidden() ? "1" : "0";
	}

	public boolean isHidden() {
		return meta.isHidden();
	}

	public void setHiddenFlag(String hiddenFlag) {
		this.meta.setHidden("1".equals(hiddenFlag));
	}

	public String getSummaryText() {
		return summaryText;
	}

	public void setSummaryText(String summaryText) {
		this.summaryText = summaryText;
	}

	public String getSummaryExt() {
		return summaryExt;
	}

	public void setSummaryExt(String summaryExt) {
		this.summaryExt = summaryExt;
	}

	public String getSummaryId() {
		return summaryId;
	}

	public void setSummaryId(String summaryId) {
		this.summaryId = summaryId;
	}

	public boolean isVipOnly() {
		return vipOnly;
	}

	public void setVipOnly(String vipOnly) {
		// Only exactly "1" marks the article VIP-only; null or any other text stores false.
		this.vipOnly ="1".equals(vipOnly);
	}

	public String getBgImage() {
		return bgImage;
	}

	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

	public String getArticleRemark() {
		return articleRemark;
	}

	public void setArticleRemark(String articleRemark) {
		this.articleRemark = articleRemark;
	}

	public boolean isCommentEnabled() {
		return commentEnabled;
	}

	public void setCommentEnabled(String commentEnabled) {
		// Only "1" enables comments; the boolean overload below stores its argument as given.
		this.commentEnabled = "1".equals(commentEnabled);
	}

	public void setCommentEnabled(boolean commentEnabled) {
		this.commentEnabled = commentEnabled;
	}

	public String getCollectUrl() {
		return collectUrl;
	}

	public void setCollectUrl(String collectUrl) {
		this.collectUrl = collectUrl;
	}

	public String getShareCover() {
		return shareCover;
	}

	public void setShareCover(String shareCover) {
		this.shareCover = shareCover;
	}

	public String getStockJson() {
		return stockJson;
	}

	public void setStockJson(String stockJson) {
		this.stockJson = stockJson;
	}

	private String collectUrl;

	public String getShareDesc() {
		return shareDesc;
	}

	public void setShareDesc(String shareDesc) {
		this.shareDesc = shareDesc;
	}

	public String getAuthorDesc() {
		return authorDesc;
	}

	public void setAuthorDesc(String authorDesc) {
		this.authorDesc = authorDesc;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public List<ArticleSettings> getSettingsList() {
		return settingsList;
	}

	public void setSettingsList(List<ArticleSettings> settingsList) {
		this.settingsList = settingsList;
	}

	public List<String> getImageList() {
		return imageList;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	private String audioUrl;

	public String getArticleOrigin() {
		return articleOrigin;
	}

	public void setArticleOrigin(String articleOrigin) {
		this.articleOrigin = articleOrigin;
	}

	public String getArticleSign() {
		return articleSign;
	}

	public void setArticleSign(String articleSign) {
		this.articleSign = articleSign;
	}

	public String getArticleKind() {
		return articleKind;
	}

	public void setArticleKind(String articleKind) {
		this.articleKind = articleKind;
	}

	public String getBuyTip() {
		return buyTip;
	}

	public void setBuyTip(String buyTip) {
		this.buyTip = buyTip;
	}

	public String getArticleStamp() {
		return articleStamp;
	}

	public void setArticleStamp(String articleStamp) {
		this.articleStamp = articleStamp;
	}

	public String getArticleExtra() {
		return articleExtra;
	}

	public void setArticleExtra(String articleExtra) {
		this.articleExtra = articleExtra;
	}

	public String getArticleHash() {
		return articleHash;
	}

	public void setArticleHash(String articleHash) {
		this.articleHash = articleHash;
	}

	public String getArticleMode() {
		return articleMode;
	}

	public void setArticleMode(String articleMode) {
		this.articleMode = articleMode;
	}

	public boolean isSpecialLayout() {
		// True when the share cover field holds exactly "1" or "2"; null or any other value gives
		// false.
		return "2".equals(getShareCover()) || "1".equals(getShareCover());
	}
	public String getOriginalFlag() {
		return originalFlag;
	}

	public void setOriginalFlag(String originalFlag) {
		this.originalFlag = originalFlag;
	}

	public boolean isOriginal(){
		// True only when originalFlag is exactly "1"; null and every other value give false.
		return !TextViewUtils.isEmptyOrNull(originalFlag) &&  "1".equals(originalFlag);
	}
	public String getReprintFlag() {
		return reprintFlag;
	}

	public void setReprintFlag(String reprintFlag) {
		this.reprintFlag = reprintFlag;
	}

	private String articleId;
	private String ownerId;
	private String collected;
	private String praised;
	private String praiseTotal;
	private String payStatus;
	private String readStatus;
	private String price;

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	/** "Y" when the reader keeps the article among the favourites, else "N". */
	public String getCollected() {
		return collected;
	}

	public void setCollected(String collected) {
		this.collected = collected;
	}

	/** "Y" when the reader praised the article, else "N". */
	public String getPraised() {
		return praised;
	}

	public void setPraised(String praised) {
		this.praised = praised;
	}

	public String getPraiseTotal() {
		return praiseTotal;
	}

	public void setPraiseTotal(String praiseTotal) {
		this.praiseTotal = praiseTotal;
	}

	/** "1"/"2": bought or free to read; "3"/"4": not bought. */
	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(String readStatus) {
		this.readStatus = readStatus;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/** The body's blocks, the same as {@link #getContentItems()}. */
	public ArrayList<ContentItem> getContent() {
		return contentItems;
	}

	public void setContent(ArrayList<ContentItem> content) {
		// Same field as setArticleItems, so the two replace each other's list.
		this.contentItems = content;
	}

	public ArrayList<ArticleStockInfo> getStocks() {
		return stockList;
	}

	public void setStocks(ArrayList<ArticleStockInfo> stocks) {
		// Replaces the stock list without touching stockJson, unlike setStockList.
		this.stockList = stocks;
	}

	public void setSelectedStocksJson(String selectedStocksJson) {
		// Writes stockJson directly, exactly as setStockJson does.
		this.stockJson = selectedStocksJson;
	}

	private String displayType;
	private String serviceType;
	private String payType;
	private String priceType;
	private boolean giftArticle;
	private boolean featured;
	private String resumeFlag;
	private List<String> writerYieldInfos;
	private String permissionType;
	private String writerStatus;
	private String disclaimer;
	private String commentForbidden;
	private String commentManageFlag;
	private String replyRestriction;
	private boolean couponDisabled;
	private boolean specialPrice;
	private String discount;
	private String specialPriceValue;
	private List<String> introduces;
	private String tryReadContentInfo;
	private String labelType;
	private String buyCount;
	private String browseCount;
	private String titleTag;
	private String dynamicTime;
	private boolean partFree;

	/** "1"/"2" stocks shown, "3" try-read, "4" summary only */
	public String getDisplayType() {
		return displayType;
	}

	public void setDisplayType(String displayType) {
		this.displayType = displayType;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	/** "0" free */
	public String getPriceType() {
		return priceType;
	}

	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public boolean isGiftArticle() {
		return giftArticle;
	}

	public void setGiftArticle(boolean giftArticle) {
		this.giftArticle = giftArticle;
	}

	public boolean isFeatured() {
		return featured;
	}

	public void setFeatured(boolean featured) {
		this.featured = featured;
	}

	public String getResumeFlag() {
		return resumeFlag;
	}

	public void setResumeFlag(String resumeFlag) {
		this.resumeFlag = resumeFlag;
	}

	public List<String> getWriterYieldInfos() {
		return writerYieldInfos;
	}

	public void setWriterYieldInfos(List<String> writerYieldInfos) {
		this.writerYieldInfos = writerYieldInfos;
	}

	public String getPermissionType() {
		return permissionType;
	}

	public void setPermissionType(String permissionType) {
		this.permissionType = permissionType;
	}

	public String getWriterStatus() {
		return writerStatus;
	}

	public void setWriterStatus(String writerStatus) {
		this.writerStatus = writerStatus;
	}

	public String getDisclaimer() {
		return disclaimer;
	}

	public void setDisclaimer(String disclaimer) {
		this.disclaimer = disclaimer;
	}

	/** "1" when comments are closed */
	public String getCommentForbidden() {
		return commentForbidden;
	}

	public void setCommentForbidden(String commentForbidden) {
		this.commentForbidden = commentForbidden;
	}

	public String getCommentManageFlag() {
		return commentManageFlag;
	}

	public void setCommentManageFlag(String commentManageFlag) {
		this.commentManageFlag = commentManageFlag;
	}

	public String getReplyRestriction() {
		return replyRestriction;
	}

	public void setReplyRestriction(String replyRestriction) {
		this.replyRestriction = replyRestriction;
	}

	public boolean isCouponDisabled() {
		return couponDisabled;
	}

	public void setCouponDisabled(boolean couponDisabled) {
		this.couponDisabled = couponDisabled;
	}

	public boolean isSpecialPrice() {
		return specialPrice;
	}

	public void setSpecialPrice(boolean specialPrice) {
		this.specialPrice = specialPrice;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getSpecialPrice() {
		// Returns the special-price amount text that setSpecialPriceValue stores. The boolean
		// under the similar name is read by isSpecialPrice and written by setSpecialPrice.
		return specialPriceValue;
	}

	public void setSpecialPriceValue(String specialPriceValue) {
		this.specialPriceValue = specialPriceValue;
	}

	public List<String> getIntroduces() {
		return introduces;
	}

	public void setIntroduces(List<String> introduces) {
		this.introduces = introduces;
	}

	public String getTryReadContentInfo() {
		return tryReadContentInfo;
	}

	public void setTryReadContentInfo(String tryReadContentInfo) {
		this.tryReadContentInfo = tryReadContentInfo;
	}

	public String getLabelType() {
		return labelType;
	}

	public void setLabelType(String labelType) {
		this.labelType = labelType;
	}

	public String getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}

	public String getBrowseCount() {
		return browseCount;
	}

	public void setBrowseCount(String browseCount) {
		this.browseCount = browseCount;
	}

	public String getTitleTag() {
		return titleTag;
	}

	public void setTitleTag(String titleTag) {
		this.titleTag = titleTag;
	}

	public String getDynamicTime() {
		return dynamicTime;
	}

	public void setDynamicTime(String dynamicTime) {
		this.dynamicTime = dynamicTime;
	}

	public boolean isPartFree() {
		return partFree;
	}

	public void setPartFree(boolean partFree) {
		this.partFree = partFree;
	}

	/** The purchase button's text, the same as {@link #getBuyTip()}. */
	public String getBuyButtonText() {
		return buyTip;
	}

	public String getForbidComment() {
		// Returns the same commentForbidden text as getCommentForbidden.
		return commentForbidden;
	}

	public String getId() {
		// Returns the article id set by setArticleId, which is separate from the articleNo
		// returned by getArticleNo.
		return articleId;
	}

	public String getType() {
		// Returns the same field as getArticleType.
		return articleType;
	}

	public String getSummary() {
		// Returns articleSummary; getAbstract below returns the separate summaryText.
		return articleSummary;
	}

	public String getAbstract() {
		return summaryText;
	}

	public String getTryReadInfo() {
		// Returns readTip, the same as getReadTip, and not tryReadContentInfo.
		return readTip;
	}

	public String getTagName() {
		// Returns the same article tag that isStockPrivate parses.
		return articleTag;
	}

	public String getPublishTime() {
		// Returns articleDate, not the meta date returned by getDate.
		return articleDate;
	}

	public String getCoverUrl() {
		// Returns the same cover as getArticleCover. getShareContent below returns the same
		// shareText as getShareText.
		return articleCover;
	}

	public String getShareContent() {
		return shareText;
	}

	public ArticleBody getArticleBody() {
		// Returns the same body as getBody.
		return body;
	}

	public List<ArticleSettings> getContents() {
		// Returns the settings list, not the content blocks held in contentItems.
		return settingsList;
	}

	public CommentPage getCommentInfo() {
		// Returns the same comment page as getCommentPage.
		return commentPage;
	}

	/** The same "Y"/"N" as {@link #getPraised()}. */
	public String getPraiseFlag() {
		return praised;
	}

	public void setPraiseFlag(String praiseFlag) {
		// Writes praised, the field that getPraised and getPraiseFlag both read.
		this.praised = praiseFlag;
	}

	/** What the author's coupon for this article says, as the buying screen hands it on. */
	private String authorArticleCouponDescription;
	/** The text shown when the article can't be bought, as the buying screen hands it on. */
	private String exceptionContent;

	public void setAuthorArticleCouponDescription(String authorArticleCouponDescription) {
		this.authorArticleCouponDescription = authorArticleCouponDescription;
	}

	public void setExceptionContent(String exceptionContent) {
		this.exceptionContent = exceptionContent;
	}
}
