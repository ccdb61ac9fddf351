/*
 * Wraps an upload-content map in the envelope the service expects. The envelope holds the
 * application and event ids and names from IServiceInfo, the message id, a send time in seconds
 * and, when bytes are given, a Base64 copy of the dump.
 */
@file:JvmName("BaseEventKt")

package com.landaren.astrolabe.core.event

import android.util.Base64
import com.landaren.astrolabe.core.event.BaseEvent.Companion.KEY_APPLICATION_ID
import com.landaren.astrolabe.core.event.BaseEvent.Companion.KEY_APPLICATION_NAME
import com.landaren.astrolabe.core.event.BaseEvent.Companion.KEY_DUMP
import com.landaren.astrolabe.core.event.BaseEvent.Companion.KEY_EVENT_ID
import com.landaren.astrolabe.core.event.BaseEvent.Companion.KEY_EVENT_NAME
import com.landaren.astrolabe.core.event.BaseEvent.Companion.KEY_EVENT_TIME
import com.landaren.astrolabe.core.event.BaseEvent.Companion.KEY_MSG_ID
import com.landaren.astrolabe.core.event.BaseEvent.Companion.KEY_UPLOAD_CONTENT
import org.json.JSONObject

fun buildRootRequestParams(
    info: IServiceInfo,
    uploadContent: Map<String, Any>,
    msgId: String,
    bs: ByteArray? = null
): JSONObject {
    // If encoding fails, the error is printed and dumpStr becomes null. The envelope is still
    // built, just without the dump key.
    val dumpStr = bs?.let {
        try {
            Base64.encodeToString(it, Base64.DEFAULT)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    // eventTime is whole seconds as a string, with the millisecond remainder dropped: 12999 ms
    // gives "12".
    val map = mutableMapOf<String, Any>(
        KEY_APPLICATION_ID to info.applicationId,
        KEY_APPLICATION_NAME to info.applicationName,
        KEY_MSG_ID to msgId,
        KEY_EVENT_TIME to (System.currentTimeMillis() / 1000).toString(), //精确到秒的时间戳
        KEY_EVENT_ID to info.eventId,
        KEY_EVENT_NAME to info.eventName,
        KEY_UPLOAD_CONTENT to uploadContent,
    ).apply {
        dumpStr?.let {
            this[KEY_DUMP] = it
        }
    }.toMap()

    return JSONObject(map)
}
