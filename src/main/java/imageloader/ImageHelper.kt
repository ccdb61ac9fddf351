package imageloader

import android.app.Activity
import android.view.View
import com.petterp.floatingx.assist.Direction
import floating.FxViewHolder
import java.lang.ref.WeakReference

/**
 * What the floating window is made of: its layout, the edge it sits at, whether it can be
 * dragged, what a tap on it does, what is done with its content once inflated, and the screen it
 * first appears on. Ready once a layout is set.
 */
class ImageHelper private constructor(builder: Builder) {
    val layoutId: Int = builder.layoutId
    val direction: Direction = builder.direction
    val draggable: Boolean = builder.draggable
    val edgeAttached: Boolean = builder.edgeAttached
    val clickListener: ((View) -> Unit)? = builder.clickListener
    val holderCallback: ((FxViewHolder) -> Unit)? = builder.holderCallback
    val startActivity: WeakReference<Activity>? = builder.startActivity

    fun isReady(): Boolean = layoutId != 0

    class Builder {
        internal var layoutId = 0
        internal var direction = Direction.LEFT_OR_CENTER
        internal var draggable = false
        internal var edgeAttached = false
        internal var clickListener: ((View) -> Unit)? = null
        internal var holderCallback: ((FxViewHolder) -> Unit)? = null
        internal var startActivity: WeakReference<Activity>? = null

        fun layout(layoutId: Int) = apply { this.layoutId = layoutId }

        fun direction(direction: Direction) = apply { this.direction = direction }

        fun enableDrag() = apply { draggable = true }

        fun attachToEdge(attach: Boolean) = apply { edgeAttached = attach }

        fun onClick(listener: (View) -> Unit) = apply { clickListener = listener }

        fun onBind(callback: (FxViewHolder) -> Unit) = apply { holderCallback = callback }

        fun startOn(activity: Activity) = apply { startActivity = WeakReference(activity) }

        fun build(): ImageHelper = ImageHelper(this)
    }

    companion object {
        fun builder() = Builder()
    }
}
