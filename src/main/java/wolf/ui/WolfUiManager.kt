/*
 * Holds the current WolfUiConfig and fronts WolfUiKernel. init stores the config, then starts the
 * kernel with a FeatureListView built from the config's features, and that view's callback opens
 * QuickPage. The other members open pages, build the network and exception menu entries, and read
 * the top activity through the kernel. Until init runs, config holds a default WolfUiConfig.
 */
package wolf.ui

import android.app.Activity
import android.app.Application
import android.view.View
import app.config.MenuItem
import app.config.WolfUiConfig
import app.feature.FeatureListView
import app.monitor.Logger
import com.landaren.zennorio.commonlib.utils.getApplication
import com.landaren.wolf.ui.WolfUiKernel
import devtools.R
import exception.ui.ExceptionLogView
import exception.ui.NetLogPage
import exception.ui.QuickPage

/**
 * wolf ui api
 */
object WolfUiManager {
    val instance: WolfUiManager get() = this
    var config: WolfUiConfig = WolfUiConfig()

    fun init(application: Application, config: WolfUiConfig) {
        // Stored before the kernel starts, so code that reads config during initialization sees
        // the new value.
        WolfUiManager.config = config
        // 绑定宿主 application 环境
        WolfUiKernel.initialize(application, FeatureListView(application, config.features()) {
            // 默认跳转到功能入口页面
            WolfUiKernel.showView(QuickPage::class.java)
        })
        Logger.logInfo("WolfUi init success!!")
    }


    /**
     * 跳转子页面
     *
     * @param clazz  页面类
     * @param extras 携带参数
     */
    fun openPage(clazz: Class<out View>?, extras: Any? = null) {
        // clazz may be null and extras defaults to null. Both are passed unchanged to the kernel.
        WolfUiKernel.showView(clazz, extras)
    }

    fun buildMenuItems(application: Application): ArrayList<MenuItem> {
        // A new list is built on each call with two entries in fixed order: the network log page
        // first, then the exception log page, each with a localized title and an icon.
        val menuItems: ArrayList<MenuItem> = ArrayList<MenuItem>()
        // 网络
        menuItems.add(
            MenuItem(
                getApplication().resources.getString(R.string.wolf_net_title),
                R.drawable.wolf_icon_http,
                NetLogPage::class.java
            )
        )

        // 异常
        menuItems.add(
            MenuItem(
                getApplication().resources.getString(R.string.wolf_exception_title3),
                R.drawable.wolf_icon_exception,
                ExceptionLogView::class.java
            )
        )

        return menuItems
    }

    val topActivity: Activity?
        get() {
            val reference = WolfUiKernel.getTopActivity()
            if (reference != null) {
                // The kernel returns a reference rather than the activity itself. get() gives null
                // once the referent is gone, so this can be null even when a reference exists.
                return reference.get() as Activity?
            }
            // The kernel holds no top-activity reference.
            return null
        }

}
