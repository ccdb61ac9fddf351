package com.torvinor.support.basewebview.h5log

/**
 * Which kind of SDK webview a report or a JS bridge call comes from; [webviewType] is the value
 * written into the H5 log's "webview_type" field.
 */
enum class WebviewType(val webviewType: String) {
    /** A page opened in the web activity. */
    WEBVIEW_TYPE_ACTIVITY("activity"),

    /** The web activity while it reads its launch parameters. */
    WEBVIEW_TYPE_ACTIVITY_PARAM("activity_param"),

    /** Account SDK and channel pages (login, bind, real name, pay) shown in SDK dialogs. */
    WEBVIEW_TYPE_MDK_OR_CHANNEL("mdk_or_channel"),

    /** The announcement (notice) dialog. */
    WEBVIEW_TYPE_NOTICE("notice"),
}
