/*
 * Common parent of message bodies: Parcelable plus a toJson report form.
 */
package com.jalrevo.moerfinance.studio.chat.message;

import android.os.Parcelable;

public abstract class MessageBody implements Parcelable {

    public abstract String toJson();

}
