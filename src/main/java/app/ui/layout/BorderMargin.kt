package app.ui.layout

/** Margins on each side. */
data class BorderMargin(
    var top: Float = 0F,
    var left: Float = 0F,
    var bottom: Float = 0F,
    var right: Float = 0F
)
