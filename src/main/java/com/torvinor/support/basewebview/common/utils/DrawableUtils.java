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
import android.util.TypedValue;

import com.landaRen.support.utils.LogUtils;
import com.landaren.combo.trace.H5LogProxy;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Loads drawables by path from the app's assets folder and builds state-list selectors. Most
 * loaders return null on failure instead of throwing.
 */
public class DrawableUtils {
    /** 需要打印异常日志的文件名关键字 */
    public static final String NEED_PRINT_KEY = "normal";
    /**
     * Redirect hook: when this is non-null and isRedirect(index) is true, a method returns the
     * dispatcher's result and skips its own body.
     */
    public static RuntimeDirector m__m;
    
    /**
     * Decodes the asset at its stored size. Any exception, including a missing asset, gives null.
     */
    public static BitmapDrawable getBitmapDrawable(Context context, String str) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(4)) {
            return (BitmapDrawable) RuntimeDirector_m.invocationDispatch(4, (Object) null, new Object[]{context, str});
        }
        try (InputStream open = context.getAssets().open(str)) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(open));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Only IOException, such as a missing asset, is caught and turned into null.
     */
    public static Drawable getDrawable(Context context, String str) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(0)) {
            return (Drawable) RuntimeDirector_m.invocationDispatch(0, (Object) null, new Object[]{context, str});
        }
        try (InputStream open = context.getAssets().open(str)) {
            return Drawable.createFromResourceStream(context.getResources(), (TypedValue) null, open, str);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Returns null when the decoded bitmap has no nine-patch chunk, so plain images are not
     * wrapped. Open or decode failures also give null.
     */
    public static Drawable getNineDrawable(Context context, String str) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(15)) {
            return (Drawable) RuntimeDirector_m.invocationDispatch(15, (Object) null, new Object[]{context, str});
        }
        NinePatchDrawable ninePatchDrawable = null;
        InputStream inputStream = null;
        try {
            InputStream open = context.getAssets().open(str);
            try {
                Bitmap decodeStream = BitmapFactory.decodeStream(open);
                byte[] ninePatchChunk = decodeStream.getNinePatchChunk();
                if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
                    ninePatchDrawable = new NinePatchDrawable(decodeStream, ninePatchChunk, new Rect(), (String) null);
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
     * Decodes a nine-patch scaled to fit inside the screen while keeping its aspect ratio.
     * Example: on a 1080x1920 screen with a 540x720 image, 1080/1920 = 0.5625 is less than 540/720
     * = 0.75, so the scale is 1080/540 = 2 rather than 1920/720 ≈ 2.67, and the image comes out
     * 1080x1440.
     */
    public static Drawable getNineDrawableForWebViewBG(Context context, String str) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(16)) {
            return (Drawable) RuntimeDirector_m.invocationDispatch(16, (Object) null, new Object[]{context, str});
        }
        NinePatchDrawable ninePatchDrawable = null;
        InputStream open = null;
        try {
            open = context.getAssets().open(str);
            // This first decode is used only to read the image size.
            Bitmap decodeStream = BitmapFactory.decodeStream(open);
            float height = (float) decodeStream.getHeight();
            float width = (float) decodeStream.getWidth();
            float f = (float) context.getResources().getDisplayMetrics().heightPixels;
            float f2 = (float) context.getResources().getDisplayMetrics().widthPixels;
            float f3 = (f2 / f < width / height) ? f2 / width : f / height;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDensity = 320;
            // Decoding at inTargetDensity over inDensity applies the scale, so 2 × 320 = 640 over
            // 320 doubles each side. The int cast truncates, so the result can fall slightly short
            // of the screen edge.
            options.inTargetDensity = (int) (f3 * 320.0f);
            // The asset is opened again because the first decode has already consumed the stream.
            open.close();
            open = context.getAssets().open(str);
            Bitmap decodeStream2 = BitmapFactory.decodeStream(open, new Rect(), options);
            byte[] ninePatchChunk = decodeStream2.getNinePatchChunk();
            if (NinePatch.isNinePatchChunk(ninePatchChunk)) {
                ninePatchDrawable = new NinePatchDrawable(decodeStream2, ninePatchChunk, new Rect(), (String) null);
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
            // Failures are logged only for assets whose name contains NEED_PRINT_KEY. Any other
            // asset returns null silently.
            if (!TextUtils.isEmpty(str) && str.contains(DrawableUtils.NEED_PRINT_KEY)) {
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
     * Decodes with 200 dpi as the source density, so the bitmap scales by densityDpi / 200: 300
     * dpi gives 1.5x and 160 dpi gives 0.8x. It then repeats in both directions to fill its
     * bounds.
     */
    public static BitmapDrawable getTileBitmapDrawable(Context context, String str) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(5)) {
            return (BitmapDrawable) RuntimeDirector_m.invocationDispatch(5, (Object) null, new Object[]{context, str});
        }
        try (InputStream open = context.getAssets().open(str)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDensity = 200;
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
     * Builds a two-state drawable from two assets, each resized to i by i2 pixels. The second
     * asset is bound to the negated form of the first asset's state, which is the same constant
     * with a minus sign. An asset that fails to load leaves its state out.
     */
    public static StateListDrawable newCheckDrawable(Context context, String str, String str2, int i, int i2) throws IOException {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(14)) {
            return (StateListDrawable) RuntimeDirector_m.invocationDispatch(14, (Object) null, new Object[]{context, str, str2, Integer.valueOf(i), Integer.valueOf(i2)});
        }
        Drawable drawable = getDrawable(context, str, (float) i, (float) i2);
        Drawable drawable2 = getDrawable(context, str2, (float) i, (float) i2);
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (drawable != null) {
            stateListDrawable.addState(new int[]{16842912}, drawable);
        }
        if (drawable2 != null) {
            stateListDrawable.addState(new int[]{-16842912}, drawable2);
        }
        return stateListDrawable;
    }
    
    public static StateListDrawable newClickedDrawable(Drawable drawable, Drawable drawable2) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        return (RuntimeDirector_m != null) && RuntimeDirector_m.isRedirect(12) ? (StateListDrawable) RuntimeDirector_m.invocationDispatch(12, (Object) null, new Object[]{drawable, drawable2}) : newClickedDrawable(drawable, drawable2, (Drawable) null);
    }
    
    /**
     * StateListDrawable uses the first added entry whose state set matches, so order is priority:
     * the second drawable's state, then the third's, then the first drawable as fallback.
     */
    public static StateListDrawable newClickedDrawable(Drawable drawable, Drawable drawable2, Drawable drawable3) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(13)) {
            return (StateListDrawable) RuntimeDirector_m.invocationDispatch(13, (Object) null, new Object[]{drawable, drawable2, drawable3});
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (drawable2 != null) {
            stateListDrawable.addState(new int[]{16842919}, drawable2);
        }
        if (drawable3 != null) {
            stateListDrawable.addState(new int[]{16842913}, drawable3);
        }
        if (drawable != null) {
            // An empty state set matches every state, so this entry must stay after the more
            // specific entries above it.
            stateListDrawable.addState(new int[0], drawable);
            stateListDrawable.addState(new int[]{16842910}, drawable);
        }
        return stateListDrawable;
    }
    
    /**
     * Same ordering rule: the second drawable's state wins, and otherwise the first drawable is
     * the fallback.
     */
    public static StateListDrawable newSelectedDrawable(Drawable drawable, Drawable drawable2) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(11)) {
            return (StateListDrawable) RuntimeDirector_m.invocationDispatch(11, (Object) null, new Object[]{drawable, drawable2});
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (drawable2 != null) {
            stateListDrawable.addState(new int[]{16842913}, drawable2);
        }
        if (drawable != null) {
            stateListDrawable.addState(new int[0], drawable);
            stateListDrawable.addState(new int[]{16842910}, drawable);
        }
        return stateListDrawable;
    }
    
    /**
     * Passing -1 for both of the extra colors leaves those slots empty.
     */
    public static StateListDrawable newSelector(int i, int i2) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        return (RuntimeDirector_m != null) && RuntimeDirector_m.isRedirect(1) ? (StateListDrawable) RuntimeDirector_m.invocationDispatch(1, (Object) null, new Object[]{Integer.valueOf(i), Integer.valueOf(i2)}) : newSelector(i, i2, -1, -1);
    }
    
    /**
     * -1 marks an unused slot, so opaque white (0xFFFFFFFF, which is -1 as an int) cannot be given
     * as a color here. Each color fills the same slot as in newSelector with four drawables.
     */
    public static StateListDrawable newSelector(int i, int i2, int i3, int i4) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(6)) {
            return (StateListDrawable) RuntimeDirector_m.invocationDispatch(6, (Object) null, new Object[]{Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)});
        }
        return newSelector(i != -1 ? new ColorDrawable(i) : null, i2 != -1 ? new ColorDrawable(i2) : null, i3 != -1 ? new ColorDrawable(i3) : null, i4 != -1 ? new ColorDrawable(i4) : null);
    }
    
    public static StateListDrawable newSelector(Context context, String str, String str2) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        return (RuntimeDirector_m != null) && RuntimeDirector_m.isRedirect(7) ? (StateListDrawable) RuntimeDirector_m.invocationDispatch(7, (Object) null, new Object[]{context, str, str2}) : newSelector(context, str, str2, "", "");
    }
    
    /**
     * A null or empty asset name leaves its slot null. An unreadable asset also gives null through
     * getDrawable.
     */
    public static StateListDrawable newSelector(Context context, String str, String str2, String str3, String str4) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(8)) {
            return (StateListDrawable) RuntimeDirector_m.invocationDispatch(8, (Object) null, new Object[]{context, str, str2, str3, str4});
        }
        return newSelector(!TextUtils.isEmpty(str) ? getDrawable(context, str) : null, !TextUtils.isEmpty(str2) ? getDrawable(context, str2) : null, !TextUtils.isEmpty(str3) ? getDrawable(context, str3) : null, !TextUtils.isEmpty(str4) ? getDrawable(context, str4) : null);
    }
    
    public static StateListDrawable newSelector(Drawable drawable, Drawable drawable2) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        return (RuntimeDirector_m != null) && RuntimeDirector_m.isRedirect(9) ? (StateListDrawable) RuntimeDirector_m.invocationDispatch(9, (Object) null, new Object[]{drawable, drawable2}) : newSelector(drawable, drawable2, (Drawable) null, (Drawable) null);
    }
    
    /**
     * Priority follows the order entries are added: the third drawable's state, then the second's,
     * then the fourth's. The first drawable is the fallback for any state.
     */
    public static StateListDrawable newSelector(Drawable drawable, Drawable drawable2, Drawable drawable3, Drawable drawable4) {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(10)) {
            return (StateListDrawable) RuntimeDirector_m.invocationDispatch(10, (Object) null, new Object[]{drawable, drawable2, drawable3, drawable4});
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (drawable3 != null) {
            stateListDrawable.addState(new int[]{16842908}, drawable3);
        }
        if (drawable2 != null) {
            stateListDrawable.addState(new int[]{16842919}, drawable2);
        }
        if (drawable4 != null) {
            stateListDrawable.addState(new int[]{16842910}, drawable4);
        }
        if (drawable != null) {
            stateListDrawable.addState(new int[0], drawable);
            stateListDrawable.addState(new int[]{16842910}, drawable);
        }
        return stateListDrawable;
    }

    /**
     * A height of -1 asks for the height to scale in proportion to the width.
     */
    public static Drawable getDrawable(Context context, String str, float f) throws IOException {
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        return (RuntimeDirector_m != null) && RuntimeDirector_m.isRedirect(2) ? (Drawable) RuntimeDirector_m.invocationDispatch(2, (Object) null, new Object[]{context, str, Float.valueOf(f)}) : getDrawable(context, str, f, -1.0f);
    }
    
    /** The same, with the size in whole pixels. */
    public static Drawable getDrawable(Context context, String str, int width, int height) {
        return getDrawable(context, str, (float) width, (float) height);
    }

    /**
     * Resizes an asset image to f by f2 pixels. When f2 is -1, the aspect ratio is kept.
     */
    public static Drawable getDrawable(Context context, String str, float f, float f2) {
        Bitmap bitmap;
        RuntimeDirector RuntimeDirector_m = DrawableUtils.m__m;
        if (RuntimeDirector_m != null && RuntimeDirector_m.isRedirect(3)) {
            return (Drawable) RuntimeDirector_m.invocationDispatch(3, (Object) null, new Object[]{context, str, Float.valueOf(f), Float.valueOf(f2)});
        }
        try {
            InputStream open = context.getAssets().open(str);
            Bitmap decodeStream = BitmapFactory.decodeStream(open);
            if (decodeStream == null) {
                open.close();
                return null;
            }
            int width = decodeStream.getWidth();
            int height = decodeStream.getHeight();
            // 未指定高度时按宽度等比缩放
            float f3 = f2 == -1.0f ? ((float) height) / ((float) width) * f / ((float) height) : f2 / ((float) height);
            float f4 = f / ((float) width);
            Matrix matrix = new Matrix();
            matrix.postScale(f4, f3);
            try {
                // Filtering is on, so the resize is smoothed instead of using nearest-neighbour
                // sampling.
                bitmap = Bitmap.createBitmap(decodeStream, 0, 0, width, height, matrix, true);
            } catch (Exception e) {
                LogUtils.w(e);
                // A failure to create the bitmap is reported through H5LogProxy with the source
                // size and asset name, and the method then returns null.
                HashMap hashMap = new HashMap();
                hashMap.put("module", "utils");
                hashMap.put("function", "get_drawable");
                hashMap.put("tk_code", (Integer) (-1));
                hashMap.put("tk_message", e.getMessage());
                hashMap.put("width", Integer.valueOf(width));
                hashMap.put("height", Integer.valueOf(height));
                hashMap.put("pic_name", str);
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
