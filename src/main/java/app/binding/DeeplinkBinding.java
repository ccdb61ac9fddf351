/*
 * Binds the views of an expandable deep-link item: a ConstraintLayout root holding a background
 * card, a background image and a description text. inflate creates the layout detached, adds it to
 * the parent when asked, and passes the new root to bind. bind resolves each required child in
 * turn and throws with the resource name of the first missing one. Each method may instead return
 * a result dispatched by the static RuntimeDirector when it reports a redirect for that method's
 * index.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import common.DispatchArgs;
import res.R;

public final class DeeplinkBinding implements ViewBinding {
  /**
   * Static and shared by all instances; null means no method is redirected.
   */
  public static RuntimeDirector m__m;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView backgroundCard;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView descriptionText;

  public DeeplinkBinding(@NonNull ConstraintLayout rootView, @NonNull CardView backgroundCard,
      @NonNull ImageView backgroundImage, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.backgroundCard = backgroundCard;
    this.backgroundImage = backgroundImage;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    RuntimeDirector m__m = DeeplinkBinding.m__m;
    // A hotfix patch may replace this method at runtime.
    if (m__m != null && m__m.isRedirect("19772eeb", 0)) {
      return (ConstraintLayout) m__m.invocationDispatch("19772eeb", 0, this, DispatchArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static DeeplinkBinding inflate(@NonNull LayoutInflater inflater) {
    RuntimeDirector m__m = DeeplinkBinding.m__m;
    if (m__m != null && m__m.isRedirect("19772eeb", 1)) {
      return (DeeplinkBinding) m__m.invocationDispatch("19772eeb", 1, null, inflater);
    }
    // With a null parent, the root gets no LayoutParams from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeeplinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector m__m = DeeplinkBinding.m__m;
    if (m__m != null && m__m.isRedirect("19772eeb", 2)) {
      return (DeeplinkBinding) m__m.invocationDispatch("19772eeb", 2, null, inflater, parent,
          attachToParent);
    }
    // The attach argument is false even when parent is given, so parent only supplies
    // LayoutParams. Attaching is done separately below.
    View root = inflater.inflate(R.Layout2.item_expand_view_deeplink, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeeplinkBinding bind(@NonNull View rootView) {
    RuntimeDirector m__m = DeeplinkBinding.m__m;
    if (m__m != null && m__m.isRedirect("19772eeb", 3)) {
      return (DeeplinkBinding) m__m.invocationDispatch("19772eeb", 3, null, rootView);
    }
    int id;
    missingId: {
      id = R.Id2.cvDeeplinkBg;
      CardView backgroundCard = ViewBindings.findChildViewById(rootView, id);
      if (backgroundCard == null) {
        break missingId;
      }

      id = R.Id2.ivDeeplinkBackground;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.Id2.tvDeeplinkDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The cast assumes the bound view is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DeeplinkBinding((ConstraintLayout) rootView, backgroundCard, backgroundImage,
          descriptionText);
    }
    // id still holds the ID that failed. For example, if the image is absent, id is
    // R.Id2.ivDeeplinkBackground and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
