package com.torvinor.module.notice.entity

/** The pop-up pictures to show, as the picture check API returns them. */
class PicRootEntity {
	var list: List<PicEntity>? = null
}
