/*
 * Holds the fields shared by file-carrying message bodies and writes and reads them through an
 * Android Parcel. The image, video and normal-file subclasses call super(in) and
 * super.writeToParcel first and then add their own values, so these six values lead the parcel in
 * this exact order. The class stays abstract because each subclass supplies describeContents and
 * its own CREATOR.
 */
package com.jalrevo.moerfinance.studio.huanxin;

import android.os.Parcel;

public abstract class MoerEMFileMessageBody extends MoerEMMessageBody {

    public enum MyEMDownloadStatus {
        DOWNLOADING, SUCCESSED, FAILED, PENDING
    }

    /**
     * Bodies built with the no-argument constructor start as SUCCESSED; the Parcel constructor
     * overwrites this with the stored value.
     */
    protected MyEMDownloadStatus downloadStatus = MyEMDownloadStatus.SUCCESSED;

    protected String localUrl;

    protected String remoteUrl;

    protected String secret;

    protected String fileName;

    protected long fileSize;

    public MoerEMFileMessageBody() {
        super();
    }

    protected MoerEMFileMessageBody(Parcel in) {
        super();
        localUrl = in.readString();
        remoteUrl = in.readString();
        secret = in.readString();
        fileName = in.readString();
        fileSize = in.readLong();
        // The status travels as its constant name, so renaming an enum constant makes valueOf
        // throw IllegalArgumentException for parcels written under the old name.
        downloadStatus = MyEMDownloadStatus.valueOf(in
                .readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localUrl);
        dest.writeString(remoteUrl);
        dest.writeString(secret);
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        // name() throws NullPointerException if setDownloadStatus was given null, so a status must
        // be set before parceling.
        dest.writeString(downloadStatus.name());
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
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
}
