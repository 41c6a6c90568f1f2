/*
 * Describes a voice message: the shared file fields plus a duration, which is appended to the base
 * parcel layout and sent as length in the audio payload built by toJson.
 */
package com.jalrevo.moerfinance.studio.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceMessageBody extends FileMessageBody {

    private int duration;

    public VoiceMessageBody() {

    }

    /**
     * Produces {"type":"audio", url, file_length, filename, secret, length} where length is the
     * duration, not the file size; for a 5-unit clip of 8000 bytes, length is 5 and file_length is
     * 8000. A JSONException gives an empty string.
     */
    @Override
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "audio");
            object.put("url", remoteUrl);
            object.put("file_length", fileSize);
            object.put("filename", fileName);
            object.put("secret", secret);
            object.put("length",duration);
            return object.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    private VoiceMessageBody(Parcel in){
        super(in);
        duration = in.readInt();
    }

    @Override
    public String toString(){
        return "voice:" + getFileName() + ",localurl:" + getLocalUrl() + ",remoteurl:" + getRemoteUrl()
                + ",length:" + getDuration();
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * duration is written after the base fields, matching the read in the private constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(duration);
    }

    public static  final Parcelable.Creator<VoiceMessageBody> CREATOR = new Parcelable.Creator() {
        @Override
        public VoiceMessageBody createFromParcel(Parcel source) {
            return new VoiceMessageBody(source);
        }

        @Override
        public VoiceMessageBody[] newArray(int size) {
            return new VoiceMessageBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
