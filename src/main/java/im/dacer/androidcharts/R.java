package im.dacer.androidcharts;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int popup_blue = 0x7f08010e;
        public static final int popup_green = 0x7f08010f;
        public static final int popup_red = 0x7f080110;
        public static final int popup_white = 0x7f080111;

        private drawable() {
        }
    }
}
