package com.landaRen.support.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * A filled rectangle with rounded corners (radius in px), optionally outlined.
 */
public class RoundCorner extends GradientDrawable {

    public RoundCorner(int color, int radius) {
        setShape(GradientDrawable.RECTANGLE);
        setColor(color);
        setCornerRadius(radius);
    }

    /** With a stroke of strokeWidth px in strokeColor around the fill. */
    public RoundCorner(Context context, int color, int radius, int strokeWidth, int strokeColor) {
        this(color, radius);
        setStroke(strokeWidth, strokeColor);
    }
}
