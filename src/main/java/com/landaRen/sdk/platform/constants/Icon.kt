package com.landaRen.sdk.platform.constants

/**
 * Images of the account screens, as paths under the app's assets. Bare file names live in the
 * shared "sdk/img/" folder; a path that already starts with "sdk/" is used as it is.
 */
object Icon {

    /** Account-list icons of the ways an account logs in. */
    const val LOGIN_MYS = "login_method_mibbs_default.png"
    const val LOGIN_PHONE = "login_method_phonenum_default.png"
    const val LOGIN_EMAIL = "login_method_email_default.png"
    const val LOGIN_USER = "login_method_username_default.png"
    const val LOGIN_QUICKSTART = "login_method_quickstart_default.png"

    @JvmStatic
    fun getIconPath(subName: String): String {
        if (subName.startsWith("sdk/")) {
            return subName
        }
        return com.torvinor.support.base.Icon.getIcon(subName)
    }
}
