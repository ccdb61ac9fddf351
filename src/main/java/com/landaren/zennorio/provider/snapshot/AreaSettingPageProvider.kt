/*
 * Builds an area-selection dialog from a list-area response for the page router at
 * "/areaSetting/areaSetting". buildParams turns the raw JSON string under
 * "/dispatcher/api/listArea" into an "areaInfoList" entry. openPage reads that entry to build and
 * show a SelectAreaDialog adjusted by "l10nKey", and closePage dismisses the dialog kept in the
 * dialog field. Every method first asks the companion's m__m whether to hand the call to
 * invocationDispatch with its own index, and returns right after if it does.
 */
package com.landaren.zennorio.provider.snapshot

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.language2.MultiLanguageManager
import area.SelectAreaDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.landaren.zennorio.interfaces.arouter.IPageProvider
import com.landaren.zennorio.main.area.AreaInfo
import com.landaren.hotfix.runtime.patch.RuntimeDirector

@Route(
    path = "/areaSetting/areaSetting",
    name = "AreaSettingPageProvider",
)
class AreaSettingPageProvider : IPageProvider {
    /**
     * Set by openPage and cleared by closePage; null means no dialog is open.
     */
    @JvmField
    var dialog: SelectAreaDialog? = null

    override fun init(context: Context?) {
        m__m?.takeIf { it.isRedirect("6cb183e7", 4) }?.let {
            it.invocationDispatch("6cb183e7", 4, this, context)
            return
        }
        super.init(context)
    }

    override fun openPage(activity: Activity, params: Map<String, Any>) {
        m__m?.takeIf { it.isRedirect("6cb183e7", 0) }?.let {
            it.invocationDispatch("6cb183e7", 0, this, activity, params)
            return
        }
        // A non-AppCompatActivity, or a missing or mistyped "areaInfoList", ends the call with
        // nothing shown.
        val ctx = activity as? AppCompatActivity
                ?: return
        @Suppress("UNCHECKED_CAST")
        val areaInfoList =
                params["areaInfoList"] as? MutableList<AreaInfo>
                        ?: return
        val l10nKey = params["l10nKey"] as? String ?: ""

        // 构造areaDialog
        val areaDialog = SelectAreaDialog(ctx, areaInfoList).apply {
            // Only these two keys change the dialog; any other key, including the "" default,
            // keeps its defaults. The enter-game key also turns off closing and replaces the
            // confirm text.
            when (l10nKey) {
                "zennorio_enter_game_specify" -> {
                    isHintShown = true
                    isClosable = false
                    setConfirmText(
                            MultiLanguageManager.getText("zennorio_enter_game_specify", ""))
                }

                "area_select_hint" -> {
                    isHintShown = true
                }
            }
        }

        // 缓存，用于页面的关闭
        dialog = areaDialog

        // 打开区组切换弹窗
        areaDialog.show()
    }

    @Suppress("UNCHECKED_CAST")
    override fun buildParams(params: Map<String, String>): Map<String, Any> {
        m__m?.takeIf { it.isRedirect("6cb183e7", 1) }?.let {
            return it.invocationDispatch("6cb183e7", 1, this, params) as Map<String, Any>
        }

        // Returns an empty map when the key is absent or the JSON has no data.areas array, which
        // makes openPage return early; malformed JSON makes Gson throw instead.
        val apiData = params["/dispatcher/api/listArea"] ?: return emptyMap()
        val areas = Gson().fromJson(apiData, JsonObject::class.java)
                ?.getAsJsonObject("data")
                ?.getAsJsonArray("areas") ?: return emptyMap()
        // The anonymous TypeToken keeps the generic List<AreaInfo> type at runtime, so Gson builds
        // AreaInfo elements rather than generic maps.
        val typeToken = object : TypeToken<List<AreaInfo>>() {}
        return mapOf("areaInfoList" to Gson().fromJson<List<AreaInfo>>(areas, typeToken.type))
    }

    override fun closePage() {
        m__m?.takeIf { it.isRedirect("6cb183e7", 2) }?.let {
            it.invocationDispatch("6cb183e7", 2, this)
            return
        }
        // The ?. and the reset make a second closePage, or one before openPage, do nothing.
        dialog?.dismiss()
        dialog = null
    }

    override fun captureDelayMs(): Long {
        m__m?.takeIf { it.isRedirect("6cb183e7", 3) }?.let {
            return it.invocationDispatch("6cb183e7", 3, this) as Long
        }
        return super.captureDelayMs()
    }

    @Suppress("UNCHECKED_CAST")
    override fun snapshotScanRoots(): List<View> {
        m__m?.takeIf { it.isRedirect("6cb183e7", 5) }?.let {
            return it.invocationDispatch("6cb183e7", 5, this) as List<View>
        }
        return super.snapshotScanRoots()
    }

    companion object {
        // 热修复运行时的重定向入口
        @JvmField
        var m__m: RuntimeDirector? = null
    }
}
