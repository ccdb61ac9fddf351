package com.torvinor.framework.base

/**
 * A module's listener for the results other modules send it through FrameworkHandler.moduleCallback.
 */
interface ModuleCallback {
    fun onResult(content: String?)
}
