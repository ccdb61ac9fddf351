/*
 * Names the image files for notice popup and web view buttons, mostly as default and pressed
 * pairs, and passes a file name to the shared base icon lookup.
 */
package com.torvinor.module.notice.constants

object Icon {

	/**
	 * 公告关闭
	 */
	const val NOTICE_CLOSE = "popimage_close_default.png"

	/**
	 * 不再提醒
	 */
	const val NOTICE_NOT_SHOW_UNSELECTED = "popimage_no_disturb_default.png"

	/**
	 * 不再提醒
	 */
	const val NOTICE_NOT_SHOW_SELECTED = "popimage_no_disturb_pressed.png"

	/**
	 * H5 回退
	 */
	const val WEB_BACK = "web_back.png"

	/**
	 * H5 回退(选中)
	 */
	const val WEB_BACK_PRESSED = "web_back_pressed.png"

	/**
	 * H5 关闭
	 */
	const val WEB_CLOSE = "web_close.png"

	/**
	 * H5 关闭(选中)
	 */
	const val WEB_CLOSE_PRESSED = "web_close_pressed.png"

	fun getIconPath(subName: String): String {
		// Fully qualified because this object is also named Icon.
		return com.torvinor.support.base.Icon.getIcon(subName)
	}
}
