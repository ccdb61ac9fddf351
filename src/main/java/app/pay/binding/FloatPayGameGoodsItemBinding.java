/*
 * Binds one inflated layout to typed fields: the root ConstraintLayout plus nine required child
 * views. inflate builds the view tree from the layout resource and passes it to bind, while bind
 * alone can wrap a tree that already exists; bind resolves each child by ID in a fixed order and
 * throws as soon as one is absent, so on its local path no field is left null. Every method first
 * checks the static m__m and, when its isRedirect answers true for the class key and that method's
 * index, returns invocationDispatch's result in place of its own.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.zennorio.commonlib.view.NoPaddingTextView;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import pay.ResourceIds;
import util.EmptyArgs;

public final class FloatPayGameGoodsItemBinding implements ViewBinding {
    /**
     * Read on every call; while it is null all methods run their own bodies.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout clBottomAmount;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final ImageView iconDetailTip;

    @NonNull
    public final ImageView iconGameGoods;

    @NonNull
    public final ImageView ivAmountTip;

    @NonNull
    public final LinearLayout llTags;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final NoPaddingTextView tvOriginalPrice;

    /**
     * Stores the references without checking them; bind is the path that verifies each one is
     * present.
     */
    public FloatPayGameGoodsItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBottomAmount,
            @NonNull ConstraintLayout constraintLayout, @NonNull ImageView iconDetailTip,
            @NonNull ImageView iconGameGoods, @NonNull ImageView ivAmountTip, @NonNull LinearLayout llTags,
            @NonNull TextView tvAmount, @NonNull TextView tvName, @NonNull NoPaddingTextView tvOriginalPrice) {
        this.root = rootView;
        this.clBottomAmount = clBottomAmount;
        this.constraintLayout = constraintLayout;
        this.iconDetailTip = iconDetailTip;
        this.iconGameGoods = iconGameGoods;
        this.ivAmountTip = ivAmountTip;
        this.llTags = llTags;
        this.tvAmount = tvAmount;
        this.tvName = tvName;
        this.tvOriginalPrice = tvOriginalPrice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect("-2662c324", 0)) ? root : (ConstraintLayout) runtimeDirector.invocationDispatch("-2662c324", 0, this, EmptyArgs.EMPTY);
    }

    @NonNull
    public static FloatPayGameGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        // Passes a null parent and false, so the returned root is detached and must be added to a
        // container by the caller.
        return (runtimeDirector == null || !runtimeDirector.isRedirect("-2662c324", 1)) ? inflate(inflater, null, false) : (FloatPayGameGoodsItemBinding) runtimeDirector.invocationDispatch("-2662c324", 1, null, inflater);
    }

    @NonNull
    public static FloatPayGameGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-2662c324", 2)) {
            return (FloatPayGameGoodsItemBinding) runtimeDirector.invocationDispatch("-2662c324", 2, null, inflater, parent, attachToParent);
        }

        // Always inflates with attachToRoot false so the result is the inflated root itself;
        // parent, if given, is used only for layout parameters, and attaching happens in the next
        // step.
        View root = inflater.inflate(ResourceIds.Layouts.float_pay_game_goods_item_layout, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FloatPayGameGoodsItemBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-2662c324", 3)) {
            return (FloatPayGameGoodsItemBinding) runtimeDirector.invocationDispatch("-2662c324", 3, null, rootView);
        }

        // Every child view is required; the first one not found is reported by its ID.
        int id;
        // A miss breaks out of the labelled block with id still holding the ID that failed; a full
        // match returns from inside it, so the code after the block runs only on a miss.
        missingId: {
            id = ResourceIds.Ids.clBottomAmount;
            // Returns null when no view under rootView has the ID; the result is cast to the
            // declared type, so a view of another class with this ID throws ClassCastException
            // instead.
            ConstraintLayout clBottomAmount = ViewBindings.findChildViewById(rootView, id);
            if (clBottomAmount == null) {
                break missingId;
            }

            id = ResourceIds.Ids.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = ResourceIds.Ids.icon_detail_tip;
            ImageView iconDetailTip = ViewBindings.findChildViewById(rootView, id);
            if (iconDetailTip == null) {
                break missingId;
            }

            id = ResourceIds.Ids.icon_game_goods;
            ImageView iconGameGoods = ViewBindings.findChildViewById(rootView, id);
            if (iconGameGoods == null) {
                break missingId;
            }

            id = ResourceIds.Ids.iv_amount_tip;
            ImageView ivAmountTip = ViewBindings.findChildViewById(rootView, id);
            if (ivAmountTip == null) {
                break missingId;
            }

            id = ResourceIds.Ids.ll_tags;
            LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
            if (llTags == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tv_amount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tv_original_price;
            NoPaddingTextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginalPrice == null) {
                break missingId;
            }

            // rootView itself must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            return new FloatPayGameGoodsItemBinding((ConstraintLayout) rootView, clBottomAmount, constraintLayout,
                    iconDetailTip, iconGameGoods, ivAmountTip, llTags, tvAmount, tvName, tvOriginalPrice);
        }
        // getResourceName turns the numeric ID into its resource name so the message names the
        // view; with several views absent, only the first in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
