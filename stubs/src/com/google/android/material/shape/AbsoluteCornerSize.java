// Stand-in for com.google.android.material:material (its AAR's resources need coordinatorlayout's and newer framework attrs, which don't link here): only what the app calls.
package com.google.android.material.shape;

import android.graphics.RectF;

/** A corner size in pixels. */
public final class AbsoluteCornerSize implements CornerSize {
    private final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        return size;
    }
}
