/*
 * Holds the fields of one client report: an application id and name, a message id, an event time
 * in epoch seconds, a fixed event id and name, and an UploadContent payload. Every property access
 * and toString first checks the companion runtimeDirector and lets it handle the call when its
 * index is redirected; otherwise the backing field is read or written. Mutable properties use an
 * even index for the getter and the next odd one for the setter, from 0 to 11, and toString uses
 * 12.
 */
package com.torvinor.framework.module.report

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * Defaults are set when the instance is constructed, so a fresh entity already has a timestamp and
 * its own UploadContent.
 */
class ReportEntity {
    var applicationId: Int = 0
        get() {
            // Index 0 is the getter; a dispatched result is cast to Int, so the dispatcher must
            // return an Int.
            runtimeDirector?.takeIf { it.isRedirect(0) }?.let {
                return it.invocationDispatch(
                    0,
                    this,
                    EmptyArgs.EMPTY
                ) as Int
            }
            return field
        }
        set(value) {
            // A dispatched setter returns before the field is written, so the stored value is left
            // unchanged.
            runtimeDirector?.takeIf { it.isRedirect(1) }?.let {
                it.invocationDispatch(
                    1,
                    this,
                    arrayOf(value)
                )
                return
            }
            field = value
        }

    var applicationName: String = ""
        get() {
            runtimeDirector?.takeIf { it.isRedirect(2) }?.let {
                return it.invocationDispatch(
                    2,
                    this,
                    EmptyArgs.EMPTY
                ) as String
            }
            return field
        }
        set(value) {
            runtimeDirector?.takeIf { it.isRedirect(3) }?.let {
                it.invocationDispatch(
                    3,
                    this,
                    arrayOf(value)
                )
                return
            }
            field = value
        }

    var msgId: String = ""
        get() {
            runtimeDirector?.takeIf { it.isRedirect(4) }?.let {
                return it.invocationDispatch(
                    4,
                    this,
                    EmptyArgs.EMPTY
                ) as String
            }
            return field
        }
        set(value) {
            runtimeDirector?.takeIf { it.isRedirect(5) }?.let {
                it.invocationDispatch(
                    5,
                    this,
                    arrayOf(value)
                )
                return
            }
            field = value
        }

    /**
     * Captured once at construction: 12,345 ms since the epoch gives 12,345 / 1000 = 12, stored as
     * "12"; the remainder is dropped.
     */
    var eventTime: String = System.currentTimeMillis().div(1000).toString()
        get() {
            runtimeDirector?.takeIf { it.isRedirect(6) }?.let {
                return it.invocationDispatch(
                    6,
                    this,
                    EmptyArgs.EMPTY
                ) as String
            }
            return field
        }
        set(value) {
            runtimeDirector?.takeIf { it.isRedirect(7) }?.let {
                it.invocationDispatch(
                    7,
                    this,
                    arrayOf(value)
                )
                return
            }
            field = value
        }

    /**
     * Read-only with no setter, so only indices 8 and 9 exist for eventId and eventName.
     */
    val eventId: Int = 100004 //100004
        get() {
            runtimeDirector?.takeIf { it.isRedirect(8) }?.let {
                return it.invocationDispatch(
                    8,
                    this,
                    EmptyArgs.EMPTY
                ) as Int
            }
            return field
        }

    val eventName: String = "ClientReport"
        get() {
            runtimeDirector?.takeIf { it.isRedirect(9) }?.let {
                return it.invocationDispatch(
                    9,
                    this,
                    EmptyArgs.EMPTY
                ) as String
            }
            return field
        }

    /**
     * Each entity starts with its own UploadContent instance rather than a shared one.
     */
    var uploadContent: UploadContent = UploadContent()
        get() {
            runtimeDirector?.takeIf { it.isRedirect(10) }?.let {
                return it.invocationDispatch(
                    10,
                    this,
                    EmptyArgs.EMPTY
                ) as UploadContent
            }
            return field
        }
        set(value) {
            runtimeDirector?.takeIf { it.isRedirect(11) }?.let {
                it.invocationDispatch(
                    11,
                    this,
                    arrayOf(value)
                )
                return
            }
            field = value
        }

    /**
     * Builds the text through the property getters, so redirected getters change what is printed.
     */
    override fun toString(): String {
        runtimeDirector?.takeIf { it.isRedirect(12) }?.let {
            return it.invocationDispatch(
                12,
                this,
                EmptyArgs.EMPTY
            ) as String
        }
        return "ReportEntity(applicationId=$applicationId, applicationName='$applicationName', msgId='$msgId', eventTime='$eventTime', eventId=$eventId, eventName='$eventName', uploadContent=$uploadContent)"
    }

    /**
     * One static dispatcher shared by all ReportEntity instances; the this passed to
     * invocationDispatch tells it which instance is involved.
     */
    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
