/*
 * Covers fragment_lasion_pay_h5_cashier, a layout whose FrameLayout root is the only view the
 * binding keeps. inflate builds the layout, adds it to parent when asked, and passes the root to
 * bind. bind looks nothing up and cannot fail on a missing child; it only casts the root.
 */
package com.landaren.sdk.payplatform.lasion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.landaren.sdk.payplatform.lasion.R;

/**
 * Binds fragment_lasion_pay_h5_cashier: the frame the web cashier is added to.
 */
public final class FragmentLasionPayH5CashierBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentLasionPayH5CashierBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLasionPayH5CashierBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLasionPayH5CashierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, supplies layout params. The view is attached separately, so a null
        // parent works whenever attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_lasion_pay_h5_cashier, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view of the layout under [rootView]; a missing one is named in the exception. */
    @NonNull
    public static FragmentLasionPayH5CashierBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if rootView is not a FrameLayout; that is the only check made.
        return new FragmentLasionPayH5CashierBinding((FrameLayout) rootView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
