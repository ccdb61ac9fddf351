/*
 * Pairs a hint IP string with a hint region id string.
 */
package com.landaren.zennorio.bean

data class PassDispatchHint(val hint_ip: String, val hint_region_id: String)
