/*
 * Holds the action string of a command message, turns it into JSON for reporting and into a Parcel
 * for passing between Android components; the parcel carries only the action, so the private
 * Parcel constructor must read exactly what writeToParcel writes.
 */
package com.jalrevo.moerfinance.studio.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CmdMessageBody extends MessageBody {

    private String action;

    /**
     * Builds {"type":"cmd","action":...}; when action is null the JSON put drops that key and
     * leaves only the type, and a JSONException yields an empty string.
     */
    @Override
    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", "cmd");
            object.put("action", action);
            return object.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public CmdMessageBody() {

    }

    private CmdMessageBody(Parcel in) {
        super();
        action = in.readString();
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
    }

    @Override
    public String toString() {
        return "action:\"" + action + "\"";
    }

    public static final Parcelable.Creator<CmdMessageBody> CREATOR = new Parcelable.Creator() {
        @Override
        public CmdMessageBody createFromParcel(Parcel source) {
            return new CmdMessageBody(source);
        }

        @Override
        public CmdMessageBody[] newArray(int size) {
            return new CmdMessageBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
