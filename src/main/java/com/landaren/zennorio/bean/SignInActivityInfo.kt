/*
 * Gson fills sign-in activity settings from JSON; the helper methods turn the 1-valued integer
 * flags into booleans and check the product configuration's shape.
 */
package com.landaren.zennorio.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SignInActivityInfo(
    @SerializedName("active_name")
    val activityName: String,
    @SerializedName("face_notice")
    val faceNotice: Int,
    @SerializedName("product_config")
    val productConfig: String,
    @SerializedName("red_notice")
    val redNotice: Int
) {
    fun dataValidate(): Boolean {
        // A blank config fails; "1,2,3,4,5,6,7" splits into seven parts and passes, but
        // "1,2,3,4,5,6,7," yields eight and fails.
        return productConfig?.isNotBlank() == true &&
                productConfig.split(",").size == 7
    }

    /**
     * 是否应当弹脸跳转页面,1=弹脸跳
     */
    fun shouldPopup(): Boolean = faceNotice == 1

    /**
     * 是否显示红点
     */
    fun showReadDot(): Boolean = redNotice == 1
}
