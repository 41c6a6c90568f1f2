/*
 * Holds the metadata of one plugin package, built either from an installed package's PackageInfo
 * plus its source path or from a bare package name and version. The two PackageInfo constructors
 * copy name, version and path and keep the PackageInfo itself. The three-value constructor leaves
 * source path and PackageInfo null, so code that builds objects from server data fills the
 * remaining fields through the setters. Flags, host version, md5, download address and size stay
 * false, zero or null until set.
 */
package com.jalrevo.moerfinance.core.v;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 插件信息。
 */
public class PluginInfo {

    /**
     * 名称。
     */
    private String label;

    /**
     * 包名。
     */
    private String packageName;

    /**
     * 版本名称。
     */
    private String versionName;

    /**
     * 版本号。
     */
    private int versionCode;

    /**
     * 源绝对路径。
     */
    private String sourcePath;

    /**
     * 最低宿主版本。
     */
    private int minimumHostVersionCode;

    /**
     * 插件的包信息。
     */
    private PackageInfo packageInfo;

    /**
     * 是否为强制使用的版本。
     */
    private boolean imposed = false;

    /**
     * 是否为首选版本。
     */
    private boolean recommend = false;

    /**
     * 服务器是否删除了该插件。
     */
    private boolean abandoned = false;

    private boolean hidden = false;

    /**
     * md5验证码。
     */
    private String md5;

    /**
     * 插件下载地址。
     */
    private String downloadUrl;

    /**
     * 插件大小，单位MB
     */
    private int targetSize = 0;

    /**
     * The package name stands in as the label because no PackageManager is passed in to look up
     * the application label.
     */
    public PluginInfo(PackageInfo packageInfo, String sourcePath) {
        this.label = packageInfo.packageName;
        this.packageName = packageInfo.packageName;
        this.versionName = packageInfo.versionName;
        this.versionCode = packageInfo.versionCode;
        this.sourcePath = sourcePath;
        this.packageInfo = packageInfo;
    }

    public PluginInfo(PackageManager pm, PackageInfo packageInfo, String sourcePath) {
        // The label comes from the application label via PackageManager; toString turns the
        // returned CharSequence into a String.
        this.label = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
        this.packageName = packageInfo.packageName;
        this.versionName = packageInfo.versionName;
        this.versionCode = packageInfo.versionCode;
        this.sourcePath = sourcePath;
        this.packageInfo = packageInfo;
    }

    /**
     * No PackageInfo or source path is set here, so getPackageInfo and getSourcePath return null
     * for objects made this way, as PluginParser makes them.
     */
    public PluginInfo(String packageName, String versionName, int versionCode) {
        this.label = packageName;
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Always false for this class; the value is fixed in code, not stored in a field.
     */
    public boolean isBuiltIn() {
        return false;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public boolean isImposed() {
        return imposed;
    }

    public void setImposed(boolean imposed) {
        this.imposed = imposed;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public int getMinimumHostVersionCode() {
        return minimumHostVersionCode;
    }

    public void setMinimumHostVersionCode(int minimumHostVersionCode) {
        this.minimumHostVersionCode = minimumHostVersionCode;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isAbandoned() {
        return abandoned;
    }

    public void setAbandoned(boolean abandoned) {
        this.abandoned = abandoned;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getTargetSize() {
        return targetSize;
    }

    /**
     * A value of 0 means the size was never set or could not be parsed, as PluginParser leaves it
     * when the size text is not a plain number.
     */
    public void setTargetSize(int targetSize) {
        this.targetSize = targetSize;
    }
}
