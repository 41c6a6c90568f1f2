/*
 * Parcelable pair of a video file path and its duration, which PreviewVideoPresenter reads for
 * playback and for the short-recording check. writeToParcel and the Parcel constructor must keep
 * the same order, string then long, or the fields are read back mixed up. CREATOR rebuilds
 * instances through that constructor.
 */
package cn.com.solrinix.kaihu.fragment.previewvideo;

import android.os.Parcel;
import android.os.Parcelable;

public class PreviewVideoDataBean implements Parcelable {
    private String path;
    /**
     * Compared by the presenter against its minRecordTime of 3000 in the same unit; 0 is treated
     * there as no duration.
     */
    private long duration;

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeLong(this.duration);
    }

    public PreviewVideoDataBean(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    protected PreviewVideoDataBean(Parcel in) {
        this.path = in.readString();
        this.duration = in.readLong();
    }

    public static final Parcelable.Creator<PreviewVideoDataBean> CREATOR = new Creator<PreviewVideoDataBean>() {
        @Override
        public PreviewVideoDataBean createFromParcel(Parcel source) {
            return new PreviewVideoDataBean(source);
        }

        @Override
        public PreviewVideoDataBean[] newArray(int size) {
            return new PreviewVideoDataBean[size];
        }
    };
}
