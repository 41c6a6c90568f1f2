/*
 * Text message body whose only state is one string, written to and read from a Parcel as a single
 * value.
 */
package com.jalrevo.moerfinance.studio.huanxin;

import android.os.Parcel;
import android.os.Parcelable;

public class MoerEMTextMessageBody extends MoerEMMessageBody {

    public static final Parcelable.Creator<MoerEMTextMessageBody> CREATOR = new Parcelable.Creator<MoerEMTextMessageBody>() {
        @Override
        public MoerEMTextMessageBody createFromParcel(Parcel in) {
            return readBody(in);
        }

        @Override
        public MoerEMTextMessageBody[] newArray(int size) {
            return newBodyArray(size);
        }

        public MoerEMTextMessageBody readBody(Parcel in) {
            return new MoerEMTextMessageBody(in);
        }

        public MoerEMTextMessageBody[] newBodyArray(int size) {
            return new MoerEMTextMessageBody[size];
        }
    };

    private String text;

    public MoerEMTextMessageBody() {
        super();
    }

    private MoerEMTextMessageBody(Parcel in) {
        // This calls super() rather than reading base values, since the base class stores nothing;
        // the text is the only parcel value.
        super();
        text = in.readString();
    }

    public String getText() {
        // Null text is returned as an empty string, but toString still prints null.
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There is no super call because the base writes nothing, and the constructor reads just
        // this one string.
        dest.writeString(text);
    }

    @Override
    public String toString() {
        return "txt:\"" + text + "\"";
    }
}
