/*
 * Mutable static fields with only Java's defaults. Until the Application assigns them, strings
 * read null, VERSION_CODE reads 0 and booleans read false, so any earlier read sees those values.
 */
package com.zaltabex.libbasecoreui.constants;

/** The app's build settings, filled in by the Application at start. */
public class AppConfigInfo {
    public static String APPLICATION_ID;
    public static String APP_COMPANY;
    public static boolean APP_DEBUG;
    public static String APP_NAME;
    public static String CHANNEL;
    public static int VERSION_CODE;
    public static String ALI_LOGIN_KEY;
    public static String WECHAT_APP_ID;
    public static String WECHAT_APP_SECRET;
    public static String BASE_DEBUG_URL;
    public static String BASE_RELEASE_URL;
    public static String HTTP_HOST;
    public static boolean isShowBuyAgreement;
    public static boolean isShowSubscribeAgreement;
    public static String SUBSCRIBE_AGREEMENT_URL;
    public static String PRIVACY_URL;
    public static String BUGLY_APPID;
    public static boolean offline;
}
