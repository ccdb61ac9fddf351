/*
 * Binds a floating queue panel: a FrameLayout root wrapping a ConstraintLayout container with
 * title, content and enter-game texts. inflate creates the root detached, adds it to a parent when
 * asked, and passes it to bind. bind resolves the four children in a fixed order and stops at the
 * first one it cannot find. While the static RuntimeDirector reports a redirect for a method's
 * index (0 getRoot, 1 and 2 inflate, 3 bind), that method returns the dispatched value instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;
import res.R;

public final class FloatingEnqueueBinding implements ViewBinding {
  /**
   * A null value turns off all redirects. The field is static, so one director serves every
   * instance.
   */
  public static RuntimeDirector m__m;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView enterGameText;

  @NonNull
  public final TextView titleText;

  public FloatingEnqueueBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView contentText,
      @NonNull TextView enterGameText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.contentText = contentText;
    this.enterGameText = enterGameText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    RuntimeDirector m__m = FloatingEnqueueBinding.m__m;
    // A hotfix patch may replace this method at runtime.
    if (m__m != null && m__m.isRedirect("6bf8d8af", 0)) {
      return (FrameLayout) m__m.invocationDispatch("6bf8d8af", 0, this, EmptyArgs.EMPTY);
    }
    return rootView;
  }

  @NonNull
  public static FloatingEnqueueBinding inflate(@NonNull LayoutInflater inflater) {
    RuntimeDirector m__m = FloatingEnqueueBinding.m__m;
    if (m__m != null && m__m.isRedirect("6bf8d8af", 1)) {
      return (FloatingEnqueueBinding) m__m.invocationDispatch("6bf8d8af", 1, null, inflater);
    }
    // Same as inflate(inflater, null, false): no parent, no attachment and no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingEnqueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    RuntimeDirector m__m = FloatingEnqueueBinding.m__m;
    if (m__m != null && m__m.isRedirect("6bf8d8af", 2)) {
      return (FloatingEnqueueBinding) m__m.invocationDispatch("6bf8d8af", 2, null, inflater,
          parent, attachToParent);
    }
    // The third argument stays false, so the inflater uses parent only for LayoutParams. The
    // branch below does the attaching.
    View root = inflater.inflate(R.layout.layout_floating_enqueue, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingEnqueueBinding bind(@NonNull View rootView) {
    RuntimeDirector m__m = FloatingEnqueueBinding.m__m;
    if (m__m != null && m__m.isRedirect("6bf8d8af", 3)) {
      return (FloatingEnqueueBinding) m__m.invocationDispatch("6bf8d8af", 3, null, rootView);
    }
    // Updated before each lookup so the failure path can name the view that was missing.
    int id;
    missingId: {
      id = R.id.rootEnqueueFloating;
      // findChildViewById searches the root's children, so the container is a separate view from
      // rootView itself.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tvFloatingEnqueueContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvFloatingEnqueueEnterGame;
      TextView enterGameText = ViewBindings.findChildViewById(rootView, id);
      if (enterGameText == null) {
        break missingId;
      }

      id = R.id.tvFloatingEnqueueTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout.
      return new FloatingEnqueueBinding((FrameLayout) rootView, container, contentText,
          enterGameText, titleText);
    }
    // For example, if tvFloatingEnqueueTitle is absent but the three earlier views exist, id
    // equals R.id.tvFloatingEnqueueTitle here and its full resource name is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
