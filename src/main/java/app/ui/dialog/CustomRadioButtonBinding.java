/*
 * Wraps the view_custom_radio_button layout: a LinearLayout root holding three TextViews. The
 * inflate methods create the views and hand the root to bind. bind resolves every required child
 * and throws if one is absent, so a returned binding has all fields set. Every method first lets
 * the static m__m hook take over when the hook is non-null and isRedirect accepts this class's key
 * and the method's index.
 */
package app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class CustomRadioButtonBinding implements ViewBinding {
  /**
   * Shared by all instances. Indexes 0 to 3 select getRoot, the one-argument inflate, the
   * three-argument inflate and bind.
   */
  public static RuntimeDirector m__m;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView tvCustomRadio1;

  @NonNull
  public final TextView tvCustomRadio2;

  @NonNull
  public final TextView tvCustomRadio3;

  public CustomRadioButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layout, @NonNull TextView tvCustomRadio1,
      @NonNull TextView tvCustomRadio2, @NonNull TextView tvCustomRadio3) {
    this.rootView = rootView;
    this.layout = layout;
    this.tvCustomRadio1 = tvCustomRadio1;
    this.tvCustomRadio2 = tvCustomRadio2;
    this.tvCustomRadio3 = tvCustomRadio3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    RuntimeDirector m__m = CustomRadioButtonBinding.m__m;
    if (m__m != null && m__m.isRedirect("-4274385c", 0)) {
      return (LinearLayout) m__m.invocationDispatch("-4274385c", 0, this, util.EmptyArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static CustomRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    RuntimeDirector m__m = CustomRadioButtonBinding.m__m;
    if (m__m != null && m__m.isRedirect("-4274385c", 1)) {
      return (CustomRadioButtonBinding) m__m.invocationDispatch("-4274385c", 1, null, inflater);
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector m__m = CustomRadioButtonBinding.m__m;
    if (m__m != null && m__m.isRedirect("-4274385c", 2)) {
      return (CustomRadioButtonBinding) m__m.invocationDispatch("-4274385c", 2, null, inflater, parent, attachToParent);
    }
    // Passes parent only so its layout params apply, and always attaches by hand, so bind gets the
    // inflated root rather than the parent. If attachToParent is true and parent is null, the
    // addView call fails.
    View root = inflater.inflate(R.layout.view_custom_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomRadioButtonBinding bind(@NonNull View rootView) {
    RuntimeDirector m__m = CustomRadioButtonBinding.m__m;
    if (m__m != null && m__m.isRedirect("-4274385c", 3)) {
      return (CustomRadioButtonBinding) m__m.invocationDispatch("-4274385c", 3, null, rootView);
    }
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before the missing-view check. layout ends up as the same object as
      // rootView.
      LinearLayout layout = (LinearLayout) rootView;

      // id tracks the current lookup, so a break reports the first absent child. For example, if
      // radio 1 is found and radio 2 is missing, the message names tv_custom_radio_2 and radio 3
      // is never searched.
      id = R.id.tv_custom_radio_1;
      TextView tvCustomRadio1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomRadio1 == null) {
        break missingId;
      }

      id = R.id.tv_custom_radio_2;
      TextView tvCustomRadio2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomRadio2 == null) {
        break missingId;
      }

      id = R.id.tv_custom_radio_3;
      TextView tvCustomRadio3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomRadio3 == null) {
        break missingId;
      }

      return new CustomRadioButtonBinding((LinearLayout) rootView, layout, tvCustomRadio1,
          tvCustomRadio2, tvCustomRadio3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
