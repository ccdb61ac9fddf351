/*
 * Holds typed references to the views of the view_float_icon layout. inflate builds the view tree
 * from that layout and hands it to bind, which looks up each required child by id and then either
 * returns a binding holding them all or throws, naming the first id it could not find. Every
 * public method first checks the static RuntimeDirector in m__m. When it reports a redirect for
 * this class key and the method's index, the dispatched result is cast and returned in place of
 * the normal body. All fields are final and set once in the constructor, so a binding keeps the
 * views found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.appglobal.AppResources.Id2;
import app.appglobal.AppResources.Layout2;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import util.EmptyArgs;

public final class FloatIconBinding implements ViewBinding {
    /**
     * Static and mutable; while it stays null, every method runs its own body. The methods share
     * one class key and pass their own index, 0 to 3 in declaration order.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ConstraintLayout clIcon;

    @NonNull
    public final AppCompatImageView ivGamepadIcon;

    @NonNull
    public final AppCompatImageView ivGamepadSKAdd;

    @NonNull
    public final AppCompatImageView ivGamepadSKL1;

    @NonNull
    public final AppCompatImageView ivGamepadSKOption;

    @NonNull
    public final AppCompatImageView ivNormalIcon;

    @NonNull
    public final LinearLayout llGamepadShortcutKey;

    @NonNull
    public final LinearLayout llGamepadShortcutKeyContent;

    /**
     * bind sets this to the root view itself, so it is the same object as root.
     */
    @NonNull
    public final LinearLayout rootContent;

    @NonNull
    public final TextView tvFeedbackMark;

    public FloatIconBinding(
            @NonNull LinearLayout root,
            @NonNull ConstraintLayout clIcon,
            @NonNull AppCompatImageView ivGamepadIcon,
            @NonNull AppCompatImageView ivGamepadSKAdd,
            @NonNull AppCompatImageView ivGamepadSKL1,
            @NonNull AppCompatImageView ivGamepadSKOption,
            @NonNull AppCompatImageView ivNormalIcon,
            @NonNull LinearLayout llGamepadShortcutKey,
            @NonNull LinearLayout llGamepadShortcutKeyContent,
            @NonNull LinearLayout rootContent,
            @NonNull TextView tvFeedbackMark) {
        this.root = root;
        this.clIcon = clIcon;
        this.ivGamepadIcon = ivGamepadIcon;
        this.ivGamepadSKAdd = ivGamepadSKAdd;
        this.ivGamepadSKL1 = ivGamepadSKL1;
        this.ivGamepadSKOption = ivGamepadSKOption;
        this.ivNormalIcon = ivNormalIcon;
        this.llGamepadShortcutKey = llGamepadShortcutKey;
        this.llGamepadShortcutKeyContent = llGamepadShortcutKeyContent;
        this.rootContent = rootContent;
        this.tvFeedbackMark = tvFeedbackMark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Read once into a local, so the null test and both calls use the same reference even if
        // the static field changes in between.
        RuntimeDirector m__m = FloatIconBinding.m__m;
        if ((m__m != null) && m__m.isRedirect("fbe511a", 0)) {
            return (LinearLayout) m__m.invocationDispatch("fbe511a", 0, this, EmptyArgs.INSTANCE);
        }
        return root;
    }

    @NonNull
    public static FloatIconBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector m__m = FloatIconBinding.m__m;
        if ((m__m != null) && m__m.isRedirect("fbe511a", 1)) {
            return (FloatIconBinding) m__m.invocationDispatch("fbe511a", 1, null, inflater);
        }
        // Passes no parent and no attach, so the root is inflated without layout params from any
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FloatIconBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        RuntimeDirector m__m = FloatIconBinding.m__m;
        if ((m__m != null) && m__m.isRedirect("fbe511a", 2)) {
            return (FloatIconBinding) m__m.invocationDispatch("fbe511a", 2, null, inflater, parent, attachToParent);
        }
        // Inflating with false still lets a non-null parent supply layout params for the root. The
        // view is added afterwards only on request, so attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(Layout2.view_float_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FloatIconBinding bind(@NonNull View rootView) {
        RuntimeDirector m__m = FloatIconBinding.m__m;
        if ((m__m != null) && m__m.isRedirect("fbe511a", 3)) {
            return (FloatIconBinding) m__m.invocationDispatch("fbe511a", 3, null, rootView);
        }
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Children are checked in this fixed order. If both ivGamepadIcon and tvFeedbackMark
            // are absent, only ivGamepadIcon is named in the exception.
            id = Id2.clIcon;
            ConstraintLayout clIcon = ViewBindings.findChildViewById(rootView, id);
            if (clIcon == null) {
                break missingId;
            }

            id = Id2.ivGamepadIcon;
            AppCompatImageView ivGamepadIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivGamepadIcon == null) {
                break missingId;
            }

            id = Id2.ivGamepadSKAdd;
            AppCompatImageView ivGamepadSKAdd = ViewBindings.findChildViewById(rootView, id);
            if (ivGamepadSKAdd == null) {
                break missingId;
            }

            id = Id2.ivGamepadSKL1;
            AppCompatImageView ivGamepadSKL1 = ViewBindings.findChildViewById(rootView, id);
            if (ivGamepadSKL1 == null) {
                break missingId;
            }

            id = Id2.ivGamepadSKOption;
            AppCompatImageView ivGamepadSKOption = ViewBindings.findChildViewById(rootView, id);
            if (ivGamepadSKOption == null) {
                break missingId;
            }

            id = Id2.ivNormalIcon;
            AppCompatImageView ivNormalIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivNormalIcon == null) {
                break missingId;
            }

            id = Id2.llGamepadShortcutKey;
            LinearLayout llGamepadShortcutKey = ViewBindings.findChildViewById(rootView, id);
            if (llGamepadShortcutKey == null) {
                break missingId;
            }

            id = Id2.llGamepadShortcutKeyContent;
            LinearLayout llGamepadShortcutKeyContent = ViewBindings.findChildViewById(rootView, id);
            if (llGamepadShortcutKeyContent == null) {
                break missingId;
            }

            // No lookup happens here. Once the earlier views are found, rootView is cast, so a
            // root that is not a LinearLayout throws ClassCastException rather than the
            // missing-view error.
            LinearLayout rootContent = (LinearLayout) rootView;

            id = Id2.tvFeedbackMark;
            TextView tvFeedbackMark = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedbackMark == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded.
            return new FloatIconBinding((LinearLayout) rootView, clIcon, ivGamepadIcon,
                    ivGamepadSKAdd, ivGamepadSKL1, ivGamepadSKOption, ivNormalIcon,
                    llGamepadShortcutKey, llGamepadShortcutKeyContent, rootContent, tvFeedbackMark);
        }
        // id still holds the value assigned just before the failed lookup. getResourceName turns
        // it into its full package:type/entry name, so a missing ivNormalIcon yields a message
        // ending in that view's full resource name. getResourceName itself throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
