/*
 * Groups the names of parameter keys under a nested Common holder. Both classes have private
 * constructors and a singleton INSTANCE, so they act only as constant namespaces.
 */
package com.landaren.combo.framework;

import org.jetbrains.annotations.NotNull;

/**
 *  参数key
 */
public final class ParamKeys {

    /**
     * The keys fall into three groups: environment and app identity, account credentials, and
     * result fields.
     */
    public static final class Common {
        @NotNull
        public static final String LANGUAGE = "language";
        @NotNull
        public static final String GAME_BIZ = "game_biz";
        @NotNull
        public static final String CHANNEL_ID = "channel_id";
        @NotNull
        public static final String COUNTRY_CODE = "country_code";
        @NotNull
        public static final String APP_ID = "app_id";
        @NotNull
        public static final String CLIENT_TYPE = "client_type";
        @NotNull
        public static final String ENV = "env";

        @NotNull
        public static final String GUEST = "guest";
        @NotNull
        public static final String UID = "uid";
        @NotNull
        public static final String TOKEN = "token";

        @NotNull
        public static final String DATA = "data";
        @NotNull
        public static final String MSG = "msg";
        @NotNull
        public static final String RET = "ret";
        /**
         * Unlike the snake_case keys above, this key is camelCase, so it must be matched exactly.
         */
        @NotNull
        public static final String FUNC_NAME = "funcName";

        @NotNull
        public static final Common INSTANCE = new Common();

        private Common(){}
    }

    @NotNull
    public static final ParamKeys INSTANCE = new ParamKeys();

    private ParamKeys(){}

}
