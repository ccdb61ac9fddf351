/*
 * Binds the layout combo_widget_hkrpg_layout_left_container_avatar_in_3, whose root is a
 * LinearLayout, to fields for the root and its three ImageView children. inflate produces the view
 * tree and passes its root to bind. bind looks up icon_1, icon_2 and icon_3 in that order and
 * creates the instance only if all three exist; otherwise it throws a NullPointerException naming
 * the first absent ID. A non-null static m__m that reports a redirect for a method's index takes
 * over that method's result through invocationDispatch.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ComboWidgetHkrpgLayoutLeftContainerAvatarIn3Binding implements ViewBinding {
    /**
     * Null keeps every method on its own path. getRoot, the two inflate overloads and bind check
     * indexes 0 through 3.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    /**
     * Only bind calls this, after all three lookups have returned views.
     */
    private ComboWidgetHkrpgLayoutLeftContainerAvatarIn3Binding(@NonNull LinearLayout rootView,
            @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3) {
        this.rootView = rootView;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (LinearLayout)runtimeDirector.invocationDispatch(0, this, EmptyArgs.NO_ARGS);
        }
        return rootView;
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerAvatarIn3Binding inflate(
            @NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return (ComboWidgetHkrpgLayoutLeftContainerAvatarIn3Binding)runtimeDirector.invocationDispatch(1, null, new Object[]{inflater});
        }
        // Same as inflating with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerAvatarIn3Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return (ComboWidgetHkrpgLayoutLeftContainerAvatarIn3Binding)runtimeDirector.invocationDispatch(2, null, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        }
        // With false, inflate returns the layout's root, which bind requires, while parent still
        // sets layout params. attachToParent true then needs a non-null parent for addView.
        View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_left_container_avatar_in_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerAvatarIn3Binding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return (ComboWidgetHkrpgLayoutLeftContainerAvatarIn3Binding)runtimeDirector.invocationDispatch(3, null, new Object[]{rootView});
        }
        // Stops at the first missing child; id then holds that child's ID.
        int id;
        // Example: icon_1 is found and icon_2 is missing, which stops the search with id at
        // icon_2, so icon_3 is never checked and the message names icon_2.
        missingId: {
            id = ResourceIds.id.icon_1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = ResourceIds.id.icon_2;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = ResourceIds.id.icon_3;
            ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a LinearLayout.
            return new ComboWidgetHkrpgLayoutLeftContainerAvatarIn3Binding((LinearLayout) rootView,
                    icon1, icon2, icon3);
        }
        // getResourceName throws Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
