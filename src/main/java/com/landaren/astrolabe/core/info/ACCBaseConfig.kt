package com.landaren.astrolabe.core.info

/**
 * Base of a plugin's remote (ACC) configuration. [state] 0 means the plugin is switched off;
 * nothing is switched on until a config says so.
 */
open class ACCBaseConfig {
    var state: Int = 0
}
