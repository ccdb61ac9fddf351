/*
 * Holds four views of a layout that inflate places directly into a parent supplied by the caller,
 * instead of building a separate tree. inflate adds the layout's views to parent and then runs
 * bind on parent, so the binding's root is parent itself and the four views are looked up below
 * it. As in the other bindings, each method first hands the call to m__m when it reports a
 * redirect for that method's index: 0 getRoot, 1 inflate, 2 bind.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.combo.widget.ResourceIds;
import com.landaren.combo.widget.hkrpg.bg.ClipLayout;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * ViewBinding接口实现类
 */
public final class ComboWidgetHkrpgLayoutCalendarSettingsDetailItemBinding implements ViewBinding {
  public static RuntimeDirector m__m;

  /**
   * This field is not cast to a layout type. It holds whatever view bind received, which after
   * inflate is the parent group.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ClipLayout bgView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView selectIcon;

  @NonNull
  public final TextView titleView;

  private ComboWidgetHkrpgLayoutCalendarSettingsDetailItemBinding(@NonNull View rootView,
      @NonNull ClipLayout bgView, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageView selectIcon, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.imageView = imageView;
    this.selectIcon = selectIcon;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    RuntimeDirector runtimeDirector = ComboWidgetHkrpgLayoutCalendarSettingsDetailItemBinding.m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
      return (View) runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutCalendarSettingsDetailItemBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    RuntimeDirector runtimeDirector = ComboWidgetHkrpgLayoutCalendarSettingsDetailItemBinding.m__m;
    if(runtimeDirector != null && runtimeDirector.isRedirect(1)) {
        return (ComboWidgetHkrpgLayoutCalendarSettingsDetailItemBinding) runtimeDirector.invocationDispatch(1, null, new Object[]{inflater,parent});
    }
    // parent is required because the views are attached to it and then bound through it; a null
    // parent fails here with this short message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so the return value is not needed.
    inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_calendar_settings_detail_item, parent);
    // Binding parent rather than an inflated child keeps rootView pointing at the group that now
    // holds the item's views.
    return bind(parent);
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutCalendarSettingsDetailItemBinding bind(
      @NonNull View rootView) {
    RuntimeDirector runtimeDirector = ComboWidgetHkrpgLayoutCalendarSettingsDetailItemBinding.m__m;
    if(runtimeDirector != null && runtimeDirector.isRedirect(2)) {
        return (ComboWidgetHkrpgLayoutCalendarSettingsDetailItemBinding) runtimeDirector.invocationDispatch(2, null, new Object[]{rootView});
    }
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Lookups run in the order bgView, imageView, selectIcon, titleView; the first one that is
    // absent decides which id the exception names.
    missingId: {
      id = ResourceIds.ViewIds.bgView;
      // bgView must be a ClipLayout; a view of another class under this id throws
      // ClassCastException at this assignment.
      ClipLayout bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.selectIcon;
      AppCompatImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // No cast is applied here, so any View is accepted as the root.
      return new ComboWidgetHkrpgLayoutCalendarSettingsDetailItemBinding(rootView, bgView, imageView,
          selectIcon, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
