/*
 * Inflates the dialog_ping_server resource and wraps its ConstraintLayout root, an ImageView and a
 * TextView found by id. The root is stored twice, as rootLayout and as containerLayout. The
 * one-argument inflate calls the three-argument form with a null parent and no attaching; that
 * form inflates detached, optionally adds the view to parent, then calls bind. bind throws a
 * NullPointerException naming the first required child it cannot find. Each public method first
 * consults the static m__m hook with key "59728f72" and an index from 0 to 3, and returns the
 * hook's result if it redirects.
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

import app.R;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import util.EmptyArgs;

public final class PingServerDialogBinding implements ViewBinding {
    public static RuntimeDirector m__m;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Refers to the same ConstraintLayout object as rootLayout when built by bind, since both come
     * from rootView.
     */
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final ImageView pingProgressImage;

    @NonNull
    public final TextView titleText;

    /**
     * Argument order differs from field order: the image comes before the container, so callers
     * must pass (root, image, container, title).
     */
    public PingServerDialogBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull ImageView pingProgressImage, @NonNull ConstraintLayout containerLayout,
        @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.pingProgressImage = pingProgressImage;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = PingServerDialogBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("59728f72", 0)) {
            return (ConstraintLayout) runtimeDirector.invocationDispatch("59728f72", 0, this, EmptyArgs.EMPTY);
        }
        return rootLayout;
    }

    @NonNull
    public static PingServerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = PingServerDialogBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("59728f72", 1)) {
            return (PingServerDialogBinding) runtimeDirector.invocationDispatch("59728f72", 1, null, inflater);
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PingServerDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = PingServerDialogBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("59728f72", 2)) {
            return (PingServerDialogBinding) runtimeDirector.invocationDispatch("59728f72", 2, null, inflater, parent, attachToParent);
        }
        // Passing false and then calling addView manually means a true attachToParent needs a
        // non-null parent, otherwise addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_ping_server, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PingServerDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = PingServerDialogBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("59728f72", 3)) {
            return (PingServerDialogBinding) runtimeDirector.invocationDispatch("59728f72", 3, null, rootView);
        }
    // Lookups run pingProgress then titleTv; id is overwritten before each, so the exception built
    // after the block names whichever one returned null first.
    int id;
    missingId: {
      id = R.id.pingProgress;
      ImageView pingProgressImage = ViewBindings.findChildViewById(rootView, id);
      if (pingProgressImage == null) {
        break missingId;
      }

      // No lookup is needed for the container because it is the root itself; a
      // non-ConstraintLayout root throws a ClassCastException here.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.titleTv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PingServerDialogBinding((ConstraintLayout) rootView, pingProgressImage,
          containerLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
