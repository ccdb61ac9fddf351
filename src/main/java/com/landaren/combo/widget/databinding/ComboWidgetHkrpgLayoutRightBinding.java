/*
 * Binds one layout whose root is a FrameLayout and exposes 26 required descendants as typed final
 * fields, plus the root itself. The children form four parallel sets (first through fourth, each
 * with a RelativeLayout group, an ImageView icon, a LinearLayout title and a FrameLayout value),
 * four LinearLayout slots, three numbered TextViews and an activity container with two views.
 * inflate creates the tree and passes its root to bind. bind looks up each child in a fixed order,
 * stops at the first missing one, and otherwise constructs the binding. Each of the four public
 * methods first reads the static m__m and defers to its dispatcher when it redirects that method's
 * index.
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

public final class ComboWidgetHkrpgLayoutRightBinding implements ViewBinding {
    /**
     * Static, so one value governs every instance. While it is null, no method is redirected. The
     * indices in use are 0 for getRoot, 1 for the one-argument inflate, 2 for the three-argument
     * inflate and 3 for bind.
     */
    public static RuntimeDirector m__m;
    /**
     * Holds the view given to bind, cast to FrameLayout at construction. getRoot returns it when
     * no redirect applies.
     */
    @NonNull
    public final FrameLayout rootView;
    /**
     * Found under the id actLayout and checked first in bind, so a layout that lacks it reports
     * actLayout whatever else is also missing.
     */
    @NonNull
    public final LinearLayout actLayout;
    /**
     * First of four parallel sets. Each set has a RelativeLayout group, an ImageView icon, a
     * LinearLayout title and a FrameLayout value, and bind requires all sixteen. The code here
     * does not link any set to a slot.
     */
    @NonNull
    public final RelativeLayout firstGroup;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final LinearLayout firstTitle;
    @NonNull
    public final FrameLayout firstValue;
    @NonNull
    public final RelativeLayout fourthGroup;
    @NonNull
    public final ImageView fourthIcon;
    @NonNull
    public final LinearLayout fourthTitle;
    @NonNull
    public final FrameLayout fourthValue;
    /**
     * line2, line3 and line4 are plain TextViews looked up one after another. bind needs all
     * three, so removing one from the layout makes every bind call throw.
     */
    @NonNull
    public final TextView line2;
    @NonNull
    public final TextView line3;
    @NonNull
    public final TextView line4;
    /**
     * Looked up just before noMoreActivity. Both belong to the same required chain as the other
     * views.
     */
    @NonNull
    public final LinearLayout noMoreActError;
    @NonNull
    public final TextView noMoreActivity;
    @NonNull
    public final RelativeLayout secondGroup;
    @NonNull
    public final ImageView secondIcon;
    @NonNull
    public final LinearLayout secondTitle;
    @NonNull
    public final FrameLayout secondValue;
    /**
     * slot1 to slot4 are four LinearLayouts bound by id in numeric order, after the second set and
     * before the third set.
     */
    @NonNull
    public final LinearLayout slot1;
    @NonNull
    public final LinearLayout slot2;
    @NonNull
    public final LinearLayout slot3;
    @NonNull
    public final LinearLayout slot4;
    @NonNull
    public final RelativeLayout thirdGroup;
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    public final LinearLayout thirdTitle;
    @NonNull
    public final FrameLayout thirdValue;

    /**
     * Private and called only from bind, after all 26 lookups succeed, so no field is ever null.
     * The parameter list has many repeated types (eight LinearLayouts, four FrameLayouts besides
     * the root, four RelativeLayouts), so reordering arguments at the call site would compile and
     * silently bind views to the wrong fields.
     */
    private ComboWidgetHkrpgLayoutRightBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout actLayout, @NonNull RelativeLayout firstGroup, @NonNull ImageView firstIcon, @NonNull LinearLayout firstTitle, @NonNull FrameLayout firstValue, @NonNull RelativeLayout fourthGroup, @NonNull ImageView fourthIcon, @NonNull LinearLayout fourthTitle, @NonNull FrameLayout fourthValue, @NonNull TextView line2, @NonNull TextView line3, @NonNull TextView line4, @NonNull LinearLayout noMoreActError, @NonNull TextView noMoreActivity, @NonNull RelativeLayout secondGroup, @NonNull ImageView secondIcon, @NonNull LinearLayout secondTitle, @NonNull FrameLayout secondValue, @NonNull LinearLayout slot1, @NonNull LinearLayout slot2, @NonNull LinearLayout slot3, @NonNull LinearLayout slot4, @NonNull RelativeLayout thirdGroup, @NonNull ImageView thirdIcon, @NonNull LinearLayout thirdTitle, @NonNull FrameLayout thirdValue) {
        this.rootView = rootView;
        this.actLayout = actLayout;
        this.firstGroup = firstGroup;
        this.firstIcon = firstIcon;
        this.firstTitle = firstTitle;
        this.firstValue = firstValue;
        this.fourthGroup = fourthGroup;
        this.fourthIcon = fourthIcon;
        this.fourthTitle = fourthTitle;
        this.fourthValue = fourthValue;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.noMoreActError = noMoreActError;
        this.noMoreActivity = noMoreActivity;
        this.secondGroup = secondGroup;
        this.secondIcon = secondIcon;
        this.secondTitle = secondTitle;
        this.secondValue = secondValue;
        this.slot1 = slot1;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = slot4;
        this.thirdGroup = thirdGroup;
        this.thirdIcon = thirdIcon;
        this.thirdTitle = thirdTitle;
        this.thirdValue = thirdValue;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        // Passes this as the receiver and an empty argument array, since getRoot takes no
        // parameters.
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (FrameLayout) runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return this.rootView;
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutRightBinding inflate(@NonNull LayoutInflater inflater) {
        // Static, so the dispatcher receives null as the receiver and the inflater as its only
        // argument.
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            return (ComboWidgetHkrpgLayoutRightBinding) runtimeDirector.invocationDispatch(1, null, new Object[]{inflater});
        }
        // Delegates with a null parent and attachToParent false, so the layout root is returned
        // unattached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root;
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            // attachToParent is boxed into the argument array, so a redirected implementation
            // receives all three values in declaration order.
            return (ComboWidgetHkrpgLayoutRightBinding) runtimeDirector.invocationDispatch(2, null, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        }
        // Inflates with attachToRoot false so the returned view is the layout's own root, which
        // bind casts to FrameLayout. With attachToRoot true the inflater would return the parent
        // instead whenever one is given.
        root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_right, parent, false);
        // Attaching happens only after inflation and before binding. A true flag with a null
        // parent throws NullPointerException here, and no binding is returned.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComboWidgetHkrpgLayoutRightBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            return (ComboWidgetHkrpgLayoutRightBinding) runtimeDirector.invocationDispatch(3, null, new Object[]{rootView});
        }
        // id is reassigned before every lookup and read only after a failure. It therefore names
        // the first view, in this lookup order, that findChildViewById could not find.
        int id = ResourceIds.ViewIds.actLayout;
        LinearLayout actLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        // Each nested check must pass before the next lookup runs, so the order of the chain
        // decides which id the error reports when several views are absent.
        if (actLayout != null) {
            id = ResourceIds.ViewIds.first_group;
            RelativeLayout firstGroup = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstGroup != null) {
                id = ResourceIds.ViewIds.first_icon;
                ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (firstIcon != null) {
                    id = ResourceIds.ViewIds.first_title;
                    LinearLayout firstTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (firstTitle != null) {
                        id = ResourceIds.ViewIds.first_value;
                        FrameLayout firstValue = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (firstValue != null) {
                            // The fourth set is checked right after the first set, following the
                            // order of the id names rather than the numeric order. If first_value
                            // is present but fourth_group is not, the error names fourth_group.
                            id = ResourceIds.ViewIds.fourth_group;
                            RelativeLayout fourthGroup = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (fourthGroup != null) {
                                id = ResourceIds.ViewIds.fourth_icon;
                                ImageView fourthIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (fourthIcon != null) {
                                    id = ResourceIds.ViewIds.fourth_title;
                                    LinearLayout fourthTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (fourthTitle != null) {
                                        id = ResourceIds.ViewIds.fourth_value;
                                        FrameLayout fourthValue = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (fourthValue != null) {
                                            // Three TextView lookups follow in numeric order. A
                                            // layout whose line3 is missing passes line2, fails at
                                            // line3, and reports line3.
                                            id = ResourceIds.ViewIds.line2;
                                            TextView line2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (line2 != null) {
                                                id = ResourceIds.ViewIds.line3;
                                                TextView line3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (line3 != null) {
                                                    id = ResourceIds.ViewIds.line4;
                                                    TextView line4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (line4 != null) {
                                                        // noMoreActError must be a LinearLayout and
                                                        // noMoreActivity a TextView. A view of another class
                                                        // under either id fails its cast with
                                                        // ClassCastException instead of reaching the
                                                        // missing-view path.
                                                        id = ResourceIds.ViewIds.noMoreActError;
                                                        LinearLayout noMoreActError = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (noMoreActError != null) {
                                                            id = ResourceIds.ViewIds.noMoreActivity;
                                                            TextView noMoreActivity = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (noMoreActivity != null) {
                                                                // The second set is looked up only after the
                                                                // activity views, and the third set comes after the
                                                                // slots.
                                                                id = ResourceIds.ViewIds.second_group;
                                                                RelativeLayout secondGroup = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (secondGroup != null) {
                                                                    id = ResourceIds.ViewIds.second_icon;
                                                                    ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (secondIcon != null) {
                                                                        id = ResourceIds.ViewIds.second_title;
                                                                        LinearLayout secondTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (secondTitle != null) {
                                                                            id = ResourceIds.ViewIds.second_value;
                                                                            FrameLayout secondValue = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (secondValue != null) {
                                                                                // The slots are checked in order slot1 to slot4. If
                                                                                // only slot4 is absent, every earlier check passes
                                                                                // and the message reports slot4.
                                                                                id = ResourceIds.ViewIds.slot1;
                                                                                LinearLayout slot1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (slot1 != null) {
                                                                                    id = ResourceIds.ViewIds.slot2;
                                                                                    LinearLayout slot2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (slot2 != null) {
                                                                                        id = ResourceIds.ViewIds.slot3;
                                                                                        LinearLayout slot3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (slot3 != null) {
                                                                                            id = ResourceIds.ViewIds.slot4;
                                                                                            LinearLayout slot4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (slot4 != null) {
                                                                                                // The last four lookups cover the third set. Its
                                                                                                // value view is the final requirement before
                                                                                                // construction.
                                                                                                id = ResourceIds.ViewIds.third_group;
                                                                                                RelativeLayout thirdGroup = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (thirdGroup != null) {
                                                                                                    id = ResourceIds.ViewIds.third_icon;
                                                                                                    ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (thirdIcon != null) {
                                                                                                        id = ResourceIds.ViewIds.third_title;
                                                                                                        LinearLayout thirdTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (thirdTitle != null) {
                                                                                                            id = ResourceIds.ViewIds.third_value;
                                                                                                            FrameLayout thirdValue = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (thirdValue != null) {
                                                                                                                // Reached only when all 26 lookups returned non-null
                                                                                                                // views. The root cast to FrameLayout runs here,
                                                                                                                // after every child check.
                                                                                                                return new ComboWidgetHkrpgLayoutRightBinding((FrameLayout) rootView, actLayout, firstGroup, firstIcon, firstTitle, firstValue, fourthGroup, fourthIcon, fourthTitle, fourthValue, line2, line3, line4, noMoreActError, noMoreActivity, secondGroup, secondIcon, secondTitle, secondValue, slot1, slot2, slot3, slot4, thirdGroup, thirdIcon, thirdTitle, thirdValue);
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
        }
        // getResourceName converts the numeric id still held in id into its resource name for the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException. Callers that handle bind failures
        // must catch that type, along with ClassCastException for views of the wrong class.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
