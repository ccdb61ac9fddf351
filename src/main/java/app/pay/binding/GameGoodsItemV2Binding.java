/*
 * Turns the float_pay_game_goods_item_layout_v2 layout into one object whose final fields point at
 * its views. inflate builds the view tree, adds it to a parent on request and hands the root to
 * bind. bind looks up each required child by id in a fixed order and either returns a binding
 * holding all of them or throws naming the first id it could not find. Every method first consults
 * the static hook and, when that hook redirects, returns the dispatched result instead of running
 * its own body.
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

import pay.ResourceIds.Ids;
import pay.ResourceIds.Layouts;
import util.EmptyArgs;

/**
 * Instances hold only final view references set once in the constructor; the static hook field is
 * shared by all instances and all four methods.
 */
public final class GameGoodsItemV2Binding implements ViewBinding {
    // Hotfix hook: when set, calls are redirected through it.
    public static RuntimeDirector m__m;
    /**
     * getRoot returns this field; rootView is only assigned and never read inside this class.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final Guideline guidelineTop10;
    @NonNull
    public final ImageView iconDetailTip;
    @NonNull
    public final ImageView iconGameGoods;
    @NonNull
    public final ImageView ivAmountTip;
    @NonNull
    public final ImageView ivContentBg;
    @NonNull
    public final ImageView ivGiftIcon;
    @NonNull
    public final ImageView ivTag;
    @NonNull
    public final LinearLayout llGift;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvGift;
    @NonNull
    public final TextView tvName;

    @NonNull
    public static GameGoodsItemV2Binding bind(@NonNull View root) {
        // The hook is copied to a local once so the null check, isRedirect and invocationDispatch
        // all see the same object even if the static field changes meanwhile. Index 3 marks bind
        // under this class key; getRoot uses 0 and the two inflate overloads use 1 and 2.
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("1c718900", 3)) {
            // bind is static, so the dispatched call gets a null receiver, and the cast assumes
            // the dispatcher returns this binding type.
            return (GameGoodsItemV2Binding) runtimeDirector.invocationDispatch("1c718900", 3, null, root);
        }
        // id is overwritten before each lookup, so when one returns null, control drops out of the
        // nest with id naming that view. Example: if constraintLayout and guidelineTop10 are found
        // but icon_detail_tip is not, the exception names icon_detail_tip and no later id is
        // tried.
        int id = Ids.constraintLayout;
        // Each cast is checked at run time, so a view of another class at this id throws
        // ClassCastException rather than counting as absent.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (constraintLayout != null) {
            id = Ids.guidelineTop10;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(root, id);
            if (guideline != null) {
                id = Ids.icon_detail_tip;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
                if (imageView != null) {
                    id = Ids.icon_game_goods;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(root, id);
                    if (imageView2 != null) {
                        id = Ids.iv_amount_tip;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(root, id);
                        if (imageView3 != null) {
                            id = Ids.ivContentBg;
                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(root, id);
                            if (imageView4 != null) {
                                id = Ids.iv_giftIcon;
                                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(root, id);
                                if (imageView5 != null) {
                                    id = Ids.ivTag;
                                    ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(root, id);
                                    if (imageView6 != null) {
                                        id = Ids.llGift;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                                        if (linearLayout != null) {
                                            // The root is used for both rootLayout and
                                            // rootView, so those two fields always point at
                                            // the same view; constraintLayout is a separate child.
                                            // The cast runs only after the earlier lookups
                                            // succeed, so a missing earlier view is reported
                                            // first.
                                            ConstraintLayout constraintLayout2 = (ConstraintLayout) root;
                                            id = Ids.tv_amount;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(root, id);
                                            if (textView != null) {
                                                id = Ids.tv_gift;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(root, id);
                                                if (textView2 != null) {
                                                    id = Ids.tv_name;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(root, id);
                                                    if (textView3 != null) {
                                                        // Arguments follow constructor order, with the cast
                                                        // root in both the first and the eleventh slot.
                                                        return new GameGoodsItemV2Binding(constraintLayout2, constraintLayout, guideline, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, linearLayout, constraintLayout2, textView, textView2, textView3);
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
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // shows the view's name rather than a number.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Stores each argument as given without checks; the eleventh, containerLayout, lands in
     * rootView while the first lands in rootLayout.
     */
    public GameGoodsItemV2Binding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout constraintLayout, @NonNull Guideline guidelineTop10, @NonNull ImageView iconDetailTip, @NonNull ImageView iconGameGoods, @NonNull ImageView ivAmountTip, @NonNull ImageView ivContentBg, @NonNull ImageView ivGiftIcon, @NonNull ImageView ivTag, @NonNull LinearLayout llGift, @NonNull ConstraintLayout containerLayout, @NonNull TextView tvAmount, @NonNull TextView tvGift, @NonNull TextView tvName) {
        this.rootLayout = rootLayout;
        this.constraintLayout = constraintLayout;
        this.guidelineTop10 = guidelineTop10;
        this.iconDetailTip = iconDetailTip;
        this.iconGameGoods = iconGameGoods;
        this.ivAmountTip = ivAmountTip;
        this.ivContentBg = ivContentBg;
        this.ivGiftIcon = ivGiftIcon;
        this.ivTag = ivTag;
        this.llGift = llGift;
        this.rootView = containerLayout;
        this.tvAmount = tvAmount;
        this.tvGift = tvGift;
        this.tvName = tvName;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Same hook check as bind but under index 0, and the instance is passed as the receiver
        // because getRoot is not static.
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("1c718900", 0)) {
            return (ConstraintLayout) runtimeDirector.invocationDispatch("1c718900", 0, this, EmptyArgs.EMPTY);
        }
        return this.rootLayout;
    }

    @NonNull
    public static GameGoodsItemV2Binding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("1c718900", 1)) {
            return (GameGoodsItemV2Binding) runtimeDirector.invocationDispatch("1c718900", 1, null, inflater);
        }
        // Passes a null parent and no attach, so the root comes back outside any hierarchy and its
        // XML layout params are not resolved against a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameGoodsItemV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("1c718900", 2)) {
            return (GameGoodsItemV2Binding) runtimeDirector.invocationDispatch("1c718900", 2, null, inflater, parent, Boolean.valueOf(attachToParent));
        }
        // attachToRoot is always false here so the inflater returns the layout's own root, not the
        // parent, which is what bind needs; passing the real parent still lets the inflater build
        // layout params for it.
        View root = inflater.inflate(Layouts.float_pay_game_goods_item_layout_v2, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so if it throws, the view has already been added to
        // parent.
        return bind(root);
    }
}
