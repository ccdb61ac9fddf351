package app.floatbutton

/**
 * What the back button reports: a tap on it, a drag starting and ending, and a fling off the left
 * edge (dismiss).
 */
interface FloatButtonListener {
    fun onTap()

    fun onDragStart()

    fun onDragEnd()

    fun onDismiss()
}
