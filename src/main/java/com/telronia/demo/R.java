package com.telronia.demo;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
        public static final int lines=0x7f020001;
    }
    public static final class id {
        public static final int btn_image_decode=0x7f070006;
        public static final int main_btn_generate=0x7f070005;
        public static final int main_btn_scan=0x7f070001;
        public static final int main_charset_type=0x7f070003;
        public static final int main_et_result=0x7f070004;
        public static final int main_iv_img=0x7f070007;
        public static final int main_sp_type=0x7f070002;
        public static final int menu_about=0x7f070008;
        public static final int textView1=0x7f070000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f060000;
    }
    public static final class raw {
        public static final int beep=0x7f040000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f050000;
        public static final int AppTheme=0x7f050001;
    }
}
