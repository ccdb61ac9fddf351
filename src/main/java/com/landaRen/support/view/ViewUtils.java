package com.landaRen.support.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.landaRen.support.utils.DrawableUtils;

/**
 * Builds the plain views the SDK's code-made layouts use.
 */
public class ViewUtils {

    /** A single-line, centred text view; the size is in px. */
    public static TextView createTextView(Context context, int textSizePx, int color, String text) {
        return createTextViewPX(context, textSizePx, color, text);
    }

    /** A single-line, centred text view; the size is in px. */
    public static TextView createTextViewPX(Context context, int textSizePx, int color, String text) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        textView.setTextColor(color);
        textView.setText(text);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        return textView;
    }

    /** A single-line, centred text view; the size is in sp. */
    public static TextView createTextViewSP(Context context, int textSizeSp, int color, String text) {
        TextView textView = createTextViewPX(context, 0, color, text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return textView;
    }

    /** An image view showing an asset image scaled to width by height px (empty when it cannot be read). */
    public static ImageView createImageView(Context context, String assetPath, int width, int height) {
        ImageView imageView = new ImageView(context);
        Drawable drawable = DrawableUtils.getDrawable(context, assetPath, width, height);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }
}
