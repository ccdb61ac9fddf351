package com.torvinor.module.notice.entity

import com.google.gson.annotations.SerializedName

/**
 * The announcement list: announcements grouped under their type tabs.
 */
class AnnListResponseEntity {
	@SerializedName("list")
	var annList: List<AnnTypeList>? = null

	/** One type tab and its announcements. */
	class AnnTypeList {
		@SerializedName("type_id")
		var typeId: Int = 0
		var list: List<AnnEntity>? = null
	}
}
