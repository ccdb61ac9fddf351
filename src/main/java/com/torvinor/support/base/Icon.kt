/*
 * Lists image asset paths used by the UI and normalizes icon names into such paths. Every path
 * constant is a compile-time string formed by appending a file name to PATH, so it is inlined
 * wherever it is used. Most images come in state variants marked by _default, _pressed or _disable
 * file suffixes. getIcon turns a bare file name into a path under the same folder without
 * prefixing twice.
 */
package com.torvinor.support.base

import android.text.TextUtils

import com.landaren.hotfix.runtime.patch.RuntimeDirector

object Icon {
    /**
     * The trailing slash matters because every constant and getIcon append file names with no
     * separator; changing PATH changes all of them and getIcon's prefix check.
     */
    const val PATH = "sdk/img/"
    //logo
    const val LOGO = PATH + "img_logo_default.png"

    //button
    const val BTN_PRIMARY = PATH + "m_btn_primary_default.png"
    /**
     * The disabled and pressed variants share the base file name and differ only in suffix.
     */
    const val BTN_PRIMARY_DISABLE = PATH + "m_btn_primary_disable.png"
    const val BTN_PRIMARY_PRESSED = PATH + "m_btn_primary_pressed.png"
    const val BTN_SECONDARY = PATH + "m_btn_secondary_default.png"
    const val BTN_SECONDARY_DISABLE = PATH + "m_btn_secondary_disable.png"
    const val BTN_SECONDARY_PRESSED = PATH + "m_btn_secondary_pressed.png"

    //login
    const val LOGIN_ACCOUNT = PATH + "login_method_account_default.png"
    /**
     * Each login method has a default file and a pressed file.
     */
    const val LOGIN_ACCOUNT_PRESSED = PATH + "login_method_account_pressed.png"
    const val LOGIN_EMAIL = PATH + "login_method_email_default.png"
    const val LOGIN_EMAIL_PRESSED = PATH + "login_method_email_pressed.png"
    const val LOGIN_QUICKSTART = PATH + "login_method_quickstart_default.png"
    const val LOGIN_QUICKSTART_PRESSED = PATH + "login_method_quickstart_pressed.png"
    const val LOGIN_TAPTAP = PATH + "login_method_taptap_default.png"
    const val LOGIN_TAPTAP_PRESSED = PATH + "login_method_taptap_pressed.png"

    //image
    const val BG_PRIMARY = PATH + "m_alert_bg_primary_default.png"
    const val BG_SECONDARY = PATH + "m_alert_bg_secondary_default.png"
    const val BG_LOGIN_BANNER = PATH + "m_loginbanner_bg_default.png"
    const val BG_ACCOUNT_LIST = PATH + "m_account_list_bg_default.png"
    const val BG_ACCOUNT_LIST_PRESSED = PATH + "m_account_list_bg_pressed.png"

    /**
     * The three scan images share the _default suffix and have no pressed variants.
     */
    const val SCAN_LINE = PATH + "scan_line_default.png"
    const val SCAN_BORDER = PATH + "scan_border_default.png"
    const val SCAN_CLOSE = PATH + "scan_close_default.png"

    const val BG_INPUT_ACTIVE = PATH + "m_input_bg_active.png"
    const val BG_INPUT_DEFAULT = PATH + "m_input_bg_default.png"

    const val INPUT_HIDE = PATH + "input_hide_default.png"
    const val INPUT_SHOW = PATH + "input_show_default.png"
    const val INPUT_CLEAN = PATH + "input_clean_default.png"
    const val INPUT_CLEAN_PRESSED = PATH + "input_clean_pressed.png"
    const val RADIO_BTN = PATH + "radiobtn_default.png"
    const val RADIO_BTN_PRESSED = PATH + "radiobtn_pressed.png"

    const val CHECKBOX = PATH + "checkbox_default.png"
    /**
     * The selected state points at a file with the _pressed suffix.
     */
    const val CHECKBOX_SELECTED = PATH + "checkbox_pressed.png"

    const val DESCRIPTION_ALERT = PATH + "description_alert_default.png"
    const val STATE_FAILURE = PATH + "states_failure_default.png"

    //for webview
    const val NAV_BACK = PATH + "nav_back_default.png"
    const val NAV_BACK_PRESSED = PATH + "nav_back_pressed.png"
    const val NAV_CLOSE = PATH + "nav_close_default.png"
    const val NAV_CLOSE_PRESSED = PATH + "nav_close_pressed.png"
    const val NAV_HELP = PATH + "nav_help_default.png"
    const val NAV_HELP_PRESSED = PATH + "nav_help_pressed.png"

    //关闭公告内图片
    const val NOTICE_PIC_CLOSE= PATH + "popimage_close_default.png"

    const val PERMISSION_TIPS_ICON = PATH + "permission_tips_icon_default.png"

    /**
     * The only constant with neither the PATH prefix nor a file extension, so it is a bare name;
     * passing it to getIcon would prefix it with PATH.
     */
    const val NOTICE_ICON_LOCAL_NAME = "jpush_notification_icon"

    /**
     * Each controller family has the same four images: PS5 and PS4 use cross, circle, L1 and R1,
     * while Xbox uses A, B, LB and RB.
     */
    const val PS5_CROSS = PATH + "ps5_cross_default.png"
    const val PS5_CIRCLE = PATH + "ps5_circle_default.png"
    const val PS5_L1 = PATH + "ps5_l1_default.png"
    const val PS5_R1 = PATH + "ps5_r1_default.png"
    const val PS4_CROSS = PATH + "ps4_cross_default.png"
    const val PS4_CIRCLE = PATH + "ps4_circle_default.png"
    const val PS4_L1 = PATH + "ps4_l1_default.png"
    const val PS4_R1 = PATH + "ps4_r1_default.png"
    const val XBOX_A = PATH + "xbox_a_default.png"
    const val XBOX_B = PATH + "xbox_b_default.png"
    const val XBOX_LB = PATH + "xbox_lb_default.png"
    const val XBOX_RB = PATH + "xbox_rb_default.png"

    const val WEBVIEW_BG = PATH + "webview_bg_default.png"
    const val WEBVIEW_LOADING = PATH + "webview_loading_default.png"
    /**
     * Back and next map to files named nav_left and nav_right.
     */
    const val WEBVIEW_NAV_BACK = PATH + "webview_nav_left_default.png"
    const val WEBVIEW_NAV_BACK_PRESSED = PATH + "webview_nav_left_pressed.png"
    const val WEBVIEW_NAV_BACK__DISABLE = PATH + "webview_nav_left_disable.png"

    const val WEBVIEW_NAV_NEXT = PATH + "webview_nav_right_default.png"
    const val WEBVIEW_NAV_NEXT_PRESSED = PATH + "webview_nav_right_pressed.png"
    const val WEBVIEW_NAV_NEXT_DISABLE = PATH + "webview_nav_right_disable.png"

    const val WEBVIEW_NAV_CLOSE = PATH + "webview_nav_close_default.png"
    const val WEBVIEW_NAV_CLOSE_PRESSED = PATH + "webview_nav_close_pressed.png"

    const val WEBVIEW_NAV_REFRESH = PATH + "webview_nav_refresh_default.png"
    const val WEBVIEW_NAV_REFRESH_PRESSED = PATH + "webview_nav_refresh_pressed.png"

    const val WEBVIEW_NAV_BG = PATH + "webview_nav_default.png"

    const val DBG_LOADING = PATH + "loading_dbg_default.png"
    /**
     * Empty input returns "". A name already starting with PATH is returned unchanged, so
     * "sdk/img/logo.png" stays as is, while "logo.png" becomes "sdk/img/logo.png". Only the full
     * prefix is checked, so "img/x.png" becomes "sdk/img/img/x.png". A redirect through m__m
     * replaces all of this.
     */
    fun getIcon(subName: String): String {
        m__m?.let {
            if (it.isRedirect(0)) {
                return it.invocationDispatch(0, this, arrayOf<Any?>(subName)) as String
            }
        }
        if (TextUtils.isEmpty(subName)) return ""
        return if (subName.startsWith(PATH)) {
            subName
        } else {
            "$PATH$subName"
        }
    }


    /**
     * When null, getIcon always runs its own body.
     */
    @JvmField
    var m__m: RuntimeDirector? = null
}
