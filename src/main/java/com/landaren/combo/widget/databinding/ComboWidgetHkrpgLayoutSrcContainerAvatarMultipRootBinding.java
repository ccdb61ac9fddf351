/*
 * Gives typed access to a layout with a LinearLayout root and four FrameLayout children found by
 * id: group1, group2, tv1 and tv2. inflate creates the layout from its resource, optionally adds
 * it to a parent, and calls bind. bind looks up the four children in that order, and either builds
 * the binding or throws a NullPointerException naming the first missing id. Each method first asks
 * the static m__m whether its index (0 getRoot, 1 and 2 inflate, 3 bind) is redirected; if so, it
 * returns invocationDispatch's result instead of running its body.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ComboWidgetHkrpgLayoutSrcContainerAvatarMultipRootBinding implements ViewBinding {
  /**
   * When null, every method runs its own code.
   */
  public static RuntimeDirector m__m;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout group1;

  @NonNull
  public final FrameLayout group2;

  /**
   * Despite the field name, this is a FrameLayout, as the lookup and the constructor require.
   */
  @NonNull
  public final FrameLayout tv1;

  @NonNull
  public final FrameLayout tv2;

  private ComboWidgetHkrpgLayoutSrcContainerAvatarMultipRootBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout group1, @NonNull FrameLayout group2, @NonNull FrameLayout tv1,
      @NonNull FrameLayout tv2) {
    this.rootView = rootView;
    this.group1 = group1;
    this.group2 = group2;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    RuntimeDirector runtimeDirector = m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
      return (LinearLayout) runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutSrcContainerAvatarMultipRootBinding inflate(
      @NonNull LayoutInflater inflater) {
    RuntimeDirector runtimeDirector = m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
      return (ComboWidgetHkrpgLayoutSrcContainerAvatarMultipRootBinding) runtimeDirector
          .invocationDispatch(1, null, new Object[] { inflater });
    }
    // The view is inflated detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutSrcContainerAvatarMultipRootBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector runtimeDirector = m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
      return (ComboWidgetHkrpgLayoutSrcContainerAvatarMultipRootBinding) runtimeDirector
          .invocationDispatch(2, null, new Object[] { inflater, parent, attachToParent });
    }
    // Passing false makes inflate return the LinearLayout root, not the parent, which keeps bind's
    // input correct.
    View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_src_container_avatar_multip_root, parent, false);
    // This branch calls addView on parent, so parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutSrcContainerAvatarMultipRootBinding bind(@NonNull View rootView) {
    RuntimeDirector runtimeDirector = m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
      return (ComboWidgetHkrpgLayoutSrcContainerAvatarMultipRootBinding) runtimeDirector.invocationDispatch(3, null, new Object[] { rootView });
    }

    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Lookups run in the order group1, group2, tv1, tv2, and the first one that returns null
    // breaks out with id still set to it. For example, if group1 and group2 exist but tv1 does
    // not, the message names tv1 and tv2 is never searched.
    missingId: {
      id = ResourceIds.ViewIds.group1;
      // The result is assigned to FrameLayout, so a view with this id of another type would fail
      // the assignment with ClassCastException.
      FrameLayout group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.group2;
      FrameLayout group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.tv1;
      FrameLayout tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.tv2;
      FrameLayout tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four children are found, so a root of another
      // type that has every child fails here, while one missing a child reports the missing id
      // first.
      return new ComboWidgetHkrpgLayoutSrcContainerAvatarMultipRootBinding((LinearLayout) rootView,
          group1, group2, tv1, tv2);
    }
    // This line is reached only by a break. The numeric id is converted to its resource name for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
