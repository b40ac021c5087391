/*
 * Extracts the fifth '#'-separated field of a message, or "" when there is none.
 */
package com.alvinex.freighthelper.utils;

import android.text.TextUtils;

public class MsgParseTool {
    public static String getCuOrderIdFromMsgContent(String MsgContent){
        if (TextUtils.isEmpty(MsgContent)) {
            return "";
        }
        // split drops trailing empty parts: "a#b#c#d#" yields four parts and returns "", while
        // "a#b#c#d#e" returns "e".
        String[] sArray = MsgContent.split("#");
        if (sArray != null) {
            if (sArray.length >= 5) {
                return sArray[4];
            }
        }
        return "";
    }

}
