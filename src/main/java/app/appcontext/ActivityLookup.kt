package app.appcontext

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * ContextWrapper is the superclass of Activity/ContextThemeWrapper/Service. Walk the base context
 * chain until reaching an AppCompatActivity or null.
 */
fun Context.findActivity(): AppCompatActivity? {
    var ctx: Context = this
    // Stops at the first context that is not a ContextWrapper; if no AppCompatActivity was passed
    // on the way, the result is null.
    while (ctx is ContextWrapper) {
        if (ctx is AppCompatActivity) {
            return ctx
        }
        ctx = ctx.baseContext
    }
    return null
}

/**
 * Looks up the AppCompatActivity hosting this view through its context.
 */
fun View.findActivityFromView(): AppCompatActivity? {
    return context.findActivity()
}
