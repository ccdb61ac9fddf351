package app.anim

import android.content.Context
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

/**
 * The loading spinner's turn: one full turn about the view's centre every [durationMs], at an
 * even speed, repeated until the view's animation is cleared.
 */
class DurationAnimation(context: Context, durationMs: Long) :
    RotateAnimation(0f, 360f, RELATIVE_TO_SELF, 0.5f, RELATIVE_TO_SELF, 0.5f) {
    init {
        duration = durationMs
        repeatCount = INFINITE
        interpolator = LinearInterpolator(context, null)
    }
}
