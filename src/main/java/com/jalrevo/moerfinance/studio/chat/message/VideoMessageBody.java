/*
 * Describes a video message: the shared file fields plus thumbnail URL and secret, a duration and
 * a separate video secret, appended to the base parcel layout, with no JSON form.
 */
package com.jalrevo.moerfinance.studio.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoMessageBody extends FileMessageBody {

	private String thumbnailUrl;
	private String thumbnailSecret;
	private int duration;
	private String videoSecret;

	public VideoMessageBody() {

	}


	/**
	 * After super(in) reads the base fields, the video fields follow in the order writeToParcel
	 * writes them: thumbnail URL, thumbnail secret, duration, video secret.
	 */
	private VideoMessageBody(Parcel in) {
		super(in);
		thumbnailUrl = in.readString();
		thumbnailSecret = in.readString();
		duration = in.readInt();
		videoSecret = in.readString();
	}

	/**
	 * The length label shows fileSize, not duration.
	 */
	@Override
    public String toString(){
	    return "video:" + getFileName() + ",localUrl:" + getLocalUrl() + ",remoteUrl:" + getRemoteUrl()
                + ",thumbnailUrl:" + getThumbnailUrl() + ",length:" + getFileSize();
    }

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

    public String getThumbnailSecret() {
        return thumbnailSecret;
    }

    public void setThumbnailSecret(String thumbnailSecret) {
        this.thumbnailSecret = thumbnailSecret;
    }

    public String getVideoSecret() {
        return videoSecret;
    }

    public void setVideoSecret(String videoSecret) {
        this.videoSecret = videoSecret;
    }

    public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Base fields first through super, then the four video fields in the constructor's read order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(thumbnailUrl);
        dest.writeString(thumbnailSecret);
		dest.writeInt(duration);
		dest.writeString(videoSecret);
	}

	public static final Parcelable.Creator<VideoMessageBody> CREATOR = new Parcelable.Creator() {
		@Override
		public VideoMessageBody createFromParcel(Parcel source) {
			return new VideoMessageBody(source);
		}

		@Override
		public VideoMessageBody[] newArray(int size) {
			return new VideoMessageBody[size];
		}
	};

    /**
     * Returns null, so StudioMessage.toReportMap puts null under msg for videos even though
     * msg_type is 4.
     */
    @Override
    public String toJson() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
