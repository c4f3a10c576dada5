package pro.delim;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_launcher_background = 0x7f040007;
        public static int ic_launcher_foreground = 0x7f040008;

        private drawable() {}
    }

    public static final class string {
        public static int app_name = 0x7f090001;

        private string() {}
    }

    public static final class color {
        public static int brand = 0x7f020003;
        public static int brand_soft = 0x7f020004;
        public static int blue = 0x7f020002;
        public static int yellow = 0x7f02000d;
        public static int purple = 0x7f02000a;
        public static int pink = 0x7f020009;

        private color() {}
    }

    public static final class style {
        public static int Theme_Delim = 0x7f0a0008;

        private style() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f080000;

        private mipmap() {}
    }
}
