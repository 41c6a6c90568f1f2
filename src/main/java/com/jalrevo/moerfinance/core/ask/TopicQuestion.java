/*
 * Extends a question with a topic id, title, image and integer topic type, and appends those four
 * values to the parent's parcel stream. The Parcel constructor calls the parent first so its eight
 * strings are consumed before the topic fields. This matches writeToParcel, which writes the
 * parent part first. The topic type decodes to the same state names that answers use.
 */
package com.jalrevo.moerfinance.core.ask;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicQuestion extends Question {

    private String topicId;
    private String topicTitle;
    private String topicImage;

    /**
     * Declared here so that the platform builds a TopicQuestion, not a plain Question, when it
     * looks up CREATOR on this class.
     */
    public static final Parcelable.Creator<TopicQuestion> CREATOR = new Parcelable.Creator<TopicQuestion>() {
        @Override
        public TopicQuestion createFromParcel(Parcel in) {
            return new TopicQuestion(in);
        }

        @Override
        public TopicQuestion[] newArray(int size) {
            return new TopicQuestion[size];
        }
    };


    public TopicQuestion() {

    }

    public TopicQuestion(Parcel in) {
        super(in);

        setTopicId(in.readString());
        setTopicTitle(in.readString());
        setTopicImage(in.readString());
        setTopicType(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(getTopicId());
        dest.writeString(getTopicTitle());
        dest.writeString(getTopicImage());
        dest.writeInt(getTopicType());
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getTopicImage() {
        return topicImage;
    }

    public void setTopicImage(String topicImage) {
        this.topicImage = topicImage;
    }

    /**
     * Compares the type with "0". Any other type, including null, returns true.
     */
    public boolean hasValidType() {
        return !"0".equals(getType());
    }

    private int topicType;

    public int getTopicType() {
        return topicType;
    }

    public QuestionAnswer.AnswerState getQuestionState() {
        // Example: topic type 3 gives QUESTION_STATE_DELETED, and the default 0 gives
        // QUESTION_STATE_NULL.
        return getTopicType() == 1 ? QuestionAnswer.AnswerState.QUESTION_STATE_DRAFT
                : getTopicType() == 2 ? QuestionAnswer.AnswerState.QUESTION_STATE_NORMAL
                : getTopicType() == 3 ? QuestionAnswer.AnswerState.QUESTION_STATE_DELETED
                : QuestionAnswer.AnswerState.QUESTION_STATE_NULL;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the topicIds string inherited from the parent, not this class's topicId,
        // together with the question id.
        return getTopicIds().equals(((TopicQuestion)o).getTopicIds()) && getId().equals(((TopicQuestion)o).getId());
    }
}
