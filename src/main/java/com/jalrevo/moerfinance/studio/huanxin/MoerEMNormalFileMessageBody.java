/*
 * Plain file message body that adds nothing to the shared file fields, so its parcel layout is
 * exactly the six base values.
 */
package com.jalrevo.moerfinance.studio.huanxin;

import android.os.Parcel;
import android.os.Parcelable;

public class MoerEMNormalFileMessageBody extends MoerEMFileMessageBody {

    /**
     * createFromParcel goes through readBody to the private Parcel constructor, which only
     * delegates to super(in).
     */
    public static final Parcelable.Creator<MoerEMNormalFileMessageBody> CREATOR = new Parcelable.Creator<MoerEMNormalFileMessageBody>() {
        @Override
        public MoerEMNormalFileMessageBody createFromParcel(Parcel in) {
            return readBody(in);
        }

        @Override
        public MoerEMNormalFileMessageBody[] newArray(int size) {
            return newBodyArray(size);
        }

        public MoerEMNormalFileMessageBody readBody(Parcel in) {
            return new MoerEMNormalFileMessageBody(in);
        }

        public MoerEMNormalFileMessageBody[] newBodyArray(int size) {
            return new MoerEMNormalFileMessageBody[size];
        }
    };

    public MoerEMNormalFileMessageBody() {
        super();
    }

    private MoerEMNormalFileMessageBody(Parcel in) {
        super(in);
    }

    @Override
    public String toString() {
        return "normal file:" + getLocalUrl() + ",localUrl:" + getRemoteUrl()
                + ",remoteUrl:" + getSecret() + ",file size:" + getFileSize();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nothing is appended after the base fields; a new field written here must also be read in
        // the Parcel constructor after super(in).
        super.writeToParcel(dest, flags);
    }
}
