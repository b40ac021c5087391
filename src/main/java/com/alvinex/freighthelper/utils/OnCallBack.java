/*
 * Single-method callback a caller implements to react when the user confirms.
 */
package com.alvinex.freighthelper.utils;

public interface OnCallBack {
    /**
     * 点击确定
     */
    void onYES();
}
