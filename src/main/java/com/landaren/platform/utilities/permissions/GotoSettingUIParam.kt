package com.landaren.platform.utilities.permissions

/**
 * Texts of the dialog that offers to open the app's settings after a permission was denied for
 * good.
 */
class GotoSettingUIParam(
    title: String? = null,
    tips: String? = null,
    negativeBtnText: String? = null,
    positiveBtnText: String? = null
) {
    var titleText: String? = title
    var tipsText: String? = tips
    var cancelButtonText: String? = negativeBtnText
    var confirmButtonText: String? = positiveBtnText
}
