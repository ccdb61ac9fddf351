/*
 * Gson-mapped picture entry with img and url strings, a mode, and preview time as a delta and as a
 * Unix-time string.
 */
package com.torvinor.module.notice.entity

import com.google.gson.annotations.SerializedName

class PicEntity {
	var id: Int = 0
	var mode: Int = 0
	@SerializedName("preview_time_delta")
	var previewTimeDelta: Int = 0
	@SerializedName("preview_time_unix")
	var previewTimeUnix: String = "0"

	var img: String = ""
	var url: String = ""
}
