/*
 * Records a user-update event from optional JSON properties and submits it to the TapDB singleton.
 * A Builder collects the properties and the automatic flag. Its build() runs the private
 * constructor, which turns the JSON into a map. submit() creates an Event of type USER_UPDATE with
 * a new id and timestamp and wraps it for TapDB's submitEvent.
 */
package com.taptap.sdk.db.event

import com.taptap.sdk.db.TapDB
import com.taptap.sdk.db.data.model.Event
import com.taptap.sdk.db.data.model.EventType
import com.taptap.sdk.db.data.model.WrapEvent
import com.taptap.sdk.db.utils.JSONObjectUtils
import org.json.JSONObject
import java.util.UUID

class UserUpdateEvent private constructor(
    private val properties: Map<String, Any>,
    private val isAutomatically: Boolean,
)
{

    class Builder(val properties: JSONObject?)
    {
        internal var automatically = false

        fun isAutomatically(value: Boolean):Builder
        {
            automatically = value
            return this
        }

        fun build():UserUpdateEvent
        {
            return UserUpdateEvent(this)
        }
    }
    /**
     * Missing properties fall back to an empty map, so submit() always has a map to convert into a
     * JSONObject.
     */
    private constructor(builder: Builder): this(
        properties = builder.properties?.let { JSONObjectUtils.toMap(it) } ?: mapOf(),
        isAutomatically = builder.automatically
    )

    fun submit()
    {
        // The event name argument is null because USER_UPDATE is identified by its type; each call
        // generates a new UUID and timestamp.
        TapDB.getInstance().submitEvent(WrapEvent.Builder().setEvent(
            Event(
                UUID.randomUUID().toString(),
                null,
                EventType.USER_UPDATE.value,
                System.currentTimeMillis(),
                JSONObject(properties)
            )
        ).setEventType(EventType.USER_UPDATE)
            .isAutomatically(isAutomatically)
            .build()
        )
    }

}
