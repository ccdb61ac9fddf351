/*
 * Binds a layout with a RelativeLayout root that holds an image, a FrameLayout and four text
 * views, each found by id. Callers either inflate the layout, attaching it to a parent if asked,
 * or bind an existing tree. Both routes end in bind, which calls the private constructor only
 * after all six lookups return non-null. Before running its body, each method asks m__m whether to
 * redirect under its index and, if so, returns the cast result of invocationDispatch.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
public final class ComboWidgetHkrpgLayoutLeftBinding implements ViewBinding {
  /**
   * Null means no redirect is set, so every method runs its own code. Indices: 0 getRoot, 1 and 2
   * the inflate overloads, 3 bind.
   */
  public static RuntimeDirector m__m;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStamina;

  @NonNull
  public final FrameLayout leftBottomContainer;

  @NonNull
  public final TextView remainTime;

  @NonNull
  public final TextView staminaFull;

  @NonNull
  public final TextView tvStaminaCurrent;

  @NonNull
  public final TextView tvStaminaTotal;

  /**
   * Private; bind is the only caller, so every field is non-null once the object is built.
   */
  private ComboWidgetHkrpgLayoutLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivStamina, @NonNull FrameLayout leftBottomContainer,
      @NonNull TextView remainTime, @NonNull TextView staminaFull,
      @NonNull TextView tvStaminaCurrent, @NonNull TextView tvStaminaTotal) {
    this.rootView = rootView;
    this.ivStamina = ivStamina;
    this.leftBottomContainer = leftBottomContainer;
    this.remainTime = remainTime;
    this.staminaFull = staminaFull;
    this.tvStaminaCurrent = tvStaminaCurrent;
    this.tvStaminaTotal = tvStaminaTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    RuntimeDirector runtimeDirector = ComboWidgetHkrpgLayoutLeftBinding.m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
      // The dispatched value is cast to RelativeLayout, so a redirect must return one or this
      // throws ClassCastException.
      return (RelativeLayout) runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutLeftBinding inflate(@NonNull LayoutInflater inflater) {
    RuntimeDirector runtimeDirector = ComboWidgetHkrpgLayoutLeftBinding.m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
      return (ComboWidgetHkrpgLayoutLeftBinding) runtimeDirector.invocationDispatch(1, null,
          new Object[]{inflater});
    }
    // Calls the three-argument form with a null parent and attach set to false, which gives an
    // unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector runtimeDirector = ComboWidgetHkrpgLayoutLeftBinding.m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
      return (ComboWidgetHkrpgLayoutLeftBinding) runtimeDirector.invocationDispatch(2, null,
          new Object[]{inflater, parent, attachToParent});
    }
    // Attach is false here and is done by hand below, while parent still supplies the root's
    // layout params.
    View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_left, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutLeftBinding bind(@NonNull View rootView) {
    RuntimeDirector runtimeDirector = ComboWidgetHkrpgLayoutLeftBinding.m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
      return (ComboWidgetHkrpgLayoutLeftBinding) runtimeDirector.invocationDispatch(3, null,
          new Object[]{rootView});
    }
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Six lookups in the order iv_stamina, left_bottom_container, remain_time, stamina_full,
    // tv_stamina_current, tv_stamina_total. A break at any of them skips the return and reaches
    // the throw with id still set to that view's id.
    missingId: {
      id = ResourceIds.ViewIds.iv_stamina;
      // Searches only the descendants of rootView; a view of another class under this id throws
      // ClassCastException at this assignment.
      ImageView ivStamina = ViewBindings.findChildViewById(rootView, id);
      if (ivStamina == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.left_bottom_container;
      FrameLayout leftBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftBottomContainer == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.remain_time;
      TextView remainTime = ViewBindings.findChildViewById(rootView, id);
      if (remainTime == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.stamina_full;
      TextView staminaFull = ViewBindings.findChildViewById(rootView, id);
      if (staminaFull == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.tv_stamina_current;
      TextView tvStaminaCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvStaminaCurrent == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.tv_stamina_total;
      TextView tvStaminaTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvStaminaTotal == null) {
        break missingId;
      }

      // This cast succeeds only if the root is a RelativeLayout.
      return new ComboWidgetHkrpgLayoutLeftBinding((RelativeLayout) rootView, ivStamina,
          leftBottomContainer, remainTime, staminaFull, tvStaminaCurrent, tvStaminaTotal);
    }
    // The message carries the full resource name of the view, such as id/remain_time with its
    // package prefix, rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
