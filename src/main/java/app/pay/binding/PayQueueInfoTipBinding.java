/*
 * Wraps the layout inflated from its dialog resource in a binding of sixteen typed views: the root
 * ConstraintLayout and fifteen required children, namely three ConstraintLayouts, six ImageViews
 * and six TextViews, with the Crowd and Few views mirroring each other one for one. inflate
 * creates the tree and hands it to bind; bind can also be called on a tree built elsewhere, and it
 * checks all fifteen IDs in a fixed order before constructing anything. Every method first
 * consults the static m__m and returns invocationDispatch's result when isRedirect is true for the
 * class key and the method's index.
 */
package app.pay.binding;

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
import pay.ResourceIds;
import util.EmptyArgs;

public final class PayQueueInfoTipBinding implements ViewBinding {
    /**
     * Read at the start of each method; null leaves the local implementation in force for all of
     * them.
     */
    public static RuntimeDirector m__m;
    /**
     * The view handed to bind, returned unchanged by getRoot on the local path.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ConstraintLayout clCenterContent;

    @NonNull
    public final ConstraintLayout clCrowdQueue;

    @NonNull
    public final ConstraintLayout clFewQueue;

    @NonNull
    public final ImageView ivCrowdQueueDivideLine;

    @NonNull
    public final ImageView ivCrowdQueueIcon;

    @NonNull
    public final ImageView ivFewQueueDivideLine;

    @NonNull
    public final ImageView ivFewQueueIcon;

    @NonNull
    public final ImageView ivTopTitle;

    @NonNull
    public final TextView tvBtnBuy;

    @NonNull
    public final TextView tvCrowdQueueLength;

    @NonNull
    public final TextView tvCrowdQueueName;

    @NonNull
    public final TextView tvFewQueueLength;

    @NonNull
    public final TextView tvFewQueueName;

    @NonNull
    public final TextView tvTitle;

    /**
     * Arguments are positional and several share a type, so swapping two ImageView or TextView
     * arguments compiles but binds the wrong view; bind passes them in declaration order.
     */
    public PayQueueInfoTipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
            @NonNull ConstraintLayout clCenterContent, @NonNull ConstraintLayout clCrowdQueue,
            @NonNull ConstraintLayout clFewQueue, @NonNull ImageView ivCrowdQueueDivideLine,
            @NonNull ImageView ivCrowdQueueIcon, @NonNull ImageView ivFewQueueDivideLine,
            @NonNull ImageView ivFewQueueIcon, @NonNull ImageView ivTopTitle, @NonNull TextView tvBtnBuy,
            @NonNull TextView tvCrowdQueueLength, @NonNull TextView tvCrowdQueueName,
            @NonNull TextView tvFewQueueLength, @NonNull TextView tvFewQueueName, @NonNull TextView tvTitle) {
        this.root = rootView;
        this.btnClose = btnClose;
        this.clCenterContent = clCenterContent;
        this.clCrowdQueue = clCrowdQueue;
        this.clFewQueue = clFewQueue;
        this.ivCrowdQueueDivideLine = ivCrowdQueueDivideLine;
        this.ivCrowdQueueIcon = ivCrowdQueueIcon;
        this.ivFewQueueDivideLine = ivFewQueueDivideLine;
        this.ivFewQueueIcon = ivFewQueueIcon;
        this.ivTopTitle = ivTopTitle;
        this.tvBtnBuy = tvBtnBuy;
        this.tvCrowdQueueLength = tvCrowdQueueLength;
        this.tvCrowdQueueName = tvCrowdQueueName;
        this.tvFewQueueLength = tvFewQueueLength;
        this.tvFewQueueName = tvFewQueueName;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        // Redirected under index 0; the static factories use indices 1 to 3.
        return (runtimeDirector == null || !runtimeDirector.isRedirect("527b5455", 0)) ? root : (ConstraintLayout) runtimeDirector.invocationDispatch("527b5455", 0, this, EmptyArgs.EMPTY);
    }

    @NonNull
    public static PayQueueInfoTipBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        // Convenience form with no parent: the inflated root gets no layout parameters from a
        // container, and nothing is attached.
        return (runtimeDirector == null || !runtimeDirector.isRedirect("527b5455", 1)) ? inflate(inflater, null, false) : (PayQueueInfoTipBinding) runtimeDirector.invocationDispatch("527b5455", 1, null, inflater);
    }

    @NonNull
    public static PayQueueInfoTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("527b5455", 2)) {
            return (PayQueueInfoTipBinding) runtimeDirector.invocationDispatch("527b5455", 2, null, inflater, parent, attachToParent);
        }

        // The layout is always inflated detached; attaching is done explicitly below so the value
        // passed to bind is always the layout root and never parent.
        View root = inflater.inflate(ResourceIds.Layouts.dialog_pay_queue_info_tip, parent, false);
        // parent is marked Nullable, but a true flag needs a real parent or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayQueueInfoTipBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("527b5455", 3)) {
            return (PayQueueInfoTipBinding) runtimeDirector.invocationDispatch("527b5455", 3, null, rootView);
        }

        // Every child view is required; the first one not found is reported by its ID.
        int id;
        // Each lookup records its ID in id before searching, and a null result leaves the block at
        // once, so later lookups are skipped and the exception names only the first gap; for
        // example, if ivTopTitle and tvTitle are both absent, ivTopTitle is the one reported.
        missingId: {
            // findChildViewById searches the views beneath rootView, not rootView itself, and
            // returns null when none carries the ID.
            id = ResourceIds.Ids.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = ResourceIds.Ids.clCenterContent;
            // The three ConstraintLayout children are found the same way; the cast to the declared
            // type means a view of a different class under one of these IDs throws
            // ClassCastException rather than the missing-view exception.
            ConstraintLayout clCenterContent = ViewBindings.findChildViewById(rootView, id);
            if (clCenterContent == null) {
                break missingId;
            }

            id = ResourceIds.Ids.clCrowdQueue;
            ConstraintLayout clCrowdQueue = ViewBindings.findChildViewById(rootView, id);
            if (clCrowdQueue == null) {
                break missingId;
            }

            id = ResourceIds.Ids.clFewQueue;
            ConstraintLayout clFewQueue = ViewBindings.findChildViewById(rootView, id);
            if (clFewQueue == null) {
                break missingId;
            }

            id = ResourceIds.Ids.ivCrowdQueueDivideLine;
            ImageView ivCrowdQueueDivideLine = ViewBindings.findChildViewById(rootView, id);
            if (ivCrowdQueueDivideLine == null) {
                break missingId;
            }

            id = ResourceIds.Ids.ivCrowdQueueIcon;
            ImageView ivCrowdQueueIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCrowdQueueIcon == null) {
                break missingId;
            }

            id = ResourceIds.Ids.ivFewQueueDivideLine;
            ImageView ivFewQueueDivideLine = ViewBindings.findChildViewById(rootView, id);
            if (ivFewQueueDivideLine == null) {
                break missingId;
            }

            id = ResourceIds.Ids.ivFewQueueIcon;
            ImageView ivFewQueueIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFewQueueIcon == null) {
                break missingId;
            }

            id = ResourceIds.Ids.ivTopTitle;
            ImageView ivTopTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTopTitle == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tvBtnBuy;
            TextView tvBtnBuy = ViewBindings.findChildViewById(rootView, id);
            if (tvBtnBuy == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tvCrowdQueueLength;
            TextView tvCrowdQueueLength = ViewBindings.findChildViewById(rootView, id);
            if (tvCrowdQueueLength == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tvCrowdQueueName;
            TextView tvCrowdQueueName = ViewBindings.findChildViewById(rootView, id);
            if (tvCrowdQueueName == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tvFewQueueLength;
            TextView tvFewQueueLength = ViewBindings.findChildViewById(rootView, id);
            if (tvFewQueueLength == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tvFewQueueName;
            TextView tvFewQueueName = ViewBindings.findChildViewById(rootView, id);
            if (tvFewQueueName == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All fifteen lookups succeeded; rootView must itself be a ConstraintLayout or this
            // cast throws ClassCastException.
            return new PayQueueInfoTipBinding((ConstraintLayout) rootView, btnClose, clCenterContent, clCrowdQueue,
                    clFewQueue, ivCrowdQueueDivideLine, ivCrowdQueueIcon, ivFewQueueDivideLine, ivFewQueueIcon,
                    ivTopTitle, tvBtnBuy, tvCrowdQueueLength, tvCrowdQueueName, tvFewQueueLength, tvFewQueueName,
                    tvTitle);
        }
        // getResourceName converts the int held in id into its resource name, so callers see a
        // NullPointerException whose message carries the name of the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
