package com.jalrevo.moerfinance.core.studio.data;

/**
 * 上传图片、语音后的文件地址、文件大小与图片宽高
 */
public class UploadResult {

    private String url;
    private long fileLength;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public long getFileLength() {
        return fileLength;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
