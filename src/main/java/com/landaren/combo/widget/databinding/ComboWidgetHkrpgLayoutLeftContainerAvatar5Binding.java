/*
 * Wraps the layout combo_widget_hkrpg_layout_left_container_avatar_5 so callers reach its root
 * FrameLayout and five ImageView children through fields. Control runs from either inflate into
 * bind, which resolves icon_1 to icon_5 in order and only then builds the instance. The first
 * unresolved ID becomes a NullPointerException. Every public method checks the static m__m first;
 * when it is set and isRedirect returns true for that method's index, the method returns what
 * invocationDispatch gives back in place of its own work.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ComboWidgetHkrpgLayoutLeftContainerAvatar5Binding implements ViewBinding {
    /**
     * One value for the whole class, and null leaves all methods on their normal path. Index 0 is
     * getRoot, 1 and 2 are the inflate overloads, and 3 is bind.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView icon1;

    @NonNull
    public final ImageView icon2;

    @NonNull
    public final ImageView icon3;

    @NonNull
    public final ImageView icon4;

    @NonNull
    public final ImageView icon5;

    /**
     * Private, because instances come from bind, which supplies only non-null views.
     */
    private ComboWidgetHkrpgLayoutLeftContainerAvatar5Binding(@NonNull FrameLayout rootView,
            @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3,
            @NonNull ImageView icon4, @NonNull ImageView icon5) {
        this.rootView = rootView;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (FrameLayout)runtimeDirector.invocationDispatch(0, this, EmptyArgs.NO_ARGS);
        }
        // The same object bind received, cast to FrameLayout.
        return rootView;
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerAvatar5Binding inflate(
            @NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return (ComboWidgetHkrpgLayoutLeftContainerAvatar5Binding)runtimeDirector.invocationDispatch(1, null, new Object[]{inflater});
        }
        // Delegates with a null parent and false, so the result is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerAvatar5Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return (ComboWidgetHkrpgLayoutLeftContainerAvatar5Binding)runtimeDirector.invocationDispatch(2, null, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        }
        // Inflating with false returns the inflated root instead of parent, so bind sees the
        // layout's own views, and the parent is still used for layout params. With attachToParent
        // true, parent must not be null.
        View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_left_container_avatar_5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerAvatar5Binding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return (ComboWidgetHkrpgLayoutLeftContainerAvatar5Binding)runtimeDirector.invocationDispatch(3, null, new Object[]{rootView});
        }
        // Stops at the first missing child; id then holds that child's ID.
        int id;
        // Example: icon_1 to icon_4 are found and icon_5 is absent, which leaves id at icon_5,
        // skips the constructor and reports icon_5. Lookup order decides which ID is named when
        // several are missing.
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

            id = ResourceIds.id.icon_4;
            ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
            if (icon4 == null) {
                break missingId;
            }

            id = ResourceIds.id.icon_5;
            ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
            if (icon5 == null) {
                break missingId;
            }

            return new ComboWidgetHkrpgLayoutLeftContainerAvatar5Binding((FrameLayout) rootView,
                    icon1, icon2, icon3, icon4, icon5);
        }
        // getResourceName gives the full resource name of id for the message and throws
        // Resources.NotFoundException if id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
