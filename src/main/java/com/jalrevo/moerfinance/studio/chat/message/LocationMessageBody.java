/*
 * Holds an address with latitude and longitude for a location message, passes them through a
 * Parcel in the order address, latitude, longitude, and has no JSON form.
 */
package com.jalrevo.moerfinance.studio.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationMessageBody extends MessageBody {

    private String address;

    private double latitude;

    private double longitude;

    public LocationMessageBody() {

    }

    private LocationMessageBody(Parcel in) {
        super();
        this.address = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Writes through the getters in the same order the private constructor reads, so a new field
     * must go at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAddress());
        dest.writeDouble(getLatitude());
        dest.writeDouble(getLongitude());
    }

    public static final Parcelable.Creator<LocationMessageBody> CREATOR = new Parcelable.Creator() {
        @Override
        public LocationMessageBody createFromParcel(Parcel source) {
            return new LocationMessageBody(source);
        }

        @Override
        public LocationMessageBody[] newArray(int size) {
            return new LocationMessageBody[size];
        }
    };

    @Override
    public String toString() {
        return "location:" + getAddress() + ",lat:" + getLatitude() + ",lng:" + getLongitude();
    }

    /**
     * Returns null, which StudioMessage.toReportMap stores as the msg value; getMsgTypeCode also
     * has no code for LOCATION and yields null for msg_type.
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
