package com.zaltabex.module_home;

public final class R {
    private R() {}

    public static final class font {
        public static int alibaba_puhuiti_bold = 2131230720;
        public static int alibaba_puhuiti_heavy = 2131230721;
        public static int alibaba_puhuiti_light = 2131230722;
        public static int alibaba_puhuiti_medium = 2131230723;
        public static int alibaba_puhuiti_regular = 2131230724;
        public static int bxzwjh = 2131230725;

        private font() {}
    }

    public static final class id {
        public static int bannerLayout = 2131296480;
        public static int flAdBannerContainer = 2131296690;
        public static int flAdContainer = 2131296691;
        public static int flAdSplashContainer = 2131296692;
        public static int flowLayout = 2131296698;
        public static int llGg = 2131297560;
        public static int tvArticle = 2131298301;
        public static int tvCamera = 2131298304;
        public static int tvChannelInfo = 2131298307;
        public static int tvCombo = 2131298309;
        public static int tvFilex = 2131298329;
        public static int tvGallery = 2131298332;
        public static int tvGetVideoList = 2131298333;
        public static int tvGetVideoUrl = 2131298334;
        public static int tvGoCollection = 2131298335;
        public static int tvGoPlayHistory = 2131298337;
        public static int tvGoPlayVideo = 2131298338;
        public static int tvGoPlayVideoList = 2131298339;
        public static int tvGoPlayVideoUrl = 2131298340;
        public static int tvGoUserinfo = 2131298342;
        public static int tvGoVideoList = 2131298343;
        public static int tvIncentiveModeClickAd = 2131298346;
        public static int tvLocation = 2131298348;
        public static int tvNeedPay = 2131298354;
        public static int tvP1 = 2131298359;
        public static int tvP2 = 2131298360;
        public static int tvP3 = 2131298361;
        public static int tvP4 = 2131298362;
        public static int tvP5 = 2131298363;
        public static int tvPayFunction = 2131298364;
        public static int tvPayVip = 2131298365;
        public static int tvPerMore = 2131298367;
        public static int tvPermission = 2131298368;
        public static int tvSelectPhoto = 2131298377;
        public static int tvSelectVideo = 2131298378;
        public static int tvShowBannerAd = 2131298383;
        public static int tvShowFullAd = 2131298384;
        public static int tvShowFullAd1 = 2131298385;
        public static int tvShowInfoAd = 2131298386;
        public static int tvShowInsertAd = 2131298387;
        public static int tvShowInsertAd1 = 2131298388;
        public static int tvShowRewardAd = 2131298389;
        public static int tvShowSplashAd = 2131298390;
        public static int tvSpecialInfo = 2131298394;
        public static int tvStorageManager = 2131298396;
        public static int tvV3Ad = 2131298411;
        public static int tvVideo = 2131298412;

        private id() {}
    }

    public static final class layout {
        public static int activity_v3ad_test = 2131492924;
        public static int fragment_home_page = 2131494226;

        private layout() {}
    }

    public static final class string {
        public static int hello_blank_fragment = 2131821174;

        private string() {}
    }
}
