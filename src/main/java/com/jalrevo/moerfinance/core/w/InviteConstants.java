/*
 * Shared constant values for the invitation feature: type, state, mode, step, layout and alignment
 * codes, invitation and share page addresses, string keys, and the string forms of true and false.
 */
package com.jalrevo.moerfinance.core.w;

public class InviteConstants {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_NINE = 9;
    public static final int TYPE_THIRTEEN = 13;

    /**
     * The WITH_UID variant ends in "uid=", so a caller appends the user id directly:
     * INVITE_URL_WITH_UID + "42" ends in "?uid=42".
     */
    public static final String INVITE_URL = "https://www.finance-app.example/invitation.htm";
    public static final String INVITE_URL_WITH_UID = "https://www.finance-app.example/invitation.htm?uid=";

    /**
     * Flags are kept as the strings "1" and "0" rather than as booleans.
     */
    public static final String VALUE_TRUE = "1";
    public static final String VALUE_FALSE = "0";

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;


    public static final String AUGUST_STATE_KEY = "august_eighteen_state";
    public static final String AUGUST_ID_KEY = "august_eighteen_id";
    public static final String AUGUST_TITLE_KEY = "august_eighteen_title";


    /**
     * These hold the same addresses as INVITE_URL and INVITE_URL_WITH_UID under separate names, so
     * they can be changed independently.
     */
    public static final String SHARE_URL = "https://www.finance-app.example/invitation.htm";
    public static final String SHARE_URL_WITH_UID = "https://www.finance-app.example/invitation.htm?uid=";

    public static final int MODE_NONE = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;


    public static final int STEP_ONE = 1;
    public static final int STEP_TWO = 2;
    public static final int STEP_THREE = 3;
    public static final int STEP_FOUR = 4;

    public static final int LAYOUT_ONE = 1;
    public static final int LAYOUT_TWO = 2;
    public static final int LAYOUT_THREE = 3;


    public static final int ALIGN_ONE = 1;
    public static final int ALIGN_TWO = 2;
    public static final String CENTER_X_KEY = "center_X";
    public static final String CENTER_Y_KEY = "center_Y";

}
