/*
 * Gives typed access to a layout with a FrameLayout root and five ImageViews, icon1 to icon5,
 * found by id beneath it. inflate creates the layout from its resource, optionally adds it to a
 * parent, and passes the root to bind. bind casts the root, looks up the five icons in order, and
 * either builds the binding or throws naming the first id it could not find. avatarIn5Root and
 * rootView are the same FrameLayout. Each method first checks the static m__m for a redirect on
 * its own index, 0 to 3, and if one is reported it returns invocationDispatch's result in place of
 * its body.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ComboWidgetHkrpgLayoutSrcContainerAvatarIn5Binding implements ViewBinding {
  /**
   * While null, no method is redirected.
   */
  public static RuntimeDirector m__m;

  @NonNull
  public final FrameLayout rootView;

  /**
   * This is the same object as rootView, cast once in bind.
   */
  @NonNull
  public final FrameLayout avatarIn5Root;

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

  private ComboWidgetHkrpgLayoutSrcContainerAvatarIn5Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout avatarIn5Root, @NonNull ImageView icon1, @NonNull ImageView icon2,
      @NonNull ImageView icon3, @NonNull ImageView icon4, @NonNull ImageView icon5) {
    this.rootView = rootView;
    this.avatarIn5Root = avatarIn5Root;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    RuntimeDirector runtimeDirector = m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
      return (FrameLayout) runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutSrcContainerAvatarIn5Binding inflate(
      @NonNull LayoutInflater inflater) {
    RuntimeDirector runtimeDirector = m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
      return (ComboWidgetHkrpgLayoutSrcContainerAvatarIn5Binding) runtimeDirector
          .invocationDispatch(1, null, new Object[] { inflater });
    }
    // With no parent and no attach, the view is built without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutSrcContainerAvatarIn5Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector runtimeDirector = m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
      return (ComboWidgetHkrpgLayoutSrcContainerAvatarIn5Binding) runtimeDirector
          .invocationDispatch(2, null, new Object[] { inflater, parent, attachToParent });
    }
    // attachToRoot is false, so inflate returns the FrameLayout root rather than the parent, and
    // bind receives the right view.
    View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_src_container_avatar_in_5, parent, false);
    // This requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutSrcContainerAvatarIn5Binding bind(@NonNull View rootView) {
    RuntimeDirector runtimeDirector = m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
      return (ComboWidgetHkrpgLayoutSrcContainerAvatarIn5Binding) runtimeDirector.invocationDispatch(3, null, new Object[] { rootView });
    }

    // The cast runs before any lookup, so a root that is not a FrameLayout fails with
    // ClassCastException instead of the missing-view error.
    FrameLayout avatarIn5Root = (FrameLayout) rootView;

    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Each step sets id before searching, so a break leaves id holding the first id not found. For
    // example, if icon_1 and icon_2 exist but icon_3 does not, the error names icon_3, the two
    // views already found are dropped, and icon_4 and icon_5 are never searched.
    missingId: {
      id = ResourceIds.ViewIds.icon_1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      // A null result means no child view carries this id, which ends the lookup.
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

      // This is reached only when all five lookups succeed; the root is passed both as rootView
      // and as avatarIn5Root.
      return new ComboWidgetHkrpgLayoutSrcContainerAvatarIn5Binding((FrameLayout) rootView,
          avatarIn5Root, icon1, icon2, icon3, icon4, icon5);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // resource name so that the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
