/*
 * Binds a layout that is a single TextView, exposed both as rootView and as tvSnapTitle because
 * the title view is the root. inflate creates the layout and hands the root to bind, which only
 * null-checks and casts it. Every method first checks the static m__m hook and, when isRedirect is
 * true for its index, returns the cast result of invocationDispatch.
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

public final class ComboWidgetHkrpgLayoutLeftContainerSnapItemBinding implements ViewBinding {
    /**
     * Indices checked against it: 0 getRoot, 1 one-argument inflate, 2 three-argument inflate, 3
     * bind.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView tvSnapTitle;

    private ComboWidgetHkrpgLayoutLeftContainerSnapItemBinding(@NonNull TextView rootView, @NonNull TextView tvSnapTitle) {
        this.rootView = rootView;
        this.tvSnapTitle = tvSnapTitle;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            // this is passed because getRoot is an instance method; the static methods pass null.
            return (TextView) runtimeDirector.invocationDispatch(0, this, EmptyArgs.ARGS);
        }


        return rootView;
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerSnapItemBinding bind(@NonNull View view) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return (ComboWidgetHkrpgLayoutLeftContainerSnapItemBinding) runtimeDirector.invocationDispatch(3, null, new Object[]{view});
        }


        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here. There are no children to
        // find, so no ID-based error can occur.
        TextView tvSnapTitle = (TextView) view;

        return new ComboWidgetHkrpgLayoutLeftContainerSnapItemBinding((TextView) view, tvSnapTitle);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerSnapItemBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return (ComboWidgetHkrpgLayoutLeftContainerSnapItemBinding) runtimeDirector.invocationDispatch(1, null, new Object[]{inflater});
        }

        // Uses a null parent, so the root is not attached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerSnapItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return (ComboWidgetHkrpgLayoutLeftContainerSnapItemBinding) runtimeDirector.invocationDispatch(2, null, new Object[]{inflater, parent, attachToParent});
        }

        View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_left_container_snap_item, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; the view is added before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

}
