/*
 * Copies each registered module's callback into a name-keyed table and forwards results to it by
 * namespace.
 */
package com.torvinor.framework.base

import com.torvinor.framework.utils.ComboLog

class ModuleCallbackManager {
    private var otherModuleCallbacks: HashMap<String, ModuleCallback?> = hashMapOf()

    fun register(modules: Map<String, BaseModule>?) {
        modules?.let { it ->
            for (m in it) {
                ComboLog.d(m.key)
                otherModuleCallbacks[m.key] = m.value.getModuleCallback()
            }
        }
    }

    fun callback(namespace: String?, content: String?) {
        namespace?.let {
            /**
             * A null namespace, an unknown name or a null stored callback silently drops the
             * result.
             */
            otherModuleCallbacks[it]?.onResult(content)
        }
    }
}
