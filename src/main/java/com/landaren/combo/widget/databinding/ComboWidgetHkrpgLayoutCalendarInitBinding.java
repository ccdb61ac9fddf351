/*
 * Binds the views of one inflated layout resource to typed fields. inflate builds the view tree
 * and hands its root to bind, which looks up three required children by id and either returns an
 * instance holding them or throws. Every public method first reads the shared static m__m; when it
 * is set and its isRedirect is true for that method's index, the method returns the cast result of
 * invocationDispatch for that index instead of running its own body. The indices are 0 for
 * getRoot, 1 and 2 for the inflate overloads, and 3 for bind.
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

public final class ComboWidgetHkrpgLayoutCalendarInitBinding implements ViewBinding {
    /**
     * Null means every call runs the local body. Each method copies it to a local once, so the
     * null check and the dispatch act on the same object even if the field is reassigned
     * meanwhile.
     */
    public static RuntimeDirector m__m;

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout contentGroup;

    @NonNull
    public final ImageView ivErrorIcon;

    @NonNull
    public final ImageView loading;

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Private, so bind is the only way to build an instance, and every field comes from one view
     * tree.
     */
    private ComboWidgetHkrpgLayoutCalendarInitBinding(@NonNull RelativeLayout rootView,
                                                      @NonNull FrameLayout contentGroup,
                                                      @NonNull ImageView ivErrorIcon,
                                                      @NonNull ImageView loading,
                                                      @NonNull RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.contentGroup = contentGroup;
        this.ivErrorIcon = ivErrorIcon;
        this.loading = loading;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (RelativeLayout) runtimeDirector.invocationDispatch(0, this, EmptyArgs.args);
        }
        return rootView;
    }


    /**
     * Redirect index 1. Otherwise it delegates with a null parent and attachToParent false, so the
     * root comes back detached.
     */
    @NonNull
    public static ComboWidgetHkrpgLayoutCalendarInitBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return (ComboWidgetHkrpgLayoutCalendarInitBinding) runtimeDirector.invocationDispatch(1, null, new Object[]{inflater});
        }
        return inflate(inflater, null, false);
    }


    @NonNull
    public static ComboWidgetHkrpgLayoutCalendarInitBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return (ComboWidgetHkrpgLayoutCalendarInitBinding) runtimeDirector.invocationDispatch(2, null, new Object[]{inflater, parent, attachToParent});
        }
        // Inflating with the parent but attachToRoot false lets the parent supply layout params
        // while still returning the root itself. The root is then added by hand, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_calendar_init, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    @NonNull
    public static ComboWidgetHkrpgLayoutCalendarInitBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return (ComboWidgetHkrpgLayoutCalendarInitBinding) runtimeDirector.invocationDispatch(3, null, new Object[]{rootView});
        }
        // A missing child view leaves the block with its id set for the error below.
        int id;
        missingId:
        {
            // Checks stop at the first null, so if contentGroup and loading are both absent, the
            // error names contentGroup.
            id = ResourceIds.ViewIds.contentGroup;
            FrameLayout contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.iv_error_icon;
            ImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorIcon == null) {
                break missingId;
            }

            id = ResourceIds.ViewIds.loading;
            ImageView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            // Throws ClassCastException for a root that is not a RelativeLayout, and only after
            // all three children were found.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            return new ComboWidgetHkrpgLayoutCalendarInitBinding((RelativeLayout) rootView, contentGroup,
                    ivErrorIcon, loading, rootLayout);
        }
        // getResourceName gives package:type/entry form, so the message ends like
        // package:id/loading.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
