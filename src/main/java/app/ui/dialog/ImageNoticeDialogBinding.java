/*
 * Binds the image_notice_dialog_layout, whose ConstraintLayout root holds three TextViews, two
 * ImageViews and a custom scroll view, to typed final fields. inflate always creates the views
 * detached, adds them to a parent only when asked, and then calls bind. bind looks up six children
 * in a fixed order and throws on the first that is absent, so no field of a returned binding is
 * null. Each of the four methods defers to the static m__m hook when it is set and isRedirect
 * accepts the class key with that method's index, returning the dispatched result cast to its own
 * type.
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

import com.landaren.zennorio.commonlib.view.MihoyoMaxHeightScrollView;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ImageNoticeDialogBinding implements ViewBinding {
  /**
   * Starts null, so each method runs its own body until the field is assigned. Indexes 0 to 3 are
   * getRoot, the two inflate overloads and bind.
   */
  public static RuntimeDirector m__m;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView csbtEnsure;

  @NonNull
  public final MihoyoMaxHeightScrollView dialogRoot;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  public ImageNoticeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView csbtEnsure, @NonNull MihoyoMaxHeightScrollView dialogRoot,
      @NonNull ImageView ivClose, @NonNull ImageView ivImage, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.csbtEnsure = csbtEnsure;
    this.dialogRoot = dialogRoot;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    RuntimeDirector m__m = ImageNoticeDialogBinding.m__m;
    if (m__m != null && m__m.isRedirect("374fd2d6", 0)) {
      return (ConstraintLayout) m__m.invocationDispatch("374fd2d6", 0, this, util.EmptyArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static ImageNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    RuntimeDirector m__m = ImageNoticeDialogBinding.m__m;
    if (m__m != null && m__m.isRedirect("374fd2d6", 1)) {
      return (ImageNoticeDialogBinding) m__m.invocationDispatch("374fd2d6", 1, null, inflater);
    }
    // Delegates with no parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector m__m = ImageNoticeDialogBinding.m__m;
    if (m__m != null && m__m.isRedirect("374fd2d6", 2)) {
      return (ImageNoticeDialogBinding) m__m.invocationDispatch("374fd2d6", 2, null, inflater, parent, attachToParent);
    }
    // attach is always false here so bind receives the inflated ConstraintLayout. Inflating with
    // attach true would return the parent instead.
    View root = inflater.inflate(R.layout.image_notice_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageNoticeDialogBinding bind(@NonNull View rootView) {
    RuntimeDirector m__m = ImageNoticeDialogBinding.m__m;
    if (m__m != null && m__m.isRedirect("374fd2d6", 3)) {
      return (ImageNoticeDialogBinding) m__m.invocationDispatch("374fd2d6", 3, null, rootView);
    }
    int id;
    // Lookups run in field order and id is updated before each one, so the error names exactly the
    // first missing child. For example, if csbt_ensure is present but dialogRoot is absent, the
    // message reports dialogRoot.
    missingId: {
      id = R.id.csbt_ensure;
      TextView csbtEnsure = ViewBindings.findChildViewById(rootView, id);
      if (csbtEnsure == null) {
        break missingId;
      }

      id = R.id.dialogRoot;
      MihoyoMaxHeightScrollView dialogRoot = ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a wrong root type shows up as
      // ClassCastException only when every child exists.
      return new ImageNoticeDialogBinding((ConstraintLayout) rootView, csbtEnsure, dialogRoot,
          ivClose, ivImage, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
