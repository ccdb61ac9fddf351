package com.torvinor.module.platform.zxing.bean

import java.io.Serializable

/** The texts the scanner screen shows, in the caller's language. */
class UINoticeWords(
    val title: String,
    val goSetting: String,
    val scanNotice: String,
    val cameraTitle: String,
    val permissionNotice: String,
    val cancel: String,
    val requestPermission: String,
) : Serializable
