/*
 * Wraps a context and delegates every member to it, except getSelfConfig, which returns the module
 * config stored under moduleName.
 */
package com.landaren.combo.extern.impl

import com.landaren.combo.extern.api.IComboExternContext

import org.json.JSONObject

class ComboExternContextWrapper(
    val baseContext: IComboExternContext,
    val moduleName: String
) : IComboExternContext by baseContext {
    override fun getSelfConfig(): JSONObject = getModuleConfig(moduleName)
}
