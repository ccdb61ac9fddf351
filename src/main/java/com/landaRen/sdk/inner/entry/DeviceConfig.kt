/*
 * A Gson-mapped record of a device's id, name and minimum system and Java heap memory
 * requirements, which default to empty or zero.
 */
package com.landaRen.sdk.inner.entry

import com.google.gson.annotations.SerializedName

data class DeviceConfig(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("mem_android")
    val minRequireSysMem: Int = 0,
    @SerializedName("mem_android_java_heap")
    val minRequireJavaHeapMem: Int = 0,
)
