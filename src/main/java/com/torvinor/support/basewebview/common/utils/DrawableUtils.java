/*
 * Builds Android drawables from files in the app's asset folder and combines drawables or colors
 * into state lists for pressed, selected, checked, focused and enabled views. The asset loaders
 * open the stream and decode it with BitmapFactory, sometimes rescaling through density options or
 * a Matrix. On failure they return null rather than throwing I/O errors. The selector builders
 * feed loaded drawables or ColorDrawables into StateListDrawable, where the order of entries
 * decides which image wins. Every public method except the int-size getDrawable first checks m__m
 * for a redirect under its own index.
 */
package com.torvinor.support.basewebview.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

import com.landaRen.support.utils.LogUtils;
import com.landaren.combo.trace.H5LogProxy;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class DrawableUtils {
    /** 需要打印异常日志的文件名关键字 */
    public static final String NEED_PRINT_KEY = "normal";
    /**
     * When set and isRedirect reports true for a method's index, that method returns
     * invocationDispatch's result and skips its own body. Each method that checks it uses a
     * different index.
     */
    public static RuntimeDirector m__m;
    
    /**
     * Decodes the asset at its stored size with no density scaling options. Any Exception,
     * including a missing asset, is printed and turned into null. try-with-resources closes the
     * stream on both paths.
     */
    public static BitmapDrawable getBitmapDrawable(Context context, String assetName) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(4)) {
            return (BitmapDrawable) RuntimeDirector_m.invocationDispatch(4, (Object) null, new Object[]{context, assetName});
        }
        try (InputStream open = context.getAssets().open(assetName)) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(open));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Lets the platform choose the drawable type from the stream, with the asset name as the
     * source name. Only IOException is caught here, so other exceptions reach the caller.
     */
    public static Drawable getDrawable(Context context, String assetName) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(0)) {
            return (Drawable) RuntimeDirector_m.invocationDispatch(0, (Object) null, new Object[]{context, assetName});
        }
        try (InputStream open = context.getAssets().open(assetName)) {
            return Drawable.createFromResourceStream(context.getResources(), null, open, assetName);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Returns a NinePatchDrawable only when the decoded bitmap carries a valid nine-patch chunk. A
     * plain image gives null. The stream is closed on every inner path.
     */
    public static Drawable getNineDrawable(Context context, String assetName) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(15)) {
            return (Drawable) RuntimeDirector_m.invocationDispatch(15, (Object) null, new Object[]{context, assetName});
        }
        NinePatchDrawable ninePatchDrawable = null;
        InputStream inputStream = null;
        try {
            InputStream open = context.getAssets().open(assetName);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(open);
                // decodeStream returns null for undecodable data. This call then throws
                // NullPointerException, which the catch below turns into null.
                byte[] ninePatchChunk = bitmap.getNinePatchChunk();
                if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
                    // The empty Rect gives the drawable zero padding.
                    ninePatchDrawable = new NinePatchDrawable(bitmap, ninePatchChunk, new Rect(), null);
                }
                if (open != null) {
                    try {
                        open.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return ninePatchDrawable;
            } catch (Exception e2) {
                inputStream = open;
                e2.printStackTrace();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                return null;
            } catch (Throwable th) {
                inputStream = open;
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                }
                throw th;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales a nine-patch asset so that it fits inside the screen. It decodes twice: once to learn
     * the size, and once with density options that apply the scale. It returns null when the image
     * has no nine-patch chunk or when anything fails.
     */
    public static Drawable getNineDrawableForWebViewBG(Context context, String assetName) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(16)) {
            return (Drawable) RuntimeDirector_m.invocationDispatch(16, (Object) null, new Object[]{context, assetName});
        }
        NinePatchDrawable ninePatchDrawable = null;
        InputStream open = null;
        try {
            open = context.getAssets().open(assetName);
            // This first decode is used only for its width and height. It consumes the stream,
            // which is why the asset is closed and opened again below.
            Bitmap sizeProbe = BitmapFactory.decodeStream(open);
            float height = (float) sizeProbe.getHeight();
            float width = (float) sizeProbe.getWidth();
            float screenHeight = (float) context.getResources().getDisplayMetrics().heightPixels;
            float screenWidth = (float) context.getResources().getDisplayMetrics().widthPixels;
            // Fits the limiting side. Take a 1080x1920 screen (ratio 0.5625) and a 540x800 image
            // (0.675). Since 0.5625 < 0.675, scale = 1080/540 = 2, giving 1080x1600. A 400x1000
            // image (0.4) takes the other branch: scale = 1920/1000 = 1.92, giving 768x1920.
            float scale = (screenWidth / screenHeight < width / height) ? screenWidth / width : screenHeight / height;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The decoder scales by inTargetDensity/inDensity. A scale of 2 gives 640/320 = 2. A
            // scale of 1.92 gives 614.4, truncated to 614, so the applied factor is 614/320 ≈
            // 1.919.
            options.inDensity = 320;
            options.inTargetDensity = (int) (scale * 320.0f);
            open.close();
            open = context.getAssets().open(assetName);
            Bitmap bitmap = BitmapFactory.decodeStream(open, new Rect(), options);
            byte[] ninePatchChunk = bitmap.getNinePatchChunk();
            if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
                ninePatchDrawable = new NinePatchDrawable(bitmap, ninePatchChunk, new Rect(), null);
            }
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return ninePatchDrawable;
        } catch (Exception e2) {
            // Failures are logged only for asset names that contain NEED_PRINT_KEY. All other
            // failures return null without a log entry.
            if (!TextUtils.isEmpty(assetName) && assetName.contains(DrawableUtils.NEED_PRINT_KEY)) {
                LogUtils.w(e2);
            }
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }
    
    /**
     * Decodes the asset as if it were drawn at 200 dpi, so the device density sets the scale. The
     * result repeats in both directions to fill whatever bounds it is given. Any Exception yields
     * null.
     */
    public static BitmapDrawable getTileBitmapDrawable(Context context, String assetName) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(5)) {
            return (BitmapDrawable) RuntimeDirector_m.invocationDispatch(5, (Object) null, new Object[]{context, assetName});
        }
        try (InputStream open = context.getAssets().open(assetName)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDensity = 200;
            // On a 480 dpi device the bitmap is scaled by 480/200 = 2.4. On a 160 dpi device it is
            // scaled by 0.8.
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(open, new Rect(), options));
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            return bitmapDrawable;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Builds a two-state drawable from two assets, each resized to width by height pixels. The second
     * asset is bound to the negated form of the first asset's state, which is the same constant
     * with a minus sign. An asset that fails to load leaves its state out.
     */
    public static StateListDrawable newCheckDrawable(Context context, String checkedAssetName, String uncheckedAssetName, int width, int height) throws IOException {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(14)) {
            return (StateListDrawable) RuntimeDirector_m.invocationDispatch(14, (Object) null, new Object[]{context, checkedAssetName, uncheckedAssetName, Integer.valueOf(width), Integer.valueOf(height)});
        }
        // Both assets go through the float getDrawable, which returns null when an asset fails to
        // open, decode or resize. Passing -1 as height there keeps the aspect ratio.
        Drawable checkedDrawable = getDrawable(context, checkedAssetName, (float) width, (float) height);
        Drawable uncheckedDrawable = getDrawable(context, uncheckedAssetName, (float) width, (float) height);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states all match. Checked is added first,
        // so a checked view never reaches the negated entry.
        if (checkedDrawable != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        }
        if (uncheckedDrawable != null) {
            stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, uncheckedDrawable);
        }
        return stateListDrawable;
    }
    
    public static StateListDrawable newClickedDrawable(Drawable normalDrawable, Drawable pressedDrawable) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        // Delegates with no selected drawable, so the list holds only pressed and normal entries.
        return (RuntimeDirector_m != null) && RuntimeDirector_m.isRedirect(12) ? (StateListDrawable) RuntimeDirector_m.invocationDispatch(12, (Object) null, new Object[]{normalDrawable, pressedDrawable}) : newClickedDrawable(normalDrawable, pressedDrawable, null);
    }
    
    public static StateListDrawable newClickedDrawable(Drawable normalDrawable, Drawable pressedDrawable, Drawable selectedDrawable) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(13)) {
            return (StateListDrawable) RuntimeDirector_m.invocationDispatch(13, (Object) null, new Object[]{normalDrawable, pressedDrawable, selectedDrawable});
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed is added before selected, so a view that is both pressed and selected shows
        // pressedDrawable. A null argument simply leaves its entry out. With all three null the
        // list is empty.
        if (pressedDrawable != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }
        if (selectedDrawable != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        }
        if (normalDrawable != null) {
            // The empty state set matches every state. That makes normalDrawable the fallback once
            // neither pressed nor selected applies.
            stateListDrawable.addState(new int[0], normalDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        }
        return stateListDrawable;
    }
    
    public static StateListDrawable newSelectedDrawable(Drawable normalDrawable, Drawable selectedDrawable) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(11)) {
            return (StateListDrawable) RuntimeDirector_m.invocationDispatch(11, (Object) null, new Object[]{normalDrawable, selectedDrawable});
        }
        // A view that is selected shows selectedDrawable. Any other view falls through to
        // normalDrawable through the empty state set.
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (selectedDrawable != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        }
        if (normalDrawable != null) {
            stateListDrawable.addState(new int[0], normalDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        }
        return stateListDrawable;
    }
    
    public static StateListDrawable newSelector(int normalColor, int pressedColor) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        // Delegates with -1 for focused and enabled. In the four-color form, -1 means no entry for
        // that state.
        return (RuntimeDirector_m != null) && RuntimeDirector_m.isRedirect(1) ? (StateListDrawable) RuntimeDirector_m.invocationDispatch(1, (Object) null, new Object[]{Integer.valueOf(normalColor), Integer.valueOf(pressedColor)}) : newSelector(normalColor, pressedColor, -1, -1);
    }
    
    public static StateListDrawable newSelector(int normalColor, int pressedColor, int focusedColor, int enabledColor) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(6)) {
            return (StateListDrawable) RuntimeDirector_m.invocationDispatch(6, (Object) null, new Object[]{Integer.valueOf(normalColor), Integer.valueOf(pressedColor), Integer.valueOf(focusedColor), Integer.valueOf(enabledColor)});
        }
        // -1 marks a color as absent. As an ARGB value it equals opaque white (0xFFFFFFFF), so
        // white cannot be given for any of the four states.
        return newSelector(normalColor != -1 ? new ColorDrawable(normalColor) : null, pressedColor != -1 ? new ColorDrawable(pressedColor) : null, focusedColor != -1 ? new ColorDrawable(focusedColor) : null, enabledColor != -1 ? new ColorDrawable(enabledColor) : null);
    }
    
    public static StateListDrawable newSelector(Context context, String normalAssetName, String pressedAssetName) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        // Empty strings for focused and enabled leave those entries out.
        return (RuntimeDirector_m != null) && RuntimeDirector_m.isRedirect(7) ? (StateListDrawable) RuntimeDirector_m.invocationDispatch(7, (Object) null, new Object[]{context, normalAssetName, pressedAssetName}) : newSelector(context, normalAssetName, pressedAssetName, "", "");
    }
    
    public static StateListDrawable newSelector(Context context, String normalAssetName, String pressedAssetName, String focusedAssetName, String enabledAssetName) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(8)) {
            return (StateListDrawable) RuntimeDirector_m.invocationDispatch(8, (Object) null, new Object[]{context, normalAssetName, pressedAssetName, focusedAssetName, enabledAssetName});
        }
        // TextUtils.isEmpty treats both null and "" as absent. A present name that fails to load
        // comes back null from getDrawable, and its state is then left out.
        return newSelector(!TextUtils.isEmpty(normalAssetName) ? getDrawable(context, normalAssetName) : null, !TextUtils.isEmpty(pressedAssetName) ? getDrawable(context, pressedAssetName) : null, !TextUtils.isEmpty(focusedAssetName) ? getDrawable(context, focusedAssetName) : null, !TextUtils.isEmpty(enabledAssetName) ? getDrawable(context, enabledAssetName) : null);
    }
    
    public static StateListDrawable newSelector(Drawable normalDrawable, Drawable pressedDrawable) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        // Delegates with null focused and enabled drawables, so only pressed and normal entries
        // are added.
        return (RuntimeDirector_m != null) && RuntimeDirector_m.isRedirect(9) ? (StateListDrawable) RuntimeDirector_m.invocationDispatch(9, (Object) null, new Object[]{normalDrawable, pressedDrawable}) : newSelector(normalDrawable, pressedDrawable, null, null);
    }
    
    public static StateListDrawable newSelector(Drawable normalDrawable, Drawable pressedDrawable, Drawable focusedDrawable, Drawable enabledDrawable) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(10)) {
            return (StateListDrawable) RuntimeDirector_m.invocationDispatch(10, (Object) null, new Object[]{normalDrawable, pressedDrawable, focusedDrawable, enabledDrawable});
        }
        // Entries go in this order: focused, pressed, enabled, then normal. A view that is focused
        // and pressed shows focusedDrawable. An enabled view that is neither focused nor pressed
        // shows enabledDrawable when one is given, and otherwise falls to normalDrawable through
        // the empty state set.
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (focusedDrawable != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        }
        if (pressedDrawable != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        }
        if (enabledDrawable != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, enabledDrawable);
        }
        if (normalDrawable != null) {
            stateListDrawable.addState(new int[0], normalDrawable);
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        }
        return stateListDrawable;
    }

    public static Drawable getDrawable(Context context, String assetName, float width) throws IOException {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        // Passes -1 as the height, so the float overload keeps the source aspect ratio.
        return (RuntimeDirector_m != null) && RuntimeDirector_m.isRedirect(2) ? (Drawable) RuntimeDirector_m.invocationDispatch(2, (Object) null, new Object[]{context, assetName, Float.valueOf(width)}) : getDrawable(context, assetName, width, -1.0f);
    }
    
    /** The same, with the size in whole pixels. */
    public static Drawable getDrawable(Context context, String assetName, int width, int height) {
        return getDrawable(context, assetName, (float) width, (float) height);
    }

    /**
     * Resizes an asset image to targetWidth by targetHeight pixels. When targetHeight is -1, the aspect ratio is kept.
     */
    public static Drawable getDrawable(Context context, String assetName, float targetWidth, float targetHeight) {
        Bitmap bitmap;
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(3)) {
            return (Drawable) RuntimeDirector_m.invocationDispatch(3, (Object) null, new Object[]{context, assetName, Float.valueOf(targetWidth), Float.valueOf(targetHeight)});
        }
        // The outer catch turns an IOException from opening or closing the stream into null.
        try {
            InputStream open = context.getAssets().open(assetName);
            Bitmap source = BitmapFactory.decodeStream(open);
            // An undecodable asset closes the stream and returns null before any scaling.
            if (source == null) {
                open.close();
                return null;
            }
            int width = source.getWidth();
            int height = source.getHeight();
            // 未指定高度时按宽度等比缩放
            float scaleY = targetHeight == -1.0f ? ((float) height) / ((float) width) * targetWidth / ((float) height) : targetHeight / ((float) height);
            float scaleX = targetWidth / ((float) width);
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            try {
                // Builds a new bitmap from the whole source through the scale matrix, with
                // filtering turned on.
                bitmap = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
            } catch (Exception e) {
                // Any failure while building the scaled bitmap is logged and sent to H5LogProxy as
                // an event with the source size and asset name. The stream is then closed and null
                // returned. If that close fails, the outer catch also returns null.
                LogUtils.w(e);
                HashMap hashMap = new HashMap();
                hashMap.put("module", "utils");
                hashMap.put("function", "get_drawable");
                hashMap.put("tk_code", -1);
                hashMap.put("tk_message", e.getMessage());
                hashMap.put("width", Integer.valueOf(width));
                hashMap.put("height", Integer.valueOf(height));
                hashMap.put("pic_name", assetName);
                H5LogProxy.INSTANCE.recordEvent(hashMap);
                open.close();
                return null;
            }
            try {
                // On success the stream is closed after the bitmap is built. A failure to close still
                // returns the drawable.
                open.close();
                return new BitmapDrawable(context.getResources(), bitmap);
            } catch (IOException e3) {
                e3.printStackTrace();
                return new BitmapDrawable(context.getResources(), bitmap);
            }
        } catch (IOException e4) {
            e4.printStackTrace();
            return null;
        }
    }
}
