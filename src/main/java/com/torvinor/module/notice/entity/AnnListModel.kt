/*
 * Wraps a nullable list of announcement records, so callers must handle a missing list.
 */
package com.torvinor.module.notice.entity

data class AnnListModel(
	val annList: ArrayList<AnnModel>?
)
