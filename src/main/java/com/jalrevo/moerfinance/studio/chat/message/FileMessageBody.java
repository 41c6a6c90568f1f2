/*
 * Keeps the state shared by file-backed message bodies: file name, local and remote locations,
 * secret, size and download status. It also fixes the first part of the parcel layout. Each
 * subclass constructor calls super(in) before reading its own fields, and each subclass
 * writeToParcel calls this one first, so both sides stay in step.
 */
package com.jalrevo.moerfinance.studio.chat.message;

import android.os.Parcel;

public abstract class FileMessageBody extends MessageBody {

    protected String fileName;

    protected String localUrl;

    protected String remoteUrl;

    protected String secret;

    protected long fileSize;

    /**
     * A newly built body reports SUCCESSED until setDownloadStatus changes it.
     */
    protected MyEMDownloadStatus downloadStatus = MyEMDownloadStatus.SUCCESSED;

    public FileMessageBody() {
    }

    protected FileMessageBody(Parcel in) {
        super();
        fileName = in.readString();
        localUrl = in.readString();
        remoteUrl = in.readString();
        secret = in.readString();
        fileSize = in.readLong();
        // The status travels as its enum name; valueOf throws IllegalArgumentException for a name
        // the enum lacks and NullPointerException for null.
        downloadStatus = MyEMDownloadStatus.valueOf(in.readString());
    }

    /**
     * Writes the six fields in the same order the Parcel constructor reads them, with the status
     * as its name string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(localUrl);
        dest.writeString(remoteUrl);
        dest.writeString(secret);
        dest.writeLong(fileSize);
        dest.writeString(downloadStatus.name());
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public MyEMDownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(MyEMDownloadStatus downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public static enum MyEMDownloadStatus {
        DOWNLOADING, SUCCESSED, FAILED, PENDING;
    }
}
