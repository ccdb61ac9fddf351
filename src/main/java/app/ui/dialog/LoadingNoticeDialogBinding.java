/*
 * Binds the loading_notice_dialog_layout, a ConstraintLayout root with two ImageViews and three
 * TextViews, into typed final fields. inflate always builds the view tree detached, attaches it by
 * hand if asked, and then calls bind. bind resolves each required child by ID and throws an error
 * naming the first one missing. The static m__m hook may replace any of the four methods when it
 * is non-null and isRedirect accepts this class's key and the method's index.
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

public final class LoadingNoticeDialogBinding implements ViewBinding {
  public static RuntimeDirector m__m;

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not a separate child: bind fills this field with the root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivLoadingClose;

  @NonNull
  public final ImageView pingProgress;

  /**
   * Filled from the btn_timeout view. The field name differs from both the ID and the constructor
   * parameter.
   */
  @NonNull
  public final TextView timeoutButton;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order (root, timeout, close, progress, container, content, title) differs from field
   * order. Call sites must follow this order: several parameters share a type, so a swap would
   * still compile.
   */
  public LoadingNoticeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnTimeout,
      @NonNull ImageView ivLoadingClose, @NonNull ImageView pingProgress,
      @NonNull ConstraintLayout container, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.timeoutButton = btnTimeout;
    this.ivLoadingClose = ivLoadingClose;
    this.pingProgress = pingProgress;
    this.container = container;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    RuntimeDirector m__m = LoadingNoticeDialogBinding.m__m;
    if (m__m != null && m__m.isRedirect("1f9d4c95", 0)) {
      return (ConstraintLayout) m__m.invocationDispatch("1f9d4c95", 0, this, util.EmptyArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static LoadingNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    RuntimeDirector m__m = LoadingNoticeDialogBinding.m__m;
    if (m__m != null && m__m.isRedirect("1f9d4c95", 1)) {
      return (LoadingNoticeDialogBinding) m__m.invocationDispatch("1f9d4c95", 1, null, inflater);
    }
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector m__m = LoadingNoticeDialogBinding.m__m;
    if (m__m != null && m__m.isRedirect("1f9d4c95", 2)) {
      return (LoadingNoticeDialogBinding) m__m.invocationDispatch("1f9d4c95", 2, null, inflater, parent, attachToParent);
    }
    // attach false keeps the returned view as the inflated root. If attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.loading_notice_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingNoticeDialogBinding bind(@NonNull View rootView) {
    RuntimeDirector m__m = LoadingNoticeDialogBinding.m__m;
    if (m__m != null && m__m.isRedirect("1f9d4c95", 3)) {
      return (LoadingNoticeDialogBinding) m__m.invocationDispatch("1f9d4c95", 3, null, rootView);
    }
    int id;
    missingId: {
      // id always holds the ID under lookup, so the thrown message names the first absent child in
      // this order. For example, a missing pingProgress is reported even if tv_title is also
      // missing.
      id = R.id.btn_timeout;
      TextView btnTimeout = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeout == null) {
        break missingId;
      }

      id = R.id.iv_loading_close;
      ImageView ivLoadingClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingClose == null) {
        break missingId;
      }

      id = R.id.pingProgress;
      ImageView pingProgress = ViewBindings.findChildViewById(rootView, id);
      if (pingProgress == null) {
        break missingId;
      }

      // The cast sits between lookups. A non-ConstraintLayout root that has the first three
      // children throws ClassCastException before tv_content is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LoadingNoticeDialogBinding((ConstraintLayout) rootView, btnTimeout, ivLoadingClose,
          pingProgress, container, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
