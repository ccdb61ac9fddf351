/*
 * Connects the views of the combo_widget_hkrpg_layout_br layout to typed final fields, so callers
 * can reach them without repeated lookups. inflate builds the view tree from the layout resource
 * and hands it to bind. bind finds each required child by id, wraps the three included sub-layouts
 * in their own bindings, and calls the private constructor only when everything is present. If a
 * lookup fails, bind throws with the resource name of the first missing id. Each method can
 * instead be routed through m__m: getRoot at index 0, the two inflate overloads at 1 and 2, and
 * bind at 3.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.combo.widget.R;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ComboWidgetHkrpgLayoutBrBinding implements ViewBinding {
    public static RuntimeDirector m__m;

    @NonNull
    public final FrameLayout bgWidgetTitle;

    @NonNull
    public final TextView btnRefresh;

    /**
     * Built by passing the view with id container_left to that binding's own bind. containerRight
     * and errorView are built the same way from their ids.
     */
    @NonNull
    public final ComboWidgetHkrpgLayoutLeftBinding containerLeft;

    @NonNull
    public final ComboWidgetHkrpgLayoutRightBinding containerRight;

    @NonNull
    public final ComboWidgetHkrpgLayoutErrorBinding errorView;

    @NonNull
    public final ImageView ivGameIcon;

    @NonNull
    public final TextView launchGame;

    @NonNull
    public final LinearLayout layBtnGroup;

    /**
     * Same object as rootLayout, and the value getRoot returns.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Not looked up by id: bind casts the root view itself, so this field always refers to
     * rootView.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView topLine1;

    @NonNull
    public final TextView tvWidgetTitle;

    private ComboWidgetHkrpgLayoutBrBinding(@NonNull RelativeLayout rootView,
        @NonNull FrameLayout bgWidgetTitle, @NonNull TextView btnRefresh,
        @NonNull ComboWidgetHkrpgLayoutLeftBinding containerLeft,
        @NonNull ComboWidgetHkrpgLayoutRightBinding containerRight,
        @NonNull ComboWidgetHkrpgLayoutErrorBinding errorView, @NonNull ImageView ivGameIcon,
        @NonNull TextView launchGame, @NonNull LinearLayout layBtnGroup,
        @NonNull RelativeLayout rootLayout, @NonNull TextView topLine1,
        @NonNull TextView tvWidgetTitle) {
        this.rootView = rootView;
        this.bgWidgetTitle = bgWidgetTitle;
        this.btnRefresh = btnRefresh;
        this.containerLeft = containerLeft;
        this.containerRight = containerRight;
        this.errorView = errorView;
        this.ivGameIcon = ivGameIcon;
        this.launchGame = launchGame;
        this.layBtnGroup = layBtnGroup;
        this.rootLayout = rootLayout;
        this.topLine1 = topLine1;
        this.tvWidgetTitle = tvWidgetTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect(0)) {
            // getRoot takes no parameters, so the redirected call receives EmptyArgs.ARGS as its
            // argument array.
            return (RelativeLayout) director.invocationDispatch(0, this, EmptyArgs.ARGS);
        }
        return rootView;
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutBrBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect(1)) {
            // The static methods pass null as the dispatch target because there is no instance
            // yet.
            return (ComboWidgetHkrpgLayoutBrBinding) director.invocationDispatch(1, null, new Object[] { inflater });
        }
        // Same as inflating with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutBrBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect(2)) {
            return (ComboWidgetHkrpgLayoutBrBinding) director.invocationDispatch(2, null, new Object[] { inflater, parent, Boolean.valueOf(attachToParent) });
        }
        // The view is always inflated with attach set to false and then added by hand. A non-null
        // parent still supplies layout params, and parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.combo_widget_hkrpg_layout_br, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutBrBinding bind(@NonNull View rootView) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect(3)) {
            return (ComboWidgetHkrpgLayoutBrBinding) director.invocationDispatch(3, null, new Object[] { rootView });
        }
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Every lookup below is required. The first null, in this order, ends the block and skips
        // the constructor.
        missingId: {
            id = R.id.bg_widget_title;
            FrameLayout bgWidgetTitle = ViewBindings.findChildViewById(rootView, id);
            if (bgWidgetTitle == null) {
                break missingId;
            }

            id = R.id.btn_refresh;
            TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
            if (btnRefresh == null) {
                break missingId;
            }

            id = R.id.container_left;
            View containerLeft = ViewBindings.findChildViewById(rootView, id);
            // Each included layout is found as a plain View and then bound through its own binding
            // class. A missing include breaks out like any other id.
            ComboWidgetHkrpgLayoutLeftBinding containerLeftBinding = null;
            if (containerLeft != null) {
                containerLeftBinding = ComboWidgetHkrpgLayoutLeftBinding.bind(containerLeft);
            } else {
                break missingId;
            }

            id = R.id.container_right;
            View containerRight = ViewBindings.findChildViewById(rootView, id);
            ComboWidgetHkrpgLayoutRightBinding containerRightBinding = null;
            if (containerRight != null) {
                containerRightBinding = ComboWidgetHkrpgLayoutRightBinding.bind(containerRight);
            } else {
                break missingId;
            }

            id = R.id.error_view;
            View errorView = ViewBindings.findChildViewById(rootView, id);
            ComboWidgetHkrpgLayoutErrorBinding errorViewBinding = null;
            if (errorView != null) {
                errorViewBinding = ComboWidgetHkrpgLayoutErrorBinding.bind(errorView);
            } else {
                break missingId;
            }

            id = R.id.iv_game_icon;
            ImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivGameIcon == null) {
                break missingId;
            }

            id = R.id.launchGame;
            TextView launchGame = ViewBindings.findChildViewById(rootView, id);
            if (launchGame == null) {
                break missingId;
            }

            id = R.id.lay_btn_group;
            LinearLayout layBtnGroup = ViewBindings.findChildViewById(rootView, id);
            if (layBtnGroup == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root of another type fails here with
            // ClassCastException instead of the missing-id error.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.top_line1;
            TextView topLine1 = ViewBindings.findChildViewById(rootView, id);
            if (topLine1 == null) {
                break missingId;
            }

            id = R.id.tv_widget_title;
            TextView tvWidgetTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWidgetTitle == null) {
                break missingId;
            }

            // Reached only when every id lookup has returned a view and the three nested bind
            // calls have returned.
            return new ComboWidgetHkrpgLayoutBrBinding((RelativeLayout) rootView, bgWidgetTitle,
                btnRefresh, containerLeftBinding, containerRightBinding, errorViewBinding,
                ivGameIcon, launchGame, layBtnGroup, rootLayout, topLine1, tvWidgetTitle);
        }
        // getResourceName turns the failing id into its full package:type/entry name, so the
        // message shows which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
