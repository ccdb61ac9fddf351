/*
 * Inflates or binds the select-node dialog layout and holds its close image, its enter-game text
 * view, its table-header row, its node list view, a tip text and a title. The root is kept as both
 * rootView and container. The calls run inflate(inflater), then inflate(inflater, null, false),
 * then bind(root), then the constructor. Only bind verifies the children, and it throws
 * NullPointerException naming the first one it cannot find. A set m__m hook that reports a
 * redirect for a method's index replaces that method's result.
 */
package app.binding;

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
import util.EmptyArgs;

import com.landaren.zennorio.commonlib.view.MihoyoMaxHeightRecycleView;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class SelectNodeDialogBinding implements ViewBinding {
    /**
     * Static hook shared by all instances; null means no redirect. The class key with indices 0 to
     * 3 covers getRoot, the two inflate overloads and bind, in that order.
     */
    public static RuntimeDirector m__m;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnCloseSelectNodeDialog;

    @NonNull
    public final TextView btnEnterGame;

    /**
     * This is the LinearLayout found under the id llTableHeader.
     */
    @NonNull
    public final LinearLayout llTableHeader;

    /**
     * This is the same object as rootView: bind casts the one root into both fields.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final MihoyoMaxHeightRecycleView rvNodeList;

    @NonNull
    public final TextView tvBadNodeTip;

    @NonNull
    public final TextView tvSelectNodeTitle;

    /**
     * Takes its references as given. Calling it directly skips the null checks that bind performs.
     */
    public SelectNodeDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnCloseSelectNodeDialog, @NonNull TextView btnEnterGame,
            @NonNull LinearLayout llTableHeader,
            @NonNull ConstraintLayout container,
            @NonNull MihoyoMaxHeightRecycleView rvNodeList,
            @NonNull TextView tvBadNodeTip,
            @NonNull TextView tvSelectNodeTitle) {
        this.rootView = rootView;
        this.btnCloseSelectNodeDialog = btnCloseSelectNodeDialog;
        this.btnEnterGame = btnEnterGame;
        this.llTableHeader = llTableHeader;
        this.container = container;
        this.rvNodeList = rvNodeList;
        this.tvBadNodeTip = tvBadNodeTip;
        this.tvSelectNodeTitle = tvSelectNodeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("-63469603", 0)) {
                return (ConstraintLayout) runtimeDirector.invocationDispatch(
                        "-63469603", 0, this, EmptyArgs.EMPTY);
            }
        }

        // This is the stored root, returned only when no redirect is active.
        return this.rootView;
    }

    @NonNull
    public static SelectNodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("-63469603", 1)) {
                return (SelectNodeDialogBinding) runtimeDirector.invocationDispatch(
                        "-63469603", 1, null, inflater);
            }
        }

        // The default overload inflates with no parent and never attaches.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectNodeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("-63469603", 2)) {
                return (SelectNodeDialogBinding) runtimeDirector.invocationDispatch(
                        "-63469603", 2, null, inflater,
                        parent, attachToParent);
            }
        }

        // Inflating with attachToRoot false keeps root as the dialog's own top view, which bind
        // requires. The parent, when given, only provides layout params.
        View root = inflater.inflate(R.layout.dialog_select_node, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectNodeDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("-63469603", 3)) {
                return (SelectNodeDialogBinding) runtimeDirector.invocationDispatch(
                        "-63469603", 3, null,
                        rootView);
            }
        }

        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // Each lookup sets id before it searches, so the throw after this labeled block names
        // exactly the view that was missing.
        missingId:
        {
            id = R.id.btnCloseSelectNodeDialog;
            ImageView btnCloseSelectNodeDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseSelectNodeDialog == null) {
                break missingId;
            }

            id = R.id.btnEnterGame;
            TextView btnEnterGame = ViewBindings.findChildViewById(rootView, id);
            if (btnEnterGame == null) {
                break missingId;
            }

            // The header row is checked before the list. If both llTableHeader and rvNodeList are
            // absent, only llTableHeader is reported.
            id = R.id.llTableHeader;
            LinearLayout llTableHeader = ViewBindings.findChildViewById(rootView, id);
            if (llTableHeader == null) {
                break missingId;
            }

            // The root is not looked up. The cast requires the inflated root to be a
            // ConstraintLayout and throws ClassCastException otherwise.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.rvNodeList;
            MihoyoMaxHeightRecycleView rvNodeList = ViewBindings.findChildViewById(rootView, id);
            if (rvNodeList == null) {
                break missingId;
            }

            // tvBadNodeTip must exist in the layout even when it is not shown, since a null result
            // aborts the bind.
            id = R.id.tvBadNodeTip;
            TextView tvBadNodeTip = ViewBindings.findChildViewById(rootView, id);
            if (tvBadNodeTip == null) {
                break missingId;
            }

            id = R.id.tvSelectNodeTitle;
            TextView tvSelectNodeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectNodeTitle == null) {
                break missingId;
            }

            return new SelectNodeDialogBinding((ConstraintLayout) rootView, btnCloseSelectNodeDialog,
                    btnEnterGame, llTableHeader, container, rvNodeList, tvBadNodeTip, tvSelectNodeTitle);
        }
        // The resource name comes from the root view's Resources, in the "package:type/entry"
        // form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
