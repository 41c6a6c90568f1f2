/*
 * Holds the text of a text message; its JSON form is the raw text itself, while resolveText picks
 * what to display by checking the message's attached objects for a card description first.
 */
package com.jalrevo.moerfinance.studio.chat.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextMessageBody extends MessageBody {
    private String text;

    public TextMessageBody() {
    }

    @Override
    public String toJson() {
        return text;
    }

    private TextMessageBody(Parcel in){
        super();
        text = in.readString();

    }

    /**
     * return the content to display
     * */
    public String resolveText(JSONArray array){
        // Scans entries in order and returns the card_desc of the first one whose type, read as a
        // string, is 131, 132 or 133 and whose card_desc is non-empty; entries that are not JSON
        // objects are skipped. For [{"type":131,"card_desc":"A"}] the result is "A"; with no match
        // it falls back to the text, or an empty string when text is null.
        if(array != null){
            for(int i=0;i<array.length();i++){
                try{
                    JSONObject json = array.getJSONObject(i);
                    String type = json.optString("type");
                    String desc = json.optString("card_desc");
                    if(isCardType(type) && !TextUtils.isEmpty(desc)){
                        return desc;
                    }
                }catch (JSONException e){

                }
            }
        }
        return text == null ? "" : text;
    }

    private boolean isCardType(String type){
        return "131".equals(type) || "132".equals(type) || "133".equals(type);
    }

    public void setText(String text) {
        this.text = text;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }

    @Override
    public String toString(){
        return "txt:\"" + text + "\"";
    }

    public static final Parcelable.Creator<TextMessageBody> CREATOR = new Parcelable.Creator() {
        @Override
        public TextMessageBody createFromParcel(Parcel source) {
            return new TextMessageBody(source);
        }

        @Override
        public TextMessageBody[] newArray(int size) {
            return new TextMessageBody[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
}
