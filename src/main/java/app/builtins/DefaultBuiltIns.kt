/*
 * Built-ins for a module named DefaultBuiltIns; the shared lazy instance uses the default
 * configurable flag, so it initializes on construction.
 */
package app.builtins

import storage.ModuleName

class DefaultBuiltIns(isConfigurable: Boolean = true) : BuiltIns(ModuleName("DefaultBuiltIns")) {
    companion object {
        val instance by lazy { DefaultBuiltIns() }
    }

    init {
        if (isConfigurable)
            initialize(false)
    }
}
