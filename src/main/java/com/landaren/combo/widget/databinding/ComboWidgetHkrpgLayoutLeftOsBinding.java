/*
 * Binds one layout whose root is a RelativeLayout and exposes its eight required children as typed
 * final fields: one ImageView, two FrameLayouts, one LinearLayout and four TextViews. inflate
 * builds the view tree and hands its root to bind. Callers holding an inflated root can call bind
 * directly. bind looks up every child in a fixed order and constructs the binding only when all
 * eight are present. Each method first reads the static m__m, and when m__m redirects that
 * method's index, the method returns the dispatched result instead of doing its own work.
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

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ComboWidgetHkrpgLayoutLeftOsBinding implements ViewBinding {
    /**
     * One hook shared by every instance. A null value leaves all methods on their normal path. The
     * indices checked are 0 for getRoot, 1 for the one-argument inflate, 2 for the three-argument
     * inflate and 3 for bind.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final ImageView ivStamina;
    @NonNull
    public final FrameLayout layRemainTime;
    @NonNull
    public final LinearLayout layStaminaInfo;
    @NonNull
    public final FrameLayout leftBottomContainer;
    @NonNull
    public final TextView remainTime;
    @NonNull
    public final TextView staminaFull;
    /**
     * Holds the exact view passed to bind, cast to RelativeLayout. The cast runs only after all
     * eight lookups succeed, so a root of another class fails with ClassCastException rather than
     * the missing-view error.
     */
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final TextView tvStaminaCurrent;
    @NonNull
    public final TextView tvStaminaTotal;

    /**
     * Private and reached only from bind, so every field is non-null from construction onward.
     * Several parameters share a type (two FrameLayouts, four TextViews), so swapping two of them
     * at the call site would still compile.
     */
    private ComboWidgetHkrpgLayoutLeftOsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivStamina, @NonNull FrameLayout layRemainTime, @NonNull LinearLayout layStaminaInfo, @NonNull FrameLayout leftBottomContainer, @NonNull TextView remainTime, @NonNull TextView staminaFull, @NonNull TextView tvStaminaCurrent, @NonNull TextView tvStaminaTotal) {
        this.rootView = rootView;
        this.ivStamina = ivStamina;
        this.layRemainTime = layRemainTime;
        this.layStaminaInfo = layStaminaInfo;
        this.leftBottomContainer = leftBottomContainer;
        this.remainTime = remainTime;
        this.staminaFull = staminaFull;
        this.tvStaminaCurrent = tvStaminaCurrent;
        this.tvStaminaTotal = tvStaminaTotal;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        // Instance method, so this is passed to the dispatcher as the receiver with an empty
        // argument array.
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (RelativeLayout) runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return this.rootView;
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftOsBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return (ComboWidgetHkrpgLayoutLeftOsBinding) runtimeDirector.invocationDispatch(1, null, new Object[]{inflater});
        }
        // Same as calling the three-argument form with a null parent and attachToParent false, so
        // the returned root is unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftOsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root;
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            return (ComboWidgetHkrpgLayoutLeftOsBinding) runtimeDirector.invocationDispatch(2, null, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        }
        // attachToRoot is false so the inflater returns the layout root itself; that root then
        // goes to bind, and attaching to parent happens afterwards. Passing parent still lets the
        // inflater build the root's layout params. attachToParent true with a null parent throws
        // NullPointerException at addView.
        root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_left_os, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutLeftOsBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return (ComboWidgetHkrpgLayoutLeftOsBinding) runtimeDirector.invocationDispatch(3, null, new Object[]{rootView});
        }
        // id always holds the ID of the view being looked up. When a lookup fails, control falls
        // out of the nesting with id still naming that view. For example, if the first four views
        // are found but remain_time is absent, the message reports remain_time.
        int id = ResourceIds.ViewIds.iv_stamina;
        // findChildViewById returns null when no match is found. A match of a different widget
        // class fails this cast with ClassCastException instead.
        ImageView ivStamina = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivStamina != null) {
            id = ResourceIds.ViewIds.lay_remain_time;
            FrameLayout layRemainTime = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (layRemainTime != null) {
                id = ResourceIds.ViewIds.lay_stamina_info;
                LinearLayout layStaminaInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (layStaminaInfo != null) {
                    id = ResourceIds.ViewIds.left_bottom_container;
                    FrameLayout leftBottomContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (leftBottomContainer != null) {
                        id = ResourceIds.ViewIds.remain_time;
                        TextView remainTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (remainTime != null) {
                            id = ResourceIds.ViewIds.stamina_full;
                            TextView staminaFull = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (staminaFull != null) {
                                id = ResourceIds.ViewIds.tv_stamina_current;
                                TextView tvStaminaCurrent = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvStaminaCurrent != null) {
                                    id = ResourceIds.ViewIds.tv_stamina_total;
                                    TextView tvStaminaTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvStaminaTotal != null) {
                                        // Reached only when all eight lookups returned views, in
                                        // the same order as the constructor parameters.
                                        return new ComboWidgetHkrpgLayoutLeftOsBinding((RelativeLayout) rootView, ivStamina, layRemainTime, layStaminaInfo, leftBottomContainer, remainTime, staminaFull, tvStaminaCurrent, tvStaminaTotal);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResources().getResourceName turns the numeric id into its resource name, so the
        // message names the missing view rather than a number.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
