// Stand-in for com.google.android.material:material (its AAR's resources need coordinatorlayout's and newer framework attrs, which don't link here): only what the app calls.
package com.google.android.material.animation;

import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;

public class AnimationUtils {
    /** Material's standard easing: cubic-bezier(0.4, 0, 0.2, 1). */
    public static final TimeInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    private AnimationUtils() {
    }
}
