package com.torvinor.module.notice.entity

import com.google.gson.annotations.SerializedName

/**
 * One announcement of the list, as the list API and the notice page send it: remind 1 means it
 * asks for a red point, and its remind version grows when it changes.
 */
class AnnEntity {
	@SerializedName("ann_id")
	var annId: Int = 0
	var remind: Int = 0
	@SerializedName("remind_ver")
	var remindVersion: Int = 0
	@SerializedName("is_consumed")
	var isConsumed: Boolean = false
}
