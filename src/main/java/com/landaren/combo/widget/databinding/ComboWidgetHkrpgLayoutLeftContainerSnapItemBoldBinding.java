/*
 * Binds a layout consisting of one TextView, which serves as both rootView and tvSnapTitle. It has
 * the same shape as the plain snap item binding but inflates its own bold layout resource. inflate
 * produces the view and passes it to bind, which null-checks and casts it. Each method first asks
 * the static m__m hook whether to redirect its index and, if so, returns the cast result of
 * invocationDispatch.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ComboWidgetHkrpgLayoutLeftContainerSnapItemBoldBinding implements ViewBinding {
    /**
     * While it is null, every method here runs its own body. Indices 0 to 3 map to getRoot, the
     * one-argument inflate, the three-argument inflate and bind.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView tvSnapTitle;

    private ComboWidgetHkrpgLayoutLeftContainerSnapItemBoldBinding(@NonNull TextView rootView, @NonNull TextView tvSnapTitle) {
        this.rootView = rootView;
        this.tvSnapTitle = tvSnapTitle;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (TextView) runtimeDirector.invocationDispatch(0, this, EmptyArgs.ARGS);
        }


        return rootView;
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerSnapItemBoldBinding bind(@NonNull View view) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return (ComboWidgetHkrpgLayoutLeftContainerSnapItemBoldBinding) runtimeDirector.invocationDispatch(3, null, new Object[]{view});
        }


        // This is the only failure reported by name here. With no child lookups, this null check
        // takes the place of the missing-view message that bindings with children use.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a TextView.
        TextView tvSnapTitle = (TextView) view;

        return new ComboWidgetHkrpgLayoutLeftContainerSnapItemBoldBinding((TextView) view, tvSnapTitle);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerSnapItemBoldBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return (ComboWidgetHkrpgLayoutLeftContainerSnapItemBoldBinding) runtimeDirector.invocationDispatch(1, null, new Object[]{inflater});
        }

        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerSnapItemBoldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return (ComboWidgetHkrpgLayoutLeftContainerSnapItemBoldBinding) runtimeDirector.invocationDispatch(2, null, new Object[]{inflater, parent, attachToParent});
        }

        // attachToRoot is false, so bind receives the TextView root, not parent.
        View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_left_container_snap_item_bold, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

}
