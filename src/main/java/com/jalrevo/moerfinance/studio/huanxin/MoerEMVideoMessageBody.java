/*
 * Video message body that adds thumbnail local and remote locations, a duration and a thumbnail
 * secret to the shared file fields. Its Parcel constructor reads the base fields through
 * super(in), then reads its own four values in the same order that writeToParcel appends them.
 */
package com.jalrevo.moerfinance.studio.huanxin;

import android.os.Parcel;
import android.os.Parcelable;

public class MoerEMVideoMessageBody extends MoerEMFileMessageBody {

    /**
     * Android unparcels this class through this public static field; createFromParcel and newArray
     * delegate to readBody and newBodyArray.
     */
    public static final Parcelable.Creator<MoerEMVideoMessageBody> CREATOR = new Parcelable.Creator<MoerEMVideoMessageBody>() {
        @Override
        public MoerEMVideoMessageBody createFromParcel(Parcel in) {
            return readBody(in);
        }

        @Override
        public MoerEMVideoMessageBody[] newArray(int size) {
            return newBodyArray(size);
        }

        public MoerEMVideoMessageBody readBody(Parcel in) {
            return new MoerEMVideoMessageBody(in);
        }

        public MoerEMVideoMessageBody[] newBodyArray(int size) {
            return new MoerEMVideoMessageBody[size];
        }
    };

    private String thumbnailLocalUrl;

    private String thumbnailRemoteUrl;

    private int duration;

    private String thumbnailSecret;

    public MoerEMVideoMessageBody() {
        super();
    }

    private MoerEMVideoMessageBody(Parcel in) {
        super(in);
        thumbnailLocalUrl = in.readString();
        thumbnailRemoteUrl = in.readString();
        // The duration sits between the thumbnail remote location and the thumbnail secret, both
        // here and in writeToParcel; moving it in only one of them shifts every later read.
        duration = in.readInt();
        thumbnailSecret = in.readString();
    }

    @Override
    public String toString() {
        // The reported length is getFileSize from the base class, not the duration field.
        return "video:" + getLocalUrl() + ",localUrl:" + getRemoteUrl()
                + ",remoteUrl:" + getSecret() + ",thumbnailUrl:"
                + getThumbnailLocalUrl() + ",length:" + getFileSize();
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

    public String getThumbnailSecret() {
        return thumbnailSecret;
    }

    public void setThumbnailSecret(String thumbnailSecret) {
        this.thumbnailSecret = thumbnailSecret;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six base values are written first, so the thumbnail local location is the seventh
        // value in the parcel.
        super.writeToParcel(dest, flags);
        dest.writeString(thumbnailLocalUrl);
        dest.writeString(thumbnailRemoteUrl);
        dest.writeInt(duration);
        dest.writeString(thumbnailSecret);
    }
}
