package com.landaren.platform.account.sdk.ui

/** Steps of the risk verification page, for the host's tracking. */
interface IPorteRiskEventListener {
    fun openView()

    fun closeView()

    fun onSuccess()

    fun onFailed()
}
