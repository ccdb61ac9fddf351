package com.landaren.telsalia.torvinor.sdkholder

import app.service.ServiceLoader2

/**
 * Finds the registered ITorviNorHolder once and keeps it; null while no implementation is
 * registered, so every caller goes through a safe call.
 */
object TorviNorHolderFactory {

    private var holder: ITorviNorHolder? = null

    @JvmStatic
    fun getTorviNorHolder(): ITorviNorHolder? {
        holder?.let { return it }
        return ServiceLoader2.getTorviNorHolder()?.also { holder = it }
    }

    val torviNorHolder: ITorviNorHolder?
        @JvmName("torviNorHolder") get() = getTorviNorHolder()
}
