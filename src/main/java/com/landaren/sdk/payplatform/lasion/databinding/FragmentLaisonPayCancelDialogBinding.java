/*
 * Holds the two buttons of fragment_laison_pay_cancel_dialog over a FrameLayout root. inflate
 * builds the tree from the layout and passes it to bind. bind looks up continueButton, then
 * cancelButton, under the root. It stops with a NullPointerException at the first one missing, so
 * once one fails the later ids are not checked. An instance that gets built therefore always holds
 * both buttons.
 */
package com.landaren.sdk.payplatform.lasion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.landaren.sdk.payplatform.lasion.R;

/**
 * Binds fragment_laison_pay_cancel_dialog: the question whether to leave an unpaid order.
 */
public final class FragmentLaisonPayCancelDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Button continueButton;
    @NonNull
    public final Button cancelButton;

    private FragmentLaisonPayCancelDialogBinding(@NonNull FrameLayout rootView, @NonNull Button continueButton, @NonNull Button cancelButton) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLaisonPayCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLaisonPayCancelDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params here. The view is attached afterwards, and only when
        // asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_laison_pay_cancel_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view of the layout under [rootView]; a missing one is named in the exception. */
    @NonNull
    public static FragmentLaisonPayCancelDialogBinding bind(@NonNull View rootView) {
        Button continueButton = ViewBindings.findChildViewById(rootView, R.id.continueButton);
        if (continueButton == null) {
            throw missing(rootView, R.id.continueButton);
        }
        Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancelButton);
        if (cancelButton == null) {
            throw missing(rootView, R.id.cancelButton);
        }
        // Casting the root to FrameLayout fails with ClassCastException if the layout's top view
        // is some other type.
        return new FragmentLaisonPayCancelDialogBinding((FrameLayout) rootView, continueButton, cancelButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName gives the full package:id/name form, ending for example in
        // id/cancelButton, so the message shows the readable id rather than a number.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
