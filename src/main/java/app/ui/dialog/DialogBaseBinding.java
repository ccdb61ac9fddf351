/*
 * Holds typed references to the views of the dialog_base layout: a title, a close icon, cancel and
 * confirm text views in a button row, and a frame layout nested in a max-height scroll view.
 * inflate returns the root detached, adds it to a parent only on request, and then calls bind.
 * bind resolves each child by id in a fixed order and throws a NullPointerException that names the
 * first view it cannot find. Each method first defers to the static m__m when it is set and
 * reports a redirect for that method's index.
 */
package app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.zennorio.commonlib.view.MihoyoMaxHeightScrollView;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class DialogBaseBinding implements ViewBinding {
    /**
     * Shared by all instances; while it is null, no call is redirected and each method runs its
     * own body.
     */
    public static RuntimeDirector m__m;

    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LinearLayout btnList;
    @NonNull
    public final TextView cancelTv;
    @NonNull
    public final ImageView closeIv;
    @NonNull
    public final TextView confirmTv;
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final MihoyoMaxHeightScrollView contentLayoutParent;
    /**
     * The same object as rootView; bind only casts the root to get it and never looks it up by id.
     */
    @NonNull
    public final ConstraintLayout contentRoot;

    @NonNull
    public final TextView titleTv;

    public DialogBaseBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout btnList,
            @NonNull TextView cancelTv,
            @NonNull ImageView closeIv,
            @NonNull TextView confirmTv,
 @NonNull FrameLayout contentLayout, @NonNull MihoyoMaxHeightScrollView contentLayoutParent, @NonNull ConstraintLayout contentRoot,
 @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.btnList = btnList;
        this.cancelTv = cancelTv;
        this.closeIv = closeIv;
        this.confirmTv = confirmTv;
        this.contentLayout = contentLayout;
        this.contentLayoutParent = contentLayoutParent;
        this.contentRoot = contentRoot;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        if (m__m != null && m__m.isRedirect("-7788320a", 0)) {
            return (ConstraintLayout) m__m.invocationDispatch("-7788320a", 0, this, util.EmptyArgs.INSTANCE);
        }
        return rootView;
    }

    @NonNull
    public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
        if (m__m != null && m__m.isRedirect("-7788320a", 1)) {
            return (DialogBaseBinding) m__m.invocationDispatch("-7788320a", 1, null, inflater);
        }
        // Shorthand for a detached inflate with no parent, so the result has default layout params
        // until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBaseBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        if (m__m != null && m__m.isRedirect("-7788320a", 2)) {
            return (DialogBaseBinding) m__m.invocationDispatch("-7788320a", 2, null, inflater, parent, attachToParent);
        }
        // Always inflates with attach false and then calls addView itself, so the parent affects
        // layout params only, and a true attachToParent with a null parent fails on addView.
        View root = inflater.inflate(zennorio.R.layout.dialog_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBaseBinding bind(@NonNull View rootView) {
        if (m__m != null && m__m.isRedirect("-7788320a", 3)) {
            return (DialogBaseBinding) m__m.invocationDispatch("-7788320a", 3, null, rootView);
        }
        int id;
        // The labeled block lets any failed lookup jump straight to the error path with id still
        // naming that view; for example, if btnList and cancelTv resolve but closeIv does not, the
        // message names closeIv.
        missingId: {
            id = zennorio.R.id.btnList;
            LinearLayout btnList = ViewBindings.findChildViewById(rootView, id);
            if (btnList == null) {
                break missingId;
            }

            id = zennorio.R.id.cancelTv;
            TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
            if (cancelTv == null) {
                break missingId;
            }

            id = zennorio.R.id.closeIv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = zennorio.R.id.confirmTv;
            TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
            if (confirmTv == null) {
                break missingId;
            }

            id = zennorio.R.id.contentLayout;
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = zennorio.R.id.contentLayoutParent;
            MihoyoMaxHeightScrollView contentLayoutParent = ViewBindings.findChildViewById(rootView, id);
            if (contentLayoutParent == null) {
                break missingId;
            }

            // No lookup happens here, so no null check follows; id still holds
            // contentLayoutParent's id, which is harmless because no break can occur before the
            // next assignment.
            ConstraintLayout contentRoot = (ConstraintLayout)rootView;

            id = zennorio.R.id.titleTv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            // rootView and contentRoot are the same root cast twice; a root that is not a
            // ConstraintLayout has already thrown ClassCastException at the earlier cast.
            return new DialogBaseBinding((ConstraintLayout) rootView, btnList,
                    cancelTv, closeIv, confirmTv, contentLayout, contentLayoutParent, contentRoot,
                    titleTv);
        }
        // Runs only after a break and builds the full resource name of the missing id for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
