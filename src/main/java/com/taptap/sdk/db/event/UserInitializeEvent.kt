/*
 * Records a user-initialise event from optional JSON properties and submits it to the TapDB
 * singleton. Callers configure a Builder with the properties and the automatic flag, then call
 * build(). build() routes through the private constructor, which stores a map copy of the JSON.
 * submit() wraps the map in a new Event tagged USER_INITIALISE and passes it to TapDB's
 * submitEvent.
 */
package com.taptap.sdk.db.event

import com.taptap.sdk.db.TapDB
import com.taptap.sdk.db.data.model.Event
import com.taptap.sdk.db.data.model.EventType
import com.taptap.sdk.db.data.model.WrapEvent
import com.taptap.sdk.db.utils.JSONObjectUtils
import org.json.JSONObject
import java.util.UUID

class UserInitializeEvent private constructor(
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

        fun build():UserInitializeEvent
        {
            return UserInitializeEvent(this)
        }
    }
    /**
     * When no properties object is given, the map falls back to empty, so the submitted event
     * carries an empty JSONObject.
     */
    private constructor(builder: Builder): this(
        properties = builder.properties?.let { JSONObjectUtils.toMap(it) } ?: mapOf(),
        isAutomatically = builder.automatically
    )

    fun submit()
    {
        // A new UUID and timestamp are made per call, so repeated submit() calls produce separate
        // events; the event name is left null for this type.
        TapDB.getInstance().submitEvent(WrapEvent.Builder().setEvent(
            Event(
                UUID.randomUUID().toString(),
                null,
                EventType.USER_INITIALISE.value,
                System.currentTimeMillis(),
                JSONObject(properties)
            )
        ).setEventType(EventType.USER_INITIALISE)
            .isAutomatically(isAutomatically)
            .build()
        )
    }

}
