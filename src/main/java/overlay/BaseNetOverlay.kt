/*
 * An abstract RelativeLayout base for net overlays, built on the view model's context, with a clip
 * rect that each subclass applies itself. Setting settingStartNo stores the value and then passes
 * it to the overridable setSettingNo hook.
 */
package overlay

import android.graphics.Rect
import android.widget.RelativeLayout
import com.landaren.zennorio.track.TrackNetState
import com.landaren.telsalia.playcenter.main.MainViewModel

abstract class BaseNetOverlay(
        private val viewModel: MainViewModel,
        private var clipRect: Rect?
) : RelativeLayout(viewModel.context) {
    companion object {
        const val VERSION_1 = "v1"
        const val VERSION_2 = "v2"
        const val VERSION_3 = "v3"
    }

    var lastReportTime: Long = 0
    var mNetState: TrackNetState? = null

    var settingStartNo: String = ""
        set(value) {
            field = value
            setSettingNo(value)
        }

    /**
     * 应用剪切区域
     *
     * **注意: 这里的[clipRect]有可能为null, 子类自己进行判空处理**
     */
    abstract fun applyClipRect(clipRect: Rect?)

    /**
     * Returns the view's laid-out width, which is 0 until layout has run; subclasses may report a
     * different content width.
     */
    open fun getContentViewWidth(): Int {
        return width
    }

    // 默认空实现，子类按需重写
    open fun setSettingNo(settingNo: String) {
    }

    // 默认空实现，子类按需重写
    open fun onNetRefresh() {
    }
}
