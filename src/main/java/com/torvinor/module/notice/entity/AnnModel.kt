/*
 * Tracks one announcement by id, with a mutable remind version and consumed flag.
 */
package com.torvinor.module.notice.entity

data class AnnModel(
	val annId: Int,
	var remindVer: Int,
	var isConsumed: Boolean
)
