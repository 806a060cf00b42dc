package com.telravia.dressup.filmstars;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class string {
        public static final int app_name=0x7f030005;
        public static final int chartboost_unity_app_id=0x7f030001;
        public static final int chartboost_unity_app_signature=0x7f030002;
        public static final int chartboost_unity_impressions_use_activities=0x7f030003;
        public static final int com_crashlytics_android_build_id=0x7f030000;
        public static final int lang=0x7f030004;
    }
}
