/*
 * Returns true only for codes 10001, 10002 and 10003; every other value, including zero, gives
 * false.
 */
package com.alvinex.freighthelper.utils;

public class ErrCodeUtil {
    public static boolean isNetErrCode(int ErrCode){
        boolean ret        = false;
        if ((ErrCode == 10003) || (ErrCode == 10002) || (ErrCode == 10001)) {
            ret = true;
        }
        return ret;
    }
}
