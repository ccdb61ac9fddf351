package com.landaren.platform.account.sdk.ui

/** The buttons of a choice dialog the host shows for the SDK: two choices, or closing it. */
interface IPorteSelectDialogEventListener {
    fun onFirstButtonClick()

    fun onSecondButtonClick()

    fun onCancelButtonClick()
}
