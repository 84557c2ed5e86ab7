/*
 * Copies build-time constants into the shared static holders AppConfigInfo and
 * PrivacyConstantsUtils, and answers the hooks that BaseApplication calls. initNormalSdk lets the
 * base setup run first, then fills the app config and then the privacy data. initThirdSdk starts
 * the user module and crash reporting; the crash key it reads is assigned only by initAppInfo.
 * Open, pay and register events are passed to five vendor upload utilities, always in the same
 * order.
 */
package com.zaltabex.moduledev;

import androidx.appcompat.app.AppCompatDelegate;

import com.blankj.utilcode.util.GsonUtils;
import com.zaltabex.libbasecoreui.BaseApplication;
import com.zaltabex.libbasecoreui.constants.AppConfigInfo;
import com.zaltabex.libbasecoreui.constants.PrivacyConstantsUtils;
import com.zaltabex.libbasecoreui.upload.honor.HonorUploadUtils;
import com.zaltabex.libbasecoreui.upload.huawei.HuaweiUploadUtils;
import com.zaltabex.libbasecoreui.upload.oppo.OppoUploadUtils;
import com.zaltabex.libbasecoreui.upload.vivo.VivoUploadUtils;
import com.zaltabex.libbasecoreui.upload.xiaomi.XiaomiUploadUtils;
import com.zaltabex.libbasecoreui.utils.MmkvUtils;
import com.zaltabex.module_user.utils.UserModuleInitUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication extends BaseApplication {
    @Override
    public void initNormalSdk() {
        super.initNormalSdk();
        initAppInfo();
        initPrivacy();
    }

    @Override
    public void initThirdSdk() {
        super.initThirdSdk();
        UserModuleInitUtils.init(MyApplication.this);
        // The Bugly app id comes from AppConfigInfo, so it holds the build value only if
        // initAppInfo has already run; the final false turns off Bugly's debug mode.
        CrashReport.initCrashReport(getApplicationContext(), AppConfigInfo.BUGLY_APPID, false);
    }

    /**
     * Writes mutable static fields that the rest of the app reads instead of BuildConfig, so these
     * assignments decide what that code sees.
     */
    private void initAppInfo() {
        AppConfigInfo.APPLICATION_ID = BuildConfig.APPLICATION_ID;
        AppConfigInfo.APP_COMPANY = BuildConfig.COMPANY_NAME;
        AppConfigInfo.APP_DEBUG = BuildConfig.DEBUG;
        AppConfigInfo.APP_NAME = BuildConfig.APP_NAME;
        AppConfigInfo.CHANNEL = BuildConfig.FLAVOR;
        AppConfigInfo.VERSION_CODE = BuildConfig.VERSION_CODE;
        
        AppConfigInfo.ALI_LOGIN_KEY = BuildConfig.ALI_LOGIN_KEY;

        AppConfigInfo.WECHAT_APP_ID = BuildConfig.WX_APP_ID;
        AppConfigInfo.WECHAT_APP_SECRET = BuildConfig.WX_APP_SECRET;
        AppConfigInfo.BASE_DEBUG_URL = "https://" + BuildConfig.HTTP_HOST + "/api/v1_test/";
        AppConfigInfo.BASE_RELEASE_URL = "https://" + BuildConfig.HTTP_HOST + "/api/v1/";
        AppConfigInfo.HTTP_HOST = BuildConfig.HTTP_HOST;


        // Both agreement flags are switched off and the subscribe agreement URL is cleared.
        AppConfigInfo.isShowBuyAgreement = false;
        AppConfigInfo.isShowSubscribeAgreement = false;
        AppConfigInfo.SUBSCRIBE_AGREEMENT_URL = "";
        AppConfigInfo.PRIVACY_URL = BuildConfig.PRIVACY_URL;


        AppConfigInfo.BUGLY_APPID = BuildConfig.BUGLY_APPID;
        AppConfigInfo.offline = BuildConfig.offline;
    }

    private void initPrivacy() {
        //隐私政策
        PrivacyConstantsUtils.appName = BuildConfig.APP_NAME;
        PrivacyConstantsUtils.companyName = BuildConfig.COMPANY_NAME;
        PrivacyConstantsUtils.vipContent = BuildConfig.VIP_CONTENT;
        PrivacyConstantsUtils.vipDesc = BuildConfig.VIP_BUY_DESC;
        PrivacyConstantsUtils.applicationId = BuildConfig.APPLICATION_ID;
        PrivacyConstantsUtils.channelId = BuildConfig.MARKET_ID;
        //组装web权限数据
        JsonObject webData = new JsonObject();
        //隐私权限说明
        JsonElement jsonArray = new JsonParser().parse(BuildConfig.PERMISSION_DATA);
        webData.add("permissionDescription", jsonArray);
        //隐私列表
        JsonElement policyList = new JsonParser().parse(BuildConfig.SDK_DATA);
        webData.add("policyList", policyList);
        //缓存web数据
        MmkvUtils.save("WEB_PRIVACY_DATA", GsonUtils.toJson(webData));
        //登录逻辑
        MmkvUtils.save("LOGIN_OUT", true);
    }

    @Override
    public void onOpen() {
        // The same application context is passed to each of the five utilities.
        OppoUploadUtils.getInstance().openAction(MyApplication.this);
        XiaomiUploadUtils.getInstance().openAction(MyApplication.this);
        VivoUploadUtils.getInstance().openAction(MyApplication.this);
        HonorUploadUtils.getInstance().openAction(MyApplication.this);
        HuaweiUploadUtils.getInstance().openAction(MyApplication.this);
    }

    @Override
    public void onPay(double monthPrice) {
        // The price is passed through unchanged to each of the five utilities.
        OppoUploadUtils.getInstance().payAction(MyApplication.this, monthPrice);
        XiaomiUploadUtils.getInstance().payAction(MyApplication.this, monthPrice);
        VivoUploadUtils.getInstance().payAction(MyApplication.this, monthPrice);
        HonorUploadUtils.getInstance().payAction(MyApplication.this, monthPrice);
        HuaweiUploadUtils.getInstance().payAction(MyApplication.this, monthPrice);
    }

    @Override
    public void onRegister() {
        OppoUploadUtils.getInstance().registerAction(MyApplication.this);
        XiaomiUploadUtils.getInstance().registerAction(MyApplication.this);
        VivoUploadUtils.getInstance().registerAction(MyApplication.this);
        HonorUploadUtils.getInstance().registerAction(MyApplication.this);
        HuaweiUploadUtils.getInstance().registerAction(MyApplication.this);
    }

    @Override
    public boolean appIsDebug() {
        // DEBUG is false in this build, so the base class treats the app as a release build.
        return BuildConfig.DEBUG;
    }

    @Override
    public String getHttpHost() {
        return BuildConfig.HTTP_HOST;
    }

    @Override
    public String getChannel() {
        return BuildConfig.FLAVOR;
    }

    @Override
    public int getDayNightMode() {
        // Always reports MODE_NIGHT_NO, so the app stays in light mode whatever the system
        // setting.
        return AppCompatDelegate.MODE_NIGHT_NO;
    }
}
