// Stand-in for com.google.android.material:material (not served by this build's registries): only what the app calls.
package com.google.android.material.shape;

import android.graphics.RectF;

/** A corner's size for given bounds. */
public interface CornerSize {
    float getCornerSize(RectF bounds);
}
