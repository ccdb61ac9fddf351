/*
 * Inflates the dialog_vibration_guide resource and holds its ConstraintLayout root plus a nested
 * ConstraintLayout, two ImageViews and a TextView, all found by id. The one-argument inflate calls
 * the three-argument form with a null parent and no attaching; that form inflates detached, adds
 * the view to parent if asked, and passes it to bind. bind resolves the four children in order and
 * either builds the holder or throws a NullPointerException naming the first missing id. Before
 * their own work, getRoot, both inflate overloads and bind each check the static m__m hook under
 * key "-1dba5b63" with indexes 0 to 3.
 */
package app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import util.EmptyArgs;

public final class VibrationGuideDialogBinding implements ViewBinding {
    /**
     * Null means each method runs its own body; otherwise a method whose index isRedirect accepts
     * returns the cast result of invocationDispatch.
     */
    public static RuntimeDirector m__m;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Unlike the root, this is a separate child found by the clContent id inside the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView titleText;

  public VibrationGuideDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView ivClose,
      @NonNull ImageView contentImage, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.ivClose = ivClose;
    this.contentImage = contentImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
      RuntimeDirector runtimeDirector = VibrationGuideDialogBinding.m__m;
      if (runtimeDirector != null && runtimeDirector.isRedirect("-1dba5b63", 0)) {
          return (ConstraintLayout) runtimeDirector.invocationDispatch("-1dba5b63", 0, this, EmptyArgs.EMPTY);
      }
      return rootLayout;
  }

  @NonNull
  public static VibrationGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
      RuntimeDirector runtimeDirector = VibrationGuideDialogBinding.m__m;
      if (runtimeDirector != null && runtimeDirector.isRedirect("-1dba5b63", 1)) {
          return (VibrationGuideDialogBinding) runtimeDirector.invocationDispatch("-1dba5b63", 1, null, inflater);
      }
      return inflate(inflater, null, false);
  }

  @NonNull
  public static VibrationGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      RuntimeDirector runtimeDirector = VibrationGuideDialogBinding.m__m;
      if (runtimeDirector != null && runtimeDirector.isRedirect("-1dba5b63", 2)) {
          return (VibrationGuideDialogBinding) runtimeDirector.invocationDispatch("-1dba5b63", 2, null, inflater, parent, attachToParent);
      }
    // Inflating with false and adding by hand means a true attachToParent requires a non-null
    // parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_vibration_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VibrationGuideDialogBinding bind(@NonNull View rootView) {
      RuntimeDirector runtimeDirector = VibrationGuideDialogBinding.m__m;
      if (runtimeDirector != null && runtimeDirector.isRedirect("-1dba5b63", 3)) {
          return (VibrationGuideDialogBinding) runtimeDirector.invocationDispatch("-1dba5b63", 3, null, rootView);
      }
    // Lookups go clContent, ivClose, ivContent, tvTitle; id is set before each one, so if, say,
    // ivContent returns null, the message names ivContent and tvTitle is never checked.
    int id;
    missingId: {
      id = R.id.clContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivContent;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast only after all four children are found, so a root that is not a
      // ConstraintLayout throws a ClassCastException here rather than the missing-view exception.
      return new VibrationGuideDialogBinding((ConstraintLayout) rootView, contentLayout, ivClose,
          contentImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
