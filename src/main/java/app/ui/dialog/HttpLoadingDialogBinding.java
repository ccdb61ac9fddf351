/*
 * Inflates the http_loading_dialog_layout resource and holds its FrameLayout root plus one
 * ImageView and one TextView found by id. The one-argument inflate calls the three-argument form
 * with a null parent and no attaching. That form inflates the view detached, adds it to the parent
 * if asked, and hands it to bind. bind looks up each required child in turn and either builds the
 * holder or throws, naming the first id it could not find. getRoot, both inflate overloads and
 * bind each first offer the call to the static m__m hook under key "5d72db5" with indexes 0 to 3.
 */
package app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import util.EmptyArgs;

public final class HttpLoadingDialogBinding implements ViewBinding {
    /**
     * When this is non-null and isRedirect answers true for the class key and a method index, that
     * method returns invocationDispatch's result cast to its own type and skips its body; when
     * null, every method runs its own body.
     */
    public static RuntimeDirector m__m;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final TextView loadingText;

  public HttpLoadingDialogBinding(@NonNull FrameLayout rootLayout,
      @NonNull ImageView loadingImage, @NonNull TextView loadingText) {
    this.rootLayout = rootLayout;
    this.loadingImage = loadingImage;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
      RuntimeDirector runtimeDirector = HttpLoadingDialogBinding.m__m;
      if (runtimeDirector != null && runtimeDirector.isRedirect("5d72db5", 0)) {
          return (FrameLayout) runtimeDirector.invocationDispatch("5d72db5", 0, this, EmptyArgs.EMPTY);
      }
      return rootLayout;
  }

  @NonNull
  public static HttpLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
      RuntimeDirector runtimeDirector = HttpLoadingDialogBinding.m__m;
      if (runtimeDirector != null && runtimeDirector.isRedirect("5d72db5", 1)) {
          return (HttpLoadingDialogBinding) runtimeDirector.invocationDispatch("5d72db5", 1, null, inflater);
      }
      return inflate(inflater, null, false);
  }

  @NonNull
  public static HttpLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      RuntimeDirector runtimeDirector = HttpLoadingDialogBinding.m__m;
      if (runtimeDirector != null && runtimeDirector.isRedirect("5d72db5", 2)) {
          return (HttpLoadingDialogBinding) runtimeDirector.invocationDispatch("5d72db5", 2, null, inflater, parent, attachToParent);
      }
    // Inflating with false and calling addView afterwards lets parent supply layout parameters
    // while this method decides on attaching; if attachToParent is true, parent must be non-null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.http_loading_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HttpLoadingDialogBinding bind(@NonNull View rootView) {
      RuntimeDirector runtimeDirector = HttpLoadingDialogBinding.m__m;
      if (runtimeDirector != null && runtimeDirector.isRedirect("5d72db5", 3)) {
          return (HttpLoadingDialogBinding) runtimeDirector.invocationDispatch("5d72db5", 3, null, rootView);
      }
    // id holds the last id looked up, so after a break it names the missing child; for example, if
    // iv_loading is found but tvLoading is not, the exception message ends with tvLoading's
    // resource name.
    int id;
    missingId: {
      id = R.id.iv_loading;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // rootView must be a FrameLayout; any other root type throws a ClassCastException here,
      // after both children were found.
      return new HttpLoadingDialogBinding((FrameLayout) rootView, loadingImage, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
