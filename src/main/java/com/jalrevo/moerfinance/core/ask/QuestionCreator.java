/*
 * Rebuilds Question objects from a Parcel by passing it to the Question(Parcel) constructor, which
 * reads every field.
 */
package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of Question: reads it back with its Parcel constructor.
 */
class QuestionCreator implements Parcelable.Creator<Question> {

    @Override
    public Question createFromParcel(Parcel source) {
        return new Question(source);
    }

    @Override
    public Question[] newArray(int size) {
        // Returns an array of null slots of the requested size.
        return new Question[size];
    }
}
