/*
 * Holds an event type's numeric id and name, both fixed at construction.
 */
package com.landaren.sora.tracker.entities

class EventType {
    val eventTypeId: Long
    val eventTypeName: String

    constructor(eventTypeId: Long, eventTypeName: String) {
        this.eventTypeId = eventTypeId
        this.eventTypeName = eventTypeName
    }
}
