package com.examples.ffmpeg4android_demo;

public final class R {
    public static final class string {
        public static final int app_name=0x7f07002c;
        public static final int commandText=0x7f070034;
        public static final int commandTextView=0x7f070033;
        public static final int email=0x7f07002d;
        public static final int full_app_name=0x7f07002e;
        public static final int welcome_1=0x7f070030;
        public static final int welcome_2=0x7f070031;
        public static final int welcome_3=0x7f070032;
        public static final int welcome_demo=0x7f07002f;
    }
    public static final class style {
        public static final int h1=0x7f060006;
        public static final int h2=0x7f060007;
        public static final int t1=0x7f060005;
    }
}
