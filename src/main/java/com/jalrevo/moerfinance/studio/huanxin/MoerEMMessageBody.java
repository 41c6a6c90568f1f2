/*
 * Common Parcelable base type for the message bodies; it holds no state.
 */
package com.jalrevo.moerfinance.studio.huanxin;

import android.os.Parcelable;

public abstract class MoerEMMessageBody implements Parcelable {

    public MoerEMMessageBody() {
        super();
    }
}
