package app.config

import com.landaren.zennorio.commonlib.utils.getApplication
import wolf.ui.WolfUiManager

/** The developer panel's pages: the menu items the host adds (title, icon, page). */
class WolfUiConfig(
    val menuItems: ArrayList<MenuItem> = arrayListOf()
) {
    /** The pages the panel lists: the tool's own (network log, exception log), then the host's. */
    fun features(): ArrayList<MenuItem> =
        WolfUiManager.buildMenuItems(getApplication()).apply { addAll(menuItems) }
}
