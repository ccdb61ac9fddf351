/*
 * Gives typed, final access to the views of one layout, so callers reach them without repeated
 * lookups. The three-argument inflate builds the tree from
 * AppResources.Layout2.view_select_quality_mode_v2 and passes its root to bind. bind finds 25
 * descendants by ID and hands them, with the root, to the constructor, and getRoot later returns
 * that root. Each of the four public methods first reads the static m__m; when it is non-null and
 * isRedirect answers true for the shared key and that method's index (0 getRoot, 1 and 2 inflate,
 * 3 bind), the dispatched result is returned instead of running the body. After construction a
 * binding never changes; m__m is the only shared, mutable state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.appglobal.AppResources;
import com.landaren.zennorio.commonlib.view.ToggleViewV2;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import util.EmptyArgs;

/**
 * ViewBinding itself asks only for getRoot. The public final fields below add direct access to
 * descendants of that root, and their references cannot be reassigned after construction.
 */
public final class SelectQualityModeV2Binding implements ViewBinding {

    // Hotfix hook; when set, calls may be redirected to a patch.
    public static RuntimeDirector m__m;

    /**
     * The same object that bind received as its view argument. Its ConstraintLayout type is
     * enforced by the cast in bind, not by the layout inflation.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Like every view field here, each of these three is set once from the bind lookup with the
     * same-named ID, so on a binding built by bind it is never null.
     */
    @NonNull
    public final ConstraintLayout clQualityModeHighDefinitionV2;

    @NonNull
    public final ConstraintLayout clQualityModeLowDataV2;

    @NonNull
    public final ConstraintLayout clQualityModeSuperLowDataV2;

    /**
     * The five ImageView fields come from five separate lookups in bind. A view with one of these
     * IDs that is not an ImageView fails the cast in bind with a ClassCastException, not with the
     * missing-view exception.
     */
    @NonNull
    public final ImageView ivDivideLine;

    @NonNull
    public final ImageView ivQualityModeHighDefinitionCheckV2;

    @NonNull
    public final ImageView ivQualityModeLowDataCheckV2;

    @NonNull
    public final ImageView ivQualityModeSuperLowDataCheckV2;

    @NonNull
    public final ImageView ivSelectQualityModeBackV2;

    /**
     * The three LinearLayout fields are found the same way. Only the references are held; the
     * children inside these containers are not bound through them.
     */
    @NonNull
    public final LinearLayout llQualityModeLowDataTags;

    @NonNull
    public final LinearLayout llQualityModeSuperLowDataTags;

    @NonNull
    public final LinearLayout llQualityModeTags;

    /**
     * bind casts the view under this ID to ToggleViewV2, so the layout must declare that class, or
     * a subclass of it, for this ID.
     */
    @NonNull
    public final ToggleViewV2 swQualityModeCompatibility;

    /**
     * The thirteen TextView fields that follow make up more than half of the 25 lookups in bind,
     * and all come after the toggle in lookup order.
     */
    @NonNull
    public final TextView tvQualityModeCompatibilitySubtitle;

    @NonNull
    public final TextView tvQualityModeCompatibilityTitle;

    @NonNull
    public final TextView tvQualityModeHighDefinitionTitleV2;

    @NonNull
    public final TextView tvQualityModeLowDataSubtitleV2;

    @NonNull
    public final TextView tvQualityModeLowDataTag1;

    @NonNull
    public final TextView tvQualityModeLowDataTag2;

    @NonNull
    public final TextView tvQualityModeLowDataTitleV2;

    @NonNull
    public final TextView tvQualityModeSuperLowDataSubtitleV2;

    @NonNull
    public final TextView tvQualityModeSuperLowDataTag1;

    @NonNull
    public final TextView tvQualityModeSuperLowDataTag2;

    @NonNull
    public final TextView tvQualityModeSuperLowDataTitleV2;

    @NonNull
    public final TextView tvQualityModeTag1;

    @NonNull
    public final TextView tvQualityModeTag2;

    public SelectQualityModeV2Binding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clQualityModeHighDefinitionV2,
            @NonNull ConstraintLayout clQualityModeLowDataV2,
            @NonNull ConstraintLayout clQualityModeSuperLowDataV2, @NonNull ImageView ivDivideLine,
            @NonNull ImageView ivQualityModeHighDefinitionCheckV2,
            @NonNull ImageView ivQualityModeLowDataCheckV2,
            @NonNull ImageView ivQualityModeSuperLowDataCheckV2,
            @NonNull ImageView ivSelectQualityModeBackV2,
            @NonNull LinearLayout llQualityModeLowDataTags,
            @NonNull LinearLayout llQualityModeSuperLowDataTags,
            @NonNull LinearLayout llQualityModeTags,
            @NonNull ToggleViewV2 swQualityModeCompatibility,
            @NonNull TextView tvQualityModeCompatibilitySubtitle,
            @NonNull TextView tvQualityModeCompatibilityTitle,
            @NonNull TextView tvQualityModeHighDefinitionTitleV2,
            @NonNull TextView tvQualityModeLowDataSubtitleV2,
            @NonNull TextView tvQualityModeLowDataTag1,
            @NonNull TextView tvQualityModeLowDataTag2,
            @NonNull TextView tvQualityModeLowDataTitleV2,
            @NonNull TextView tvQualityModeSuperLowDataSubtitleV2,
            @NonNull TextView tvQualityModeSuperLowDataTag1,
            @NonNull TextView tvQualityModeSuperLowDataTag2,
            @NonNull TextView tvQualityModeSuperLowDataTitleV2,
            @NonNull TextView tvQualityModeTag1,
            @NonNull TextView tvQualityModeTag2) {
        // Because every field is final, these assignments are the only place each reference is
        // ever set.
        this.rootView = rootView;
        this.clQualityModeHighDefinitionV2 = clQualityModeHighDefinitionV2;
        this.clQualityModeLowDataV2 = clQualityModeLowDataV2;
        this.clQualityModeSuperLowDataV2 = clQualityModeSuperLowDataV2;
        this.ivDivideLine = ivDivideLine;
        this.ivQualityModeHighDefinitionCheckV2 = ivQualityModeHighDefinitionCheckV2;
        this.ivQualityModeLowDataCheckV2 = ivQualityModeLowDataCheckV2;
        this.ivQualityModeSuperLowDataCheckV2 = ivQualityModeSuperLowDataCheckV2;
        this.ivSelectQualityModeBackV2 = ivSelectQualityModeBackV2;
        this.llQualityModeLowDataTags = llQualityModeLowDataTags;
        this.llQualityModeSuperLowDataTags = llQualityModeSuperLowDataTags;
        this.llQualityModeTags = llQualityModeTags;
        this.swQualityModeCompatibility = swQualityModeCompatibility;
        this.tvQualityModeCompatibilitySubtitle = tvQualityModeCompatibilitySubtitle;
        this.tvQualityModeCompatibilityTitle = tvQualityModeCompatibilityTitle;
        this.tvQualityModeHighDefinitionTitleV2 = tvQualityModeHighDefinitionTitleV2;
        this.tvQualityModeLowDataSubtitleV2 = tvQualityModeLowDataSubtitleV2;
        this.tvQualityModeLowDataTag1 = tvQualityModeLowDataTag1;
        this.tvQualityModeLowDataTag2 = tvQualityModeLowDataTag2;
        this.tvQualityModeLowDataTitleV2 = tvQualityModeLowDataTitleV2;
        this.tvQualityModeSuperLowDataSubtitleV2 = tvQualityModeSuperLowDataSubtitleV2;
        this.tvQualityModeSuperLowDataTag1 = tvQualityModeSuperLowDataTag1;
        this.tvQualityModeSuperLowDataTag2 = tvQualityModeSuperLowDataTag2;
        this.tvQualityModeSuperLowDataTitleV2 = tvQualityModeSuperLowDataTitleV2;
        this.tvQualityModeTag1 = tvQualityModeTag1;
        this.tvQualityModeTag2 = tvQualityModeTag2;
    }

    /**
     * Costs no inflation and no lookup. Unless a redirect intervenes, it returns the root captured
     * at construction, so repeated calls give the same instance.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The same literal appears in all four methods and is used only as a key. It is paired
        // with a per-method index, 0 here, when asking the director about a redirect.
        String str = "-36e11cd3";
        // The static field is read once into a local, so the null check and both director calls
        // use one instance even if m__m is reassigned meanwhile.
        RuntimeDirector runtimeDirector = SelectQualityModeV2Binding.m__m;
        // A static reference field defaults to null, so until something assigns m__m this check
        // fails and the plain body runs.
        if (runtimeDirector != null) {
            // The redirect question is asked on every call rather than cached, so whether a method
            // is redirected can differ from one call to the next.
            if (runtimeDirector.isRedirect(str, 0)) {
                // The receiver is this and there are no arguments, hence the empty array. A
                // dispatched result of another type fails this cast with a ClassCastException.
                return (ConstraintLayout) runtimeDirector.invocationDispatch(str, 0, this, EmptyArgs.EMPTY);
            }
        }
        return this.rootView;
    }

    /**
     * Equivalent to the three-argument inflate with no parent and no attachment. With no parent,
     * the root gets no layout params derived from one.
     */
    @NonNull
    public static SelectQualityModeV2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        String str = "-36e11cd3";
        RuntimeDirector runtimeDirector = SelectQualityModeV2Binding.m__m;
        if (runtimeDirector != null) {
            // Index 1 tells this overload apart from the three-argument one. The receiver is null
            // because the method is static, and the inflater is the only argument.
            if (runtimeDirector.isRedirect(str, 1)) {
                return (SelectQualityModeV2Binding) runtimeDirector.invocationDispatch(str, 1,
                        null, layoutInflater);
            }
        }
        // Delegating rather than inflating here means a non-redirected call also passes through
        // the index 2 redirect check.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates and binds in one step. The binding's root is always the newly inflated view and
     * never viewGroup itself.
     */
    @NonNull
    public static SelectQualityModeV2Binding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        String str = "-36e11cd3";
        RuntimeDirector runtimeDirector = SelectQualityModeV2Binding.m__m;
        if (runtimeDirector != null) {
            // Index 2 with three arguments; the boolean flag is boxed before it is passed
            // alongside the inflater and the possibly null parent.
            if (runtimeDirector.isRedirect(str, 2)) {
                return (SelectQualityModeV2Binding) runtimeDirector.invocationDispatch(str, 2,
                        null, layoutInflater, viewGroup, Boolean.valueOf(attachToParent));
            }
        }
        // The layout is always inflated with attachToRoot false, so the root is returned rather
        // than the parent. Adding it happens separately, and only when attachToParent is true. A
        // non-null viewGroup still supplies layout params to the root even when attachToParent is
        // false. When attachToParent is true, viewGroup must be non-null, or addView throws a
        // NullPointerException.
        View inflate = layoutInflater.inflate(
                AppResources.Layout2.view_select_quality_mode_v2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any addView. If a required child is missing, the exception is thrown
        // after the new root has already been added to viewGroup, and that view stays attached.
        return bind(inflate);
    }

    /**
     * Works on any already inflated tree whose root is this layout's root. The argument must be
     * that root, not some inner view, because the lookups search below it and the root is cast to
     * ConstraintLayout.
     */
    @NonNull
    public static SelectQualityModeV2Binding bind(@NonNull View view) {
        String str = "-36e11cd3";
        RuntimeDirector runtimeDirector = SelectQualityModeV2Binding.m__m;
        if (runtimeDirector != null) {
            // Index 3. The receiver is null because the method is static, and the view is the only
            // argument.
            if (runtimeDirector.isRedirect(str, 3)) {
                return (SelectQualityModeV2Binding) runtimeDirector.invocationDispatch(str, 3,
                        null, view);
            }
        }
        // Each ID is stored in id before its lookup so the failure message below can name it. The
        // lookups run in the same order as the constructor parameters. They search below view for
        // each ID, so the root's own ID is never matched here.
        int id = AppResources.Id2.clQualityModeHighDefinitionV2;
        // findChildViewById returns null when no descendant carries the ID. The cast is checked
        // only at run time, so a view of another class under this ID throws ClassCastException
        // here instead of yielding null.
        ConstraintLayout clQualityModeHighDefinitionV2 = (ConstraintLayout) ViewBindings.findChildViewById(view,
                id);
        // Each success leads one level deeper into the nest. A null skips every enclosing block
        // and lands on the throw after the nest.
        if (clQualityModeHighDefinitionV2 != null) {
            id = AppResources.Id2.clQualityModeLowDataV2;
            ConstraintLayout clQualityModeLowDataV2 = (ConstraintLayout) ViewBindings.findChildViewById(
                    view, id);
            if (clQualityModeLowDataV2 != null) {
                id = AppResources.Id2.clQualityModeSuperLowDataV2;
                ConstraintLayout clQualityModeSuperLowDataV2 = (ConstraintLayout) ViewBindings.findChildViewById(
                        view, id);
                if (clQualityModeSuperLowDataV2 != null) {
                    id = AppResources.Id2.ivDivideLine;
                    ImageView ivDivideLine = (ImageView) ViewBindings.findChildViewById(view, id);
                    // For example, if ivDivideLine is not found, id still equals
                    // AppResources.Id2.ivDivideLine. The remaining 21 lookups are skipped, and the
                    // exception message names that ID's resource name.
                    if (ivDivideLine != null) {
                        id = AppResources.Id2.ivQualityModeHighDefinitionCheckV2;
                        ImageView ivQualityModeHighDefinitionCheckV2 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (ivQualityModeHighDefinitionCheckV2 != null) {
                            id = AppResources.Id2.ivQualityModeLowDataCheckV2;
                            ImageView ivQualityModeLowDataCheckV2 = (ImageView) ViewBindings.findChildViewById(view,
                                    id);
                            if (ivQualityModeLowDataCheckV2 != null) {
                                id = AppResources.Id2.ivQualityModeSuperLowDataCheckV2;
                                ImageView ivQualityModeSuperLowDataCheckV2 = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (ivQualityModeSuperLowDataCheckV2 != null) {
                                    id = AppResources.Id2.ivSelectQualityModeBackV2;
                                    ImageView ivSelectQualityModeBackV2 = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (ivSelectQualityModeBackV2 != null) {
                                        id = AppResources.Id2.llQualityModeLowDataTags;
                                        LinearLayout llQualityModeLowDataTags = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                        if (llQualityModeLowDataTags != null) {
                                            id = AppResources.Id2.llQualityModeSuperLowDataTags;
                                            LinearLayout llQualityModeSuperLowDataTags = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (llQualityModeSuperLowDataTags != null) {
                                                id = AppResources.Id2.llQualityModeTags;
                                                LinearLayout llQualityModeTags = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                if (llQualityModeTags != null) {
                                                    id = AppResources.Id2.swQualityModeCompatibility;
                                                    // The ToggleViewV2 cast has the same rule as the
                                                    // earlier casts: a wrong class under this ID throws
                                                    // ClassCastException before any TextView is looked
                                                    // up.
                                                    ToggleViewV2 swQualityModeCompatibility = (ToggleViewV2) ViewBindings.findChildViewById(view, id);
                                                    if (swQualityModeCompatibility != null) {
                                                        id = AppResources.Id2.tvQualityModeCompatibilitySubtitle;
                                                        TextView tvQualityModeCompatibilitySubtitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (tvQualityModeCompatibilitySubtitle != null) {
                                                            id = AppResources.Id2.tvQualityModeCompatibilityTitle;
                                                            TextView tvQualityModeCompatibilityTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (tvQualityModeCompatibilityTitle != null) {
                                                                id = AppResources.Id2.tvQualityModeHighDefinitionTitleV2;
                                                                // From here on, only TextView IDs are looked up, in
                                                                // the constructor's parameter order.
                                                                TextView tvQualityModeHighDefinitionTitleV2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (tvQualityModeHighDefinitionTitleV2 != null) {
                                                                    id = AppResources.Id2.tvQualityModeLowDataSubtitleV2;
                                                                    TextView tvQualityModeLowDataSubtitleV2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (tvQualityModeLowDataSubtitleV2 != null) {
                                                                        id = AppResources.Id2.tvQualityModeLowDataTag1;
                                                                        TextView tvQualityModeLowDataTag1 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (tvQualityModeLowDataTag1 != null) {
                                                                            id = AppResources.Id2.tvQualityModeLowDataTag2;
                                                                            TextView tvQualityModeLowDataTag2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (tvQualityModeLowDataTag2 != null) {
                                                                                id = AppResources.Id2.tvQualityModeLowDataTitleV2;
                                                                                TextView tvQualityModeLowDataTitleV2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (tvQualityModeLowDataTitleV2 != null) {
                                                                                    id = AppResources.Id2.tvQualityModeSuperLowDataSubtitleV2;
                                                                                    TextView tvQualityModeSuperLowDataSubtitleV2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (tvQualityModeSuperLowDataSubtitleV2 != null) {
                                                                                        id = AppResources.Id2.tvQualityModeSuperLowDataTag1;
                                                                                        TextView tvQualityModeSuperLowDataTag1 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (tvQualityModeSuperLowDataTag1 != null) {
                                                                                            id = AppResources.Id2.tvQualityModeSuperLowDataTag2;
                                                                                            TextView tvQualityModeSuperLowDataTag2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (tvQualityModeSuperLowDataTag2 != null) {
                                                                                                id = AppResources.Id2.tvQualityModeSuperLowDataTitleV2;
                                                                                                TextView tvQualityModeSuperLowDataTitleV2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (tvQualityModeSuperLowDataTitleV2 != null) {
                                                                                                    id = AppResources.Id2.tvQualityModeTag1;
                                                                                                    TextView tvQualityModeTag1 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (tvQualityModeTag1 != null) {
                                                                                                        id = AppResources.Id2.tvQualityModeTag2;
                                                                                                        TextView tvQualityModeTag2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                        // Reached only when all 24 earlier lookups have
                                                                                                        // succeeded, so a non-null result here means every
                                                                                                        // required view exists.
                                                                                                        if (tvQualityModeTag2 != null) {
                                                                                                            // The root is cast only at this point, after all 25
                                                                                                            // children have been found. A root of another class
                                                                                                            // therefore throws ClassCastException rather than
                                                                                                            // the NullPointerException below, and only once the
                                                                                                            // children are all present.
                                                                                                            return new SelectQualityModeV2Binding((ConstraintLayout) view, clQualityModeHighDefinitionV2, clQualityModeLowDataV2, clQualityModeSuperLowDataV2, ivDivideLine, ivQualityModeHighDefinitionCheckV2, ivQualityModeLowDataCheckV2, ivQualityModeSuperLowDataCheckV2, ivSelectQualityModeBackV2, llQualityModeLowDataTags, llQualityModeSuperLowDataTags, llQualityModeTags, swQualityModeCompatibility, tvQualityModeCompatibilitySubtitle, tvQualityModeCompatibilityTitle, tvQualityModeHighDefinitionTitleV2, tvQualityModeLowDataSubtitleV2, tvQualityModeLowDataTag1, tvQualityModeLowDataTag2, tvQualityModeLowDataTitleV2, tvQualityModeSuperLowDataSubtitleV2, tvQualityModeSuperLowDataTag1, tvQualityModeSuperLowDataTag2, tvQualityModeSuperLowDataTitleV2, tvQualityModeTag1, tvQualityModeTag2);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every lookup is reached only when all the earlier ones found their view, so id still
        // holds the ID of the first view that was missing, and the message names that one. A
        // missing view fails the whole bind rather than yielding a partial binding.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
