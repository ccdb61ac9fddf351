/*
 * Inflates or binds the select-area dialog layout and holds its close image, its confirm text
 * view, its list view and its title, with the root doubling as container. The path
 * inflate(inflater), then inflate(inflater, null, false), then bind(root), then the constructor
 * checks each child once in bind. A missing child throws NullPointerException with its resource
 * name. Each method yields to the static m__m hook when that hook is set and reports a redirect
 * for the method's index.
 */
package app.binding;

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
import util.EmptyArgs;

import com.landaren.zennorio.commonlib.view.MihoyoMaxHeightRecycleView;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class SelectAreaDialogBinding implements ViewBinding {
    /**
     * Static hook read at the start of every method. A null value leaves the methods' own bodies
     * in force. The indices 0 to 3 match getRoot, the one-argument inflate, the three-argument
     * inflate and bind.
     */
    public static RuntimeDirector m__m;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnCloseSelectAreaDialog;

    @NonNull
    public final TextView btnConfirmSelectArea;

    /**
     * This is the same object as rootView, because bind passes the cast root for both.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final MihoyoMaxHeightRecycleView rvAreaList;

    @NonNull
    public final TextView tvSelectAreaTitle;

    public SelectAreaDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnCloseSelectAreaDialog, @NonNull TextView btnConfirmSelectArea,
            @NonNull ConstraintLayout container,
            @NonNull MihoyoMaxHeightRecycleView rvAreaList,
            @NonNull TextView tvSelectAreaTitle) {
        this.rootView = rootView;
        this.btnCloseSelectAreaDialog = btnCloseSelectAreaDialog;
        this.btnConfirmSelectArea = btnConfirmSelectArea;
        this.container = container;
        this.rvAreaList = rvAreaList;
        this.tvSelectAreaTitle = tvSelectAreaTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            // A redirect here replaces the stored root with whatever the dispatch returns, cast to
            // ConstraintLayout.
            if (runtimeDirector.isRedirect("-21479aee", 0)) {
                return (ConstraintLayout) runtimeDirector.invocationDispatch(
                        "-21479aee", 0, this, EmptyArgs.EMPTY);
            }
        }

        return this.rootView;
    }

    @NonNull
    public static SelectAreaDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("-21479aee", 1)) {
                return (SelectAreaDialogBinding) runtimeDirector.invocationDispatch(
                        "-21479aee", 1, null,
                        inflater);
            }
        }
        // This overload never attaches, and the root is inflated with no parent to size it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectAreaDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("-21479aee", 2)) {
                return (SelectAreaDialogBinding) runtimeDirector.invocationDispatch(
                        "-21479aee", 2, null, inflater,
                        parent, attachToParent);
            }
        }

        // attachToRoot stays false so that the value bound below is the dialog root, not the
        // parent. Attaching is done separately by addView.
        View root = inflater.inflate(R.layout.dialog_select_area, parent, false);
        // If attachToParent is true with a null parent, the NullPointerException comes from
        // addView, after inflation has already happened.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectAreaDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("-21479aee", 3)) {
                return (SelectAreaDialogBinding) runtimeDirector.invocationDispatch(
                        "-21479aee", 3, null,
                        rootView);
            }
        }

        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // Any missing child breaks out of this labeled block while id still names that child,
        // which is then reported below.
        missingId:
        {
            id = R.id.btnCloseSelectAreaDialog;
            ImageView btnCloseSelectAreaDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseSelectAreaDialog == null) {
                break missingId;
            }

            // The confirm control is bound as a TextView. findChildViewById's generic result is
            // cast to that type, so a different view type under this id throws ClassCastException.
            id = R.id.btnConfirmSelectArea;
            TextView btnConfirmSelectArea = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirmSelectArea == null) {
                break missingId;
            }

            // The root is taken as the container with no lookup. A non-ConstraintLayout root fails
            // this cast before rvAreaList is searched.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.rvAreaList;
            MihoyoMaxHeightRecycleView rvAreaList = ViewBindings.findChildViewById(rootView, id);
            if (rvAreaList == null) {
                break missingId;
            }

            id = R.id.tvSelectAreaTitle;
            TextView tvSelectAreaTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectAreaTitle == null) {
                break missingId;
            }

            return new SelectAreaDialogBinding((ConstraintLayout) rootView, btnCloseSelectAreaDialog,
                    btnConfirmSelectArea, container, rvAreaList, tvSelectAreaTitle);
        }
        // This is reached only by a break, so id is always assigned here. For example, a layout
        // lacking tvSelectAreaTitle reports that name after the three earlier lookups have
        // succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
