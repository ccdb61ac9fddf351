/*
 * Inflates the dialog_super_resolution_image resource and holds its ConstraintLayout root together
 * with ten children found by id. These are a LinearLayout, four TextViews besides the title, two
 * ImageViews besides the close image, and a scroll view. inflate(inflater) calls the
 * three-argument inflate with a null parent and no attaching; that form inflates detached, adds
 * the view to parent if asked, and calls bind. bind checks the ten ids one by one and throws for
 * the first missing one, or returns a holder whose rootLayout and rootContainer are both the root.
 * Every public method first lets the static m__m hook, with key "-aa37fad" and an index from 0 to
 * 3, take over the call.
 */
package app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.landaren.zennorio.commonlib.view.MihoyoMaxHeightScrollView;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import util.ViewUtils;

public final class SuperResolutionImageDialogBinding implements ViewBinding {
    /**
     * Consulted at the start of getRoot, both inflate overloads and bind; null leaves all four
     * running their own bodies.
     */
    public static RuntimeDirector m__m;
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout buttonList;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView closeImage;

  /**
   * When built by bind this is the same object as rootLayout, taken from rootView without a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final MihoyoMaxHeightScrollView contentScrollView;

  @NonNull
  public final ImageView imageLeft;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView titleText;

  /**
   * The order is root, button list, cancel, close, confirm, scroll view, left image, right image,
   * container, title, message, tag; several adjacent parameters share a type, so a reordering
   * mistake compiles and binds the wrong view.
   */
  public SuperResolutionImageDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout buttonList, @NonNull TextView cancelText,
      @NonNull ImageView closeImage, @NonNull TextView confirmText,
      @NonNull MihoyoMaxHeightScrollView contentScrollView, @NonNull ImageView imageLeft,
      @NonNull ImageView imageRight, @NonNull ConstraintLayout rootContainer,
      @NonNull TextView titleText, @NonNull TextView messageText, @NonNull TextView tagText) {
    this.rootLayout = rootLayout;
    this.buttonList = buttonList;
    this.cancelText = cancelText;
    this.closeImage = closeImage;
    this.confirmText = confirmText;
    this.contentScrollView = contentScrollView;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.rootContainer = rootContainer;
    this.titleText = titleText;
    this.messageText = messageText;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
      RuntimeDirector runtimeDirector = SuperResolutionImageDialogBinding.m__m;
      if (runtimeDirector != null && runtimeDirector.isRedirect("-aa37fad", 0)) {
          return (ConstraintLayout) runtimeDirector.invocationDispatch("-aa37fad", 0, this, ViewUtils.EMPTY_ARGS);
      }
      // Unless redirected, this is the ConstraintLayout bind received as rootView.
      return rootLayout;
  }

  @NonNull
  public static SuperResolutionImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
      RuntimeDirector runtimeDirector = SuperResolutionImageDialogBinding.m__m;
      if (runtimeDirector != null && runtimeDirector.isRedirect("-aa37fad", 1)) {
          return (SuperResolutionImageDialogBinding) runtimeDirector.invocationDispatch("-aa37fad", 1, null, inflater);
      }
      return inflate(inflater, null, false);
  }

  @NonNull
  public static SuperResolutionImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      RuntimeDirector runtimeDirector = SuperResolutionImageDialogBinding.m__m;
      if (runtimeDirector != null && runtimeDirector.isRedirect("-aa37fad", 2)) {
          return (SuperResolutionImageDialogBinding) runtimeDirector.invocationDispatch("-aa37fad", 2, null, inflater, parent, attachToParent);
      }
    // The view is inflated detached; with attachToParent true, parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_super_resolution_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuperResolutionImageDialogBinding bind(@NonNull View rootView) {
      RuntimeDirector runtimeDirector = SuperResolutionImageDialogBinding.m__m;
      if (runtimeDirector != null && runtimeDirector.isRedirect("-aa37fad", 3)) {
          return (SuperResolutionImageDialogBinding) runtimeDirector.invocationDispatch("-aa37fad", 3, null, rootView);
      }
    // Lookups run in this order: btnList, cancelTv, closeIv, confirmTv, contentLayoutParent,
    // iv_image_left, iv_image_right, titleTv, tv_message, tvTag. id holds the current one, so a
    // missing confirmTv ends the block with id set to confirmTv, and the six later lookups are
    // skipped.
    int id;
    missingId: {
      id = R.id.btnList;
      LinearLayout buttonList = ViewBindings.findChildViewById(rootView, id);
      if (buttonList == null) {
        break missingId;
      }

      id = R.id.cancelTv;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.closeIv;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.contentLayoutParent;
      MihoyoMaxHeightScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.iv_image_left;
      ImageView imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.iv_image_right;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      // The container is the root itself; a root that is not a ConstraintLayout throws a
      // ClassCastException here, after seven children have already been found.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.titleTv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      // The container goes in ninth, after the right image, to match the constructor's order;
      // rootView and rootContainer are the same object.
      return new SuperResolutionImageDialogBinding((ConstraintLayout) rootView, buttonList,
          cancelText, closeImage, confirmText, contentScrollView, imageLeft, imageRight,
          rootContainer, titleText, messageText, tagText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
