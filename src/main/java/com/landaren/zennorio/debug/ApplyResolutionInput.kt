/*
 * Parses the two dialog entries as integers and passes them to updateHomePageSize, but only when
 * the top activity is MiHoYoCloudMainActivity; inputList[0] is the height and inputList[1] the
 * width, in the order ShowResolutionInputDialog prompts.
 */
package com.landaren.zennorio.debug

import com.landaren.zennorio.main.MiHoYoCloudMainActivity
import app.topactivity.TopActivityHolder
import app.startup.ToastHelper

/**
 *
 * @FileDescription: 分辨率设置输入弹窗操作
 *
 */
object ApplyResolutionInput : ((List<String>) -> Unit) {
    override fun invoke(inputList: List<String>) {
        try {
            if (TopActivityHolder.getTopActivity() is MiHoYoCloudMainActivity) {
                (TopActivityHolder.getTopActivity() as MiHoYoCloudMainActivity).updateHomePageSize(inputList[0].toInt(),inputList[1].toInt())
            }
        } catch (e: Exception) {
            // Missing or non-numeric entries end up here; after the toast, the no-argument
            // updateHomePageSize is called.
            ToastHelper.show(TopActivityHolder.getTopActivity(),"请检查输入是否合法")
            (TopActivityHolder.getTopActivity() as MiHoYoCloudMainActivity).updateHomePageSize()
        }
    }
}
