/*
 * Pairs an Answerer with a free-question count, a grab status and a user id, and parcels all four.
 * Both directions use the order freeCount, grabStatus, answerer, userId. The nested Answerer is
 * written with writeParcelable, which records its class, and is read with Answerer's class loader
 * so that class can be found.
 */
package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;

public class LimitFreeAnswerer implements Parcelable {

    private Answerer answerer;
    /**
     * Kept apart from Answerer's own freeCount, which is not parceled; this one survives a round
     * trip.
     */
    private int freeCount;
    private int grabStatus;
    private String userId;

    public LimitFreeAnswerer() {
    }

    protected LimitFreeAnswerer(Parcel in) {
        freeCount = in.readInt();
        grabStatus = in.readInt();
        answerer = in.readParcelable(Answerer.class.getClassLoader());
        userId = in.readString();
    }

    public static final Creator<LimitFreeAnswerer> CREATOR = new Creator<LimitFreeAnswerer>() {
        @Override
        public LimitFreeAnswerer createFromParcel(Parcel in) {
            return new LimitFreeAnswerer(in);
        }

        @Override
        public LimitFreeAnswerer[] newArray(int size) {
            return new LimitFreeAnswerer[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public int getGrabStatus() {
        return grabStatus;
    }

    public void setGrabStatus(int grabStatus) {
        this.grabStatus = grabStatus;
    }

    public Answerer getAnswerer() {
        return answerer;
    }

    public void setAnswerer(Answerer answerer) {
        this.answerer = answerer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(freeCount);
        dest.writeInt(grabStatus);
        // A null answerer is written as a null marker and comes back null.
        dest.writeParcelable(answerer, flags);
        dest.writeString(userId);
    }
}
