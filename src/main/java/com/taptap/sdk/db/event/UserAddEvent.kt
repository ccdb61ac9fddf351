/*
 * Records a user-add event from optional JSON properties and submits it to the TapDB singleton.
 * Callers create a Builder with the properties, may set the automatic flag, and call build().
 * build() passes the builder to the private constructor, which converts the JSON into a map.
 * submit() turns that map back into a JSONObject inside an Event wrapped with type USER_ADD.
 */
package com.taptap.sdk.db.event

import com.taptap.sdk.db.TapDB
import com.taptap.sdk.db.data.model.Event
import com.taptap.sdk.db.data.model.EventType
import com.taptap.sdk.db.data.model.WrapEvent
import com.taptap.sdk.db.utils.JSONObjectUtils
import org.json.JSONObject
import java.util.UUID

class UserAddEvent private constructor(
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

        fun build():UserAddEvent
        {
            return UserAddEvent(this)
        }
    }
    /**
     * A null properties object becomes an empty map, so submit() sends an empty JSONObject rather
     * than failing.
     */
    private constructor(builder: Builder): this(
        properties = builder.properties?.let { JSONObjectUtils.toMap(it) } ?: mapOf(),
        isAutomatically = builder.automatically
    )

    fun submit()
    {
        // Each call draws a fresh random UUID and current timestamp, so calling submit() twice on
        // one instance yields two distinct events; the event name slot is null because the type
        // alone identifies it.
        TapDB.getInstance().submitEvent(WrapEvent.Builder().setEvent(
            Event(
                UUID.randomUUID().toString(),
                null,
                EventType.USER_ADD.value,
                System.currentTimeMillis(),
                JSONObject(properties)
            )
        ).setEventType(EventType.USER_ADD)
            .isAutomatically(isAutomatically)
            .build()
        )
    }

}
