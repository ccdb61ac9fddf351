// Stand-in for com.google.android.material:material (its AAR's resources need coordinatorlayout's and newer framework attrs, which don't link here): only what the app calls.
package com.google.android.material.shape;

import android.graphics.Path;
import android.graphics.RectF;

/** The four corners of a shape (family and size each), and the outline path they make in given bounds. */
public class ShapeAppearanceModel {
    private final int[] families;
    private final CornerSize[] sizes;

    ShapeAppearanceModel(Builder b) {
        families = b.families.clone();
        sizes = b.sizes.clone();
    }

    /** The outline in bounds: corners clockwise from the top left, rounded (arc) or cut (straight line). */
    public Path toPath(RectF bounds) {
        // Unlike this stub, the library's ShapeAppearanceModel has no toPath method; Material
        // builds the outline from the model with ShapeAppearancePathProvider. Here each radius is
        // first clamped to between 0 and half the shorter side, so 10 by 30 bounds cap every
        // corner at 5.
        float[] r = new float[4];
        for (int i = 0; i < 4; i++) {
            float max = Math.min(bounds.width(), bounds.height()) / 2f;
            r[i] = Math.max(0f, Math.min(max, sizes[i].getCornerSize(bounds)));
        }
        Path path = new Path();
        boolean allRounded = families[0] == CornerFamily.ROUNDED && families[1] == CornerFamily.ROUNDED
                && families[2] == CornerFamily.ROUNDED && families[3] == CornerFamily.ROUNDED;
        if (allRounded) {
            path.addRoundRect(bounds, new float[] {r[0], r[0], r[1], r[1], r[2], r[2], r[3], r[3]}, Path.Direction.CW);
            return path;
        }
        path.moveTo(bounds.left, bounds.top + r[0]);
        corner(path, families[0], bounds.left, bounds.top, bounds.left + r[0], bounds.top, r[0], 180);
        path.lineTo(bounds.right - r[1], bounds.top);
        corner(path, families[1], bounds.right, bounds.top, bounds.right, bounds.top + r[1], r[1], 270);
        path.lineTo(bounds.right, bounds.bottom - r[2]);
        corner(path, families[2], bounds.right, bounds.bottom, bounds.right - r[2], bounds.bottom, r[2], 0);
        path.lineTo(bounds.left + r[3], bounds.bottom);
        corner(path, families[3], bounds.left, bounds.bottom, bounds.left, bounds.bottom - r[3], r[3], 90);
        path.close();
        return path;
    }

    private static void corner(Path path, int family, float cx, float cy, float endX, float endY, float r, float startAngle) {
        if (r <= 0 || family == CornerFamily.CUT) {
            path.lineTo(endX, endY);
            return;
        }
        float left = startAngle == 180 || startAngle == 90 ? cx : cx - 2 * r;
        float top = startAngle == 180 || startAngle == 270 ? cy : cy - 2 * r;
        path.arcTo(new RectF(left, top, left + 2 * r, top + 2 * r), startAngle, 90, false);
    }

    public static final class Builder {
        final int[] families = new int[4];
        final CornerSize[] sizes = {new AbsoluteCornerSize(0), new AbsoluteCornerSize(0), new AbsoluteCornerSize(0),
                new AbsoluteCornerSize(0)};

        public Builder() {
        }

        public Builder setTopLeftCorner(int cornerFamily, CornerSize cornerSize) {
            families[0] = cornerFamily;
            sizes[0] = cornerSize;
            return this;
        }

        public Builder setTopRightCorner(int cornerFamily, CornerSize cornerSize) {
            families[1] = cornerFamily;
            sizes[1] = cornerSize;
            return this;
        }

        public Builder setBottomRightCorner(int cornerFamily, CornerSize cornerSize) {
            families[2] = cornerFamily;
            sizes[2] = cornerSize;
            return this;
        }

        public Builder setBottomLeftCorner(int cornerFamily, CornerSize cornerSize) {
            families[3] = cornerFamily;
            sizes[3] = cornerSize;
            return this;
        }

        public ShapeAppearanceModel build() {
            return new ShapeAppearanceModel(this);
        }
    }
}
