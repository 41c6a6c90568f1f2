/*
 * Gson-mapped response for one page of comments: a total count and the list of comments on that
 * page.
 */
package com.jalrevo.moerfinance.newsflash.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsflashAllComment {

    /**
     * Read from "commentAndEvaluate_count"; nothing here checks it against the list size.
     */
    @SerializedName("commentAndEvaluate_count")
    private int count;

    public List<Newsflash.NewsflashComment> getNewsflashCommentList() {
        return newsflashCommentList;
    }

    public void setNewsflashCommentList(List<Newsflash.NewsflashComment> newsflashCommentList) {
        this.newsflashCommentList = newsflashCommentList;
    }

    /**
     * The detail presenter overwrites this list with the merged list before showing it.
     */
    @SerializedName("evaluateList")
    private List<Newsflash.NewsflashComment> newsflashCommentList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }



}
