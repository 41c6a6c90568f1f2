/*
 * Parcelable command message body whose whole state is one action string. writeToParcel writes it
 * and the private constructor reads it back, through CREATOR. toString shows the action in quotes.
 */
package com.jalrevo.moerfinance.studio.huanxin;

import android.os.Parcel;
import android.os.Parcelable;

public class MoerEMCmdMessageBody extends MoerEMMessageBody {
    private String action;

    public MoerEMCmdMessageBody() {
    }

    /**
     * Reads the one string written by writeToParcel; any new field must be written and read in the
     * same order in both places.
     */
    private MoerEMCmdMessageBody(Parcel in) {
        action = in.readString();
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public static final Parcelable.Creator<MoerEMCmdMessageBody> CREATOR = new Creator<MoerEMCmdMessageBody>() {
        @Override
        public MoerEMCmdMessageBody createFromParcel(Parcel source) {
            return new MoerEMCmdMessageBody(source);
        }

        @Override
        public MoerEMCmdMessageBody[] newArray(int size) {
            return new MoerEMCmdMessageBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
    }

    @Override
    public String toString() {
        return "action:\"" + action + "\"";
    }
}
