package com.landaren.platform.account.sdk.ui

/** The host's customisation of the passport SDK's screens, set up by Porte.setup. */
interface IPorteCustomModule {
    fun init()

    fun unInit()
}
