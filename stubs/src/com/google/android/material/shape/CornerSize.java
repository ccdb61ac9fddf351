// Stand-in for com.google.android.material:material (its AAR's resources need coordinatorlayout's and newer framework attrs, which don't link here): only what the app calls.
package com.google.android.material.shape;

import android.graphics.RectF;

/** A corner's size for given bounds. */
public interface CornerSize {
    float getCornerSize(RectF bounds);
}
