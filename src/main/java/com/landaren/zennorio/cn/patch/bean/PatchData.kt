/*
 * Holds one patch record parsed from JSON. Gson maps each snake_case key named in @SerializedName
 * to its property, while md5 has no annotation and so is matched by its own name.
 */
package com.landaren.zennorio.cn.patch.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Keep
data class PatchData(
    @SerializedName("patch_strategy_id")
    var patchStrategyId: Int,
    // 补丁ID
    @SerializedName("patch_id")
    var patchId: Int,
    // 补丁版本
    @SerializedName("patch_version")
    var patchVersion: String,
    // 补丁文件MD5
    var md5: String,

    // 文件下载地址
    @SerializedName("file_url")
    var fileUrl: String,
    // 下载的文件名
    @SerializedName("file_name")
    var fileName: String,
    // patch action
    @SerializedName("patch_action")
    var patchAction: Int,
    // 更新类型
    @SerializedName("update_type")
    var updateType: Int,
    // 提示次数
    @SerializedName("dialog_num")
    var dialogNum: Int,
    // 提示周期类型
    @SerializedName("dialog_period_type")
    var dialogPeriodType: Int,
    // 提示周期
    @SerializedName("dialog_period")
    var dialogPeriod: Int,

    // dialog Title
    @SerializedName("dialog_title")
    var dialogTitle: String,
    // dialog Content
    @SerializedName("dialog_content")
    var dialogContent: String,

    @SerializedName("user_defined")
    var userDefined: String = "",
) {
    companion object {
        // Hotfix redirect hook, set by the patch runtime
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
