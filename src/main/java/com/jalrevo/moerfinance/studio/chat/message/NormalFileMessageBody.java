/*
 * Plain file message body that adds nothing to the shared file fields, so its parcel layout is
 * exactly the base one.
 */
package com.jalrevo.moerfinance.studio.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

public class NormalFileMessageBody extends FileMessageBody {

    public NormalFileMessageBody() {
        super();
    }

    private NormalFileMessageBody(Parcel in) {
        super(in);
    }

    @Override
    public String toString() {
        return "normal file:" + getFileName() + ",localUrl:" + getLocalUrl() + ",remoteUrl:" + getRemoteUrl()
                + ",file size:" + getFileSize();
    }

    /**
     * Only the base fields are written, matching the constructor that reads them with super(in).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<NormalFileMessageBody> CREATOR = new Parcelable.Creator() {
        @Override
        public NormalFileMessageBody createFromParcel(Parcel source) {
            return new NormalFileMessageBody(source);
        }

        @Override
        public NormalFileMessageBody[] newArray(int size) {
            return new NormalFileMessageBody[size];
        }
    };

    /**
     * Returns null; StudioMessage maps FILE to no msg_type code either, so both report values are
     * null.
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
