/*
 * Holds a mutable list of property strings that starts empty and cannot be reassigned.
 */
package com.landaren.platform.sdk.branomex.bean

internal class ConfigInfo {
    val propertiesList: ArrayList<String> = ArrayList()
}
