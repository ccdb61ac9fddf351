/*
 * Hosts a content layout for a floating view that caches child views by id, passes a setting start
 * number to two adapters and shows a super-resolution tip dialog that records the user's choice.
 * Each method of the layout first checks the static RuntimeDirector; when it is set and reports a
 * redirect for that method's key and index, the call is passed to invocationDispatch and the
 * method's own body is skipped.
 */
package com.landaren.telsalia.playcenter.view

import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.IdRes
import androidx.lifecycle.LifecycleObserver
import c9.FpsListAdapter
import c9.MlListAdapter
import com.landaren.zennorio.track.ActionType
import com.landaren.zennorio.track.TrackNetState
import com.landaren.zennorio.track.TrackPlayerPicQualityStrengthenFirstShow
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import e8.Tracker
import h9.FloatViewModel
import app.floatball.FloatBallManager
import jb.Logger
import app.dialog.SuperResolutionTipDialog
import java.util.HashMap

class FloatViewAbove13 :
    FloatBallManager.BaseFloatView(),
    LifecycleObserver {

    /**
     * Each m__m field is static and starts null, so every method runs its own body until one is
     * assigned.
     */
    companion object {
        @JvmField
        var m__m: RuntimeDirector? = null

        /**
         * Holds the same string as the name of View's translationY property.
         */
        const val TRANSLATION_Y = "translationY"

        var sharedText: String = ""
    }

    enum class EndType {
        X,
        Y;

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }
    }

    class ContentLayout : RelativeLayout {
        private var settingStartNo: String

        private val dataSource: MlListAdapter

        private val config: FpsListAdapter

        private val fpsConfig: FloatViewModel

        private lateinit var view: View
        /**
         * Created on the first getCachedView call, so it stays null until a cached lookup happens.
         */
        private var viewCache: HashMap<Int, View?>? = null

        @Suppress("UNUSED")
        private var startTime: Long = 0L

        @Suppress("UNUSED")
        private lateinit var netState: TrackNetState

        companion object {
            @JvmField
            var m__m: RuntimeDirector? = null
        }

        fun setView(view: View) {
            m__m?.let {
                // Index 1 belongs to setView; every method in this class shares the key
                // "-1e348dc0" and uses its own index.
                if (it.isRedirect("-1e348dc0", 1)) {
                    it.invocationDispatch("-1e348dc0", 1, this, view)
                    return
                }
            }
            // view is lateinit, so reading it before this call throws
            // UninitializedPropertyAccessException.
            this.view = view
        }

        fun getCachedView(@IdRes id: Int): View? {
            m__m?.let {
                if (it.isRedirect("-1e348dc0", 12)) {
                    return it.invocationDispatch("-1e348dc0", 12, this, id) as View?
                }
            }
            val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
            // A missing id stores null, and because null also means a miss here, findViewById runs
            // again on every later call for that id.
            return cache[id] ?: findViewById<View>(id).also {
                cache[id] = it
            }
        }

        fun clearViewCache() {
            m__m?.let {
                if (it.isRedirect("-1e348dc0", 13)) {
                    it.invocationDispatch("-1e348dc0", 13, this)
                    return
                }
            }
            // Empties the map but keeps it; if getCachedView never ran, the map is null and
            // nothing happens.
            viewCache?.clear()
        }

        fun showSuperResolutionTipDialog(showBtn: Boolean, onConfirmClickListener: () -> Unit) {
            m__m?.let {
                if (it.isRedirect("-1e348dc0", 8)) {
                    it.invocationDispatch("-1e348dc0", 8, this, showBtn, onConfirmClickListener)
                    return
                }
            }
            // 超分弹窗
            Logger.d("showSuperResolutionTipDialog showBtn = $showBtn")
            // The dialog uses the context of fpsConfig, not the context of this layout.
            SuperResolutionTipDialog(fpsConfig.context).apply {
                setShowButton(showBtn)
                // Back presses and outside touches cannot dismiss the dialog, so it ends only
                // through its own buttons.
                setCancelable(false)
                setOnConfirmClickListener {
                    Logger.d("showSuperResolutionTipDialog onConfirmClickListener")
                    // Confirm records isFirstShow = 1 before the caller's callback runs.
                    Tracker.track(
                        ActionType.PLAYER_PIC_QUALITY_STRENGTHEN_FIRST_SHOW,
                        TrackPlayerPicQualityStrengthenFirstShow(
                            picQuality = fpsConfig.picQuality,
                            isFirstShow = 1
                        ),
                        false
                    )
                    onConfirmClickListener()
                }
                setOnCancelClickListener {
                    Logger.d("showSuperResolutionTipDialog onCancelClickListener")
                    // Cancel records isFirstShow = 0 and does not call the callback.
                    Tracker.track(
                        ActionType.PLAYER_PIC_QUALITY_STRENGTHEN_FIRST_SHOW,
                        TrackPlayerPicQualityStrengthenFirstShow(
                            picQuality = fpsConfig.picQuality,
                            isFirstShow = 0
                        ),
                        false
                    )
                }
                setOnCloseClickListener {
                    Logger.d("showSuperResolutionTipDialog onCloseClickListener")
                    // Close records isFirstShow = 0 only when the button was shown; with showBtn
                    // false, closing records nothing.
                    if (showBtn) {
                        Tracker.track(
                            ActionType.PLAYER_PIC_QUALITY_STRENGTHEN_FIRST_SHOW,
                            TrackPlayerPicQualityStrengthenFirstShow(
                                picQuality = fpsConfig.picQuality,
                                isFirstShow = 0
                            ),
                            false
                        )
                    }
                }
            }.show()
        }

        fun setSettingStartNo(no: String) {
            m__m?.let {
                if (it.isRedirect("-1e348dc0", 6)) {
                    it.invocationDispatch("-1e348dc0", 6, this, no)
                    return
                }
            }
            // Both adapters get the number before the field is stored, so all three hold the same
            // value after the call.
            dataSource.setSettingStartNo(no)
            config.setSettingStartNo(no)
            settingStartNo = no
        }
    }
}
