package com.example.dkplayer_java;

public final class R {

    public static final class anim {
        public static final int anim_alpha_out = 2130771983;
    }

    public static final class drawable {
        public static final int ic_action_brightness = 2131231371;
        public static final int ic_action_fast_forward = 2131231373;
        public static final int ic_action_fast_rewind = 2131231374;
        public static final int ic_action_volume_off = 2131231384;
        public static final int ic_action_volume_up = 2131231385;
    }

    public static final class id {
        public static final int btn_close = 2131362039;
        public static final int iv_icon = 2131362916;
        public static final int message = 2131363351;
        public static final int pro_percent = 2131363634;
        public static final int status_btn = 2131363952;
        public static final int tv_percent = 2131364325;
    }

    public static final class layout {
        public static final int layout_center_window = 2131558924;
        public static final int layout_status_view = 2131558930;
    }

    public static final class string {
        public static final int continue_play = 2131886531;
        public static final int error_message = 2131886563;
        public static final int retry = 2131887105;
        public static final int wifi_tip = 2131887245;
    }
}
