// Stand-in for androidx.constraintlayout:constraintlayout (its AAR's resources redefine framework attrs such as android:alpha, which aapt 1 refuses): only what the app calls.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

/** An invisible helper whose visibility is given to the views it names (constraint_referenced_ids). */
public class Group extends View {
    private int[] referencedIds = new int[0];

    public Group(Context context) {
        super(context);
    }

    public Group(Context context, AttributeSet attrs) {
        super(context, attrs);
        readIds(context, attrs);
    }

    public Group(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readIds(context, attrs);
    }

    private void readIds(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        int attr = context.getResources().getIdentifier("constraint_referenced_ids", "attr", context.getPackageName());
        if (attr == 0) return;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {attr});
        String names = a.getString(0);
        a.recycle();
        if (names == null) return;
        String[] parts = names.split(",");
        int[] ids = new int[parts.length];
        int n = 0;
        for (String part : parts) {
            String name = part.trim();
            if (name.isEmpty()) continue;
            int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
            if (id != 0) ids[n++] = id;
        }
        referencedIds = java.util.Arrays.copyOf(ids, n);
    }

    public int[] getReferencedIds() {
        return referencedIds.clone();
    }

    public void setReferencedIds(int[] ids) {
        referencedIds = ids.clone();
        requestLayout();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewParent parent = getParent();
        if (parent instanceof ConstraintLayout) applyToReferenced((ConstraintLayout) parent);
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        ViewParent parent = getParent();
        if (!(parent instanceof ConstraintLayout)) return;
        for (int id : referencedIds) {
            View v = ((ConstraintLayout) parent).findViewById(id);
            if (v != null) v.setElevation(elevation);
        }
    }

    void applyToReferenced(ConstraintLayout parent) {
        int visibility = getVisibility();
        for (int id : referencedIds) {
            View v = parent.findViewById(id);
            if (v != null && v != this && v.getVisibility() != visibility) v.setVisibility(visibility);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
