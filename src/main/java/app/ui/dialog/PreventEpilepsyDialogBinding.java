/*
 * Inflates the dialog_prevent_epilepsy resource and holds its ConstraintLayout root plus an
 * ImageView, a LinearLayout and two TextViews found by id. The no-parent inflate calls the
 * three-argument inflate, which inflates detached, adds the view to parent only on request, and
 * passes it to bind. bind resolves four children in a fixed order and either builds the holder or
 * throws, naming the first id it misses. The root is kept both as rootLayout and as rootContainer.
 * getRoot, both inflate overloads and bind each first ask the static m__m hook, under key
 * "619dd36c" and indexes 0 to 3, whether to return its result instead.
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
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import util.EmptyArgs;

public final class PreventEpilepsyDialogBinding implements ViewBinding {
    /**
     * When null, every method runs its own body; when set, a method whose index isRedirect accepts
     * returns invocationDispatch's result instead.
     */
    public static RuntimeDirector m__m;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ImageView loadingImage;

    /**
     * When built by bind this is the same ConstraintLayout as rootLayout, not a separate child.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter order is root, image, content layout, container, content text, title text, which
     * does not follow field declaration order; swapping the two TextViews would compile but bind
     * them wrongly.
     */
    public PreventEpilepsyDialogBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull ImageView loadingImage, @NonNull LinearLayout contentLayout,
        @NonNull ConstraintLayout rootContainer, @NonNull TextView contentText,
        @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.loadingImage = loadingImage;
        this.contentLayout = contentLayout;
        this.rootContainer = rootContainer;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = PreventEpilepsyDialogBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("619dd36c", 0)) {
            return (ConstraintLayout) runtimeDirector.invocationDispatch("619dd36c", 0, this, EmptyArgs.EMPTY);
        }
        return rootLayout;
    }

    @NonNull
    public static PreventEpilepsyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = PreventEpilepsyDialogBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("619dd36c", 1)) {
            return (PreventEpilepsyDialogBinding) runtimeDirector.invocationDispatch("619dd36c", 1, null, inflater);
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreventEpilepsyDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = PreventEpilepsyDialogBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("619dd36c", 2)) {
            return (PreventEpilepsyDialogBinding) runtimeDirector.invocationDispatch("619dd36c", 2, null, inflater, parent, attachToParent);
        }
        // attachToParent true with a null parent fails at addView with a NullPointerException;
        // otherwise the detached view goes straight to bind.
        View root = inflater.inflate(R.layout.dialog_prevent_epilepsy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreventEpilepsyDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = PreventEpilepsyDialogBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("619dd36c", 3)) {
            return (PreventEpilepsyDialogBinding) runtimeDirector.invocationDispatch("619dd36c", 3, null, rootView);
        }
    // Children are checked as ivLoading, llPreventEpilepsyContent, tvPreventEpilepsyContent,
    // tvPreventEpilepsyTitle; id keeps the one being checked, so if the third is missing the
    // exception names tvPreventEpilepsyContent, and the fourth is never looked up.
    int id;
    missingId: {
      id = R.id.ivLoading;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.llPreventEpilepsyContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The container is the root view itself, so it needs no lookup; a root that is not a
      // ConstraintLayout throws a ClassCastException here, after the first two lookups succeeded.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.tvPreventEpilepsyContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvPreventEpilepsyTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast again for the first argument and is the same object as rootContainer.
      return new PreventEpilepsyDialogBinding((ConstraintLayout) rootView, loadingImage,
          contentLayout, rootContainer, contentText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
