/*
 * Inflates the dialog_message_remark resource and holds its LinearLayout root and two TextViews
 * found by id. inflate(inflater) calls the three-argument inflate with a null parent and no
 * attaching, and that form always ends in bind, which either returns a filled holder or throws for
 * the first missing child. Every public method, getRoot included, first checks the static m__m
 * hook under key "77626cdc" with its own index from 0 to 3. If the hook redirects, its result is
 * returned instead and the method's own body does not run.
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
import util.ViewUtils;

public final class MessageRemarkDialogBinding implements ViewBinding {
    /**
     * Shared by all instances; null means no method is redirected, and a non-null value is
     * consulted per method index on every call.
     */
    public static RuntimeDirector m__m;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView remarkText;

  public MessageRemarkDialogBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView messageText, @NonNull TextView remarkText) {
    this.rootLayout = rootLayout;
    this.messageText = messageText;
    this.remarkText = remarkText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
      RuntimeDirector runtimeDirector = MessageRemarkDialogBinding.m__m;
      if (runtimeDirector != null && runtimeDirector.isRedirect("77626cdc", 0)) {
          return (LinearLayout) runtimeDirector.invocationDispatch("77626cdc", 0, this, ViewUtils.EMPTY_ARGS);
      }
      // Unless redirected, this is the LinearLayout bind received as rootView.
      return rootLayout;
  }

  @NonNull
  public static MessageRemarkDialogBinding inflate(@NonNull LayoutInflater inflater) {
      RuntimeDirector runtimeDirector = MessageRemarkDialogBinding.m__m;
      if (runtimeDirector != null && runtimeDirector.isRedirect("77626cdc", 1)) {
          return (MessageRemarkDialogBinding) runtimeDirector.invocationDispatch("77626cdc", 1, null, inflater);
      }
      return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageRemarkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
      RuntimeDirector runtimeDirector = MessageRemarkDialogBinding.m__m;
      if (runtimeDirector != null && runtimeDirector.isRedirect("77626cdc", 2)) {
          return (MessageRemarkDialogBinding) runtimeDirector.invocationDispatch("77626cdc", 2, null, inflater, parent, attachToParent);
      }
    // The view is inflated detached and added only when attachToParent is true; in that case
    // parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_message_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageRemarkDialogBinding bind(@NonNull View rootView) {
      RuntimeDirector runtimeDirector = MessageRemarkDialogBinding.m__m;
      if (runtimeDirector != null && runtimeDirector.isRedirect("77626cdc", 3)) {
          return (MessageRemarkDialogBinding) runtimeDirector.invocationDispatch("77626cdc", 3, null, rootView);
      }
    // tv_message is checked before tv_remark, and id keeps the last one tried; if tv_message is
    // missing, tv_remark is never looked up and the message names tv_message.
    int id;
    missingId: {
      id = R.id.tv_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView remarkText = ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      // rootView is cast only after both lookups succeed, so a root that is not a LinearLayout
      // throws a ClassCastException rather than the missing-view exception.
      return new MessageRemarkDialogBinding((LinearLayout) rootView, messageText, remarkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
