package app.config

/** The developer panel's pages: the menu items the host adds (title, icon, page). */
class WolfUiConfig(
    val menuItems: ArrayList<MenuItem> = arrayListOf()
) {
    /** The pages the panel lists. */
    fun features(): ArrayList<MenuItem> = menuItems
}
