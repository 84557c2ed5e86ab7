package com.zaltabex.libbasecoreui1;

public final class R {

    public static final class drawable {
        public static int module_common_app_launcher = 2131166844;

        private drawable() {}
    }

    private R() {}
}
