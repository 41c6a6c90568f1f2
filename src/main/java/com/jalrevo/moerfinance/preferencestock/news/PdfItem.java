/*
 * Holds a PDF's title, folder name and URL for PdfDownloader, which uses the URL and folder name
 * to name the local file and the title for the viewer.
 */
package com.jalrevo.moerfinance.preferencestock.news;

public class PdfItem {

    private String title;
    private String folderName;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
