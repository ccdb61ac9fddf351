package app.config

import android.view.View
import androidx.annotation.DrawableRes

/**
 * viewClass may be null, and action defaults to doing nothing.
 */
class MenuItem(
    val name: String,
    @DrawableRes val iconRes: Int,
    val viewClass: Class<out View>?,
    val action: () -> Unit = {}
)
