/*
 * Binds a layout rooted in a FrameLayout that holds a cover image, six icon images and a TextView,
 * and exposes each view as a final field. inflate(inflater) delegates to the three-argument
 * inflate with no parent. That overload inflates the layout and passes its root to bind. bind
 * looks up each child by id in a fixed order and builds the binding only when every child is
 * found. Each method first checks the static RuntimeDirector; when it claims that method's index,
 * the dispatched result is returned instead of the method's own body.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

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

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * {@link ViewBinding} for the layout
 * {@code combo_widget_hkrpg_layout_src_left_container_avatar_6}.
 */
public final class ComboWidgetHkrpgLayoutSrcLeftContainerAvatar6Binding implements ViewBinding {
  /**
   * Redirect hook read at the start of each method; while it is null, every method runs its own
   * body. Its indices are 0 for getRoot, 1 and 2 for the two inflate overloads, and 3 for bind.
   */
  public static RuntimeDirector m__m;

  /**
   * The root of the binding.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * The layout's root view.
   */
  @NonNull
  public final FrameLayout avatar6;

  @NonNull
  public final ImageView cover;

  /**
   * icon1 through icon6 are looked up by the ids icon_1 through icon_6 in that order.
   */
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final TextView tvOverCount;

  /**
   * Private, so instances come only from bind, which passes the same root view as both rootView
   * and avatar6; the two fields therefore always hold the same object.
   */
  private ComboWidgetHkrpgLayoutSrcLeftContainerAvatar6Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatar6, @NonNull ImageView cover, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull ImageView icon3, @NonNull ImageView icon4,
      @NonNull ImageView icon5, @NonNull ImageView icon6, @NonNull TextView tvOverCount) {
    this.rootView = rootView;
    this.avatar6 = avatar6;
    this.cover = cover;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.tvOverCount = tvOverCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    RuntimeDirector m__m = ComboWidgetHkrpgLayoutSrcLeftContainerAvatar6Binding.m__m;
    if (m__m != null && m__m.isRedirect(0)) {
        return (FrameLayout) m__m.invocationDispatch(0, this, EmptyArgs.ARGS);
    }
    return rootView;
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutSrcLeftContainerAvatar6Binding inflate(
      @NonNull LayoutInflater inflater) {
    RuntimeDirector m__m = ComboWidgetHkrpgLayoutSrcLeftContainerAvatar6Binding.m__m;
    if (m__m != null && m__m.isRedirect(1)) {
        return (ComboWidgetHkrpgLayoutSrcLeftContainerAvatar6Binding) m__m.invocationDispatch(1, null, new Object[]{inflater});
    }
    // With a null parent, LayoutInflater gives the inflated root no LayoutParams from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutSrcLeftContainerAvatar6Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector m__m = ComboWidgetHkrpgLayoutSrcLeftContainerAvatar6Binding.m__m;
    if (m__m != null && m__m.isRedirect(2)) {
        return (ComboWidgetHkrpgLayoutSrcLeftContainerAvatar6Binding) m__m.invocationDispatch(2, null, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
    }
    // Inflates with attachToRoot false even when attaching. A given parent still supplies
    // LayoutParams, and the add happens explicitly below, so bind receives the inflated root in
    // both cases.
    View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_src_left_container_avatar_6, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutSrcLeftContainerAvatar6Binding bind(@NonNull View rootView) {
    RuntimeDirector m__m = ComboWidgetHkrpgLayoutSrcLeftContainerAvatar6Binding.m__m;
    if (m__m != null && m__m.isRedirect(3)) {
        return (ComboWidgetHkrpgLayoutSrcLeftContainerAvatar6Binding) m__m.invocationDispatch(3, null, new Object[]{rootView});
    }
    // Children are looked up in turn; id holds the one that was not found.
    int id;
    // Every failed lookup breaks out of this labelled block, which skips the return and reaches
    // the throw below.
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than with the missing-view error.
      FrameLayout avatar6 = (FrameLayout) rootView;

      id = ResourceIds.ViewIds.cover;
      // ViewBindings.findChildViewById searches below the root, not the root itself. The order of
      // these lookups decides which id gets reported when several are absent.
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.icon_1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.icon_2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.icon_3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.icon_4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.icon_5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.icon_6;
      ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.tv_over_count;
      TextView tvOverCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOverCount == null) {
        break missingId;
      }

      return new ComboWidgetHkrpgLayoutSrcLeftContainerAvatar6Binding((FrameLayout) rootView,
          avatar6, cover, icon1, icon2, icon3, icon4, icon5, icon6, tvOverCount);
    }
    // Example: if cover, icon_1 and icon_2 are found but icon_3 is absent, id still holds icon_3
    // here, and its full resource name goes into the message; icon_4 onward are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
