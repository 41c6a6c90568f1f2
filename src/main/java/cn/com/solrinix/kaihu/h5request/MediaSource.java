/*
 * Base for the encoders that turn a captured file into text for the page; subclasses supply
 * getEncodedData, and the size is read from disk.
 */
package cn.com.solrinix.kaihu.h5request;

import android.text.TextUtils;

import java.io.File;

public abstract class MediaSource
{
    protected String path;

    public MediaSource(String path)
    {
        this.path = path;
    }

    /**
     * 获取数据编码
     * @return 数据编码
     */
    public abstract String getEncodedData();

    /**
     * 获取文件大小
     * @return 文件大小
     */
    public long getFileSize()
    {
        // A null or empty path gives 0, and so does a missing file, since File.length returns 0
        // then.
        if (!TextUtils.isEmpty(path))
        {
            return new File(path).length();
        }

        return 0;
    }

    /**
     * 获取文件地址
     * @return 文件地址
     */
    public String getPath() {
        return path;
    }
}
