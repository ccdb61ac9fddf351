/*
 * Exposes fragment_laison_pay_net_error, whose FrameLayout root holds the TextView netErrorTip and
 * the Button getItButton. inflate builds the views from the layout, adds them to a parent when
 * asked, and passes the root to bind. bind looks up each id under the root and throws a
 * NullPointerException naming the first one not found. Otherwise it stores both views with the
 * root.
 */
package com.landaren.sdk.payplatform.lasion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.landaren.sdk.payplatform.lasion.R;

/**
 * Binds fragment_laison_pay_net_error: an error message and its button.
 */
public final class FragmentLaisonPayNetErrorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView netErrorTip;
    @NonNull
    public final Button getItButton;

    private FragmentLaisonPayNetErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView netErrorTip, @NonNull Button getItButton) {
        this.rootView = rootView;
        this.netErrorTip = netErrorTip;
        this.getItButton = getItButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLaisonPayNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without layout params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLaisonPayNetErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_laison_pay_net_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view of the layout under [rootView]; a missing one is named in the exception. */
    @NonNull
    public static FragmentLaisonPayNetErrorBinding bind(@NonNull View rootView) {
        // netErrorTip is checked first, so a layout lacking both views reports netErrorTip.
        TextView netErrorTip = ViewBindings.findChildViewById(rootView, R.id.netErrorTip);
        if (netErrorTip == null) {
            throw missing(rootView, R.id.netErrorTip);
        }
        Button getItButton = ViewBindings.findChildViewById(rootView, R.id.getItButton);
        if (getItButton == null) {
            throw missing(rootView, R.id.getItButton);
        }
        // The root is cast to FrameLayout; another root type raises ClassCastException.
        return new FragmentLaisonPayNetErrorBinding((FrameLayout) rootView, netErrorTip, getItButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        // Resolves the numeric id to its full resource name for the exception message.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
