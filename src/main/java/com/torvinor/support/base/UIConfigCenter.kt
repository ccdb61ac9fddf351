/*
 * Loads UI theming from the bundled assets_config.json and exposes the resolved colors. init
 * parses the file into AssetsConfig, keeps its half-circle image list, passes the font scale to
 * Text.changeSize and fills colorMap with color strings keyed by id. Colors reads colorMap only
 * when that nested object is first touched, so init must run before any Colors access or the
 * defaults stay for the whole process.
 */
package com.torvinor.support.base

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import com.google.gson.annotations.SerializedName
import com.landaRen.support.utils.GsonUtils
import com.landaRen.support.utils.LogUtils

object UIConfigCenter {

    /**
     * Written only by init and read by Colors.getColor, which falls back to a default for any
     * missing key.
     */
    private val colorMap = HashMap<String, String>()

    // Inserts an alpha channel (transparency given in percent) right after the '#'
    private fun mayInsertTransparency(transparency: Int, color: String) =
        if (transparency != 100) color.replace("#", "#${Integer.toHexString(transparency * 255 / 100).padStart(2, '0')}") else color

    /**
     * Stays empty until init runs, and also when the file has no half_circle_images.
     */
    var halfCircleImages = emptyList<String>()
        private set

    @JvmStatic
    fun init(context: Context) {
        // Any failure while opening or parsing is logged and swallowed, and Colors then uses its
        // defaults for every key that colorMap lacks.
        try {
            context.assets.open("assets_config.json").use { inputStream ->
                val config = GsonUtils.toBean(inputStream, AssetsConfig::class.java)
                halfCircleImages = config?.halfCircleImages ?: emptyList()
                Text.changeSize(Text.Type.ADD, config.scale)
                // For transparency 50, 50*255/100 = 127 by integer division gives "7f", so
                // "#FF0000" becomes "#7fFF0000". If colors is absent, return@use leaves the block
                // and colorMap stays empty.
                colorMap.putAll( config.colors?.associate { it.id to mayInsertTransparency(it.transparency, it.color) } ?: return@use)
            }
        } catch (e: Exception) {
            LogUtils.d("资源配置文件解析失败: ${e.message}")
            e.printStackTrace()
        }
    }

    object Colors {

        /**
         * Color.parseColor throws IllegalArgumentException on strings it cannot read, so every
         * configured value must be a color string it accepts.
         */
        private fun getColor(key: String, defaultValue: String) =
            Color.parseColor(colorMap[key] ?: defaultValue)

        val TITLE_TEXT = getColor("titletext", "#222224")     //标题文字
        val SUBTITLE_TEXT = getColor("subtitletext", "#5C5D61")   //副标题文字
        val VERTICAL_LINE = getColor("verticalline", "#E4E5EB")   //分割线
        val MODULE_FILL = getColor("modulefill", "#F9FAFC")       //模块填充(底色)
        val LIST_STROKE = getColor("liststroke", "#E4E5EB")       //列表描边(边框线/描边)
        val TOAST_TEXT = getColor("toasttext", "#FFFFFF")         //吐司文本
        val WARNING_TEXT = getColor("warningtext", "#FB9841")     //警告文本
        val CIPHER_TEXT = getColor("ciphertext", "#C1C2C7")       //提示的文字
        val BODY_TEXT = getColor("bodytext", "#98999E")           //文字描述(正文文本/灰色文本/辅助文字)
        val BTN_TEXT_SECONDARY_DEFAULT = getColor("btntext_secondary_d", "#C1C2C7")   //次要按钮的默认文字
        val BTN_TEXT_SECONDARY = getColor("btntext_secondary", "#51A7E0")             //次要按钮文字
        val BTN_TEXT_PRIMARY_DEFAULT = getColor("btntext_primary_d", "#C1C2C7")       //主要按钮的默认文字
        val BTN_TEXT_PRIMARY = getColor("btntext_primary", "#FFFFFF")                 //主要按钮文字
        private fun getColorState(key: String, keyDefault: String, pressedKey: String, keyFallback: String): ColorStateList {
            // The pressed spec comes first because ColorStateList takes the first spec that
            // matches, and the empty array matches every state.
            val colorStateFallback = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf())
            // The pressed color comes from pressedKey, else keyFallback; the normal color comes
            // from key, else keyDefault.
            val colorsFallback = intArrayOf(getColor(pressedKey, keyFallback), getColor(key, keyDefault))
            return ColorStateList(colorStateFallback, colorsFallback)
        }
        val TEXT_OINTERACT = getColorState("text_ointeract", "#5C5D61",
            "text_ointeract_p", "#0D5C5D61")   //有效的非交互文字（按下颜色）变化
        val TEXT_INTERACT_DEFAULT = getColor("text_interact_d", "#98999E")            //有效的交互文字默认色
        /**
         * Uses the same text_interact key as TEXT_INTERACT, so one configured entry sets both
         * colors.
         */
        val TEXT_INTERACT_PRESS = getColorState("text_interact", "#51A7E0",
            "text_interact_p", "#3A87C2")   //有效的交互文字（按下颜色）变化
        val TEXT_INTERACT = getColor("text_interact", "#51A7E0")   //有效的交互文字默认色
        val TAG_BG = getColor("tagbg", "#FF877A")                     //标签填充色
        val DIM_BACKGROUND = getColor("backgroundColor", "#000000")    //弹窗背景
        val AMOUNT_TEXT = getColor("amounttext", "#FFE14B")
        val WEBVIEW_FADE_ANIMATION_COLOR = getColor("webview_fade_animation_mask", "#000000")
        val SWITCH_ON_BG = getColor("switch_on_bg", "#4A88FC") //Switch开关,打开状态背景颜色
        val SWITCH_OFF_BG = getColor("switch_off_bg", "#F0F1F5") //Switch开关,关闭状态背景颜色
        val SWITCH_ON_BG_D = getColor("switch_on_bg_d", "#ADCFFF")
        val SWITCH_CIRCLE_ICON = getColor("switch_circle_icon", "#FFFFFF") //Switch开关,圆圈icon
    }

    /**
     * Gson can leave these fields null when keys are absent, which is why init reads colors and
     * halfCircleImages with null-safe operators.
     */
    data class AssetsConfig(
        @SerializedName("font_scale")
        val scale: Int,
        val colors: List<ColorConfig>,
        @SerializedName("half_circle_images")
        val halfCircleImages: List<String>? = emptyList()
    )

    data class ColorConfig(
        val color: String,
        val id: String,
        val transparency: Int,
    )
}
