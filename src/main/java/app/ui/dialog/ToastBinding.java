/*
 * Binds the view_toast layout, a LinearLayout root with an ImageView and a custom text view, to
 * typed fields. The two inflate overloads build the tree detached, attach it when asked, and pass
 * the root to bind. bind finds both children or throws an error naming the missing one. Each
 * method yields to the static m__m hook when the hook is non-null and isRedirect accepts this
 * class's key and the method index.
 */
package app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.landaren.zennorio.commonlib.view.NoPaddingTextView;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ToastBinding implements ViewBinding {
  /**
   * Shared by all instances. Indexes 0 to 3 are getRoot, inflate, inflate with parent, and bind.
   */
  public static RuntimeDirector m__m;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final NoPaddingTextView toastText;

  public ToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull NoPaddingTextView toastText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    RuntimeDirector m__m = ToastBinding.m__m;
    if (m__m != null && m__m.isRedirect("-28b17d87", 0)) {
      return (LinearLayout) m__m.invocationDispatch("-28b17d87", 0, this, util.EmptyArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater) {
    RuntimeDirector m__m = ToastBinding.m__m;
    if (m__m != null && m__m.isRedirect("-28b17d87", 1)) {
      return (ToastBinding) m__m.invocationDispatch("-28b17d87", 1, null, inflater);
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    RuntimeDirector m__m = ToastBinding.m__m;
    if (m__m != null && m__m.isRedirect("-28b17d87", 2)) {
      return (ToastBinding) m__m.invocationDispatch("-28b17d87", 2, null, inflater, parent, attachToParent);
    }
    // Always inflates with attach false so bind gets the toast root. A null parent is fine unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastBinding bind(@NonNull View rootView) {
    RuntimeDirector m__m = ToastBinding.m__m;
    if (m__m != null && m__m.isRedirect("-28b17d87", 3)) {
      return (ToastBinding) m__m.invocationDispatch("-28b17d87", 3, null, rootView);
    }
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The ID mToastTv feeds the field toastText. If ivIcon is missing, the error names ivIcon
      // and this lookup is skipped.
      id = R.id.mToastTv;
      NoPaddingTextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a non-LinearLayout root fails here
      // with ClassCastException.
      return new ToastBinding((LinearLayout) rootView, ivIcon, toastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
