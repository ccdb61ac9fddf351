/*
 * Wraps one inflated layout rooted at a FrameLayout, giving typed references to a cover image,
 * three icon images, the group around the third icon and an over-count text view. inflate builds
 * the layout and hands its root to bind, which looks up every child; bind can also be called on a
 * view inflated elsewhere. Each method first checks the static m__m hook and, when isRedirect is
 * true for its index, returns the cast result of invocationDispatch instead of running its own
 * body.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ComboWidgetHkrpgLayoutLeftContainerAvatarMultipBinding implements ViewBinding {
    /**
     * Static hook read at the start of every method here; while it is null, each method runs its
     * own body. Indices checked against it: 0 getRoot, 1 one-argument inflate, 2 three-argument
     * inflate, 3 bind.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final FrameLayout rootView;

    /**
     * Same object as rootView, since bind passes the bound view for both.
     */
    @NonNull
    public final FrameLayout avatarMultipRoot;
    @NonNull
    public final ImageView cover;
    @NonNull
    public final ImageView icon1;
    @NonNull
    public final ImageView icon2;
    @NonNull
    public final ImageView icon3;
    @NonNull
    public final RelativeLayout icon3Group;
    @NonNull
    public final TextView tvOverCount;

    /**
     * Private, so within this class only bind builds instances, and only after every child lookup
     * has succeeded.
     */
    private ComboWidgetHkrpgLayoutLeftContainerAvatarMultipBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout avatarMultipRoot, @NonNull ImageView cover, @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull RelativeLayout icon3Group, @NonNull TextView tvOverCount) {
        this.rootView = rootView;
        this.avatarMultipRoot = avatarMultipRoot;
        this.cover = cover;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon3Group = icon3Group;
        this.tvOverCount = tvOverCount;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (FrameLayout) runtimeDirector.invocationDispatch(0, this, EmptyArgs.ARGS);
        }


        return rootView;
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerAvatarMultipBinding bind(@NonNull View view) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return (ComboWidgetHkrpgLayoutLeftContainerAvatarMultipBinding) runtimeDirector.invocationDispatch(3, null, new Object[]{view});
        }


        // Tracks the ID being looked up so a missing view can be reported by name.
        int id;
        // A break leaves this block with id holding the ID that failed. Lookups run in a fixed
        // order, so when several children are absent, the first in this order is the one named.
        missingId: {
            // The cast happens before any lookup, so a root that is not a FrameLayout throws
            // ClassCastException even when all children exist.
            FrameLayout avatarMultipRoot = (FrameLayout) view;

            id = ResourceIds.ViewIds.cover;
            // findChildViewById searches the children of view and takes its type from the
            // assignment, so a child with this ID but another view type fails here with
            // ClassCastException.
            ImageView cover = ViewBindings.findChildViewById(view, id);
            if (cover == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.icon_1;
            ImageView icon1 = ViewBindings.findChildViewById(view, id);
            if (icon1 == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.icon_2;
            ImageView icon2 = ViewBindings.findChildViewById(view, id);
            if (icon2 == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.icon_3;
            ImageView icon3 = ViewBindings.findChildViewById(view, id);
            if (icon3 == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.icon_3_group;
            RelativeLayout icon3Group = ViewBindings.findChildViewById(view, id);
            if (icon3Group == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.tv_over_count;
            TextView tvOverCount = ViewBindings.findChildViewById(view, id);
            if (tvOverCount == null) {
                break missingId;
            }

            return new ComboWidgetHkrpgLayoutLeftContainerAvatarMultipBinding((FrameLayout) view, avatarMultipRoot, cover, icon1,
                    icon2, icon3, icon3Group, tvOverCount);
        }
        // Example: with icon_3 absent, id was last set to ResourceIds.ViewIds.icon_3, so the
        // message carries that resource's full name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerAvatarMultipBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return (ComboWidgetHkrpgLayoutLeftContainerAvatarMultipBinding) runtimeDirector.invocationDispatch(1, null, new Object[]{inflater});
        }

        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftContainerAvatarMultipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return (ComboWidgetHkrpgLayoutLeftContainerAvatarMultipBinding) runtimeDirector.invocationDispatch(2, null, new Object[]{inflater, parent, attachToParent});
        }

        // attachToRoot is always false, so inflate returns the layout root itself; parent, if
        // given, only supplies layout params, and attaching is done by hand below.
        View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_left_container_avatar_multip, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent. The root is added before bind runs,
            // so it stays in parent if bind throws.
            parent.addView(root);
        }
        return bind(root);
    }

}
