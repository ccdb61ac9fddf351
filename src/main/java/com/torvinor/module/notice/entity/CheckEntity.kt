/*
 * Gson-mapped notice check response; unannotated fields use their own names as JSON keys, and
 * missing keys keep these defaults.
 */
package com.torvinor.module.notice.entity

import com.google.gson.annotations.SerializedName

/**
 * 检查check的实体类
 */
class CheckEntity {
	var alert: Boolean = false
	@SerializedName("alert_id")
	var alertId: String = "0"
	var remind: Boolean = false
	@SerializedName("extra_remind")
	var importantRemind: Boolean = false
	@SerializedName("remind_text") // 红点上面要显示的内容
	var redPointText: String? = null
}
