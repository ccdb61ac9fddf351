/*
 * Binds a layout made of a single LinearLayout, exposed both as rootView and as snapGroupContainer
 * because the container is the root itself. inflate creates the layout and passes the root to
 * bind, which needs no child lookups. Each method checks the static m__m hook first and, when
 * isRedirect is true for its index, returns the cast result of invocationDispatch.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ComboWidgetHkrpgLayoutLeftContainerSnapGroupBinding implements ViewBinding {
    /**
     * Static hook consulted with index 0 in getRoot, 1 and 2 in the inflate overloads and 3 in
     * bind.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout snapGroupContainer;

    private ComboWidgetHkrpgLayoutLeftContainerSnapGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout snapGroupContainer) {
        this.rootView = rootView;
        this.snapGroupContainer = snapGroupContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (LinearLayout) runtimeDirector.invocationDispatch(0, this, EmptyArgs.ARGS);
        }


        return rootView;
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerSnapGroupBinding bind(@NonNull View view) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return (ComboWidgetHkrpgLayoutLeftContainerSnapGroupBinding) runtimeDirector.invocationDispatch(3, null, new Object[]{view});
        }


        // With no children to look up, a null view is the only case reported by name. A view that
        // is not a LinearLayout fails with ClassCastException on the cast below.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout snapGroupContainer = (LinearLayout) view;

        // Both fields receive the same view object.
        return new ComboWidgetHkrpgLayoutLeftContainerSnapGroupBinding((LinearLayout) view, snapGroupContainer);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerSnapGroupBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return (ComboWidgetHkrpgLayoutLeftContainerSnapGroupBinding) runtimeDirector.invocationDispatch(1, null, new Object[]{inflater});
        }

        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerSnapGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return (ComboWidgetHkrpgLayoutLeftContainerSnapGroupBinding) runtimeDirector.invocationDispatch(2, null, new Object[]{inflater, parent, attachToParent});
        }

        // attachToRoot is false, so inflate returns the LinearLayout root itself, which bind
        // casts; parent only supplies layout params.
        View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_left_container_snap_group, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

}
