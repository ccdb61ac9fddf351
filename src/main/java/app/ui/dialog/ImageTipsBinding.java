/*
 * Binds the views of the dialog_image_tips layout: four image views, two text views, and a nested
 * ConstraintLayout, plus the root itself exposed a second time as contentRoot. inflate creates the
 * tree detached, attaches it only on request, and then delegates to bind. bind resolves children
 * by id in a fixed order and throws a NullPointerException naming the first one missing. Each
 * method first checks the static m__m and, when that reports a redirect for its index, returns the
 * dispatcher's result instead of running its own code.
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

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ImageTipsBinding implements ViewBinding {
    /**
     * Static and shared; while it is null, no method is redirected.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivMsg;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final ImageView ivTopBtnTip;

    /**
     * A separate ConstraintLayout found by id inside the root; it is not the same object as
     * rootView.
     */
    @NonNull
    public final ConstraintLayout llTopBtn;

    /**
     * Refers to the same object as rootView, taken by casting the root rather than by an id
     * lookup.
     */
    @NonNull
    public final ConstraintLayout contentRoot;

    @NonNull
    public final TextView tvBottom;

    @NonNull
    public final TextView tvTop;

    public ImageTipsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView ivClose,
            @NonNull ImageView ivMsg,
            @NonNull ImageView ivTop,
            @NonNull ImageView ivTopBtnTip,
            @NonNull ConstraintLayout llTopBtn,
 @NonNull ConstraintLayout contentRoot, @NonNull TextView tvBottom,
 @NonNull TextView tvTop) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivMsg = ivMsg;
        this.ivTop = ivTop;
        this.ivTopBtnTip = ivTopBtnTip;
        this.llTopBtn = llTopBtn;
        this.contentRoot = contentRoot;
        this.tvBottom = tvBottom;
        this.tvTop = tvTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        if (m__m != null && m__m.isRedirect("109c190", 0)) {
            return (ConstraintLayout) m__m.invocationDispatch("109c190", 0, this, util.EmptyArgs.INSTANCE);
        }
        return rootView;
    }

    @NonNull
    public static ImageTipsBinding inflate(@NonNull LayoutInflater inflater) {
        if (m__m != null && m__m.isRedirect("109c190", 1)) {
            return (ImageTipsBinding) m__m.invocationDispatch("109c190", 1, null, inflater);
        }
        // Equivalent to inflating with a null parent and no attaching, so the caller must add the
        // root to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTipsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        if (m__m != null && m__m.isRedirect("109c190", 2)) {
            return (ImageTipsBinding) m__m.invocationDispatch("109c190", 2, null, inflater, parent, attachToParent);
        }
        // Attach is always false here; addView below does any attaching, so attachToParent set to
        // true requires a non-null parent.
        View root = inflater.inflate(zennorio.R.layout.dialog_image_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTipsBinding bind(@NonNull View rootView) {
        if (m__m != null && m__m.isRedirect("109c190", 3)) {
            return (ImageTipsBinding) m__m.invocationDispatch("109c190", 3, null, rootView);
        }
        int id;
        // id is updated before every lookup, so after a break it identifies the view that was not
        // found.
        missingId: {
            id = zennorio.R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = zennorio.R.id.ivMsg;
            ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
            if (ivMsg == null) {
                break missingId;
            }

            // The resource id is iv_top while the field is ivTop, so both must be kept paired if
            // either is renamed.
            id = zennorio.R.id.iv_top;
            ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }

            id = zennorio.R.id.ivTopBtnTip;
            ImageView ivTopBtnTip = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBtnTip == null) {
                break missingId;
            }

            id = zennorio.R.id.llTopBtn;
            ConstraintLayout llTopBtn = ViewBindings.findChildViewById(rootView, id);
            if (llTopBtn == null) {
                break missingId;
            }

            // No id lookup happens here, so this step can never trigger a break.
            ConstraintLayout contentRoot = (ConstraintLayout) rootView;

            id = zennorio.R.id.tvBottom;
            TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvBottom == null) {
                break missingId;
            }

            id = zennorio.R.id.tvTop;
            TextView tvTop = ViewBindings.findChildViewById(rootView, id);
            if (tvTop == null) {
                break missingId;
            }

            // rootView and contentRoot receive the same root; a root that is not a
            // ConstraintLayout has already thrown ClassCastException at the earlier cast.
            return new ImageTipsBinding((ConstraintLayout) rootView, ivClose, ivMsg, ivTop,
                    ivTopBtnTip, llTopBtn, contentRoot, tvBottom, tvTop);
        }
        // Expands the id of the first missing view into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
