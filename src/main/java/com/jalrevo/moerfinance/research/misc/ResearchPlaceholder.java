package com.jalrevo.moerfinance.research.misc;

/**
 * 研究院占位类
 */

public class ResearchPlaceholder {
}
