/*
 * Builds a debug page listing three config sources. For each source it appends the source URL to a
 * tip text and shows the source's current configs serialized by Gson as JSON. The views are built
 * once in init, so the page shows the values as they were when it was constructed.
 */
package app.debugtools

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.DebugSettingsBinding
import com.landaren.zennorio.commonlib.config.Box
import com.landaren.zennorio.commonlib.config.CgBox
import com.landaren.zennorio.commonlib.config.CloudConfig
import com.landaren.zennorio.commonlib.utils.getGson
import exception.ui.BaseLogPage

class ConfigDebugDialog(context: Context) : BaseLogPage(context) {

    private var binding: DebugSettingsBinding

    init {
        setTitle("配置调试")
        binding = DebugSettingsBinding.inflate(LayoutInflater.from(context), this, false)
        // The top margin of ACTION_BAR_HEIGHT keeps the content below the page's bar area.
        binding.root.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            topMargin = ACTION_BAR_HEIGHT
        }
        addView(binding.root)

        // append keeps the layout's existing tip text and adds the URL after it.
        binding.boxTip.append(Box.BOX_URL)
        binding.boxConfigJson.setJson(getGson().toJson(Box.getConfigs()))

        binding.cgBoxTip.append(CgBox.boxUrl)
        binding.cgBoxConfigJson.setJson(getGson().toJson(CgBox.configs))

        binding.functionShieldTip.append(CloudConfig.getConfigUrl())
        binding.functionShieldJson.setJson(getGson().toJson(CloudConfig.shieldConfigs))
    }

    // 视图在 init 中手动添加，不使用布局资源
    override fun getLayoutResId(): Int {
        return INVALID_RES_ID
    }
}
