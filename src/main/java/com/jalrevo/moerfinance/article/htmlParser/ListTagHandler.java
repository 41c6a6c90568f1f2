/*
 * Styles list items in parsed HTML. Opening and closing ul, ol and dd tags push and pop a stack of
 * list tags, saving or restoring the enclosing list's item counter. Each closing customLabel tag
 * marks the last line of the output so far as one item. Under ul the item gets a bullet, and under
 * ol a number prefix plus a leading margin, both sized 15 per nesting level. Under dd nothing is
 * added, though dd still counts toward depth.
 */
package com.jalrevo.moerfinance.article.htmlParser;

import android.text.Editable;
import android.text.Html;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;

import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import java.util.Vector;

import org.xml.sax.XMLReader;

/**
 * 自定义的处理列表标签的类
 */
public class ListTagHandler implements Html.TagHandler, HtmlParser.CustomTagHandler {

    /**
     * Items numbered so far in the innermost ol; it is incremented before use, so the first item
     * shows 1.
     */
    private int listIndex = 0;
    /**
     * Open list tags with the innermost last; the size is the nesting depth. Closing removes the
     * first equal entry, which still lowers the depth by one.
     */
    private Vector<String> listTags = new Vector<String>();
    /**
     * Counters of enclosing lists, pushed on each opening tag and popped on each closing one.
     */
    private Vector<Integer> savedIndexes = new Vector<Integer>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equals(HtmlTags.ULTAG) || tag.equals(HtmlTags.OLTAG) || tag.equals(HtmlTags.DDTAG)) {
            // handle <ul> && <ol> && <dd>
            if (opening) {
                //开始标签，添加入栈
                listTags.add(tag);
                // Numbering starts at 1 in each list; the enclosing list's count is kept.
                savedIndexes.add(listIndex);
                listIndex = 0;
            } else {
                //结束标签，出栈
                listTags.remove(tag);
                // The enclosing list continues its own numbering.
                listIndex = savedIndexes.isEmpty() ? 0 : savedIndexes.remove(savedIndexes.size() - 1);
            }
        } else if (tag.equals(HtmlTags.CUSTOM_LABEL_TAG) && !opening) {
            //自定义结束标签，给当前列表项加上列表样式
            applyListSpan(output);
        }
    }

    /**
     * 去掉文本结尾的换行符
     *
     * @param editable 要处理的文本编辑器对象
     */
    private void trimTrailingNewlines(Editable editable) {
        if (editable == null) {
            return;
        }
        String editableStr = editable.toString();
        if (editableStr.endsWith("\n")) {
            //截取最后一个换行符前面的部分字符串，实现去掉换行符的操作
            editable.delete(editable.toString().length() - 1, editable.toString().length());
            trimTrailingNewlines(editable);
        }
    }


    private void applyListSpan(Editable output) {
        trimTrailingNewlines(output);
        if (listTags.size() > 0 && !TextViewUtils.isEmptyOrNull(output.toString())) {
            if (listTags.lastElement().equals(HtmlTags.ULTAG)) {
                // handle <ul> listTags last element is <ul>
                output.append("\n");
                String[] replaces = output.toString().split("\n");
                if (replaces.length > 0) {
                    int lastIndex = replaces.length - 1;
                    // Start of the last line: "Intro\nItem" plus "\n" has length 11, and the last
                    // part "Item" has length 4, so start = 11 - 4 - 1 = 6, the index of "I".
                    int start = output.length() - replaces[lastIndex].length() - 1;
                    output.setSpan(new BulletSpan(listTags.size() * 15), start,
                            output.length(), 0);
                }
            } else if (listTags.lastElement().equals(HtmlTags.OLTAG) ) {
                // handle <ol> listTags last element is <ol>
                listIndex++;
                // The number is inserted at that same start, so the third item of one ol reads "3.
                // Item". The margin span is set afterwards, so it also covers the prefix.
                output.append("\n");
                String[] replaces = output.toString().split("\n");
                if (replaces.length > 0) {
                    int lastIndex = replaces.length - 1;
                    int start = output.length() - replaces[lastIndex].length() - 1;
                    // 插入序号，格式如：1. 
                    output.insert(start, listIndex + ". ");
                    // 按列表嵌套层数增加左边距
                    output.setSpan(new LeadingMarginSpan.Standard(listTags.size() * 15), start,
                            output.length(), 0);
                }
            }
        }
    }

}
