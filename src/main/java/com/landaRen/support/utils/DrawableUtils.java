package com.landaRen.support.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;

import com.torvinor.support.base.UIConfigCenter;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The SDK's drawable helpers: drawables read from the app's assets (null when an asset cannot
 * be read), state-list selectors for pressed and selected states, and stretchable button
 * backgrounds built from plain asset images.
 *
 * A stretchable background keeps the image's ends as they are and stretches only its middle
 * column and row, so a rounded button image can be as wide as its text needs.
 */
public class DrawableUtils {

    /** An asset image at its own size. */
    public static Drawable getDrawable(Context context, String path) {
        try (InputStream input = context.getAssets().open(path)) {
            return Drawable.createFromResourceStream(context.getResources(), null, input, path);
        } catch (Exception e) {
            LogUtils.w("load asset failed: " + path, e);
            return null;
        }
    }

    /** An asset image scaled to the given width, its height following the aspect ratio. */
    public static Drawable getDrawable(Context context, String path, float width) {
        return getDrawable(context, path, width, -1f);
    }

    /** An asset image scaled to width by height pixels; a height of -1 keeps the aspect ratio. */
    public static Drawable getDrawable(Context context, String path, float width, float height) {
        Bitmap bitmap;
        try (InputStream input = context.getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            LogUtils.w("load asset failed: " + path, e);
            return null;
        }
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        int w = Math.max(1, Math.round(width));
        int h = height == -1f
                ? Math.max(1, Math.round(bitmap.getHeight() * width / bitmap.getWidth()))
                : Math.max(1, Math.round(height));
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, w, h, true));
    }

    /** An asset image scaled to width by height pixels. */
    public static Drawable getDrawable(Context context, String path, int width, int height) {
        return getDrawable(context, path, (float) width, (float) height);
    }

    /** An asset image scaled to the given width, its height following the aspect ratio. */
    public static Drawable getDrawable(Context context, String path, int width) {
        return getDrawable(context, path, (float) width, -1f);
    }

    /** Shows pressed when pressed, else normal; a null drawable leaves its state out. */
    public static StateListDrawable newSelector(Drawable normal, Drawable pressed) {
        return stateList(normal, pressed, android.R.attr.state_pressed);
    }

    /** Shows pressed when pressed, else normal; a null drawable leaves its state out. */
    public static StateListDrawable newClickedDrawable(Drawable normal, Drawable pressed) {
        return stateList(normal, pressed, android.R.attr.state_pressed);
    }

    /** Shows selected when selected, else normal; a null drawable leaves its state out. */
    public static StateListDrawable newSelectedDrawable(Drawable normal, Drawable selected) {
        return stateList(normal, selected, android.R.attr.state_selected);
    }

    private static StateListDrawable stateList(Drawable normal, Drawable special, int state) {
        StateListDrawable drawable = new StateListDrawable();
        // The first matching entry wins, so the special state comes before the catch-all.
        if (special != null) {
            drawable.addState(new int[]{state}, special);
        }
        if (normal != null) {
            drawable.addState(new int[0], normal);
        }
        return drawable;
    }

    /** An asset image at its own size as a stretchable background; null when it cannot be read. */
    public static Drawable createNinePatch(Context context, String path) {
        return createNinePatch(context, path, -1);
    }

    /**
     * An asset image scaled to the given height (keeping its aspect ratio; -1 keeps its size) as
     * a stretchable background; null when it cannot be read.
     */
    public static Drawable createNinePatch(Context context, String path, int height) {
        Bitmap bitmap = loadScaled(context, path, height);
        if (bitmap == null) {
            return null;
        }
        return stretchable(context, bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Like {@link #createNinePatch(Context, String, int)} for a capsule-shaped button: the two
     * half circles at the ends (half the height wide each) never stretch.
     */
    public static Drawable createHalfCircleNinePatch(Context context, String path, int height) {
        Bitmap bitmap = loadScaled(context, path, height);
        if (bitmap == null) {
            return null;
        }
        int cap = Math.min(bitmap.getHeight() / 2, bitmap.getWidth() / 2);
        return stretchable(context, bitmap, cap, bitmap.getHeight() / 2);
    }

    /**
     * A main-style button background from a ".9.png" asset: the image's own nine-patch data is
     * used when it has any, otherwise it is made stretchable like {@link #createNinePatch}.
     */
    public static Drawable getNineDrawableForMainStyleButton(Context context, String path, int height) {
        Bitmap bitmap = loadScaled(context, path, -1);
        if (bitmap == null) {
            return null;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
        }
        return createNinePatch(context, path, height);
    }

    /** Whether the UI config says the main buttons are capsule-shaped (half circles at the ends). */
    public static boolean isHalfCircleMainButton(Context context) {
        for (String image : UIConfigCenter.INSTANCE.getHalfCircleImages()) {
            if (image != null && image.contains("m_btn_")) {
                return true;
            }
        }
        return false;
    }

    private static Bitmap loadScaled(Context context, String path, int height) {
        if (context == null || path == null || path.isEmpty()) {
            return null;
        }
        Bitmap bitmap;
        try (InputStream input = context.getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            LogUtils.w("load asset failed: " + path, e);
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        if (height > 0 && bitmap.getHeight() > 0 && bitmap.getHeight() != height) {
            int width = Math.max(1, Math.round(bitmap.getWidth() * (height / (float) bitmap.getHeight())));
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    /**
     * Wraps the bitmap in a NinePatchDrawable whose only stretchable column is at capX and whose
     * only stretchable row is at capY. Falls back to a plain bitmap drawable when the platform
     * refuses the patch data.
     */
    private static Drawable stretchable(Context context, Bitmap bitmap, int capX, int capY) {
        int x0 = Math.max(0, Math.min(capX, bitmap.getWidth() - 1));
        int y0 = Math.max(0, Math.min(capY, bitmap.getHeight() - 1));
        byte[] chunk = buildChunk(x0, x0 + 1, y0, y0 + 1);
        try {
            if (NinePatch.isNinePatchChunk(chunk)) {
                return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
            }
        } catch (Throwable t) {
            LogUtils.w("nine patch failed", t);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** The serialized Res_png_9patch structure with one x and one y stretch region, no padding. */
    private static byte[] buildChunk(int xStart, int xEnd, int yStart, int yEnd) {
        final int colors = 9;
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * 4 + 4 * colors).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);      // wasDeserialized
        buffer.put((byte) 2);      // numXDivs
        buffer.put((byte) 2);      // numYDivs
        buffer.put((byte) colors); // numColors
        buffer.putInt(0);          // xDivsOffset (unused once deserialized)
        buffer.putInt(0);          // yDivsOffset
        buffer.putInt(0);          // paddingLeft
        buffer.putInt(0);          // paddingRight
        buffer.putInt(0);          // paddingTop
        buffer.putInt(0);          // paddingBottom
        buffer.putInt(0);          // colorsOffset
        buffer.putInt(xStart);
        buffer.putInt(xEnd);
        buffer.putInt(yStart);
        buffer.putInt(yEnd);
        for (int i = 0; i < colors; i++) {
            buffer.putInt(1);      // NO_COLOR
        }
        return buffer.array();
    }
}
