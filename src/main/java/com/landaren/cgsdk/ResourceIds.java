/*
 * Holds integer resource identifiers as static fields grouped by kind into color, drawable,
 * layout, mipmap, string, style and xml nested classes. Every class here has a private
 * constructor, so none of them can be instantiated.
 */
package com.landaren.cgsdk;

public final class ResourceIds
{
    private ResourceIds() {
    }

    static public final class color
    {
        /**
         * These are fixed integers with no lookup behind them, and the fields are not final, so
         * any code can reassign them at run time.
         */
        public static int black = 2131099702;
        public static int purple_200 = 2131100015;
        public static int purple_500 = 2131100016;
        public static int purple_700 = 2131100017;
        public static int teal_200 = 2131100126;
        public static int teal_700 = 2131100127;
        public static int white = 2131100338;

        private color() {
        }
    }

    static public final class drawable
    {
        public static int ic_launcher_background = 2131231234;
        public static int ic_launcher_foreground = 2131231235;

        private drawable() {
        }
    }

    static public final class layout
    {
        public static int activity_main = 2131492901;

        private layout() {
        }
    }

    static public final class mipmap
    {
        public static int ic_launcher = 2131558416;
        public static int ic_launcher_round = 2131558418;

        private mipmap() {
        }
    }

    static public final class string
    {
        public static int app_name = 2131755036;

        private string() {
        }
    }

    static public final class style
    {
        public static int Theme_Cgsdk = 2131820998;

        private style() {
        }
    }

    static public final class xml
    {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951619;

        private xml() {
        }
    }
}
