/*
 * Rebuilds QuestionAnswer objects from a Parcel by handing the whole Parcel to the
 * QuestionAnswer(Parcel) constructor, which does all the field reading.
 */
package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of QuestionAnswer: reads it back with its Parcel constructor.
 */
class QuestionAnswerCreator implements Parcelable.Creator<QuestionAnswer> {

    @Override
    public QuestionAnswer createFromParcel(Parcel source) {
        return new QuestionAnswer(source);
    }

    @Override
    public QuestionAnswer[] newArray(int size) {
        // The slots start null, as the Parcelable contract expects.
        return new QuestionAnswer[size];
    }
}
