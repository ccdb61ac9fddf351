/*
 * Pairs a return code with the text for the notice red dot.
 */
package com.torvinor.module.notice.entity

data class NoticeRedPointTextNotifyData(
	val retcode: Int,
	val text: String
)
