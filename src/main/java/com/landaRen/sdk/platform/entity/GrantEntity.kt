/*
 * Holds a login ticket and a game token as non-null strings, serialized by Gson under the keys
 * login_ticket and game_token. Like GetCookieTokenEntity, it hand-writes destructuring, copy,
 * toString, hashCode and equals. Each of these first checks the shared runtimeDirector under a
 * fixed index from 0 to 7 and returns the dispatched result when that index is redirected.
 */
package com.landaRen.sdk.platform.entity

import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class GrantEntity(
    ticket: String,
    gameToken: String
) {

    /**
     * The Kotlin name ticket differs from the JSON key login_ticket, so renaming the property
     * leaves the key unchanged.
     */
    @SerializedName("login_ticket")
    val ticket: String = ticket
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(0)) {
                return director.invocationDispatch(0, this, EmptyArgs.args) as String
            }
            return field
        }

    @SerializedName("game_token")
    val gameToken: String = gameToken
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(1)) {
                return director.invocationDispatch(1, this, EmptyArgs.args) as String
            }
            return field
        }

    /**
     * Destructuring yields ticket first and then gameToken.
     */
    operator fun component1(): String {
        val director = runtimeDirector
        if (director != null && director.isRedirect(2)) {
            return director.invocationDispatch(2, this, EmptyArgs.args) as String
        }
        return ticket
    }

    operator fun component2(): String {
        val director = runtimeDirector
        if (director != null && director.isRedirect(3)) {
            return director.invocationDispatch(3, this, EmptyArgs.args) as String
        }
        return gameToken
    }

    /**
     * Defaults take the current getter values, so copy(gameToken = t) keeps the existing ticket.
     */
    fun copy(ticket: String = this.ticket, gameToken: String = this.gameToken): GrantEntity {
        val director = runtimeDirector
        if (director != null && director.isRedirect(4)) {
            return director.invocationDispatch(4, this, arrayOf(ticket, gameToken)) as GrantEntity
        }
        return GrantEntity(ticket, gameToken)
    }

    override fun toString(): String {
        val director = runtimeDirector
        if (director != null && director.isRedirect(5)) {
            return director.invocationDispatch(5, this, EmptyArgs.args) as String
        }
        return "GrantEntity(ticket=$ticket, gameToken=$gameToken)"
    }

    override fun hashCode(): Int {
        val director = runtimeDirector
        if (director != null && director.isRedirect(6)) {
            return director.invocationDispatch(6, this, EmptyArgs.args) as Int
        }
        // The hash is ticket's hash times 31 plus gameToken's hash, using the same two values that
        // equals compares.
        return ticket.hashCode() * 31 + gameToken.hashCode()
    }

    /**
     * Two entities are equal only when both ticket and gameToken are equal strings. The
     * same-reference check returns early, and any other type gives false.
     */
    override fun equals(other: Any?): Boolean {
        val director = runtimeDirector
        if (director != null && director.isRedirect(7)) {
            return director.invocationDispatch(7, this, arrayOf(other)) as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is GrantEntity) {
            return false
        }
        if (ticket != other.ticket) {
            return false
        }
        if (gameToken != other.gameToken) {
            return false
        }
        return true
    }

    /**
     * One static director is shared by all instances. While it is null, every member above runs
     * its plain logic.
     */
    companion object{
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
