/*
 * Wraps fragment_lasion_pay_native_cashier, whose RelativeLayout root holds eight child views: a
 * LinearLayout, an ImageView, two TextViews for amount and name, the RecyclerView payList, the
 * Button payImmediately, a plain View payImmediatelyMask and the TextView cashierToastView.
 * inflate builds the tree and hands its root to bind. bind looks up each child under the root in
 * field order and throws a NullPointerException naming the first absent id. The constructor stores
 * the root twice, as rootView and as nativeCashierRoot, so both point to one object.
 */
package com.landaren.sdk.payplatform.lasion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.landaren.sdk.payplatform.lasion.R;

/**
 * Binds fragment_lasion_pay_native_cashier: order amount and name, the list of ways to pay and the pay button.
 */
public final class FragmentLasionPayNativeCashierBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    /**
     * This is the same object as rootView. It is set from the constructor's rootView argument
     * rather than looked up by id, so bind makes no check for it.
     */
    @NonNull
    public final RelativeLayout nativeCashierRoot;
    @NonNull
    public final LinearLayout nativeCashier;
    @NonNull
    public final ImageView closeCashierButton;
    @NonNull
    public final TextView cashierCommodityAmount;
    @NonNull
    public final TextView cashierCommodityName;
    @NonNull
    public final RecyclerView payList;
    @NonNull
    public final Button payImmediately;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View payImmediatelyMask;
    @NonNull
    public final TextView cashierToastView;

    private FragmentLasionPayNativeCashierBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout nativeCashier, @NonNull ImageView closeCashierButton, @NonNull TextView cashierCommodityAmount, @NonNull TextView cashierCommodityName, @NonNull RecyclerView payList, @NonNull Button payImmediately, @NonNull View payImmediatelyMask, @NonNull TextView cashierToastView) {
        this.rootView = rootView;
        this.nativeCashierRoot = rootView;
        this.nativeCashier = nativeCashier;
        this.closeCashierButton = closeCashierButton;
        this.cashierCommodityAmount = cashierCommodityAmount;
        this.cashierCommodityName = cashierCommodityName;
        this.payList = payList;
        this.payImmediately = payImmediately;
        this.payImmediatelyMask = payImmediatelyMask;
        this.cashierToastView = cashierToastView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLasionPayNativeCashierBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLasionPayNativeCashierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout params only; attachToParent true needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.fragment_lasion_pay_native_cashier, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view of the layout under [rootView]; a missing one is named in the exception. */
    @NonNull
    public static FragmentLasionPayNativeCashierBinding bind(@NonNull View rootView) {
        // Lookups run in field order. For example, with payList and cashierToastView both absent,
        // the exception names payList.
        LinearLayout nativeCashier = ViewBindings.findChildViewById(rootView, R.id.nativeCashier);
        if (nativeCashier == null) {
            throw missing(rootView, R.id.nativeCashier);
        }
        ImageView closeCashierButton = ViewBindings.findChildViewById(rootView, R.id.closeCashierButton);
        if (closeCashierButton == null) {
            throw missing(rootView, R.id.closeCashierButton);
        }
        TextView cashierCommodityAmount = ViewBindings.findChildViewById(rootView, R.id.cashierCommodityAmount);
        if (cashierCommodityAmount == null) {
            throw missing(rootView, R.id.cashierCommodityAmount);
        }
        TextView cashierCommodityName = ViewBindings.findChildViewById(rootView, R.id.cashierCommodityName);
        if (cashierCommodityName == null) {
            throw missing(rootView, R.id.cashierCommodityName);
        }
        // payList is typed as RecyclerView, so the layout must declare that class or a subclass
        // for this id. Otherwise the assignment fails with ClassCastException.
        RecyclerView payList = ViewBindings.findChildViewById(rootView, R.id.payList);
        if (payList == null) {
            throw missing(rootView, R.id.payList);
        }
        Button payImmediately = ViewBindings.findChildViewById(rootView, R.id.payImmediately);
        if (payImmediately == null) {
            throw missing(rootView, R.id.payImmediately);
        }
        // payImmediatelyMask is fetched as a View, so the layout may use any view type for this
        // id.
        View payImmediatelyMask = ViewBindings.findChildViewById(rootView, R.id.payImmediatelyMask);
        if (payImmediatelyMask == null) {
            throw missing(rootView, R.id.payImmediatelyMask);
        }
        TextView cashierToastView = ViewBindings.findChildViewById(rootView, R.id.cashierToastView);
        if (cashierToastView == null) {
            throw missing(rootView, R.id.cashierToastView);
        }
        // The root is cast to RelativeLayout after every child lookup has passed; any other root
        // type throws ClassCastException.
        return new FragmentLasionPayNativeCashierBinding((RelativeLayout) rootView, nativeCashier, closeCashierButton, cashierCommodityAmount, cashierCommodityName, payList, payImmediately, payImmediatelyMask, cashierToastView);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName turns the id into the package:id/name form for the message.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
