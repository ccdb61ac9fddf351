/*
 * Decides whether an IP-derived location counts as an unstable network by matching its zip code
 * and ASN against a JSON rule set read from Box under "unstable_zip_code_asn_config". A zip stage
 * checks "zip_codes", which maps single zip codes or "low-high" ranges to ASN lists. It is skipped
 * when the zip appears in "wifi_excluded_zip_codes" while NetworkUtils.isNetworkValid() is true.
 * An ASN stage then checks "asns", which maps an ASN to zip codes, ranges or "all". The first
 * match returns true; a missing config, no match or any parse error returns false.
 */
package com.landaren.telsalia.playcenter.bean

import androidx.annotation.Keep
import app.log.SoraLog
import app.util.JsonUtils
import app.util.NetworkUtils
import app.util.isEmptyString
import com.google.gson.annotations.SerializedName
import com.landaRen.sdk.inner.extend.forEach
import com.landaren.zennorio.commonlib.config.Box
import org.json.JSONObject

@Keep
data class IPLocation(
    @SerializedName("zip_code")
    val zipCode: String = "",
    val asn: String = "",

    ) {
    companion object {
        var gIsAlert = false
    }

    fun checkUnstableNetwork(): Boolean {
        // The config is skipped only when both fields are blank; if just one is blank, the stage
        // for the other still runs.
        if (zipCode.isEmptyString() && asn.isEmptyString()) {
            return false
        }

        try {
            // Only the part of the zip code before the first "-" is compared
            val subZipCode = zipCode.split("-").getOrElse(0) { "" }
            val boxConfig = Box.getStringOrDefault("unstable_zip_code_asn_config", "")
            SoraLog.d("checkUnstableNetwork: boxConfig = $boxConfig, zipCode = $zipCode, asn = $asn")
            if (boxConfig.isNotEmpty()) {
                JSONObject(boxConfig).apply {
                    // Match the zip code against the configured zip codes and ranges
                    if (subZipCode.isNotEmpty()) {
                        // This flag skips only the "zip_codes" stage; the "asns" stage below still
                        // runs.
                        var isZipCodeExcluded: Boolean = false
                        if (NetworkUtils.isNetworkValid()) {
                            // On wifi, an excluded zip code skips the zip code check
                            optJSONArray("wifi_excluded_zip_codes")?.forEach {
                                val excludedZipcode = it.toString()
                                if (excludedZipcode.contains("-")) {
                                    val split = excludedZipcode.split("-")
                                    // Ranges are inclusive and compared as integers, so "94107"
                                    // falls inside "94000-94999". A non-numeric zip or bound
                                    // throws here and ends the whole check with false.
                                    if (subZipCode.toInt() >= split[0].toInt() && subZipCode.toInt() <= split[1].toInt()) {
                                        isZipCodeExcluded = true
                                    }
                                } else {
                                    if (subZipCode == excludedZipcode) {
                                        isZipCodeExcluded = true
                                    }
                                }
                            }
                        }
                        SoraLog.d("checkUnstableNetwork: isZipCodeExcluded = $isZipCodeExcluded")
                        if (!isZipCodeExcluded) {
                            // With a null default, optString returns null for a missing key, so
                            // this stage is skipped.
                            optString("zip_codes", null)?.let {
                                // Each key is a zip code or an inclusive "low-high" range, and
                                // each value is a list of ASNs.
                                val parseMap = JsonUtils.parseMap<List<String>>(it)
                                parseMap.forEach { (zipCodes, asns) ->
                                    if (zipCodes.contains("-")) {
                                        val split = zipCodes.split("-")
                                        if (subZipCode.toInt() >= split[0].toInt() && subZipCode.toInt() <= split[1].toInt()) {
                                            // A match needs both the zip entry and either this
                                            // exact ASN or the wildcard "all" in its list.
                                            if (asns.contains(asn) || asns.contains("all")) {
                                                return true
                                            }
                                        }
                                    } else {
                                        if (subZipCode == zipCodes) {
                                            if (asns.contains(asn) || asns.contains("all")) {
                                                return true
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Runs even when the zip stage was skipped or found nothing, so an ASN rule
                    // alone can mark the location unstable.
                    if (asn.isNotEmpty()) {
                        optString("asns", null)?.let {
                            val asnList = JsonUtils.parseMap<List<String>>(it)
                            asnList.forEach {
                                if (it.key == asn) {
                                    // "all" matches any zip, including an empty one.
                                    if (it.value.contains("all")) {
                                        return true
                                    }
                                    // Without a zip, only the "all" wildcard above can match this
                                    // ASN.
                                    if (subZipCode.isNotEmpty()) {
                                        it.value.forEach { zipCodes ->
                                            if (zipCodes.contains("-")) {
                                                val split = zipCodes.split("-")
                                                if (subZipCode.toInt() >= split[0].toInt() && subZipCode.toInt() <= split[1].toInt()) {
                                                    return true
                                                }
                                            } else {
                                                if (subZipCode == zipCodes) {
                                                    return true
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Malformed JSON, a range with a missing bound such as "100-", or non-numeric zips all
            // end up here and fall through to false.
            e.printStackTrace()
            SoraLog.d("checkUnstableNetwork Exception: e = $e")
        }

        return false
    }
}
