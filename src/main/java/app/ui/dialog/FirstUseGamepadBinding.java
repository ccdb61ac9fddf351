/*
 * Binds the views of the dialog_first_use_gamepad layout: a close text view, a title, and three
 * image views. The two-argument inflate is the real entry point; the one-argument form passes no
 * parent. It inflates the root detached, attaches it only on request, and then hands it to bind.
 * bind checks every required child and either builds the holder or throws a NullPointerException
 * with the missing view's resource name. Whenever the static m__m is set and reports a redirect
 * for a method index, that method returns the dispatcher's result instead.
 */
package app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class FirstUseGamepadBinding implements ViewBinding {
    /**
     * One static slot shared by every instance; each method checks it for null before asking it
     * about a redirect.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView btnClose;

    @NonNull
    public final ImageView ivDivideLine;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final TextView tvTitle;

    public FirstUseGamepadBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView btnClose,
            @NonNull ImageView ivDivideLine,
            @NonNull ImageView ivLeft,
            @NonNull ImageView ivRight,
 @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.ivDivideLine = ivDivideLine;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        if (m__m != null && m__m.isRedirect("7bd94bb9", 0)) {
            return (ConstraintLayout) m__m.invocationDispatch("7bd94bb9", 0, this, util.EmptyArgs.INSTANCE);
        }
        return rootView;
    }

    @NonNull
    public static FirstUseGamepadBinding inflate(@NonNull LayoutInflater inflater) {
        if (m__m != null && m__m.isRedirect("7bd94bb9", 1)) {
            return (FirstUseGamepadBinding) m__m.invocationDispatch("7bd94bb9", 1, null, inflater);
        }
        // A null parent and false mean the root is never attached and gets no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FirstUseGamepadBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        if (m__m != null && m__m.isRedirect("7bd94bb9", 2)) {
            return (FirstUseGamepadBinding) m__m.invocationDispatch("7bd94bb9", 2, null, inflater, parent, attachToParent);
        }
        // Attach is always false at inflate time, so the parent only shapes layout params; when
        // attachToParent is true, addView does the attaching and needs parent to be non-null.
        View root = inflater.inflate(zennorio.R.layout.dialog_first_use_gamepad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FirstUseGamepadBinding bind(@NonNull View rootView) {
        if (m__m != null && m__m.isRedirect("7bd94bb9", 3)) {
            return (FirstUseGamepadBinding) m__m.invocationDispatch("7bd94bb9", 3, null, rootView);
        }
        int id;
        // The lookups run in the order btnClose, ivDivideLine, ivLeft, ivRight, tvTitle. Because
        // the block breaks at the first null, the exception reports only the earliest missing id,
        // even when several are absent.
        missingId: {
            id = zennorio.R.id.btnClose;
            TextView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = zennorio.R.id.ivDivideLine;
            ImageView ivDivideLine = ViewBindings.findChildViewById(rootView, id);
            if (ivDivideLine == null) {
                break missingId;
            }

            id = zennorio.R.id.ivLeft;
            ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = zennorio.R.id.ivRight;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = zennorio.R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new FirstUseGamepadBinding((ConstraintLayout) rootView, btnClose,
                    ivDivideLine, ivLeft, ivRight, tvTitle);
        }
        // id still holds the id whose lookup returned null, and getResourceName expands it to a
        // readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
