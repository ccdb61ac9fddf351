/*
 * Connects the layout combo_widget_hkrpg_layout_left_container_avatar_6 to typed fields: a
 * FrameLayout root, a cover ImageView, six icon ImageViews and the TextView tvOverCount. inflate
 * creates the views and calls bind. bind resolves the eight children in the order cover, icon_1 to
 * icon_6, tv_over_count, and builds the instance only when all are present; otherwise it throws a
 * NullPointerException with the first missing ID. When the static m__m is non-null and isRedirect
 * is true for a method's index, that method returns invocationDispatch's result instead.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ComboWidgetHkrpgLayoutLeftContainerAvatar6Binding implements ViewBinding {
    /**
     * Static, so one value governs every instance and call. Indexes 0 to 3 go to getRoot,
     * inflate(inflater), inflate(inflater, parent, attachToParent) and bind.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView cover;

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

    @NonNull
    public final ImageView icon6;

    /**
     * Looked up last in bind, after every ImageView.
     */
    @NonNull
    public final TextView tvOverCount;

    /**
     * Called only from bind, in the same argument order as its lookups.
     */
    private ComboWidgetHkrpgLayoutLeftContainerAvatar6Binding(@NonNull FrameLayout rootView,
            @NonNull ImageView cover, @NonNull ImageView icon1, @NonNull ImageView icon2,
            @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageView icon5,
            @NonNull ImageView icon6, @NonNull TextView tvOverCount) {
        this.rootView = rootView;
        this.cover = cover;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.tvOverCount = tvOverCount;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        // The local copy keeps the check and the dispatch on one object even if m__m changes
        // meanwhile.
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (FrameLayout)runtimeDirector.invocationDispatch(0, this, EmptyArgs.NO_ARGS);
        }
        return rootView;
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerAvatar6Binding inflate(
            @NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return (ComboWidgetHkrpgLayoutLeftContainerAvatar6Binding)runtimeDirector.invocationDispatch(1, null, new Object[]{inflater});
        }
        // Shortcut for a detached view with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerAvatar6Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return (ComboWidgetHkrpgLayoutLeftContainerAvatar6Binding)runtimeDirector.invocationDispatch(2, null, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        }
        // false keeps the return value the inflated root, not parent, so bind searches the right
        // tree, while layout params still come from parent when one is given. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_left_container_avatar_6, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerAvatar6Binding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return (ComboWidgetHkrpgLayoutLeftContainerAvatar6Binding)runtimeDirector.invocationDispatch(3, null, new Object[]{rootView});
        }
        // Stops at the first missing child; id then holds that child's ID.
        int id;
        // Example: cover and icon_1 to icon_6 are all found but tv_over_count is missing, which
        // leaves id at tv_over_count and the exception names it. Had cover been missing, none of
        // the other seven would be searched.
        missingId: {
            id = ResourceIds.id.cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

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

            id = ResourceIds.id.icon_6;
            ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
            if (icon6 == null) {
                break missingId;
            }

            id = ResourceIds.id.tv_over_count;
            TextView tvOverCount = ViewBindings.findChildViewById(rootView, id);
            if (tvOverCount == null) {
                break missingId;
            }

            // Throws ClassCastException when rootView is not a FrameLayout.
            return new ComboWidgetHkrpgLayoutLeftContainerAvatar6Binding((FrameLayout) rootView,
                    cover, icon1, icon2, icon3, icon4, icon5, icon6, tvOverCount);
        }
        // Resolves id to its full resource name for the message; an unknown id makes
        // getResourceName throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
