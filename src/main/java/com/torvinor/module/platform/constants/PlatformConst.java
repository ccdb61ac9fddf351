/*
 * Holds shared string and integer constants in nested holder classes. These cover function names
 * for the login module, field keys for product, payment and role data, and result codes for
 * entering the game, exit, logout and HTTP responses. The outer class and each holder have a
 * private constructor and one public INSTANCE, so values are read statically and nothing else gets
 * instantiated. The whole class is marked deprecated, with a note to move its contents into
 * separate modules.
 */
package com.torvinor.module.platform.constants;

import kotlin.Deprecated;

import org.jetbrains.annotations.NotNull;

/**
 * This is Kotlin's Deprecated annotation with a message argument, not java.lang.Deprecated, so
 * javac gives Java callers no deprecation warning from it.
 */
@Deprecated(message = "分散整理到不同的模块当中去, 预计1.33版本以前处理完成")
public final class PlatformConst {

    @NotNull
    public static final PlatformConst INSTANCE = new PlatformConst();

    private PlatformConst() {
        // no instance
    }

    /**
     * Function names as strings; all but the four notify_* binding names start with MODULE_NAME,
     * "login_".
     */
    public static final class FuncName {
        @NotNull
        public static final String MODULE_NAME = "login_";

        @NotNull
        public static final String INIT = "login_init";

        //设置设备ID
        @NotNull
        public static final String SET_DEVICE_ID = "login_set_device_id";
        //登录
        @NotNull
        public static final String LOGIN = "login_login";
        //打开用户中心
        @NotNull
        public static final String OPEN_USER_CENTER = "login_open_user_center";
        //打开客服服务
        @NotNull
        public static final String OPEN_CUSTOMER_SERVICE = "login_open_customer_service";
        //支付
        @NotNull
        public static final String PAY = "login_pay";
        //进入游戏
        @NotNull
        public static final String ENTER_GAME = "login_enter_game";
        //登出
        @NotNull
        public static final String LOGOUT = "login_logout";
        @NotNull
        public static final String LOGOUT_WITHOUT_CONFIRM = "login_logout_without_confirm";
        //退出
        @NotNull
        public static final String EXIT = "login_exit";
        @NotNull
        public static final String IS_ACCOUNT_REAL_NAME = "login_is_account_real_name";
        @NotNull
        public static final String IS_ACCOUNT_BIND_MOBILE = "login_is_account_bind_mobile";
        @NotNull
        public static final String CREATE_ROLE = "login_create_role";
        @NotNull
        public static final String SWITCH_ROLE = "login_switch_role";
        @NotNull
        public static final String WILL_ENTER_GAME = "login_will_enter_game";
        @NotNull
        public static final String LEVEL_UP = "login_level_up";
        @NotNull
        public static final String EXIT_GAME = "login_exit_game";


        /**
         * The value keeps camel case, "login_realName", unlike the snake_case used elsewhere, so
         * any match must use this exact spelling.
         */
        @NotNull
        public static final String REALNAME = "login_realName";
        @NotNull
        public static final String GUARDIAN = "login_guardian";

        @NotNull
        public static final String GET_ASTERISK_NAME = "login_get_asterisk_name";
        @NotNull
        public static final String GET_ACCOUNT_NAME = "login_get_account_name";
        @NotNull
        public static final String SCAN_CODE = "login_scan_code";
        @NotNull
        public static final String SET_ENV = "login_set_env";
        @NotNull
        public static final String SHOW_PROMOTIONAL_MESSAGE = "login_show_promotional_message";
        @NotNull
        public static final String HAS_USER_CENTER = "login_has_user_center";
        //设置语言
        @NotNull
        public static final String SET_LANGUAGE = "login_set_language";
        @NotNull
        public static final String HAS_SCAN_FUNC = "login_has_scan_func";

        @NotNull
        public static final String GET_PRODUCT_LIST = "login_get_product_list";

        @NotNull
        public static final String GET_PRICE_TIER = "login_get_price_tier";

        //是否有客服服务入口
        @NotNull
        public static final String HAS_CUSTOMER_SERVICE = "login_has_customer_service";
        //是否有论坛入口
        @NotNull
        public static final String HAS_FORUM = "login_has_forum";
        //打开论坛
        @NotNull
        public static final String OPEN_FORUM = "login_open_forum";

        @NotNull
        public static final String NOTIFY_LOGIN = "login_notify_login";
        @NotNull
        public static final String NOTIFY_LOGOUT = "login_notify_logout";

        /**
         * These four values lack the "login_" prefix, so code that filters names by MODULE_NAME
         * will not match them.
         */
        @NotNull
        public static final String NOTIFY_BIND_ACCOUNT = "notify_bind_account";
        @NotNull
        public static final String NOTIFY_REAL_NAME_ACCOUNT = "notify_real_name_account";
        @NotNull
        public static final String NOTIFY_GUEST_BIND_UID = "notify_guest_bind_uid";
        @NotNull
        public static final String NOTIFY_BIND_MOBILE_ACCOUNT = "notify_bind_mobile_account";
        @NotNull
        public static final String BIND = "login_bind";
        @NotNull
        public static final String SET_SERVER_ID = "login_set_server_id";

        /**
         * The single instance of the holder; its constructor below is private.
         */
        @NotNull
        public static final FuncName INSTANCE = new FuncName();

        private FuncName(){
            // no instance
        }
    }

    /**
     * Keys for product data. Several look alike but differ, such as "price_tier" versus
     * "priceTier" and "currency" versus "currencyCode", so each lookup must use the exact spelling
     * its payload carries.
     */
    public static final class ProductInfo {

        @NotNull
        public static final String CURRENCY = "currency";
        @NotNull
        public static final String CURRENCYCODE = "currencyCode";
        @NotNull
        public static final String CURRENCYSYMBOL = "currencySymbol";
        @NotNull
        public static final String DATA = "data";
        @NotNull
        public static final String LOCALIZEDDESCRIPTION = "localizedDescription";
        @NotNull
        public static final String LOCALIZEDTITLE = "localizedTitle";
        @NotNull
        public static final String PRICE = "price";
        @NotNull
        public static final String PRICE_TIER = "price_tier";
        /**
         * Separate from PRICE_TIER above; the two strings are not interchangeable.
         */
        @NotNull
        public static final String PRICETIER = "priceTier";
        @NotNull
        public static final String PRODUCT_ID = "product_id";
        @NotNull
        public static final String PRODUCTIDENTIFIER = "productIdentifier";
        @NotNull
        public static final String SYMBOL = "symbol";
        @NotNull
        public static final String TIERS = "tiers";
        @NotNull
        public static final String T_PRICE = "t_price";
        @NotNull
        public static final String COUNTRY = "country";
        @NotNull
        public static final String COUNTRYCODE = "countryCode";
        @NotNull
        public static final String TIER_ID = "tier_id";
        @NotNull
        public static final String SHOW_PRICE = "showPrice";

        @NotNull
        public static final ProductInfo INSTANCE = new ProductInfo();

        private ProductInfo(){
            // no instance
        }
    }

    /**
     * 支付信息
     */
    public static final class PayInfo {
        /**
         * PRODUCT_ID, CURRENCY and PRICE_TIER hold the same strings as their ProductInfo
         * namesakes, so a map keyed by either holder's constant reads the same entry.
         */
        @NotNull
        public static final String ORDER_ID = "order_id";
        @NotNull
        public static final String PRODUCT_ID = "product_id";
        @NotNull
        public static final String PRODUCT_NAME = "product_name";
        @NotNull
        public static final String PRODUCT_DESC = "product_desc";
        @NotNull
        public static final String EXPEND = "expend";
        @NotNull
        public static final String CURRENCY = "currency";
        @NotNull
        public static final String PRICE_TIER = "price_tier";
        @NotNull
        public static final String GOODS_PLAT = "goods_plat";
        @NotNull
        public static final String BIZ_META = "biz_meta";
        @NotNull
        public static final String NOTIFY_URL = "notify_url";
        @NotNull
        public static final String AMOUNT = "amount";

        @NotNull
        public static final PayInfo INSTANCE = new PayInfo();

        private PayInfo(){

        }

    }

    /**
     * Role信息
     */
    public static final class RoleInfo {
        /**
         * Role and server field keys, all in snake_case.
         */
        @NotNull
        public static final String ROLE_ID = "role_id";
        @NotNull
        public static final String ROLE_NAME = "role_name";
        @NotNull
        public static final String SERVER_ID = "server_id";
        @NotNull
        public static final String SERVER_NAME = "server_name";
        @NotNull
        public static final String ROLE_LEVEL = "role_level";

        /**
         * Negative result codes that are distinct but not consecutive (-117, -118, -119, -123), so
         * compare them by equality, not by range.
         */
        public static final int WILL_ENTER_GAME_NEED_VN_REAL_NAME = -123;

        // 未进行实名认证
        public static final int WILL_ENTER_GAME_NEED_REAL_NAME = -118;

        // 未满足防沉迷
        public static final int WILL_ENTER_GAME_NEED_ANTI_INDULGENCE = -117;

        // 未开启守护
        public static final int WILL_ENTER_GAME_NEED_GUARDIAN = -119;


        @NotNull
        public static final RoleInfo INSTANCE = new RoleInfo();

        private RoleInfo(){
            // no instance
        }
    }

    //退出的信息
    public static final class ExitInfo{

        //未进行实现的
        public static final int EXIT_TYPE_NO_IMPLEMENT = 200;
        //未弹出退出界面
        public static final int EXIT_TYPE_NOT_DIALOG = 201;
        //已经开启了退出界面
        public static final int EXIT_TYPE_OPEN_DIALOG = 202;

        /**
         * Exit codes run 200 to 202, which keeps them apart from the logout codes, so one int can
         * be tested against either set.
         */
        @NotNull
        public static final ExitInfo INSTANCE = new ExitInfo();

        private ExitInfo(){

        }
    }

    //登出信息
    public static final class LogoutInfo{
        /**
         * Logout codes are contiguous from 100 to 104 and disjoint from ExitInfo's 200 to 202.
         */
        public static final int LOGOUT_NOT_LOGIN = 100;
        public static final int LOGOUT_OPEN_LOGIN = 101;
        public static final int LOGOUT_TYPE_NO_IMPLEMENT = 102;
        public static final int LOGOUT_TYPE_NOT_DIALOG = 103;
        public static final int LOGOUT_TYPE_OPEN_DIALOG = 104;

        @NotNull
        public static final LogoutInfo INSTANCE = new LogoutInfo();

        private LogoutInfo(){

        }
    }

    //登录service接口返回code
    public static final class HttpCode{
        /**
         * The signs are mixed: -108 for the login code, 122 and 135 for payment; match each by its
         * exact value.
         */
        public static final int LOGIN_AI = -108;
        public static final int PAY_AI = 122;

        public static final int PAY_RISK = 135;


        @NotNull
        public static final HttpCode INSTANCE = new HttpCode();

        private HttpCode(){
        }
    }

}
