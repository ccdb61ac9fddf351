/*
 * Shows a static help page of three question and answer pairs, and every text is fetched by key
 * through MultiLanguageManager. onCreate inflates the view binding and fills the title bar and the
 * six text views; the second answer's key switches on ZennoRioConfig.isOversea. finish also posts
 * a CancelKeepAliveEvent carrying getActivityName. onNorrelorRectChange pads the title bar and the
 * content container away from the reported rect. The Launcher companion opens the page by explicit
 * Intent, and every method first offers the call to m__m and skips its own body when that redirect
 * is taken.
 */
package com.landaren.zennorio.ui

import account.CancelKeepAliveEvent
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Rect
import android.os.Bundle
import app.util.EventBus
import com.alibaba.android.arouter.facade.annotation.Route
import com.landaren.zennorio.app.SdkReconstructActivity
import com.landaren.zennorio.commonlib.utils.getScreenWidth
import com.landaren.zennorio.commonlib.utils.getStringRes
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import app.zennorio.config.ZennoRioConfig
import app.binding.ActivityUnderstandBinding
import app.language2.MultiLanguageManager
import app.log.SoraLog
import app.imagesave.isOnLeftHalf
import util.EmptyArgs

/**
 * 设置页面进，了解云游戏
 */
@Route(path = "/intro/intro", name = "UnderstandActivity")
class UnderstandActivity : SdkReconstructActivity() {

    companion object Launcher {
        private const val TAG = "UnderstandActivity"

        @JvmField
        var m__m: RuntimeDirector? = null

        fun start(context: Context) {
            if (m__m?.isRedirect("-7782d9c0", 0) == true) {
                // A static redirect passes the companion itself as the receiver, because there is
                // no activity instance yet.
                m__m?.invocationDispatch("-7782d9c0", 0, this, context)
                return
            }
            // An explicit Intent with no extras or flags; the page needs no input.
            context.startActivity(Intent(context, UnderstandActivity::class.java))
        }
    }

    private lateinit var binding: ActivityUnderstandBinding

    override fun getActivityName(): String {
        if (m__m?.isRedirect("-ccbef08", 3) == true) {
            return m__m?.invocationDispatch("-ccbef08", 3, this, EmptyArgs.instance) as String
        }
        // TAG is also the name carried by the CancelKeepAliveEvent posted from finish, so renaming
        // it changes that event's payload.
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (m__m?.isRedirect("-ccbef08", 1) == true) {
            m__m?.invocationDispatch("-ccbef08", 1, this, savedInstanceState)
            return
        }
        super.onCreate(savedInstanceState)
        // binding is lateinit, so onNorrelorRectChange would throw if it ran before this assignment.
        binding = ActivityUnderstandBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 标题区
        binding.apply {
            // The title bar's back action calls finish, so leaving this way also posts the
            // keep-alive event.
            titleBar.setTitle(MultiLanguageManager.translate("setting_understand_app_title")) { finish() }
            val q1TitleStr = MultiLanguageManager.translate("setting_understand_content_q1")
            val a1ContentStr = MultiLanguageManager.translate("content_understand_yys_a1")
            tvQ1.text = q1TitleStr
            tvA1.text = a1ContentStr

            val q2TitleStr = MultiLanguageManager.translate("setting_understand_content_q2")
            val a2ContentStr =
                MultiLanguageManager.translate(if (ZennoRioConfig.isOversea) "setting_understand_content_a2_oversea" else "setting_understand_content_a2")
            tvQ2.text = q2TitleStr
            tvA2.text = a2ContentStr

            val q3TitleStr = MultiLanguageManager.translate("setting_understand_content_q3")
            val a3ContentStr = MultiLanguageManager.translate("content_understand_yys_a3")
            tvQ3.text = q3TitleStr
            tvA3.text = a3ContentStr
            // All six resolved strings go into one debug log entry, which helps spot keys that did
            // not translate.
            SoraLog.d(
                "q1TitleStr = $q1TitleStr \n" +
                        "a1ContentStr = $a1ContentStr \n\n" +
                        "q2TitleStr = $q2TitleStr \n" +
                        "a2ContentStr = $a2ContentStr \n\n" +
                        " q3TitleStr = $q3TitleStr \n" +
                        "a3ContentStr = $a3ContentStr"
            )
        }
    }

    /**
     * 界面销毁调用
     */
    override fun finish() {
        if (m__m?.isRedirect("-ccbef08", 2) == true) {
            m__m?.invocationDispatch("-ccbef08", 2, this, EmptyArgs.instance)
            return
        }
        super.finish()
        // 移除保活
        EventBus.post(CancelKeepAliveEvent(getActivityName()))
    }

    /**
     * 立即生效刘海屏处理
     */
    override fun onNorrelorRectChange(rect: Rect?) {
        if (m__m?.isRedirect("-ccbef08", 4) == true) {
            m__m?.invocationDispatch("-ccbef08", 4, this, rect)
            return
        }
        // A null rect leaves all padding unchanged; only the base class handling runs.
        super.onNorrelorRectChange(rect)
        rect?.let {
            binding.titleBar.applyNorrelorPadding(it)
            val isOnLeft = isOnLeftHalf(it, getScreenWidth())
            // Only the horizontal side nearer the rect gets padding equal to its width, and the
            // other side is set to 0. For example, a rect 90 px wide on the left half gives left
            // 90 and right 0. Top and bottom keep their current values.
            binding.rlContentContainer.setPadding(
                if (isOnLeft) it.width() else 0,
                binding.rlContentContainer.paddingTop,
                if (isOnLeft) 0 else it.width(),
                binding.rlContentContainer.paddingBottom
            )
        }
    }

    private fun getAppName(): String {
        if (m__m?.isRedirect("-ccbef08", 0) == true) {
            return m__m?.invocationDispatch("-ccbef08", 0, this, EmptyArgs.instance) as String
        }
        val applicationInfo: ApplicationInfo = applicationInfo
        val stringId = applicationInfo.labelRes
        // A labelRes of 0 means the label is not a resource, so the literal nonLocalizedLabel is
        // used; otherwise the resource id is resolved through getStringRes.
        return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else getStringRes(
            stringId
        )
    }
}
