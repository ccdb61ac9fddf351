/*
 * Holds one shared instance that forwards channel, environment, orientation and game business
 * values to SDKInfo, and keeps two mutable settings of its own. The forwarding getters carry
 * error-level deprecation, so Kotlin callers fail to compile and are pointed at the SDKInfo
 * expression instead. Only game and webviewAnimationEnable still hold state here.
 */
package com.torvinor.framework.module.info

import com.landaren.combo.info.SDKInfo

class InfoModuleHandler private constructor() {
    /**
     * The holder object is initialized on first access, and that runs the private constructor.
     */
    object InfoHandlerHolder {
        val holder = InfoModuleHandler()
    }

    companion object {
        /**
         * Reading the holder's value here ties every caller to that single instance.
         */
        val instance: InfoModuleHandler = InfoHandlerHolder.holder
    }

    @Deprecated(
        replaceWith = ReplaceWith(
            expression = "SDKInfo.channelId",
            imports =["com.landaren.combo.info.SDKInfo"]
        ),
        level = DeprecationLevel.ERROR,
        message = "deprecated"
    )
    val channelId: Int
        get() {
            return SDKInfo.channelId
        }

    @Deprecated(
        replaceWith = ReplaceWith(
            expression = "SDKInfo.envInfo.env",
            imports =["com.landaren.combo.info.SDKInfo"]
        ),
        level = DeprecationLevel.ERROR,
        message = "deprecated"
    )
    val env: Int
        get() {
            return com.landaren.combo.info.SDKInfo.envInfo.env
        }

    /**
     * Nullable but starts empty, so readers must handle both null and "".
     */
    var game: String? = ""

    @Deprecated(
        replaceWith = ReplaceWith(
            expression = "SDKInfo.orientation",
            imports =["com.landaren.combo.info.SDKInfo"]
        ),
        level = DeprecationLevel.ERROR,
        message = "deprecated"
    )
    val orientation: Int
        get() {
            return SDKInfo.orientation
        }

    @Deprecated(
        replaceWith = ReplaceWith(
            expression = "SDKInfo.callerInfo.gameBiz",
            imports =["com.landaren.combo.info.SDKInfo"]
        ),
        level = DeprecationLevel.ERROR,
        message = "deprecated"
    )
    val gameBiz: String
        get() = SDKInfo.gameBiz()


    /**
     * Stays false until some caller sets it.
     */
    var webviewAnimationEnable: Boolean = false
}
