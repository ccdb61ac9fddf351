/*
 * Binds a layout rooted at a LinearLayout containing two LinearLayout children, brAvatarContainer
 * and tvTitleGroup. inflate creates the layout and hands its root to bind, which resolves both
 * children and builds the instance through the private constructor; bind can also take a view
 * inflated elsewhere. Each method first checks the static m__m hook and, if isRedirect is true for
 * its index, returns the cast result of invocationDispatch instead.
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
import androidx.viewbinding.ViewBindings;

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ComboWidgetHkrpgLayoutLeftContainerBinding implements ViewBinding {
    /**
     * Nothing in this class assigns it, so it stays null unless set from outside. Indices checked:
     * 0 getRoot, 1 one-argument inflate, 2 three-argument inflate, 3 bind.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout brAvatarContainer;
    @NonNull
    public final LinearLayout tvTitleGroup;

    private ComboWidgetHkrpgLayoutLeftContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout brAvatarContainer, @NonNull LinearLayout tvTitleGroup) {
        this.rootView = rootView;
        this.brAvatarContainer = brAvatarContainer;
        this.tvTitleGroup = tvTitleGroup;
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
    public static ComboWidgetHkrpgLayoutLeftContainerBinding bind(@NonNull View view) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return (ComboWidgetHkrpgLayoutLeftContainerBinding) runtimeDirector.invocationDispatch(3, null, new Object[]{view});
        }


        // Tracks the ID being looked up so a missing view can be reported by name.
        int id;
        // Children are checked in the order br_avatar_container, then tv_title_group. The first
        // missing one leaves id at its value when the block is exited.
        missingId: {
            id = ResourceIds.ViewIds.br_avatar_container;
            // Both children are LinearLayouts. A child with the right ID but another type fails
            // with ClassCastException at this assignment, not with the missing-view message.
            LinearLayout brAvatarContainer = ViewBindings.findChildViewById(view, id);
            if (brAvatarContainer == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.tv_title_group;
            LinearLayout tvTitleGroup = ViewBindings.findChildViewById(view, id);
            if (tvTitleGroup == null) {
                break missingId;
            }

            // view is cast to LinearLayout only here, after both children were found.
            return new ComboWidgetHkrpgLayoutLeftContainerBinding((LinearLayout) view, brAvatarContainer, tvTitleGroup);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return (ComboWidgetHkrpgLayoutLeftContainerBinding) runtimeDirector.invocationDispatch(1, null, new Object[]{inflater});
        }

        // With a null parent and false, the new root is neither attached nor given parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return (ComboWidgetHkrpgLayoutLeftContainerBinding) runtimeDirector.invocationDispatch(2, null, new Object[]{inflater, parent, attachToParent});
        }

        // Inflates detached so that the returned view is the layout root, which is what bind
        // expects.
        View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_left_container, parent, false);
        // attachToParent true requires a non-null parent. The root is added to it before bind
        // checks the children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
