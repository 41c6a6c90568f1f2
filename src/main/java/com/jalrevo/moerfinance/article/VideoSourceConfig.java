/*
 * Holds one public string constant naming the youku video source.
 */
package com.jalrevo.moerfinance.article;

/**
 * 视频来源配置
 */
public class VideoSourceConfig {

    public static final String YOUKU_SOURCE = "youku";

}
