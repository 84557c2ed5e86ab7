package com.pritavia.module_xqrj_lc;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int backgroundColor = 2130903127;
        public static int imageViewSizeRatio = 2130903819;
        public static int innerRadiusRatio = 2130903834;
        public static int progress = 2130904374;
        public static int progressColor = 2130904377;
        public static int progressWidth = 2130904378;
        public static int textColor = 2130904852;

        private attr() {
        }
    }

    public static final class mipmap {
        public static int bg_title_yy = 2131623951;
        public static int bg_xq = 2131623955;
        public static int btn_tj = 2131623963;
        public static int card_xqrj_bg = 2131623964;
        public static int icon_fh = 2131623994;
        public static int icon_return1111 = 2131624016;
        public static int icon_sc = 2131624021;
        public static int icon_sj = 2131624029;
        public static int icon_ss = 2131624030;
        public static int icon_sz = 2131624033;
        public static int icon_vip = 2131624042;
        public static int icon_xc = 2131624043;
        public static int icon_xyg_nor = 2131624048;
        public static int zs_xq = 2131624493;
        public static int zs_xxrj = 2131624494;

        private mipmap() {
        }
    }

    public static final class drawable {
        public static int bg_bq_label = 2131165961;
        public static int bg_calendarview = 2131165962;
        public static int bg_month_calendar_panel = 2131165963;
        public static int bg_static_month = 2131165964;
        public static int bg_tab_indicator = 2131165965;

        private drawable() {
        }
    }

    public static final class layout {
        public static int activity_bq_library = 2131492895;
        public static int activity_main_xq = 2131492905;
        public static int activity_select_year = 2131492916;
        public static int bqviewcircleview = 2131492975;
        public static int calendarview123 = 2131492977;
        public static int fragment_main = 2131494229;
        public static int item_select_year_month = 2131494246;
        public static int view_pager_month_item = 2131494680;

        private layout() {
        }
    }

    public static final class id {
        public static int bottomHost = 2131296496;
        public static int bqCircle = 2131296505;
        public static int calendarColumn = 2131296549;
        public static int circularSegmentLayout = 2131296569;
        public static int dialogDailyCapture = 2131296621;
        public static int dialogDailyRoot = 2131296622;
        public static int gridMood = 2131296710;
        public static int headerMonthYear = 2131296715;
        public static int ivAddMood = 2131296760;
        public static int ivBack = 2131296762;
        public static int ivClose = 2131296772;
        public static int ivDialogDismiss = 2131296776;
        public static int ivDialogOneImage = 2131296777;
        public static int ivGallery = 2131296782;
        public static int ivNext = 2131296788;
        public static int ivPageBg = 2131296789;
        public static int ivPrev = 2131296792;
        public static int ivSearch = 2131296796;
        public static int ivSettings = 2131296798;
        public static int ivShare = 2131296799;
        public static int ivStats = 2131296801;
        public static int ivVip = 2131296803;
        public static int iv_img = 2131296811;
        public static int monthCalendar = 2131297612;
        public static int monthGrid = 2131297613;
        public static int monthPager = 2131297614;
        public static int rvMonths = 2131297821;
        public static int tabRow = 2131298195;
        public static int topToolbar = 2131298256;
        public static int tvCalendarMonth = 2131298302;
        public static int tvCalendarYear = 2131298303;
        public static int tvDialogDay = 2131298319;
        public static int tvDialogMonth = 2131298320;
        public static int tvDialogOneWord = 2131298321;
        public static int tvDialogWeekday = 2131298322;
        public static int tvDialogYear = 2131298323;
        public static int tvMonthTitle = 2131298351;
        public static int tvYear = 2131298419;
        public static int tv_month = 2131298433;
        public static int tv_year = 2131299656;
        public static int weekdayRow = 2131299720;

        private id() {
        }
    }

    public static final class style {
        public static int Theme_TestLCDemo = 2131886830;

        private style() {
        }
    }

    public static final class styleable {
        public static int CircleProgressView_backgroundColor = 0;
        public static int CircleProgressView_progress = 1;
        public static int CircleProgressView_progressColor = 2;
        public static int CircleProgressView_progressWidth = 3;
        public static int CircleProgressView_textColor = 4;
        public static int CircularSegmentLayout_imageViewSizeRatio = 0;
        public static int CircularSegmentLayout_innerRadiusRatio = 1;
        public static int[] CircleProgressView = {R.attr.backgroundColor, R.attr.progress, R.attr.progressColor, R.attr.progressWidth, R.attr.textColor};
        public static int[] CircularSegmentLayout = {R.attr.imageViewSizeRatio, R.attr.innerRadiusRatio};

        private styleable() {
        }
    }
}
