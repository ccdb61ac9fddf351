/*
 * Turns the float_pay_item_layout layout, a ConstraintLayout root with nested containers, an icon,
 * a row and several text views, into an object of final view fields. inflate builds the tree and
 * passes the root to bind, which looks up twelve children in a fixed order and either builds the
 * binding or throws naming the first id it could not find. Three text fields are
 * NoPaddingTextView, so the layout must put that class or a subclass at those ids. Every method
 * first checks the static hook and returns the dispatched result when that hook redirects.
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

import pay.ResourceIds.Ids;
import pay.ResourceIds.Layouts;
import util.EmptyArgs;

/**
 * Unlike GameGoodsItemV2Binding, the root is stored only once, in rootLayout.
 */
public final class PayItemBinding implements ViewBinding {
    // Hotfix hook: when set, calls are redirected through it.
    public static RuntimeDirector m__m;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout constraintLayout;
    /**
     * Holds a ConstraintLayout; bind casts the view at fl_privilege_mi_coin_count to that class.
     */
    @NonNull
    public final ConstraintLayout flPrivilegeMiCoinCount;
    @NonNull
    public final ImageView iconMicloud;
    /**
     * Also a ConstraintLayout, so a view of any other class at ll_privilege fails the cast in
     * bind.
     */
    @NonNull
    public final ConstraintLayout llPrivilege;
    @NonNull
    public final LinearLayout llTags;
    /**
     * tvAmount, tvOriginalPrice and tvUnitPrice are NoPaddingTextView; the other text fields are
     * plain TextView.
     */
    @NonNull
    public final NoPaddingTextView tvAmount;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvFastChannel;
    @NonNull
    public final TextView tvMiCoinCount;
    @NonNull
    public final NoPaddingTextView tvOriginalPrice;
    @NonNull
    public final NoPaddingTextView tvUnitPrice;
    @NonNull
    public final TextView tvUnlimitedPlayTime;

    @NonNull
    public static PayItemBinding bind(@NonNull View root) {
        // Index 3 selects bind under this class key; the redirected call gets a null receiver and
        // the single root argument.
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-642a22b0", 3)) {
            return (PayItemBinding) runtimeDirector.invocationDispatch("-642a22b0", 3, null, root);
        }
        // The twelve lookups run in field order, and the first null leaves id at that view's id
        // for the message. Example: if tv_count is absent, lookups stop right after tv_amount
        // succeeds, and the exception names tv_count.
        int id = Ids.constraintLayout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
        if (constraintLayout != null) {
            id = Ids.fl_privilege_mi_coin_count;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (constraintLayout2 != null) {
                id = Ids.icon_micloud;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
                if (imageView != null) {
                    id = Ids.ll_privilege;
                    ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
                    if (constraintLayout3 != null) {
                        id = Ids.ll_tags;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
                        if (linearLayout != null) {
                            id = Ids.tv_amount;
                            // A checked cast, so a plain TextView at tv_amount throws
                            // ClassCastException here instead of being reported as absent.
                            NoPaddingTextView noPaddingTextView = (NoPaddingTextView) ViewBindings.findChildViewById(root, id);
                            if (noPaddingTextView != null) {
                                id = Ids.tv_count;
                                TextView textView = (TextView) ViewBindings.findChildViewById(root, id);
                                if (textView != null) {
                                    id = Ids.tv_fast_channel;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(root, id);
                                    if (textView2 != null) {
                                        id = Ids.tv_mi_coin_count;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(root, id);
                                        if (textView3 != null) {
                                            id = Ids.tv_original_price;
                                            NoPaddingTextView noPaddingTextView2 = (NoPaddingTextView) ViewBindings.findChildViewById(root, id);
                                            if (noPaddingTextView2 != null) {
                                                id = Ids.tv_unit_price;
                                                NoPaddingTextView noPaddingTextView3 = (NoPaddingTextView) ViewBindings.findChildViewById(root, id);
                                                if (noPaddingTextView3 != null) {
                                                    id = Ids.tv_unlimited_play_time;
                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(root, id);
                                                    if (textView4 != null) {
                                                        // The root cast happens only here, after all twelve
                                                        // children are found, so an absent child is reported
                                                        // before a wrong root class.
                                                        return new PayItemBinding((ConstraintLayout) root, constraintLayout, constraintLayout2, imageView, constraintLayout3, linearLayout, noPaddingTextView, textView, textView2, textView3, noPaddingTextView2, noPaddingTextView3, textView4);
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
        // Reached only when a lookup returned null; id still holds that lookup's id.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Assigns each argument to its field in order with no checks; the first argument becomes
     * rootLayout.
     */
    public PayItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout flPrivilegeMiCoinCount, @NonNull ImageView iconMicloud, @NonNull ConstraintLayout llPrivilege, @NonNull LinearLayout llTags, @NonNull NoPaddingTextView tvAmount, @NonNull TextView tvCount, @NonNull TextView tvFastChannel, @NonNull TextView tvMiCoinCount, @NonNull NoPaddingTextView tvOriginalPrice, @NonNull NoPaddingTextView tvUnitPrice, @NonNull TextView tvUnlimitedPlayTime) {
        this.rootLayout = rootView;
        this.constraintLayout = constraintLayout;
        this.flPrivilegeMiCoinCount = flPrivilegeMiCoinCount;
        this.iconMicloud = iconMicloud;
        this.llPrivilege = llPrivilege;
        this.llTags = llTags;
        this.tvAmount = tvAmount;
        this.tvCount = tvCount;
        this.tvFastChannel = tvFastChannel;
        this.tvMiCoinCount = tvMiCoinCount;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvUnitPrice = tvUnitPrice;
        this.tvUnlimitedPlayTime = tvUnlimitedPlayTime;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-642a22b0", 0)) {
            return (ConstraintLayout) runtimeDirector.invocationDispatch("-642a22b0", 0, this, EmptyArgs.EMPTY);
        }
        // Returns the root passed as the constructor's first argument.
        return this.rootLayout;
    }

    @NonNull
    public static PayItemBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-642a22b0", 1)) {
            return (PayItemBinding) runtimeDirector.invocationDispatch("-642a22b0", 1, null, inflater);
        }
        // Equivalent to the three-argument form with a null parent and no attach; the returned
        // root is not in any hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-642a22b0", 2)) {
            return (PayItemBinding) runtimeDirector.invocationDispatch("-642a22b0", 2, null, inflater, parent, Boolean.valueOf(attachToParent));
        }
        // Inflated without attaching so the inflater returns the layout's own root rather than the
        // parent, which is the view bind expects.
        View root = inflater.inflate(Layouts.float_pay_item_layout, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
