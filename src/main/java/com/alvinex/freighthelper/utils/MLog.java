/*
 * Static logging entry points with tag and tagless overloads. Every method body is empty, so calls
 * routed through them, such as the width log in DensityUtils, produce no output.
 */
package com.alvinex.freighthelper.utils;

public class MLog {
	 
    public static boolean isShowLog = true;
 
    /** 详细信息 */
    public static void v(Object objTag, String msg) {
    }
 
    /** 调试信息 */
    public static void d(Object objTag, String msg) {
    }
 
    /** 调试信息 */
    public static void d(String msg) {
    }
 
    /** 信息 */
    public static void i(Object objTag, String msg) {
    }
 
    /** 信息 */
    public static void i(String msg) {
    }
 
    /** 警告信息 */
    public static void w(Object objTag, String msg) {
    }
 
    /** 警告信息 */
    public static void w(String msg) {
    }
 
    /** 错误信息 */
    public static void e(Object objTag, String msg) {
    }
 
    /** 错误信息 */
    public static void e(String msg) {
    }
}
