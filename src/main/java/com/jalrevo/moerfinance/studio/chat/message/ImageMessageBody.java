/*
 * Describes an image message with thumbnail locations and secret, pixel dimensions and an original
 * flag on top of the shared file fields. toJson produces the payload that
 * StudioMessage.toReportMap sends as msg. The Parcel constructor and writeToParcel append the
 * image fields after the base parcel layout.
 */
package com.jalrevo.moerfinance.studio.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageMessageBody extends FileMessageBody {

    private String thumbnailLocalUrl;

    private String thumbnailRemoteUrl;

    private String thumbnailSecret;

    private int width;

    private int height;

    private boolean original;

    public ImageMessageBody() {
    }

    /**
     * Builds {"type":"img", url, file_length, filename, secret, size:{width,height}} from the
     * inherited fields and the dimensions; the thumbnail fields and original flag are not sent,
     * null string fields are left out by put, and a JSONException returns an empty string. For a
     * 640x480 image of 2048 bytes, size is {"width":640,"height":480} and file_length is 2048.
     */
    @Override
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "img");
            object.put("url", remoteUrl);
            object.put("file_length", fileSize);
            object.put("filename", fileName);
            object.put("secret", secret);
            JSONObject size = new JSONObject();
            size.put("width", width);
            size.put("height", height);
            object.put("size", size);
            return object.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Reads the base fields through super(in) first, then the image fields in the order
     * writeToParcel writes them, which puts the thumbnail secret before the two thumbnail URLs.
     */
    private ImageMessageBody(Parcel in) {
        super(in);
        thumbnailSecret = in.readString();
        thumbnailLocalUrl = in.readString();
        thumbnailRemoteUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        original = in.readByte() != 0;
    }

    @Override
    public String toString() {
        return "image:" + getFileName() + ",localUrl:" + getLocalUrl() + ",remoteUrl:" + getRemoteUrl()
                + ",thumbnial:" + getThumbnailLocalUrl();
    }

    public String getThumbnailSecret() {
        return thumbnailSecret;
    }

    public void setThumbnailSecret(String thumbnailSecret) {
        this.thumbnailSecret = thumbnailSecret;
    }

    public String getThumbnailLocalUrl() {
        return thumbnailLocalUrl;
    }

    public void setThumbnailLocalUrl(String thumbnailLocalUrl) {
        this.thumbnailLocalUrl = thumbnailLocalUrl;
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

    public String getThumbnailRemoteUrl() {
        return thumbnailRemoteUrl;
    }

    public void setThumbnailRemoteUrl(String thumbnailRemoteUrl) {
        this.thumbnailRemoteUrl = thumbnailRemoteUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(thumbnailSecret);
        dest.writeString(thumbnailLocalUrl);
        dest.writeString(thumbnailRemoteUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        // The boolean travels as one byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        dest.writeByte((byte) (original ? 1 : 0));
    }

    public static final Parcelable.Creator<ImageMessageBody> CREATOR = new Parcelable.Creator() {
        @Override
        public ImageMessageBody createFromParcel(Parcel source) {
            return new ImageMessageBody(source);
        }

        @Override
        public ImageMessageBody[] newArray(int size) {
            return new ImageMessageBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
