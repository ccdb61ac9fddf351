/*
 * Binds a layout rooted at a LinearLayout that holds two FrameLayout children, group1 and group2.
 * inflate creates the layout and passes its root to bind, which looks up both children by ID; bind
 * also works on a view inflated elsewhere. Every method first consults the static m__m hook and,
 * when isRedirect is true for its index, returns the cast result of invocationDispatch.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ComboWidgetHkrpgLayoutLeftContainerAvatarMultipRootBinding implements ViewBinding {
    /**
     * Static hook shared by all instances; while it is null, every method runs its own body.
     * Indices: 0 getRoot, 1 and 2 the two inflate overloads, 3 bind.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout group1;
    @NonNull
    public final FrameLayout group2;

    private ComboWidgetHkrpgLayoutLeftContainerAvatarMultipRootBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout group1, @NonNull FrameLayout group2) {
        this.rootView = rootView;
        this.group1 = group1;
        this.group2 = group2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            // This is an instance call, so this is passed as the target; the static methods pass
            // null.
            return (LinearLayout) runtimeDirector.invocationDispatch(0, this, EmptyArgs.ARGS);
        }


        return rootView;
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerAvatarMultipRootBinding bind(@NonNull View view) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return (ComboWidgetHkrpgLayoutLeftContainerAvatarMultipRootBinding) runtimeDirector.invocationDispatch(3, null, new Object[]{view});
        }


        // Tracks the ID being looked up so a missing view can be reported by name.
        int id;
        // group1 is looked up before group2, so if both are missing the message names group1.
        missingId: {
            id = ResourceIds.ViewIds.group1;
            FrameLayout group1 = ViewBindings.findChildViewById(view, id);
            if (group1 == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.group2;
            FrameLayout group2 = ViewBindings.findChildViewById(view, id);
            if (group2 == null) {
                break missingId;
            }

            // The root is cast only after both lookups, so a wrong root type whose children are
            // present fails here with ClassCastException.
            return new ComboWidgetHkrpgLayoutLeftContainerAvatarMultipRootBinding((LinearLayout) view, group1, group2);
        }
        // getResourceName turns the failed integer ID into its resource name, for example the name
        // of group2 when only that child is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerAvatarMultipRootBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return (ComboWidgetHkrpgLayoutLeftContainerAvatarMultipRootBinding) runtimeDirector.invocationDispatch(1, null, new Object[]{inflater});
        }

        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerAvatarMultipRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return (ComboWidgetHkrpgLayoutLeftContainerAvatarMultipRootBinding) runtimeDirector.invocationDispatch(2, null, new Object[]{inflater, parent, attachToParent});
        }

        // attachToRoot is false, so inflate returns the layout root rather than parent; parent
        // only supplies layout params.
        View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_left_container_avatar_multip_root, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent. Attaching happens before bind, so a
            // bind failure leaves the view in parent.
            parent.addView(root);
        }
        return bind(root);
    }

}
