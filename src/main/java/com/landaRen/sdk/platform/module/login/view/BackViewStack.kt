package com.landaRen.sdk.platform.module.login.view

/**
 * The login screen to go back to from the next login screen (its back button), or null when the
 * next screen is a starting point and shows no back button.
 */
object BackViewStack {

    private var backStackView: String? = null

    @JvmStatic
    fun setBackStackView(interfaceId: String?) {
        backStackView = interfaceId
    }

    @JvmStatic
    fun getBackStackView(): String? = backStackView
}
