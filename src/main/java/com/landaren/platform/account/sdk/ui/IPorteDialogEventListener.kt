package com.landaren.platform.account.sdk.ui

/** The buttons of a two-button dialog the host shows for the SDK. */
interface IPorteDialogEventListener {
    fun onPositiveButtonClick()

    fun onNegativeButtonClick()
}
