/*
 * Binds a title bar made of a back-button image and a title text, inflated directly into a
 * required parent that then serves as the root view. inflate attaches the layout to the parent and
 * calls bind on it. bind finds btnBack and then tvTitle and throws with the resource name of the
 * first one missing. A static RuntimeDirector may redirect getRoot, inflate or bind under index 0,
 * 1 or 2.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;
import res.R;

public final class TitleBarBinding implements ViewBinding {
  public static RuntimeDirector m__m;

  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  public TitleBarBinding(@NonNull View rootView, @NonNull ImageView backButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    RuntimeDirector m__m = TitleBarBinding.m__m;
    // A hotfix patch may replace this method at runtime.
    if (m__m != null && m__m.isRedirect("-44953c36", 0)) {
      return (View) m__m.invocationDispatch("-44953c36", 0, this, EmptyArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    RuntimeDirector m__m = TitleBarBinding.m__m;
    if (m__m != null && m__m.isRedirect("-44953c36", 2)) {
      return (TitleBarBinding) m__m.invocationDispatch("-44953c36", 2, null, rootView);
    }
    // Set before each search so the exception below names the view that was not found, for example
    // R.id.tvTitle when only the back button exists.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new TitleBarBinding(rootView, backButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    RuntimeDirector m__m = TitleBarBinding.m__m;
    if (m__m != null && m__m.isRedirect("-44953c36", 1)) {
      return (TitleBarBinding) m__m.invocationDispatch("-44953c36", 1, null, inflater, parent);
    }
    // The parent is required because it is also the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching here places btnBack and tvTitle under parent, where bind then finds them.
    inflater.inflate(R.layout.layout_norrelor_title_bar_v2, parent);
    return bind(parent);
  }
}
