/*
 * Holds a code and a name and carries them across Android Parcels: writeToParcel writes them, and
 * CREATOR rebuilds the object through the Parcel constructor.
 */
package com.jalrevo.moerfinance.core.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description 通用的只包含编号和名称的模型类
 */
public class CommonTransfer implements Parcelable {
    private String name;

    private String code;

    public CommonTransfer() {
    }

    /**
     * Reads code before name, matching the write order in writeToParcel; if only one side changes
     * its order, a code "A" with name "B" comes back as code "B" with name "A".
     */
    public CommonTransfer(Parcel in) {
        this.setCode(in.readString());
        this.setName(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getCode());
        dest.writeString(this.getName());
    }

    public static final Creator<CommonTransfer> CREATOR = new Creator<CommonTransfer>() {
        @Override
        public CommonTransfer createFromParcel(Parcel source) {
            return new CommonTransfer(source);
        }

        @Override
        public CommonTransfer[] newArray(int size) {
            return new CommonTransfer[size];
        }
    } ;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
