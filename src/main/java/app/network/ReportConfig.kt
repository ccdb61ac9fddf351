/*
 * Gson model of the attribution report settings, with defaults of true for enabled and 3 for
 * reportIntervalSeconds, checked the same way ApiResponse checks itself.
 */
package app.network

import com.google.gson.annotations.SerializedName

data class ReportConfig(
    @SerializedName("enabled")
    val enabled: Boolean = true,
    @SerializedName("report_detail")
    val params: String = "",
    @SerializedName("device_blacklist")
    val blackList: String = "",
    @SerializedName("report_interval_seconds")
    val reportIntervalSeconds: Int = 3): ConfigPayload {
    override fun isValid(): Boolean {
        // Copying through the primary constructor throws if params or blackList came back null
        // from deserialization; the Boolean and Int fields cannot hold null.
        val result = runCatching {
            // check if this instance contains invalid fields
            ReportConfig(this)
        }
        return result.isSuccess
    }

    override fun toString(): String {
        // The raw string is not trimmed, so the result keeps the literal's line breaks and
        // indentation.
        return """
            {
                "enabled": $enabled,
                "report_detail": $params,
                "black_device_info": $blackList,
                "report_interval_second": $reportIntervalSeconds
            }
        """
    }

    // copy constructor for validation
    constructor(other: ReportConfig) : this(
        enabled = other.enabled,
        params = other.params,
        blackList = other.blackList,
        reportIntervalSeconds = other.reportIntervalSeconds
    )
}
