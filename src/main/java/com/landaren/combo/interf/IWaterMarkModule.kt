/*
 * Declares watermark control: enable and config setters that take strings, a game activity setter,
 * and a bitmap request whose outcome arrives either as onSuccess with the bitmap or as onFailed
 * with a code and a message.
 */
package com.landaren.combo.interf

import android.app.Activity
import android.graphics.Bitmap

interface IWaterMarkModule : IComboModuleInterfaceRoot,
    IGameLifecycle {
    fun callerSetEnable(enable: String?)

    fun callerSetConfig(config: String?)

    /**
     * sizeRation is 30 when omitted.
     */
    fun requestWatermarkWithSpecialRation(width: Int, height: Int, sizeRation: Int = 30, watermarkBitmapCallBack: WatermarkBitmapCallBack)

    fun setGameActivity(gameActivity: Activity)

    interface WatermarkBitmapCallBack {
        fun onSuccess(bitmap: Bitmap)
        fun onFailed(resultCode: Int, reasonMessage: String)
    }
}
