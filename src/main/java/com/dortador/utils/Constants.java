/*
 * Shared values: activity request and result codes 1 to 7, the status strings SUCCESS "1" and
 * FAILE "0", the ADD and EDIT mode markers, and a WeChat app id.
 */
package com.dortador.utils;

public class Constants {
    public static final String DESCRIPTOR = "com.umeng.share";
    public static int requestCode = 1;// 请求码
    public static int resultCode2 = 2;
    public static int resultCode3 = 3;
    public static int resultCode4 = 4;
    public static int resultCode5 = 5;
    public static int resultCode6 = 6;
    public static int resultCode7 = 7;
    public static String SUCCESS = "1";
    public static String FAILE = "0";

    public static String ADD = "add";
    public static String EDIT = "edit";

    public static String APP_ID="YOUR_WECHAT_APP_ID";
}
