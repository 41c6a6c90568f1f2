/*
 * Holds the regular expression that recognises the app's shared text, with one capture group
 * between the ￥ marks, and the Bundle keys that ClipContentParser fills.
 */
package com.jalrevo.moerfinance.core.clipboard;

public class ClipboardKeys {
    // 固有的识别信息
    public static final String CONTENT_PATTERN = "复制这条信息，打开样例财经app,即可看到本文【.*】￥(.*)￥";


    // 描述应用从剪切板解析出来的数据
    /**
     * 内容名称
     */
    public static final String KEY_CONTENT_NAME = "contentName";
    /**
     * 内容
     */
    public static final String KEY_CONTENT = "content";
    /**
     * 内容显示图片
     */
    public static final String KEY_DISPLAY_CONTENT = "displayContent";

}
