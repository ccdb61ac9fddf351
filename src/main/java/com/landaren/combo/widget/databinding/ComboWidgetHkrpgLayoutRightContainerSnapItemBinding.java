/*
 * Gives typed access to a layout whose root is a single TextView, exposed as both rootView and
 * tvSnapTitle, which hold the same object. Callers either use inflate, which builds the view from
 * the layout resource, optionally adds it to a parent, and then hands it to bind, or they call
 * bind directly on a view that is already inflated. Every method first reads the static m__m. If
 * m__m is set and reports a redirect for that method's index (0 for getRoot, 1 and 2 for the
 * inflate overloads, 3 for bind), invocationDispatch's result is returned in place of the method
 * body.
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

public final class ComboWidgetHkrpgLayoutRightContainerSnapItemBinding implements ViewBinding {
  /**
   * While this is null, every method skips dispatch and runs its own body.
   */
  public static RuntimeDirector m__m;

  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvSnapTitle;

  private ComboWidgetHkrpgLayoutRightContainerSnapItemBinding(@NonNull TextView rootView,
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
  public static ComboWidgetHkrpgLayoutRightContainerSnapItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    RuntimeDirector runtimeDirector = m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
      return (ComboWidgetHkrpgLayoutRightContainerSnapItemBinding) runtimeDirector
          .invocationDispatch(1, null, new Object[] { inflater });
    }
    // A null parent and false give a view with no parent layout params that is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutRightContainerSnapItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector runtimeDirector = m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
      return (ComboWidgetHkrpgLayoutRightContainerSnapItemBinding) runtimeDirector
          .invocationDispatch(2, null, new Object[] { inflater, parent, attachToParent });
    }
    // attachToRoot is passed as false so that inflate returns the layout root rather than the
    // parent; attaching is then done separately, and bind always receives the TextView.
    View root = inflater.inflate(ResourceIds.layout.combo_widget_hkrpg_layout_right_container_snap_item, parent, false);
    // If attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComboWidgetHkrpgLayoutRightContainerSnapItemBinding bind(@NonNull View rootView) {
    RuntimeDirector runtimeDirector = m__m;
    if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
      return (ComboWidgetHkrpgLayoutRightContainerSnapItemBinding) runtimeDirector.invocationDispatch(3, null, new Object[] { rootView });
    }

    // The explicit check gives a NullPointerException named after the argument before any cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the title text view.
    TextView tvSnapTitle = (TextView) rootView;

    // A root that is not a TextView fails with ClassCastException, and the same view fills both
    // fields.
    return new ComboWidgetHkrpgLayoutRightContainerSnapItemBinding((TextView) rootView, tvSnapTitle);
  }
}
