package com.jalrevo.moerfinance.core.preferencestock;

import com.jalrevo.moerfinance.core.article.ArticleInfo;

/**
 * 个股动态列表中的分组标题行，只显示标题。
 */
public class StockTitleItem extends ArticleInfo {
}
