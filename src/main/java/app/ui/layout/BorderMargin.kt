package app.ui.layout

/** Margins: t = top, l = left, b = bottom, r = right. */
data class BorderMargin(
    var t: Float = 0F,
    var l: Float = 0F,
    var b: Float = 0F,
    var r: Float = 0F
)
