/*
 * Wraps the consume-list footer layout and keeps a final field for its loading image and text, its
 * no-more text and the two LinearLayouts looked up as layoutLoadMore and layoutLoadEnd. It follows
 * the same path as the enqueue dialog binding. Layouts are inflated without attaching, added to
 * parent only on request, then passed to bind, which looks up each child by ID and throws naming
 * the first one missing. Each public method first checks the RuntimeDirector in m__m for a
 * redirect under this class's own key.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import resources.R;
import util.EmptyArgs;

/* View binding for the consume-list footer layout. */
public final class FooterConsumeListBinding implements ViewBinding {
  /**
   * Null by default. Its key differs from the dialog binding's key, and slots 0 to 3 again belong
   * to getRoot, the two inflate overloads and bind.
   */
  public static RuntimeDirector m__m;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFooterLoading;

  @NonNull
  public final LinearLayout layoutLoadEnd;

  @NonNull
  public final LinearLayout layoutLoadMore;

  @NonNull
  public final TextView tvFooterLoading;

  @NonNull
  public final TextView tvFooterNoMore;

  public FooterConsumeListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFooterLoading,
      @NonNull LinearLayout layoutLoadEnd, @NonNull LinearLayout layoutLoadMore,
      @NonNull TextView tvFooterLoading, @NonNull TextView tvFooterNoMore) {
    this.rootView = rootView;
    this.ivFooterLoading = ivFooterLoading;
    this.layoutLoadEnd = layoutLoadEnd;
    this.layoutLoadMore = layoutLoadMore;
    this.tvFooterLoading = tvFooterLoading;
    this.tvFooterNoMore = tvFooterNoMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    RuntimeDirector m__m = FooterConsumeListBinding.m__m;
    if (m__m != null && m__m.isRedirect("-75d3e3b8", 0)) {
      return (LinearLayout) m__m.invocationDispatch("-75d3e3b8", 0, this, EmptyArgs.ARGS);
    }
    return rootView;
  }

  @NonNull
  public static FooterConsumeListBinding inflate(@NonNull LayoutInflater inflater) {
    RuntimeDirector m__m = FooterConsumeListBinding.m__m;
    if (m__m != null && m__m.isRedirect("-75d3e3b8", 1)) {
      return (FooterConsumeListBinding) m__m.invocationDispatch("-75d3e3b8", 1, null, inflater);
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterConsumeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector m__m = FooterConsumeListBinding.m__m;
    if (m__m != null && m__m.isRedirect("-75d3e3b8", 2)) {
      return (FooterConsumeListBinding) m__m.invocationDispatch("-75d3e3b8", 2,
          null, inflater, parent, attachToParent);
    }
    // The layout and IDs come from R.Layout2 and R.Id2 rather than R.layout and R.id. false keeps
    // the inflated footer as the returned root, and attachToParent true needs a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.Layout2.footer_consume_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterConsumeListBinding bind(@NonNull View rootView) {
    RuntimeDirector m__m = FooterConsumeListBinding.m__m;
    if (m__m != null && m__m.isRedirect("-75d3e3b8", 3)) {
      return (FooterConsumeListBinding) m__m.invocationDispatch("-75d3e3b8", 3, null, rootView);
    }
    // As in the dialog binding, id is reassigned before each lookup so the exception below names
    // the first missing view. The views are checked in the order ivFooterLoading, layoutLoadEnd,
    // layoutLoadMore, tvFooterLoading, tvFooterNoMore.
    int id = R.Id2.ivFooterLoading;
    ImageView ivFooterLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (ivFooterLoading != null) {
      id = R.Id2.layoutLoadEnd;
      LinearLayout layoutLoadEnd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadEnd != null) {
        id = R.Id2.layoutLoadMore;
        LinearLayout layoutLoadMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutLoadMore != null) {
          id = R.Id2.tvFooterLoading;
          TextView tvFooterLoading = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (tvFooterLoading != null) {
            id = R.Id2.tvFooterNoMore;
            TextView tvFooterNoMore = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFooterNoMore != null) {
              // The root is cast to LinearLayout only after all five children have been found, so
              // a different root type throws ClassCastException here instead of the missing-view
              // error.
              return new FooterConsumeListBinding((LinearLayout) rootView, ivFooterLoading,
                  layoutLoadEnd, layoutLoadMore, tvFooterLoading, tvFooterNoMore);
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
