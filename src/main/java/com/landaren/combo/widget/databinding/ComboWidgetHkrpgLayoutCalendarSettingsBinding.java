/*
 * Binds a layout with a ConstraintLayout root: inflate builds the view tree from its layout
 * resource, and bind finds twelve child views by id and stores them, with the root, in final
 * fields. The one-argument inflate calls the three-argument form, which calls bind, and the
 * private constructor is called only from bind. Each method except the constructor first checks
 * the shared static m__m; when it is set and reports a redirect for that method's index, the
 * method returns the result of invocationDispatch and skips its own body. bind throws a
 * NullPointerException that names the first view it cannot find.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * ViewBinding接口实现类
 */
public final class ComboWidgetHkrpgLayoutCalendarSettingsBinding implements ViewBinding {
  /**
   * Shared by all instances; while it is null, each method runs its own body. Indices passed to
   * isRedirect: 0 getRoot, 1 one-argument inflate, 2 three-argument inflate, 3 bind.
   */
  public static RuntimeDirector m__m;

  /**
   * The top view of the layout, cast to ConstraintLayout by bind; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backView;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final RecyclerView detailView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout loadingGroup;

  @NonNull
  public final TextView loadingTextView;

  @NonNull
  public final AppCompatImageView loadingView;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final TextView tvBgTitle;

  @NonNull
  public final TextView tvErrorDesc;

  @NonNull
  public final TextView tvRetry;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ComboWidgetHkrpgLayoutCalendarSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backView, @NonNull ImageView bgView,
      @NonNull RecyclerView detailView, @NonNull LinearLayout errorView,
      @NonNull AppCompatImageView icon, @NonNull LinearLayout loadingGroup,
      @NonNull TextView loadingTextView, @NonNull AppCompatImageView loadingView,
      @NonNull ConstraintLayout navigationBar, @NonNull TextView tvBgTitle,
      @NonNull TextView tvErrorDesc, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.backView = backView;
    this.bgView = bgView;
    this.detailView = detailView;
    this.errorView = errorView;
    this.icon = icon;
    this.loadingGroup = loadingGroup;
    this.loadingTextView = loadingTextView;
    this.loadingView = loadingView;
    this.navigationBar = navigationBar;
    this.tvBgTitle = tvBgTitle;
    this.tvErrorDesc = tvErrorDesc;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    RuntimeDirector runtimeDirector = ComboWidgetHkrpgLayoutCalendarSettingsBinding.m__m;
    // getRoot is the only instance method, so it passes this and no arguments; the dispatched
    // value is cast to ConstraintLayout, so a redirect must return one.
    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
      return (ConstraintLayout) runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutCalendarSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    RuntimeDirector runtimeDirector = ComboWidgetHkrpgLayoutCalendarSettingsBinding.m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
      return (ComboWidgetHkrpgLayoutCalendarSettingsBinding) runtimeDirector.invocationDispatch(1, null,
          new Object[]{inflater});
    }
    // Same as inflating with no parent: the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutCalendarSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector runtimeDirector = ComboWidgetHkrpgLayoutCalendarSettingsBinding.m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
      return (ComboWidgetHkrpgLayoutCalendarSettingsBinding) runtimeDirector.invocationDispatch(2, null,
          new Object[]{inflater, parent, attachToParent});
    }
    // Passing parent with attach set to false lets the inflater use parent to build the root's
    // layout params without adding the root yet.
    View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_calendar_settings, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutCalendarSettingsBinding bind(@NonNull View rootView) {
    RuntimeDirector runtimeDirector = ComboWidgetHkrpgLayoutCalendarSettingsBinding.m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
      return (ComboWidgetHkrpgLayoutCalendarSettingsBinding) runtimeDirector.invocationDispatch(3, null,
          new Object[]{rootView});
    }
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Each break skips the return and goes to the throw below, so the constructor runs only when
    // all twelve lookups succeed. Example: if both bgView and tvRetry are absent, the bgView check
    // breaks first and the message names bgView.
    missingId: {
      id = ResourceIds.ViewIds.backView;
      // findChildViewById searches below rootView, not rootView itself. Its generic result takes
      // the type of the variable, so a view with this id but a different class throws
      // ClassCastException at this assignment.
      AppCompatImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.bgView;
      ImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.detailView;
      RecyclerView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.errorView;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.loadingGroup;
      LinearLayout loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.loadingTextView;
      TextView loadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.loadingView;
      AppCompatImageView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.navigationBar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.tvBgTitle;
      TextView tvBgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBgTitle == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.tvErrorDesc;
      TextView tvErrorDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDesc == null) {
        break missingId;
      }

      id = ResourceIds.ViewIds.tvRetry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; binding any other view type throws
      // ClassCastException here.
      return new ComboWidgetHkrpgLayoutCalendarSettingsBinding((ConstraintLayout) rootView, backView,
          bgView, detailView, errorView, icon, loadingGroup, loadingTextView, loadingView,
          navigationBar, tvBgTitle, tvErrorDesc, tvRetry);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
