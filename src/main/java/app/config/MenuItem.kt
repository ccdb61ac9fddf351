package app.config

import android.view.View
import androidx.annotation.DrawableRes

/**
 * destination may be null, and action defaults to doing nothing.
 */
class MenuItem(
    val title: String,
    @DrawableRes val icon: Int,
    val destination: Class<out View>?,
    val action: () -> Unit = {}
)
