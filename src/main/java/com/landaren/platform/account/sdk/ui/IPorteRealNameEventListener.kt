package com.landaren.platform.account.sdk.ui

import com.landaren.platform.account.sdk.callback.ICommonCallback

/** The real-name screen's answer: the name and identity number entered, or closing it. */
interface IPorteRealNameEventListener {
    fun onConfirm(name: String, identity: String, callback: ICommonCallback?)

    fun onCancel()
}
