/*
 * Wraps one inflated layout so callers reach its title frame and icon through typed final fields
 * instead of repeated view lookups. A caller either uses one of the two inflate methods, which
 * both end in bind, or passes an already inflated root straight to bind. bind checks that both
 * required children exist and only then builds an instance. Every public method first reads the
 * shared static m__m, and when it redirects that method's index, the method returns the dispatched
 * result instead of running its own body.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ComboWidgetHkrpgLayoutLeftContainerTitleItemBinding implements ViewBinding {
    /**
     * Shared by all instances and all four methods. While it is null, every method runs its own
     * body. The indices checked are 0 for getRoot, 1 for the one-argument inflate, 2 for the
     * three-argument inflate and 3 for bind.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final FrameLayout flTitle;
    @NonNull
    public final ImageView ivTitleIcon;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final LinearLayout tvTitleGroupLeft;

    /**
     * Private, so bind is the only way to obtain an instance, and it calls this only after both
     * lookups returned non-null views.
     */
    private ComboWidgetHkrpgLayoutLeftContainerTitleItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flTitle, @NonNull ImageView ivTitleIcon, @NonNull LinearLayout tvTitleGroupLeft) {
        this.rootView = rootView;
        this.flTitle = flTitle;
        this.ivTitleIcon = ivTitleIcon;
        this.tvTitleGroupLeft = tvTitleGroupLeft;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (LinearLayout) runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return this.rootView;
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return (ComboWidgetHkrpgLayoutLeftContainerTitleItemBinding) runtimeDirector.invocationDispatch(1, null, new Object[]{inflater});
        }
        // Delegates with no parent and no attach, so the root view gets no parent layout params
        // and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root;
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return (ComboWidgetHkrpgLayoutLeftContainerTitleItemBinding) runtimeDirector.invocationDispatch(2, null, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        }
        // Inflating with attach set to false makes inflate return the layout's own top view rather
        // than the parent, which is what bind needs; attaching is then done by hand. A true
        // attachToParent requires a non-null parent, or addView throws NullPointerException.
        root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_left_container_title_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerTitleItemBinding bind(@NonNull View rootView) {
        FrameLayout flTitle;
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return (ComboWidgetHkrpgLayoutLeftContainerTitleItemBinding) runtimeDirector.invocationDispatch(3, null, new Object[]{rootView});
        }
        // id is overwritten before each lookup so that on failure it holds the first missing view.
        // For example, if fl_title is found but iv_title_icon is not, the exception names
        // iv_title_icon.
        int id = ResourceIds.ViewIds.fl_title;
        flTitle = ((FrameLayout) ViewBindings.findChildViewById(rootView, id));
        if (flTitle != null) {
            id = ResourceIds.ViewIds.iv_title_icon;
            ImageView ivTitleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivTitleIcon != null) {
                LinearLayout rootLayout = (LinearLayout) rootView;
                return new ComboWidgetHkrpgLayoutLeftContainerTitleItemBinding((LinearLayout) rootView, flTitle, ivTitleIcon, rootLayout);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
