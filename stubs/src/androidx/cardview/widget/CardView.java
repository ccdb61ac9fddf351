// Stand-in for androidx.cardview:cardview (its AAR carries resources (attrs, styles) of its own): only what the app calls.
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout on a rounded background (cardCornerRadius, cardBackgroundColor, cardElevation) that clips its children. */
public class CardView extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        // Passes 0, so a theme's cardViewStyle is not applied, unlike CardView.
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Always white by default here; CardView picks a light or dark default from the theme's
        // background colour.
        background.setColor(Color.WHITE);
        if (attrs != null) {
            String[] names = {"cardCornerRadius", "cardBackgroundColor", "cardElevation"};
            for (int i = 0; i < names.length; i++) {
                int attr = context.getResources().getIdentifier(names[i], "attr", context.getPackageName());
                if (attr == 0) continue;
                TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attr}, defStyleAttr, 0);
                if (a.hasValue(0)) {
                    if (i == 0) background.setCornerRadius(a.getDimension(0, 0));
                    else if (i == 1) {
                        ColorStateList color = a.getColorStateList(0);
                        if (color != null) background.setColor(color);
                    } else setElevation(a.getDimension(0, 0));
                }
                a.recycle();
            }
        }
        setBackground(background);
        setClipToOutline(true);
    }
}
