/*
 * Wraps the bold variant of the snap item layout, whose root is a single TextView held in both
 * rootView and tvSnapTitle. inflate builds the view from its own layout resource, adds it to a
 * parent when asked, and passes it to bind, which only checks for null and casts. Each method
 * first consults the static m__m with its own index (0 getRoot, 1 and 2 the inflate overloads, 3
 * bind). If m__m reports a redirect for that index, the method returns invocationDispatch's result
 * instead of running its body.
 */
package com.landaren.combo.widget.databinding;

import util.EmptyArgs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.landaren.combo.widget.ResourceIds;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ComboWidgetHkrpgLayoutRightContainerSnapItemBoldBinding implements ViewBinding {
  /**
   * Left null, this makes every method fall through to its own code.
   */
  public static RuntimeDirector m__m;

  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvSnapTitle;

  private ComboWidgetHkrpgLayoutRightContainerSnapItemBoldBinding(@NonNull TextView rootView,
      @NonNull TextView tvSnapTitle) {
    this.rootView = rootView;
    this.tvSnapTitle = tvSnapTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    RuntimeDirector runtimeDirector = m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
      return (TextView) runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutRightContainerSnapItemBoldBinding inflate(
      @NonNull LayoutInflater inflater) {
    RuntimeDirector runtimeDirector = m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
      return (ComboWidgetHkrpgLayoutRightContainerSnapItemBoldBinding) runtimeDirector
          .invocationDispatch(1, null, new Object[] { inflater });
    }
    // Delegates with no parent and no attach, so the returned view lacks parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutRightContainerSnapItemBoldBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector runtimeDirector = m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
      return (ComboWidgetHkrpgLayoutRightContainerSnapItemBoldBinding) runtimeDirector
          .invocationDispatch(2, null, new Object[] { inflater, parent, attachToParent });
    }
    // With attachToRoot false, inflate returns the inflated TextView itself; the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_right_container_snap_item_bold, parent, false);
    // Attaching is done here so bind still gets the layout root; this path needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutRightContainerSnapItemBoldBinding bind(@NonNull View rootView) {
    RuntimeDirector runtimeDirector = m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
      return (ComboWidgetHkrpgLayoutRightContainerSnapItemBoldBinding) runtimeDirector.invocationDispatch(3, null, new Object[] { rootView });
    }

    // The null check gives a named NullPointerException rather than one raised later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the title text view.
    TextView tvSnapTitle = (TextView) rootView;

    // Both fields are the same object; a root of another view type fails the cast with
    // ClassCastException.
    return new ComboWidgetHkrpgLayoutRightContainerSnapItemBoldBinding((TextView) rootView, tvSnapTitle);
  }
}
