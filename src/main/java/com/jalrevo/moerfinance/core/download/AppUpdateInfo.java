/*
 * Holds the app version-check result as filled in by AppUpdateParser and cached by
 * AppUpdateManager. The three flags start false, so an object from a failed parse reports no
 * update, no imposed update and no md5 difference.
 */
package com.jalrevo.moerfinance.core.download;

/**
 * 应用更新信息
 */

public class AppUpdateInfo {

    private String apkUrl;

    private boolean imposed = false;

    /**
     * Mirrors new_md5, while moerOfficialMd5 mirrors moer_official_md5; both are empty strings
     * when the keys are absent.
     */
    private String newMd5;

    private String newVersion;

    /**
     * Kept as the string the server sends, not as a number.
     */
    private String targetSize;

    /**
     * Mirrors update; optBoolean also accepts the strings "true" and "false".
     */
    private boolean update = false;

    private String updateLog;

    /**
     * Mirrors caused_by_diff_md5 and stays false when the key is missing.
     */
    private boolean causedByDiffMd5 = false;

    private String moerOfficialMd5;

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public boolean isImposed() {
        return imposed;
    }

    public void setImposed(boolean imposed) {
        this.imposed = imposed;
    }

    public String getNewMd5() {
        return newMd5;
    }

    public void setNewMd5(String newMd5) {
        this.newMd5 = newMd5;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public String getTargetSize() {
        return targetSize;
    }

    public void setTargetSize(String targetSize) {
        this.targetSize = targetSize;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public boolean isCausedByDiffMd5() {
        return causedByDiffMd5;
    }

    public void setCausedByDiffMd5(boolean causedByDiffMd5) {
        this.causedByDiffMd5 = causedByDiffMd5;
    }

    public String getMoerOfficialMd5() {
        return moerOfficialMd5;
    }

    public void setMoerOfficialMd5(String moerOfficialMd5) {
        this.moerOfficialMd5 = moerOfficialMd5;
    }

}
