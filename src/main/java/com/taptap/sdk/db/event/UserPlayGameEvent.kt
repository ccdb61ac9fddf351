/*
 * Sends a play-game action as a TRACK event named "play_game", optionally tied to a specific user
 * id. Unlike the other event builders, this Builder takes a non-null Map directly instead of JSON.
 * It also carries an optional user id beside the automatic flag. build() routes through the
 * private constructor. submit() wraps a new Event and passes the id on to WrapEvent before handing
 * it to TapDB.
 */
package com.taptap.sdk.db.event

import com.taptap.sdk.db.TapDB
import com.taptap.sdk.db.data.model.EventType
import com.taptap.sdk.db.data.model.WrapEvent
import org.json.JSONObject
import java.util.UUID

class UserPlayGameEvent private constructor(
    private val properties: Map<String, Any>,
    private val isAutomatically: Boolean,
    private val userId:String?
)
{
    class Builder(val properties: Map<String, Any>)
    {
        internal var automatically = false
        /**
         * Stays null unless setUserId is called, and the null is passed unchanged to the wrapped
         * event.
         */
        internal var userIdValue:String? = null
        fun isAutomatically(value: Boolean):Builder
        {
            automatically = value
            return this
        }
        fun setUserId(userId: String):Builder
        {
            userIdValue = userId
            return this
        }


        fun build():UserPlayGameEvent
        {
            return UserPlayGameEvent(this)
        }
    }

    /**
     * toMap() copies the caller's map, so changes made to it after build() do not alter the
     * submitted properties.
     */
    private constructor(builder: Builder): this(
        properties = builder.properties.toMap(),
        isAutomatically = builder.automatically,
        userId = builder.userIdValue
    )

    fun submit()
    {
        TapDB.getInstance().submitEvent(WrapEvent.Builder().setEvent(
            com.taptap.sdk.db.data.model.Event(
                UUID.randomUUID().toString(),
                "play_game",
                EventType.TRACK.value,
                System.currentTimeMillis(),
                JSONObject(properties)
            )
        ).setEventType(EventType.TRACK)
            .isAutomatically(isAutomatically)
            .setUserId(userId)
            .build()
        )
    }

}
