/*
 * Wraps an inflated float_pay_item_layout_v2 item and holds typed references to its root and
 * thirteen descendant views, so callers skip repeated lookups. Callers normally start with
 * inflate. It inflates the layout without attaching it, adds it to the parent if asked, then calls
 * bind. bind resolves each child by id and stops at the first one that is absent. getRoot, both
 * inflate overloads and bind each check the static m__m first. When m__m reports a redirect for
 * that method's index, the method returns whatever invocationDispatch yields and skips its own
 * body.
 */
package app.pay.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import pay.R;
import util.EmptyArgs;

/**
 * Layout class (ViewBinding) for layout/float_pay_item_layout_v2
 */
public final class FloatPayItemBinding implements ViewBinding {
    /**
     * Static and shared by every instance: getRoot uses index 0, the two inflate overloads use 1
     * and 2, and bind uses 3; while it is null each of those methods runs its own body.
     */
    public static RuntimeDirector m__m;

    /**
     * Returned by getRoot; bind passes the same view here and to rootView.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final Guideline guidelineBottom;

    @NonNull
    public final ImageView iconGameGoods;

    @NonNull
    public final ImageView ivContentBg;

    @NonNull
    public final ConstraintLayout llPrivilege;

    @NonNull
    public final LinearLayout llTags;

    /**
     * Filled from the constructor's rootContent argument rather than from a child lookup, so bind
     * makes it the same object as rootLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvFastChannel;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPurchaseLimitNum;

    @NonNull
    public final TextView tvUnitPrice;

    @NonNull
    public final TextView tvUnlimitedPlayTime;

    /**
     * Typed as plain View, so any view class carrying this id satisfies bind.
     */
    @NonNull
    public final View vTopPlaceholder;

    public FloatPayItemBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guidelineBottom,
            @NonNull ImageView iconGameGoods, @NonNull ImageView ivContentBg,
            @NonNull ConstraintLayout llPrivilege, @NonNull LinearLayout llTags,
            @NonNull ConstraintLayout rootContent, @NonNull TextView tvAmount,
            @NonNull TextView tvFastChannel, @NonNull TextView tvName,
            @NonNull TextView tvPurchaseLimitNum, @NonNull TextView tvUnitPrice,
            @NonNull TextView tvUnlimitedPlayTime, @NonNull View vTopPlaceholder) {
        this.rootLayout = rootLayout;
        this.constraintLayout = constraintLayout;
        this.guidelineBottom = guidelineBottom;
        this.iconGameGoods = iconGameGoods;
        this.ivContentBg = ivContentBg;
        this.llPrivilege = llPrivilege;
        this.llTags = llTags;
        this.rootView = rootContent;
        this.tvAmount = tvAmount;
        this.tvFastChannel = tvFastChannel;
        this.tvName = tvName;
        this.tvPurchaseLimitNum = tvPurchaseLimitNum;
        this.tvUnitPrice = tvUnitPrice;
        this.tvUnlimitedPlayTime = tvUnlimitedPlayTime;
        this.vTopPlaceholder = vTopPlaceholder;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = FloatPayItemBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("3303dc74", 0)) {
            return (ConstraintLayout) runtimeDirector.invocationDispatch("3303dc74", 0, this, EmptyArgs.EMPTY);
        } else {
            return rootLayout;
        }
    }

    /**
     * Passes a null parent and false, so the returned root has no parent.
     */
    @NonNull
    public static FloatPayItemBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = FloatPayItemBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("3303dc74", 1)) {
            return (FloatPayItemBinding) runtimeDirector.invocationDispatch("3303dc74", 1, null, inflater);
        } else {
            return inflate(inflater, null, false);
        }
    }

    @NonNull
    public static FloatPayItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = FloatPayItemBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("3303dc74", 2)) {
            return (FloatPayItemBinding) runtimeDirector.invocationDispatch("3303dc74", 2, null, inflater,
                    parent, attachToParent);
        } else {
            // Inflating against parent with attachToRoot false lets the parent supply layout
            // params while still returning the item root, which bind requires, rather than the
            // parent.
            View root = inflater.inflate(R.layout.float_pay_item_layout_v2, parent, false);
            // A true attachToParent needs a non-null parent, because addView is called on it.
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    }

    @NonNull
    public static FloatPayItemBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = FloatPayItemBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("3303dc74", 3)) {
            return (FloatPayItemBinding) runtimeDirector.invocationDispatch("3303dc74", 3, null, rootView);

        } else {
            // Always holds the id of the lookup in progress, so after a break it names the view
            // that was not found.
            int id;
            // Each failed lookup breaks out of this labeled block; the success path returns from
            // inside it, so the code after the block runs only on failure.
            missingId: {
            id = R.id.constraintLayout;
            // A view that has this id but a different class throws ClassCastException at this
            // cast, not the missing-view error below.
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.guidelineBottom;
            Guideline guidelineBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }

            // Lookups run in a fixed order and the first absent one is reported: if both ll_tags
            // and tv_name were missing, the message would name ll_tags.
            id = R.id.icon_game_goods;
            ImageView iconGameGoods = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconGameGoods == null) {
                break missingId;
            }

            id = R.id.ivContentBg;
            ImageView ivContentBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivContentBg == null) {
                break missingId;
            }

            id = R.id.ll_privilege;
            ConstraintLayout llPrivilege = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (llPrivilege == null) {
                break missingId;
            }

            id = R.id.ll_tags;
            LinearLayout llTags = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llTags == null) {
                break missingId;
            }

            // The root view also serves as the root content layout
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;

            id = R.id.tv_amount;
            TextView tvAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tv_fast_channel;
            TextView tvFastChannel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFastChannel == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvPurchaseLimitNum;
            TextView tvPurchaseLimitNum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPurchaseLimitNum == null) {
                break missingId;
            }

            id = R.id.tv_unit_price;
            TextView tvUnitPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUnitPrice == null) {
                break missingId;
            }

            id = R.id.tv_unlimited_play_time;
            TextView tvUnlimitedPlayTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUnlimitedPlayTime == null) {
                break missingId;
            }

            id = R.id.vTopPlaceholder;
            View vTopPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (vTopPlaceholder == null) {
                break missingId;
            }

            // rootView2 fills both rootLayout and rootView, so those two fields always refer to
            // the same view.
            return new FloatPayItemBinding(rootView2, constraintLayout, guidelineBottom, iconGameGoods,
                    ivContentBg, llPrivilege, llTags, rootView2, tvAmount, tvFastChannel, tvName,
                    tvPurchaseLimitNum, tvUnitPrice, tvUnlimitedPlayTime, vTopPlaceholder);
            }
            // getResourceName returns the full "package:type/entry" form, so the message reads
            // like "Missing required view with ID: <package>:id/tv_name".
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
