/*
 * Foreground drawable that keeps a copy of the layout's eight corner radii and calls
 * onRoundChanged after each update.
 */
package com.landaren.combo.widget.hkrpg.bg

abstract class RoundForegroundDrawable : ForegroundDrawable() {

    val clipRadiusArray = Array(8) {
        ClipLayout.ClipRadius(0f,
            ClipLayout.ClipMode.ABSOLUTELY)
    }

    internal fun srcRoundChanged(src: Array<ClipLayout.ClipRadius>) {
        for (i in this.clipRadiusArray.indices)
            this.clipRadiusArray[i] = src[i]
        onRoundChanged()
    }

    open fun onRoundChanged() {

    }
}
