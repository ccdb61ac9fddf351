/*
 * Keeps haptic-feedback state in one process-wide object: an enabled flag, a vibration type and a
 * set of tap event ids, along with calls to check support, init, play, stop, reset and release.
 * Every member except isPlaying first reads m__m. When m__m is non-null and isRedirect returns
 * true for the key and that member's own index (0 to 14, each used once), the call goes to
 * invocationDispatch with this object and the arguments, and any result is cast to the member's
 * type. Otherwise the local body runs: the three properties use their backing fields, the Boolean
 * queries return false and the action methods return without effect.
 */
package com.landaren.zennorio.richTap

import android.content.Context

import com.landaren.hotfix.runtime.patch.RuntimeDirector

/**
 * RichTap 触感反馈单例
 */
object RichTapManager {

    /**
     * 服务是否已连接
     */
    val isConnected: Boolean
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-5be833a4", 9)) {
                return runtimeDirector.invocationDispatch("-5be833a4", 9, this) as Boolean
            }
            return false
        }

    /**
     * 当前设备是否支持
     */
    val isSupported: Boolean
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-5be833a4", 14)) {
                return runtimeDirector.invocationDispatch("-5be833a4", 14, this) as Boolean
            }
            return false
        }

    /**
     * Starts false. The getter (index 0) and setter (index 1) redirect separately, so a redirected
     * set leaves the backing field unchanged, and a later non-redirected get still returns the old
     * value.
     */
    var isEnabled: Boolean = false
        set(value) {
            val runtimeDirector = m__m
            if (runtimeDirector == null || !runtimeDirector.isRedirect("-5be833a4", 1)) {
                field = value
            } else {
                runtimeDirector.invocationDispatch("-5be833a4", 1, this, value)
            }
        }
        get() {
            val runtimeDirector = m__m
            return if (runtimeDirector != null && runtimeDirector.isRedirect("-5be833a4", 0)) {
                runtimeDirector.invocationDispatch("-5be833a4", 0, this) as Boolean
            } else {
                field
            }
        }

    /**
     * 热修复重定向入口
     */
    @JvmField
    var m__m: RuntimeDirector? = null

    /**
     * One set instance is created with the object and returned by every non-redirected get, so
     * callers that add or remove ids change shared state. A redirected get (index 2) returns
     * whatever the dispatch gives, cast without a check to MutableSet<Int>.
     */
    val tapEventIds: MutableSet<Int> = mutableSetOf()
        get() {
            val runtimeDirector = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-5be833a4", 2)) {
                @Suppress("UNCHECKED_CAST")
                return runtimeDirector.invocationDispatch("-5be833a4", 2, this) as MutableSet<Int>
            }
            return field
        }

    /**
     * Defaults to VibrationTypeClose. Get uses index 3 and set uses index 4, and a redirected set
     * does not write the backing field.
     */
    var vibrationType: VibrationType = VibrationType.VibrationTypeClose
        set(value) {
            val runtimeDirector: RuntimeDirector? = m__m
            if (runtimeDirector != null && runtimeDirector.isRedirect("-5be833a4", 4)) {
                runtimeDirector.invocationDispatch("-5be833a4", 4, this, value)
            } else {
                field = value
            }
        }
        get() = if (m__m != null && m__m?.isRedirect("-5be833a4", 3) == true) {
            m__m?.invocationDispatch("-5be833a4", 3, this) as VibrationType
        } else {
            field
        }

    fun checkSupport(context: Context): Boolean {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-5be833a4", 10)) {
            return runtimeDirector.invocationDispatch("-5be833a4", 10, this, context) as Boolean
        }
        return false
    }

    fun init(context: Context) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-5be833a4", 12)) {
            runtimeDirector.invocationDispatch("-5be833a4", 12, this, context)
            return
        }
    }

    fun playHapticFile(intensity: Int, heFile: String?) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-5be833a4", 6)) {
            runtimeDirector.invocationDispatch("-5be833a4", 6, this, intensity, heFile)
        }
    }

    /**
     * Without a redirect this leaves vibrationType unchanged; assign the property to change the
     * stored type.
     */
    fun updateVibrationType(type: VibrationType) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-5be833a4", 11)) {
            runtimeDirector.invocationDispatch("-5be833a4", 11, this, type)
            return
        }
    }

    fun playTapEvent(tapEventName: String) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect(
                "-5be833a4",
                7
            )
        ) {
            runtimeDirector.invocationDispatch("-5be833a4", 7, this, tapEventName)
        }
    }

    /** Whether a haptic file is playing: none is, since playback does nothing without a redirect. */
    fun isPlaying(): Boolean = false

    fun reset() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-5be833a4", 13)) {
            runtimeDirector.invocationDispatch("-5be833a4", 13, this)
        }
    }

    fun stopVibration() {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-5be833a4", 8)) {
            runtimeDirector.invocationDispatch("-5be833a4", 8, this)
        }
    }

    fun release(context: Context) {
        val runtimeDirector = m__m
        if (runtimeDirector != null && runtimeDirector.isRedirect("-5be833a4", 5)) {
            runtimeDirector.invocationDispatch("-5be833a4", 5, this, context)
        }
    }

    /**
     * Six constants, with ordinals 0 (BasicAttack) to 5 (ChainAttack). This enum has its own m__m,
     * separate from the object's.
     */
    enum class RichTapEventEnum {
        BasicAttack,
        DashAttack,
        SwitchingAgent,
        SpecialAttack,
        UltimateAttack,
        ChainAttack;

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    /**
     * Ordinals run 0 for Close, 1 for Weak and 2 for Strong, so reordering the constants changes
     * each constant's ordinal.
     */
    enum class VibrationType {
        VibrationTypeClose,
        VibrationTypeWeak,
        VibrationTypeStrong;

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }
}
