/*
 * Holds typed references to the views of the dialog_vibration_setting layout: a ConstraintLayout
 * root with three ConstraintLayout children, ten images and two text views. inflate builds the
 * tree from that layout, may attach it to a parent, and hands it to bind. bind looks up every
 * child by id in a fixed order and builds the binding only when all fifteen are found, otherwise
 * throwing with the first missing id. getRoot returns the root stored by bind. All four methods
 * first consult the static RuntimeDirector, which can replace the result of the call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.appglobal.AppResources;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import util.EmptyArgs;

public final class VibrationSettingDialogBinding implements ViewBinding {
    /**
     * Null unless something assigns it; while null, every method runs its own code. When set,
     * isRedirect is asked with the class key and a method index: 0 getRoot, 1 and 2 the inflate
     * overloads, 3 bind.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout clVibrationOptionClose;
    @NonNull
    public final ConstraintLayout clVibrationOptionStrong;
    @NonNull
    public final ConstraintLayout clVibrationOptionWeak;
    @NonNull
    public final ImageView ivBasicAttack;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivContentBg;
    @NonNull
    public final ImageView ivDashAttack;
    @NonNull
    public final ImageView ivGuidePress;
    @NonNull
    public final ImageView ivNavBg;
    @NonNull
    public final ImageView ivOptionsBg;
    @NonNull
    public final ImageView ivSpecialAttack;
    @NonNull
    public final ImageView ivSwitchingAgent;
    @NonNull
    public final ImageView ivUltimateAttack;
    @NonNull
    public final TextView tvDisclaimer;
    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the sixteen views as given; argument order must match the fields, since many share a
     * type and a swap would still compile.
     */
    public VibrationSettingDialogBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout clVibrationOptionClose, @NonNull ConstraintLayout clVibrationOptionStrong,
            @NonNull ConstraintLayout clVibrationOptionWeak, @NonNull ImageView ivBasicAttack,
            @NonNull ImageView ivClose, @NonNull ImageView ivContentBg, @NonNull ImageView ivDashAttack,
            @NonNull ImageView ivGuidePress, @NonNull ImageView ivNavBg, @NonNull ImageView ivOptionsBg,
            @NonNull ImageView ivSpecialAttack, @NonNull ImageView ivSwitchingAgent,
            @NonNull ImageView ivUltimateAttack, @NonNull TextView tvDisclaimer, @NonNull TextView tvTitle) {
        this.rootLayout = rootLayout;
        this.clVibrationOptionClose = clVibrationOptionClose;
        this.clVibrationOptionStrong = clVibrationOptionStrong;
        this.clVibrationOptionWeak = clVibrationOptionWeak;
        this.ivBasicAttack = ivBasicAttack;
        this.ivClose = ivClose;
        this.ivContentBg = ivContentBg;
        this.ivDashAttack = ivDashAttack;
        this.ivGuidePress = ivGuidePress;
        this.ivNavBg = ivNavBg;
        this.ivOptionsBg = ivOptionsBg;
        this.ivSpecialAttack = ivSpecialAttack;
        this.ivSwitchingAgent = ivSwitchingAgent;
        this.ivUltimateAttack = ivUltimateAttack;
        this.tvDisclaimer = tvDisclaimer;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        // On redirect the result is cast to ConstraintLayout; the class key is the same literal in
        // all four methods, and only the index tells them apart.
        if (runtimeDirector != null && runtimeDirector.isRedirect("20d43bfa", 0)) {
            return (ConstraintLayout)runtimeDirector.invocationDispatch("20d43bfa", 0, this, EmptyArgs.INSTANCE);
        }
        return this.rootLayout;
    }

    @NonNull
    public static VibrationSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("20d43bfa", 1)) {
            return (VibrationSettingDialogBinding)runtimeDirector.invocationDispatch("20d43bfa", 1, null, inflater);
        }
        // A null parent with attachToParent false gives a detached root without parent layout
        // params.
        return VibrationSettingDialogBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static VibrationSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("20d43bfa", 2)) {
            return (VibrationSettingDialogBinding)runtimeDirector.invocationDispatch("20d43bfa", 2, null, inflater, parent, attachToParent);
        }
        // Always inflated detached; parent, when given, only supplies the layout params for the
        // root.
        View root = inflater.inflate(AppResources.layout.dialog_vibration_setting, parent, false);
        // Attaching by hand lets bind still receive the layout's own root view, because inflate
        // called with attaching on returns the parent instead; this branch needs a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return VibrationSettingDialogBinding.bind(root);
    }

    @NonNull
    public static VibrationSettingDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("20d43bfa", 3)) {
            return (VibrationSettingDialogBinding)runtimeDirector.invocationDispatch("20d43bfa", 3, null, rootView);
        }
        // Set before each lookup so the throw after the block can report which one failed.
        int id;
        // A break leaves this block early and skips the return; the only normal exit is the return
        // below, after all fifteen lookups.
        missingId: {
            id = AppResources.id.clVibrationOptionClose;
            // The generic lookup casts to ConstraintLayout on assignment, so a view of another
            // type with this id throws ClassCastException, not the missing-view exception.
            ConstraintLayout clVibrationOptionClose = ViewBindings.findChildViewById(rootView, id);
            if (clVibrationOptionClose == null) {
                break missingId;
            }

            id = AppResources.id.clVibrationOptionStrong;
            ConstraintLayout clVibrationOptionStrong = ViewBindings.findChildViewById(rootView, id);
            if (clVibrationOptionStrong == null) {
                break missingId;
            }

            id = AppResources.id.clVibrationOptionWeak;
            ConstraintLayout clVibrationOptionWeak = ViewBindings.findChildViewById(rootView, id);
            if (clVibrationOptionWeak == null) {
                break missingId;
            }

            id = AppResources.id.ivBasicAttack;
            // Lookup order follows the constructor's parameter order; if ivBasicAttack and tvTitle
            // are both absent, only ivBasicAttack is reported, since the first failure stops the
            // search.
            ImageView ivBasicAttack = ViewBindings.findChildViewById(rootView, id);
            if (ivBasicAttack == null) {
                break missingId;
            }

            id = AppResources.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = AppResources.id.ivContentBg;
            ImageView ivContentBg = ViewBindings.findChildViewById(rootView, id);
            if (ivContentBg == null) {
                break missingId;
            }

            id = AppResources.id.ivDashAttack;
            ImageView ivDashAttack = ViewBindings.findChildViewById(rootView, id);
            if (ivDashAttack == null) {
                break missingId;
            }

            id = AppResources.id.ivGuidePress;
            ImageView ivGuidePress = ViewBindings.findChildViewById(rootView, id);
            if (ivGuidePress == null) {
                break missingId;
            }

            id = AppResources.id.ivNavBg;
            ImageView ivNavBg = ViewBindings.findChildViewById(rootView, id);
            if (ivNavBg == null) {
                break missingId;
            }

            id = AppResources.id.ivOptionsBg;
            ImageView ivOptionsBg = ViewBindings.findChildViewById(rootView, id);
            if (ivOptionsBg == null) {
                break missingId;
            }

            id = AppResources.id.ivSpecialAttack;
            ImageView ivSpecialAttack = ViewBindings.findChildViewById(rootView, id);
            if (ivSpecialAttack == null) {
                break missingId;
            }

            id = AppResources.id.ivSwitchingAgent;
            ImageView ivSwitchingAgent = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchingAgent == null) {
                break missingId;
            }

            id = AppResources.id.ivUltimateAttack;
            ImageView ivUltimateAttack = ViewBindings.findChildViewById(rootView, id);
            if (ivUltimateAttack == null) {
                break missingId;
            }

            id = AppResources.id.tvDisclaimer;
            TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
            if (tvDisclaimer == null) {
                break missingId;
            }

            id = AppResources.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast comes last, after every child was found, so a root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new VibrationSettingDialogBinding((ConstraintLayout) rootView,
                    clVibrationOptionClose, clVibrationOptionStrong, clVibrationOptionWeak,
                    ivBasicAttack, ivClose, ivContentBg, ivDashAttack, ivGuidePress, ivNavBg,
                    ivOptionsBg, ivSpecialAttack, ivSwitchingAgent, ivUltimateAttack, tvDisclaimer,
                    tvTitle);
        }
        // Resources.getResourceName gives the full package:type/name of the failed id, which the
        // message then carries; an id unknown to the resources throws NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
