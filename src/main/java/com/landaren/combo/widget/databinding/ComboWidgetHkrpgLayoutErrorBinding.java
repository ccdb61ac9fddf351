/*
 * Binds the error layout: a LinearLayout root holding an icon and two text views, each found by
 * id. inflate builds the tree, attaches it to a parent if asked, and passes the root to bind. bind
 * either returns a holder for all three views or throws an exception naming the first view it
 * cannot find. Each method first checks m__m and, when m__m reports a redirect for that method's
 * index, returns the dispatched result instead.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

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

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * ViewBinding接口实现类
 */
public final class ComboWidgetHkrpgLayoutErrorBinding implements ViewBinding {
  /**
   * Indices used with isRedirect: 0 getRoot, 1 one-argument inflate, 2 three-argument inflate, 3
   * bind. While this field is null, no method is redirected.
   */
  public static RuntimeDirector m__m;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivErrorIcon;

  @NonNull
  public final TextView mainNotice;

  @NonNull
  public final TextView tvErrorMessage;

  private ComboWidgetHkrpgLayoutErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivErrorIcon, @NonNull TextView mainNotice,
      @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.ivErrorIcon = ivErrorIcon;
    this.mainNotice = mainNotice;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    RuntimeDirector runtimeDirector = ComboWidgetHkrpgLayoutErrorBinding.m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
      // The instance is passed as receiver with an empty argument list; the static methods below
      // pass null.
      return (LinearLayout) runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutErrorBinding inflate(@NonNull LayoutInflater inflater) {
    RuntimeDirector runtimeDirector = ComboWidgetHkrpgLayoutErrorBinding.m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
      return (ComboWidgetHkrpgLayoutErrorBinding) runtimeDirector.invocationDispatch(1, null,
          new Object[]{inflater});
    }
    // With no parent and no attach, the root has no layout params from a parent until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector runtimeDirector = ComboWidgetHkrpgLayoutErrorBinding.m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
      return (ComboWidgetHkrpgLayoutErrorBinding) runtimeDirector.invocationDispatch(2, null,
          new Object[]{inflater, parent, attachToParent});
    }
    // Attaching is done by the addView below rather than by the inflater, but parent is still
    // passed so it can supply the root's layout params.
    View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_error, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutErrorBinding bind(@NonNull View rootView) {
    RuntimeDirector runtimeDirector = ComboWidgetHkrpgLayoutErrorBinding.m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
      return (ComboWidgetHkrpgLayoutErrorBinding) runtimeDirector.invocationDispatch(3, null,
          new Object[]{rootView});
    }
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Lookups run in the order iv_error_icon, main_notice, tv_error_message. Example: if only
    // main_notice is absent, the first lookup passes and the second breaks, so the message names
    // main_notice.
    missingId: {
      id = ResourceIds.ViewIds.iv_error_icon;
      ImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorIcon == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.main_notice;
      TextView mainNotice = ViewBindings.findChildViewById(rootView, id);
      if (mainNotice == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root throws ClassCastException.
      return new ComboWidgetHkrpgLayoutErrorBinding((LinearLayout) rootView, ivErrorIcon, mainNotice,
          tvErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
