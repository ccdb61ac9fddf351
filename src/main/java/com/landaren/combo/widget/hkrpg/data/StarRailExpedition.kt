/*
 * Models one expedition parsed with Gson: avatar strings, a name, the remaining time and a raw
 * status string. The raw string stays private, and each read of status maps it to an enum, so
 * callers only see Ongoing or Finished.
 */
package com.landaren.combo.widget.hkrpg.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StarRailExpedition(
    val avatars: List<String> = emptyList(),
    val name: String = "",
    @SerializedName("remaining_time")
    val remainTime: Int = 0,
    @SerializedName("status")
    private val statusKey: String = ""
) {
    val status: Status
        get() {
            // Recomputed on every access rather than cached.
            return Status.of(statusKey)
        }

    enum class Status {
        Ongoing,
        Finished;

        val isFinished: Boolean
            get() {
                return this == Finished
            }

        companion object {

            // Unknown keys fall back to Ongoing
            fun of(name: String): Status {
                var status: Status? = null
                for (item in values()) {
                    // Matching is exact and case-sensitive, so "Finished" maps to Finished, while
                    // "finished" or "" gives Ongoing.
                    if (item.name == name) {
                        status = item
                        break
                    }
                }
                return status ?: Ongoing
            }

        }

    }
}
