package com.galrozo.dinosaurhunt;

public final class R {
    private R() {}
    public static final class style {
        public static final int BaseUnityTheme = 0x7f0c0002;
        public static final int UnityThemeSelector = 0x7f0c000a;
        public static final int UnityThemeSelector_Translucent = 0x7f0c000b;
        private style() {}
    }
    public static final class string {
        public static final int app_name = 0x7f0b0000;
        private string() {}
    }
    public static final class drawable {
        public static final int app_banner = 0x7f050000;
        public static final int app_icon = 0x7f050001;
        public static final int unity_static_splash = 0x7f050137;
        private drawable() {}
    }
}
