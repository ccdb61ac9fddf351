/*
 * Maps fragment_laison_pay_loading to a FrameLayout root holding two ImageViews, imageLoadingBg
 * and imageLoadingCircle. Either inflate method turns the layout into views and delegates to bind.
 * bind finds both images under the root in that order and builds the binding. A missing image
 * stops bind with a NullPointerException carrying the id's resource name, so callers can use both
 * fields without null checks.
 */
package com.landaren.sdk.payplatform.lasion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.landaren.sdk.payplatform.lasion.R;

/**
 * Binds fragment_laison_pay_loading: a turning circle on a dark square.
 */
public final class FragmentLaisonPayLoadingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView imageLoadingBg;
    @NonNull
    public final ImageView imageLoadingCircle;

    private FragmentLaisonPayLoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageLoadingBg, @NonNull ImageView imageLoadingCircle) {
        this.rootView = rootView;
        this.imageLoadingBg = imageLoadingBg;
        this.imageLoadingCircle = imageLoadingCircle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLaisonPayLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLaisonPayLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_laison_pay_loading, parent, false);
        if (attachToParent) {
            // Adding the view here, rather than through the inflater, keeps one path: both cases
            // end in bind on the same root.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view of the layout under [rootView]; a missing one is named in the exception. */
    @NonNull
    public static FragmentLaisonPayLoadingBinding bind(@NonNull View rootView) {
        ImageView imageLoadingBg = ViewBindings.findChildViewById(rootView, R.id.imageLoadingBg);
        if (imageLoadingBg == null) {
            throw missing(rootView, R.id.imageLoadingBg);
        }
        ImageView imageLoadingCircle = ViewBindings.findChildViewById(rootView, R.id.imageLoadingCircle);
        if (imageLoadingCircle == null) {
            throw missing(rootView, R.id.imageLoadingCircle);
        }
        // The root is cast to FrameLayout, and any other root type throws ClassCastException.
        return new FragmentLaisonPayLoadingBinding((FrameLayout) rootView, imageLoadingBg, imageLoadingCircle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
