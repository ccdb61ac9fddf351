/*
 * Gson model of one blacklist entry: an OS version and a device model.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class BlackListItem(
    @SerializedName("os_version")
    val osVersion: String,
    @SerializedName("device_model")
    val device: String) {
}
