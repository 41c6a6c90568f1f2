/*
 * Image message body that adds thumbnail local and remote locations, a thumbnail secret, pixel
 * width and height, and an original flag to the shared file fields, and parcels them after those
 * fields. CREATOR rebuilds an instance through the private Parcel constructor, which reads the
 * base fields via super(in) before its own, matching the write order in writeToParcel.
 */
package com.jalrevo.moerfinance.studio.huanxin;

import android.os.Parcel;
import android.os.Parcelable;

public class MoerEMImageMessageBody extends MoerEMFileMessageBody {

    /**
     * Android finds this public static field by name to unparcel the class; createFromParcel and
     * newArray pass their work to readBody and newBodyArray.
     */
    public static final Parcelable.Creator<MoerEMImageMessageBody> CREATOR = new Parcelable.Creator<MoerEMImageMessageBody>() {
        @Override
        public MoerEMImageMessageBody createFromParcel(Parcel in) {
            return readBody(in);
        }

        @Override
        public MoerEMImageMessageBody[] newArray(int size) {
            return newBodyArray(size);
        }

        public MoerEMImageMessageBody readBody(Parcel in) {
            return new MoerEMImageMessageBody(in);
        }

        public MoerEMImageMessageBody[] newBodyArray(int size) {
            return new MoerEMImageMessageBody[size];
        }
    };

    private String thumbnailLocalUrl;

    private String thumbnailRemoteUrl;

    private String thumbnailSecret;

    private int width;

    private int height;

    private boolean original;

    public MoerEMImageMessageBody() {
        super();
    }

    private MoerEMImageMessageBody(Parcel in) {
        super(in);
        thumbnailLocalUrl = in.readString();
        thumbnailRemoteUrl = in.readString();
        thumbnailSecret = in.readString();
        width = in.readInt();
        height = in.readInt();
        // The flag is stored as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        original = in.readByte() != 0;
    }

    @Override
    public String toString() {
        return "image:" + getLocalUrl() + ",localUrl:" + getRemoteUrl()
                + ",remoteUrl:" + getSecret() + ",thumbnial:" + getThumbnailRemoteUrl();
    }

    public String getThumbnailLocalUrl() {
        return thumbnailLocalUrl;
    }

    public void setThumbnailLocalUrl(String thumbnailLocalUrl) {
        this.thumbnailLocalUrl = thumbnailLocalUrl;
    }

    public String getThumbnailRemoteUrl() {
        return thumbnailRemoteUrl;
    }

    public void setThumbnailRemoteUrl(String thumbnailRemoteUrl) {
        this.thumbnailRemoteUrl = thumbnailRemoteUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isOriginal() {
        return original;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public String getThumbnailSecret() {
        return thumbnailSecret;
    }

    public void setThumbnailSecret(String thumbnailSecret) {
        this.thumbnailSecret = thumbnailSecret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields must be written first because the Parcel constructor reads them first
        // through super(in); for example, the thumbnail local location is the seventh value in the
        // parcel, after the six base values.
        super.writeToParcel(dest, flags);
        dest.writeString(thumbnailLocalUrl);
        dest.writeString(thumbnailRemoteUrl);
        dest.writeString(thumbnailSecret);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (original ? 1 : 0));
    }
}
