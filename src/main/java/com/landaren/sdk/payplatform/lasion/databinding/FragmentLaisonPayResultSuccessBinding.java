/*
 * Binds fragment_laison_pay_result_success: a FrameLayout root, the TextView itemInfoText and the
 * Button backToGameButton. The views come either from inflate, which inflates the layout and hands
 * the root to bind, or straight from bind on a tree already built. bind finds both views under the
 * root. It throws a NullPointerException with the resource name of whichever view is absent first,
 * so an instance never has a null field.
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
 * Binds fragment_laison_pay_result_success: what was paid and the way back.
 */
public final class FragmentLaisonPayResultSuccessBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView itemInfoText;
    @NonNull
    public final Button backToGameButton;

    private FragmentLaisonPayResultSuccessBinding(@NonNull FrameLayout rootView, @NonNull TextView itemInfoText, @NonNull Button backToGameButton) {
        this.rootView = rootView;
        this.itemInfoText = itemInfoText;
        this.backToGameButton = backToGameButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLaisonPayResultSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLaisonPayResultSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the layout params fit it, but attachToParent false keeps the
        // inflater from adding the view. The explicit addView below does that when asked.
        View root = inflater.inflate(R.layout.fragment_laison_pay_result_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view of the layout under [rootView]; a missing one is named in the exception. */
    @NonNull
    public static FragmentLaisonPayResultSuccessBinding bind(@NonNull View rootView) {
        // If both views are missing, the exception names itemInfoText, because it is looked up
        // first.
        TextView itemInfoText = ViewBindings.findChildViewById(rootView, R.id.itemInfoText);
        if (itemInfoText == null) {
            throw missing(rootView, R.id.itemInfoText);
        }
        Button backToGameButton = ViewBindings.findChildViewById(rootView, R.id.backToGameButton);
        if (backToGameButton == null) {
            throw missing(rootView, R.id.backToGameButton);
        }
        // Throws ClassCastException if the layout root is not a FrameLayout.
        return new FragmentLaisonPayResultSuccessBinding((FrameLayout) rootView, itemInfoText, backToGameButton);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
