/*
 * Wraps the views of activity_lasion_pay_container in typed fields. The inflate methods build the
 * view tree from the layout and hand its root to bind. bind looks up the FrameLayout with id
 * fragmentContainerView under that root and casts the root itself to FrameLayout. If the child is
 * absent, bind throws a NullPointerException that names the id, so any instance has both fields
 * set.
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
 * Binds activity_lasion_pay_container: the frame the cashier pages are put in.
 */
public final class ActivityLasionPayContainerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout fragmentContainerView;

    private ActivityLasionPayContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentContainerView) {
        this.rootView = rootView;
        this.fragmentContainerView = fragmentContainerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLasionPayContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLasionPayContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater take layout params from the
        // parent without adding the view. The view is added by hand below when asked, and that
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_lasion_pay_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view of the layout under [rootView]; a missing one is named in the exception. */
    @NonNull
    public static ActivityLasionPayContainerBinding bind(@NonNull View rootView) {
        FrameLayout fragmentContainerView = ViewBindings.findChildViewById(rootView, R.id.fragmentContainerView);
        if (fragmentContainerView == null) {
            throw missing(rootView, R.id.fragmentContainerView);
        }
        // The root must itself be a FrameLayout; any other root type makes this cast throw
        // ClassCastException.
        return new ActivityLasionPayContainerBinding((FrameLayout) rootView, fragmentContainerView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
