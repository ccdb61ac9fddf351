/*
 * Binds a deep-link footer whose LinearLayout root holds a single text view. inflate builds the
 * root without attaching it, adds it to the parent on request, and hands it to bind. bind looks up
 * tvNoMore or throws with its resource name. A static RuntimeDirector can redirect any of the four
 * methods by its index.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import common.DispatchArgs;
import res.R;

public final class DeeplinkFooterBinding implements ViewBinding {
  public static RuntimeDirector m__m;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView noMoreText;

  public DeeplinkFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView noMoreText) {
    this.rootView = rootView;
    this.noMoreText = noMoreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    RuntimeDirector m__m = DeeplinkFooterBinding.m__m;
    // A hotfix patch may replace this method at runtime.
    if (m__m != null && m__m.isRedirect("-982c7b0", 0)) {
      return (LinearLayout) m__m.invocationDispatch("-982c7b0", 0, this, DispatchArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static DeeplinkFooterBinding inflate(@NonNull LayoutInflater inflater) {
    RuntimeDirector m__m = DeeplinkFooterBinding.m__m;
    if (m__m != null && m__m.isRedirect("-982c7b0", 1)) {
      return (DeeplinkFooterBinding) m__m.invocationDispatch("-982c7b0", 1, null, inflater);
    }
    // Delegates with no parent and no attachment, so the returned root is detached and has no
    // parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeeplinkFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector m__m = DeeplinkFooterBinding.m__m;
    if (m__m != null && m__m.isRedirect("-982c7b0", 2)) {
      return (DeeplinkFooterBinding) m__m.invocationDispatch("-982c7b0", 2, null, inflater,
          parent, attachToParent);
    }
    // Passing false lets parent supply LayoutParams without adding the view. attachToParent then
    // decides whether addView runs, and that call needs a non-null parent.
    View root = inflater.inflate(R.Layout2.item_expand_view_deeplink_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeeplinkFooterBinding bind(@NonNull View rootView) {
    RuntimeDirector m__m = DeeplinkFooterBinding.m__m;
    if (m__m != null && m__m.isRedirect("-982c7b0", 3)) {
      return (DeeplinkFooterBinding) m__m.invocationDispatch("-982c7b0", 3, null, rootView);
    }
    int id;
    missingId: {
      id = R.Id2.tvNoMore;
      TextView noMoreText = ViewBindings.findChildViewById(rootView, id);
      if (noMoreText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new DeeplinkFooterBinding((LinearLayout) rootView, noMoreText);
    }
    // There is only one lookup, so on this path id is always R.Id2.tvNoMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
