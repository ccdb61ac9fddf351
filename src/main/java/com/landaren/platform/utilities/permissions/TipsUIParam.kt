package com.landaren.platform.utilities.permissions

/**
 * Texts of the tips dialog shown before the system permission dialog. With no tips text the
 * dialog is skipped unless [needShowTipDialog] is set.
 */
class TipsUIParam(
    var tipsText: String? = null,
    var confirmButtonText: String? = null,
    var titleText: String? = null,
    var cancelButtonText: String? = null
) {
    var needShowTipDialog: Boolean = !tipsText.isNullOrEmpty()
}
