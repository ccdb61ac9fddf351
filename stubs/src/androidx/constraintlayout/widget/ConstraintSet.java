// Stand-in for androidx.constraintlayout:constraintlayout (its AAR's resources redefine framework attrs such as android:alpha, which aapt 1 refuses): only what the app calls.
package androidx.constraintlayout.widget;

import android.util.SparseArray;
import android.view.View;

/** A copy of the constraints of a ConstraintLayout's children, to change and apply back. */
public class ConstraintSet {
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 3;
    public static final int BOTTOM = 4;
    public static final int START = 6;
    public static final int END = 7;

    private final SparseArray<ConstraintLayout.LayoutParams> constraints = new SparseArray<>();

    public ConstraintSet() {
    }

    public void clone(ConstraintLayout layout) {
        constraints.clear();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // A child with no id is skipped here; the library's clone throws for it.
            if (child.getId() == View.NO_ID) continue;
            constraints.put(child.getId(), new ConstraintLayout.LayoutParams(child.getLayoutParams()));
        }
    }

    public void setMargin(int viewId, int anchor, int value) {
        ConstraintLayout.LayoutParams lp = constraints.get(viewId);
        if (lp == null) {
            lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
            constraints.put(viewId, lp);
        }
        switch (anchor) {
            case LEFT: lp.leftMargin = value; break;
            case RIGHT: lp.rightMargin = value; break;
            case TOP: lp.topMargin = value; break;
            case BOTTOM: lp.bottomMargin = value; break;
            // START and END also overwrite the left and right margins, which the library's
            // setMargin leaves as they were.
            case START: lp.setMarginStart(value); lp.leftMargin = value; break;
            case END: lp.setMarginEnd(value); lp.rightMargin = value; break;
            default: throw new IllegalArgumentException("unknown constraint");
        }
    }

    public void applyTo(ConstraintLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            ConstraintLayout.LayoutParams lp = constraints.get(child.getId());
            if (lp != null) child.setLayoutParams(new ConstraintLayout.LayoutParams(lp));
        }
        layout.requestLayout();
    }
}
