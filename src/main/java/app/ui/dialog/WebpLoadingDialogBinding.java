/*
 * Binds the webp_loading_dialog_layout, a FrameLayout root with one ImageView, into typed final
 * fields. inflate builds the tree detached, adds it to a parent only when asked, and passes it to
 * bind. bind resolves the single required child or throws an error naming its ID. Any of the four
 * methods returns the static m__m hook's dispatched result instead when the hook is set and
 * isRedirect accepts this class's key and the method index.
 */
package app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class WebpLoadingDialogBinding implements ViewBinding {
  /**
   * Starts null. Indexes 0 to 3 are getRoot, the two inflate overloads and bind.
   */
  public static RuntimeDirector m__m;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  public WebpLoadingDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLoading) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    RuntimeDirector m__m = WebpLoadingDialogBinding.m__m;
    if (m__m != null && m__m.isRedirect("-4a6bac37", 0)) {
      return (FrameLayout) m__m.invocationDispatch("-4a6bac37", 0, this, util.EmptyArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static WebpLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    RuntimeDirector m__m = WebpLoadingDialogBinding.m__m;
    if (m__m != null && m__m.isRedirect("-4a6bac37", 1)) {
      return (WebpLoadingDialogBinding) m__m.invocationDispatch("-4a6bac37", 1, null, inflater);
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebpLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector m__m = WebpLoadingDialogBinding.m__m;
    if (m__m != null && m__m.isRedirect("-4a6bac37", 2)) {
      return (WebpLoadingDialogBinding) m__m.invocationDispatch("-4a6bac37", 2, null, inflater, parent, attachToParent);
    }
    // attach false keeps the returned view as the FrameLayout itself. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.webp_loading_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebpLoadingDialogBinding bind(@NonNull View rootView) {
    RuntimeDirector m__m = WebpLoadingDialogBinding.m__m;
    if (m__m != null && m__m.isRedirect("-4a6bac37", 3)) {
      return (WebpLoadingDialogBinding) m__m.invocationDispatch("-4a6bac37", 3, null, rootView);
    }
    int id;
    missingId: {
      // With only one lookup, a failure always names iv_loading. The resource name is read from
      // the root's own Resources.
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // The FrameLayout cast runs after the lookup, so a root of the wrong type that still holds
      // iv_loading throws ClassCastException.
      return new WebpLoadingDialogBinding((FrameLayout) rootView, ivLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
