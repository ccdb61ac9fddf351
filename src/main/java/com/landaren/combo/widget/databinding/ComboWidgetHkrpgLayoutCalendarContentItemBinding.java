/*
 * Binds the calendar content item layout to typed fields. Either inflate overload builds the tree
 * from its layout resource and hands it to bind, which looks up four child views by id and wraps
 * them with the root in an immutable holder. Each public method first asks the static director
 * whether its index (0 getRoot, 1 and 2 inflate, 3 bind) is redirected, and if so returns the
 * director's result instead.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ComboWidgetHkrpgLayoutCalendarContentItemBinding implements ViewBinding {
    // Set by the hotfix runtime to redirect method calls to a patch.
    public static RuntimeDirector m__m;
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final FrameLayout currentStateView;
    /**
     * Filled by casting the root itself rather than by an id lookup, so it is the same object as
     * rootView.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageView startIconView;
    @NonNull
    public final FrameLayout tagView;
    @NonNull
    public final FrameLayout titleView;

    /**
     * Reached only through bind, once all four looked-up views are non-null.
     */
    private ComboWidgetHkrpgLayoutCalendarContentItemBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout currentStateView,
            @NonNull RelativeLayout rootLayout, @NonNull ImageView startIconView,
            @NonNull FrameLayout tagView, @NonNull FrameLayout titleView) {
        this.rootView = rootView;
        this.currentStateView = currentStateView;
        this.rootLayout = rootLayout;
        this.startIconView = startIconView;
        this.tagView = tagView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        RuntimeDirector director = ComboWidgetHkrpgLayoutCalendarContentItemBinding.m__m;
        if (director != null && director.isRedirect(0)) {
            return (RelativeLayout) director.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return rootView;
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutCalendarContentItemBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector director = ComboWidgetHkrpgLayoutCalendarContentItemBinding.m__m;
        if (director != null && director.isRedirect(1)) {
            return (ComboWidgetHkrpgLayoutCalendarContentItemBinding) director.invocationDispatch(1, null,
                    new Object[]{inflater});
        }
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null. Inflating with attach false and adding
     * afterwards keeps the result rooted at the item layout, not at parent.
     */
    @NonNull
    public static ComboWidgetHkrpgLayoutCalendarContentItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector director = ComboWidgetHkrpgLayoutCalendarContentItemBinding.m__m;
        if (director != null && director.isRedirect(2)) {
            return (ComboWidgetHkrpgLayoutCalendarContentItemBinding) director.invocationDispatch(2, null,
                    new Object[]{inflater, parent, attachToParent});
        }
        View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_calendar_content_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutCalendarContentItemBinding bind(@NonNull View rootView) {
        RuntimeDirector director = ComboWidgetHkrpgLayoutCalendarContentItemBinding.m__m;
        if (director != null && director.isRedirect(3)) {
            return (ComboWidgetHkrpgLayoutCalendarContentItemBinding) director.invocationDispatch(3, null,
                    new Object[]{rootView});
        }
        // Kept outside the labeled block so the failing lookup's id survives the break for the
        // error message.
        int id;
        missingId: {
            id = ResourceIds.ViewIds.currentStateView;
            FrameLayout currentStateView = ViewBindings.findChildViewById(rootView, id);
            if (currentStateView == null) {
                break missingId;
            }
            // Taken between lookups and never reported missing. A root of another class throws
            // ClassCastException here, not the NullPointerException below.
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            id = ResourceIds.ViewIds.startIconView;
            ImageView startIconView = ViewBindings.findChildViewById(rootView, id);
            if (startIconView == null) {
                break missingId;
            }
            id = ResourceIds.ViewIds.tagView;
            FrameLayout tagView = ViewBindings.findChildViewById(rootView, id);
            if (tagView == null) {
                break missingId;
            }
            id = ResourceIds.ViewIds.titleView;
            FrameLayout titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            return new ComboWidgetHkrpgLayoutCalendarContentItemBinding((RelativeLayout) rootView, currentStateView,
                    rootLayout, startIconView, tagView, titleView);
        }
        // Only reached by a break. The message carries the resource name of the first missing view
        // in lookup order; for example, it names startIconView when currentStateView was found but
        // startIconView was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
