package com.obrora.activitymgr;

public final class R {
    private R() {
    }

    public static final class string {

        private string() {
        }

        public static int app_name = 0x7f0f0035;


        public static int cancel = 0x7f0f0061;

        public static int message_overlay_failed = 0x7f0f019a;

        public static int setting = 0x7f0f02ae;

        public static int title_dialog = 0x7f0f02db;

    }
}
