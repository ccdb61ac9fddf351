/*
 * Sends a login as a generic TRACK event named "user_login" rather than through a dedicated event
 * type. Callers give the Builder optional JSON properties and an automatic flag, then call
 * build(). The private constructor converts the JSON into a map. submit() rebuilds a JSONObject
 * from that map and hands the wrapped event to the TapDB singleton.
 */
package com.taptap.sdk.db.event

import com.taptap.sdk.db.TapDB
import com.taptap.sdk.db.data.model.EventType
import com.taptap.sdk.db.data.model.WrapEvent
import com.taptap.sdk.db.utils.JSONObjectUtils
import org.json.JSONObject
import java.util.UUID

class UserLoginEvent private constructor(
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

        fun build():UserLoginEvent
        {
            return UserLoginEvent(this)
        }
    }

    /**
     * A null JSONObject yields an empty map, so the login event is still sent, with no properties.
     */
    private constructor(builder: Builder): this(
        properties = builder.properties?.let { JSONObjectUtils.toMap(it) } ?: mapOf(),
        isAutomatically = builder.automatically
    )

    fun submit()
    {
        // The fixed name "user_login" is what separates this event from other TRACK events, since
        // the type field is shared.
        TapDB.getInstance().submitEvent(WrapEvent.Builder().setEvent(
            com.taptap.sdk.db.data.model.Event(
                UUID.randomUUID().toString(),
                "user_login",
                EventType.TRACK.value,
                System.currentTimeMillis(),
                JSONObject(properties)
            )
        ).setEventType(EventType.TRACK)
            .isAutomatically(isAutomatically)
            .build()
        )
    }

}
