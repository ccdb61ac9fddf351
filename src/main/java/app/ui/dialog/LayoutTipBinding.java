/*
 * Binds the views of the dialog_layout_tip layout: a close image, a title, and content text held
 * in a max-height scroll view, with the root also exposed as contentRoot. inflate builds the tree
 * without attaching it, adds it to the parent only when asked, and then passes the root to bind.
 * bind looks each child up by id and stops at the first one missing, throwing a
 * NullPointerException that carries its resource name. Each method first asks the static m__m,
 * when it is set, whether its index is redirected, and returns the dispatcher's value if so.
 */
package app.ui.dialog;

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

import com.landaren.zennorio.commonlib.view.MihoyoMaxHeightScrollView;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class LayoutTipBinding implements ViewBinding {
    /**
     * Static and shared by all instances; a null value means every method runs its own body.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final MihoyoMaxHeightScrollView contentLayoutParent;

    /**
     * The same object as rootView; bind gets it by casting the root, not by an id lookup.
     */
    @NonNull
    public final ConstraintLayout contentRoot;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    public LayoutTipBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView btnClose,
            @NonNull MihoyoMaxHeightScrollView contentLayoutParent,
            @NonNull ConstraintLayout contentRoot,
            @NonNull TextView tvContent,
 @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.contentLayoutParent = contentLayoutParent;
        this.contentRoot = contentRoot;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        if (m__m != null && m__m.isRedirect("-277eae0e", 0)) {
            return (ConstraintLayout) m__m.invocationDispatch("-277eae0e", 0, this, util.EmptyArgs.INSTANCE);
        }
        return rootView;
    }

    @NonNull
    public static LayoutTipBinding inflate(@NonNull LayoutInflater inflater) {
        if (m__m != null && m__m.isRedirect("-277eae0e", 1)) {
            return (LayoutTipBinding) m__m.invocationDispatch("-277eae0e", 1, null, inflater);
        }
        // Uses a null parent and false, so the root is returned detached and without parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTipBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        if (m__m != null && m__m.isRedirect("-277eae0e", 2)) {
            return (LayoutTipBinding) m__m.invocationDispatch("-277eae0e", 2, null, inflater, parent, attachToParent);
        }
        // Inflation never attaches, so the parent only supplies layout params; addView performs
        // the attaching when requested, so a null parent cannot be combined with attachToParent
        // set to true.
        View root = inflater.inflate(zennorio.R.layout.dialog_layout_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTipBinding bind(@NonNull View rootView) {
        if (m__m != null && m__m.isRedirect("-277eae0e", 3)) {
            return (LayoutTipBinding) m__m.invocationDispatch("-277eae0e", 3, null, rootView);
        }
        int id;
        // The lookups run in the order btnClose, contentLayoutParent, tvContent, tvTitle; if both
        // text views are missing, only tvContent is reported, because the block breaks at the
        // first null.
        missingId: {
            id = zennorio.R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = zennorio.R.id.contentLayoutParent;
            MihoyoMaxHeightScrollView contentLayoutParent = ViewBindings.findChildViewById(rootView, id);
            if (contentLayoutParent == null) {
                break missingId;
            }

            // Needs no lookup and no null check; the id from the previous lookup stays in place,
            // but no break can happen before the next assignment.
            ConstraintLayout contentRoot = (ConstraintLayout) rootView;

            id = zennorio.R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = zennorio.R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout has already thrown ClassCastException at the
            // earlier cast; here the same root fills both rootView and contentRoot.
            return new LayoutTipBinding((ConstraintLayout) rootView, btnClose,
                    contentLayoutParent, contentRoot, tvContent, tvTitle);
        }
        // Reached only through a break; id holds the missing view's id and is expanded to its full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
