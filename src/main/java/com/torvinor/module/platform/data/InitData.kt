/*
 * Holds start-up switches and one text setting as plain properties with defaults; no method here
 * reads or combines them. Each getter and setter first checks the static runtimeDirector. When
 * isRedirect is true for its index, the accessor returns invocationDispatch's result instead of
 * reading or writing the field. Indices 0 to 13 follow declaration order, getter before setter.
 */
package com.torvinor.module.platform.data

import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

/**
 *
 * 初始化参数
 *
 */
class InitData {

    /**
     * 用户协议开关
     */
    var protocol: Boolean = false
        get() {
             // A redirected getter's result must be a Boolean; null or any other type fails the
             // non-null cast.
             val director = runtimeDirector
             if (director != null && director.isRedirect(0)) {
                 return director.invocationDispatch(0, this, EmptyArgs.EMPTY) as Boolean;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(1)) {
                 // Returning here skips the field write, so a redirected setter leaves protocol at
                 // its old value.
                 director.invocationDispatch(1, this, arrayOf(value));
                 return
             }
            field = value
        }

    /**
     * QR扫码
     */
    var qrEnabled: Boolean = true
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(2)) {
                 return director.invocationDispatch(2, this, EmptyArgs.EMPTY) as Boolean;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(3)) {
                 director.invocationDispatch(3, this, arrayOf(value));
                 return
             }
            field = value
        }

    /**
     * Defaults to true, like qrEnabled, while protocol and enableUserCenter start false.
     */
    var disableYSDKGuard: Boolean = true
        get() {
             val director = runtimeDirector
             if (director != null && director.isRedirect(4)) {
                 return director.invocationDispatch(4, this, EmptyArgs.EMPTY) as Boolean;
             }
            return field
        }
        set(value) {
             val director = runtimeDirector
             if (director != null && director.isRedirect(5)) {
                 director.invocationDispatch(5, this, arrayOf(value));
                 return
             }
            field = value
        }

    var enableUserCenter: Boolean = false
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(6)) {
                return director.invocationDispatch(6, this, EmptyArgs.EMPTY) as Boolean;
            }
            return field
        }
        set(value) {
            val director = runtimeDirector
            if (director != null && director.isRedirect(7)) {
                director.invocationDispatch(7, this, arrayOf(value));
                return
            }
            field = value
        }

    /**
     * Nullable and starting at null, so a switch that was never set can be told apart from an
     * explicit false. The getter's cast to Boolean? lets a null dispatched result through.
     */
    var jPushEnable: Boolean? = null
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(8)) {
                return director.invocationDispatch(8, this, EmptyArgs.EMPTY) as Boolean?;
            }
            return field
        }
        set(value) {
            val director = runtimeDirector
            if (director != null && director.isRedirect(9)) {
                director.invocationDispatch(9, this, arrayOf(value));
                return
            }
            field = value
        }

    /**
     * Same three states as jPushEnable: null until assigned, then true or false.
     */
    var notificationEnable: Boolean? = null
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(10)) {
                return director.invocationDispatch(10, this, EmptyArgs.EMPTY) as Boolean?;
            }
            return field
        }
        set(value) {
            val director = runtimeDirector
            if (director != null && director.isRedirect(11)) {
                director.invocationDispatch(11, this, arrayOf(value));
                return
            }
            field = value
        }

    /**
     * Starts empty, and any String, including an empty one, is stored as given with no check.
     */
    var widgetDataSource: String = ""
        get() {
            val director = runtimeDirector
            if (director != null && director.isRedirect(12)) {
                return director.invocationDispatch(12, this, EmptyArgs.EMPTY) as String;
            }
            return field
        }
        set(value) {
            val director = runtimeDirector
            if (director != null && director.isRedirect(13)) {
                director.invocationDispatch(13, this, arrayOf(value));
                return
            }
            field = value
        }

    companion object {
        /**
         * One director for all InitData instances; while it is null, its default, every accessor
         * uses its own field.
         */
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }
}
