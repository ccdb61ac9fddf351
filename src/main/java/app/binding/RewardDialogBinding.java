/*
 * Gives typed access to the views of the dialog_layout_reward layout, whose root is a
 * ConstraintLayout. inflate creates the view tree, adds it to parent only when asked and passes
 * the root to bind. bind performs ten ID lookups in a fixed order and either builds the binding or
 * throws naming the first one that finds nothing. Each public method first lets the static
 * RuntimeDirector in m__m handle the call when it reports a redirect for key 3b6d3242 and the
 * method's index.
 */
package app.binding;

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

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * All view fields are final and assigned once in the constructor, so the only mutable state is the
 * static m__m shared by every instance.
 */
public final class RewardDialogBinding implements ViewBinding {
    // Hotfix hook; when set, calls may be redirected to patched code.
    public static RuntimeDirector m__m;
    /**
     * Bound from ID clPopContent; bottomTips below comes from llBottomTips.
     */
    @NonNull
    public final ConstraintLayout popContent;
    @NonNull
    public final ImageView divider;
    @NonNull
    public final LinearLayout bottomTips;
    /**
     * Bound from ID mIvRewardIcon. popTitle, productName and rewardNumber below come from
     * mTvPopTitle, mTvProductName and mTvRewardNumber.
     */
    @NonNull
    public final ImageView rewardIcon;
    @NonNull
    public final TextView mTvOver;
    @NonNull
    public final TextView mTvPopDes;
    @NonNull
    public final TextView popTitle;
    @NonNull
    public final TextView productName;
    @NonNull
    public final TextView rewardNumber;
    @NonNull
    public final TextView tvRewardSettingDes;
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Same object as rootView. bind passes the root view for both, and no child with a mRootBg
     * ID is looked up.
     */
    @NonNull
    public final ConstraintLayout mRootBg;

    /**
     * Argument order differs from field order; mRootBg comes sixth, after rewardIcon.
     */
    public RewardDialogBinding(@NonNull ConstraintLayout rootView,
                               @NonNull ConstraintLayout popContent, @NonNull ImageView divider,
                               @NonNull LinearLayout bottomTips,
                               @NonNull ImageView rewardIcon, @NonNull ConstraintLayout mRootBg,
                               @NonNull TextView mTvOver,
                               @NonNull TextView mTvPopDes, @NonNull TextView popTitle, @NonNull TextView productName,
                               @NonNull TextView rewardNumber, @NonNull TextView tvRewardSettingDes) {
        this.rootView = rootView;
        this.popContent = popContent;
        this.divider = divider;
        this.bottomTips = bottomTips;
        this.rewardIcon = rewardIcon;
        this.mRootBg = mRootBg;
        this.mTvOver = mTvOver;
        this.mTvPopDes = mTvPopDes;
        this.popTitle = popTitle;
        this.productName = productName;
        this.rewardNumber = rewardNumber;
        this.tvRewardSettingDes = tvRewardSettingDes;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Copying the static field to a local keeps the null check, isRedirect and
        // invocationDispatch on one object if m__m changes meanwhile.
        RuntimeDirector m__m = RewardDialogBinding.m__m;
        if (m__m != null && m__m.isRedirect("3b6d3242", 0)) {
            // getRoot is index 0 under this key and passes this as target with
            // util.EmptyArgs.EMPTY, as it takes no arguments.
            return (ConstraintLayout) m__m.invocationDispatch("3b6d3242", 0, this, util.EmptyArgs.EMPTY);
        }
        return this.rootView;
    }

    @NonNull
    public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector m__m = RewardDialogBinding.m__m;
        if (m__m != null && m__m.isRedirect("3b6d3242", 1)) {
            return (RewardDialogBinding) m__m.invocationDispatch("3b6d3242", 1, null, inflater);
        }
        // Passes a null parent and false, so the root is neither attached nor given LayoutParams
        // by the inflater.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        RuntimeDirector m__m = RewardDialogBinding.m__m;
        if (m__m != null && m__m.isRedirect("3b6d3242", 2)) {
            return (RewardDialogBinding) m__m.invocationDispatch("3b6d3242", 2, null, inflater, parent,
                    attachToParent);
        }
        // Inflated with attachToRoot false, so the result is the layout root itself; a non-null
        // parent only supplies its LayoutParams.
        View root = inflater.inflate(app.R.layout.dialog_layout_reward, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true. The root is added before
            // bind, so a bind failure leaves it inside parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector m__m = RewardDialogBinding.m__m;
        if (m__m != null && m__m.isRedirect("3b6d3242", 3)) {
            return (RewardDialogBinding) m__m.invocationDispatch("3b6d3242", 3, null, rootView);
        }
        // id keeps the ID of the lookup in progress, so the throw names the first absent view. For
        // example, if mTvPopDes is absent, five lookups have succeeded, id holds R.id.mTvPopDes
        // and the last four lookups never run.
        int id;
        id = app.R.id.clPopContent;
        ConstraintLayout popContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (popContent != null) {
            id = app.R.id.divider;
            ImageView divider = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = app.R.id.llBottomTips;
                LinearLayout bottomTips = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (bottomTips != null) {
                    id = app.R.id.mIvRewardIcon;
                    ImageView rewardIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (rewardIcon != null) {
                        // The root is cast only after the first four lookups succeed, so a root
                        // that is not a ConstraintLayout throws ClassCastException here.
                        ConstraintLayout contentView = (ConstraintLayout) rootView;
                        id = app.R.id.mTvOver;
                        TextView mTvOver = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (mTvOver != null) {
                            id = app.R.id.mTvPopDes;
                            TextView mTvPopDes = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (mTvPopDes != null) {
                                id = app.R.id.mTvPopTitle;
                                TextView popTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (popTitle != null) {
                                    id = app.R.id.mTvProductName;
                                    TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (productName != null) {
                                        id = app.R.id.mTvRewardNumber;
                                        TextView rewardNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (rewardNumber != null) {
                                            id = app.R.id.tvRewardSettingDes;
                                            TextView tvRewardSettingDes = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvRewardSettingDes != null) {
                                                // contentView is passed first and sixth, filling
                                                // both rootView and mRootBg.
                                                return new RewardDialogBinding(contentView, popContent, divider,
                                                        bottomTips, rewardIcon, contentView, mTvOver, mTvPopDes,
                                                        popTitle, productName, rewardNumber, tvRewardSettingDes);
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
        // Reached only when one of the ten lookups returned null; getResourceName turns that id
        // into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
