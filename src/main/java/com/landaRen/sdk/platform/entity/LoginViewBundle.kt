/*
 * Holds the icon, pressed icon, id and text of one login entry. It gives them the value behaviour
 * of a data class through hand-written destructuring, copy, equals, hashCode and toString. As in
 * InitConfig, each member first checks the static m__m RuntimeDirector for its own slot index, 0
 * to 11. When that slot is redirected, the member returns the cast result of invocationDispatch
 * instead of the local value.
 */
package com.landaRen.sdk.platform.entity

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 * The constructor parameters only initialise read-only backing fields. The class is final, so no
 * subclass can add state.
 */
class LoginViewBundle(icon: String, iconPress: String, id: Int, text: String) {

    val icon: String = icon
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                runtimeDirector.invocationDispatch(0, this, EmptyArgs.args) as String
            } else field
        }

    val iconPress: String = iconPress
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
                runtimeDirector.invocationDispatch(1, this, EmptyArgs.args) as String
            } else field
        }

    val id: Int = id
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
                runtimeDirector.invocationDispatch(2, this, EmptyArgs.args) as Int
            } else field
        }

    val text: String = text
        get() {
            val runtimeDirector: RuntimeDirector? = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
                runtimeDirector.invocationDispatch(3, this, EmptyArgs.args) as String
            } else field
        }

    /**
     * component1 to component4 follow constructor order, so destructuring yields icon, iconPress,
     * id and text in turn. Each reads through its getter, so a redirect at slot 0 also reaches
     * component1.
     */
    operator fun component1(): String {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            return runtimeDirector.invocationDispatch(4, this, EmptyArgs.args) as String
        }
        return icon
    }

    operator fun component2(): String {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            return runtimeDirector.invocationDispatch(5, this, EmptyArgs.args) as String
        }
        return iconPress
    }

    operator fun component3(): Int {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(6)) {
            return runtimeDirector.invocationDispatch(6, this, EmptyArgs.args) as Int
        }
        return id
    }

    operator fun component4(): String {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(7)) {
            return runtimeDirector.invocationDispatch(7, this, EmptyArgs.args) as String
        }
        return text
    }

    /**
     * Default arguments are read through the getters before the redirect check, so the dispatcher
     * receives the four resolved values. The local path builds a new instance and leaves this one
     * unchanged.
     */
    fun copy(
        icon: String = this.icon,
        iconPress: String = this.iconPress,
        id: Int = this.id,
        text: String = this.text
    ): LoginViewBundle {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(8)) {
            return runtimeDirector.invocationDispatch(8, this, arrayOf<Any?>(icon, iconPress, id, text)) as LoginViewBundle
        }
        return LoginViewBundle(icon, iconPress, id, text)
    }

    /**
     * The slots here run in reverse of declaration order: toString uses 9, hashCode 10 and equals
     * 11. The is check compares exact types because the class is final.
     */
    override fun equals(other: Any?): Boolean {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(11)) {
            return runtimeDirector.invocationDispatch(11, this, arrayOf<Any?>(other)) as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is LoginViewBundle) {
            return false
        }
        if (icon != other.icon) {
            return false
        }
        if (iconPress != other.iconPress) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (text != other.text) {
            return false
        }
        return true
    }

    /**
     * Uses the same four fields as equals, so equal bundles hash alike, and Int arithmetic wraps
     * on overflow. Example: empty icon, empty iconPress, id 2 and empty text give
     * ((0*31+0)*31+2)*31+0 = 62.
     */
    override fun hashCode(): Int {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(10)) {
            return runtimeDirector.invocationDispatch(10, this, EmptyArgs.args) as Int
        }
        return ((icon.hashCode() * 31 + iconPress.hashCode()) * 31 + id) * 31 + text.hashCode()
    }

    override fun toString(): String {
        val runtimeDirector: RuntimeDirector? = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(9)) {
            return runtimeDirector.invocationDispatch(9, this, EmptyArgs.args) as String
        }
        return "LoginViewBundle(icon=$icon, iconPress=$iconPress, id=$id, text=$text)"
    }

    /**
     * This m__m is shared by all LoginViewBundle instances and is a separate field from
     * InitConfig.m__m.
     */
    companion object {

        @JvmField
        var m__m: RuntimeDirector? = null
    }

}
