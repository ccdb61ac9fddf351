/*
 * Binds the views of the dialog_cdkey_exchange layout to typed final fields: an ImageView, an
 * EditText, a LinearLayout and several TextViews. The two inflate overloads create the layout and
 * funnel into bind. bind looks each child up by id and returns a binding only when all eight are
 * present, otherwise throwing with the missing id's name. Each public method checks the static
 * RuntimeDirector in m__m first and returns its dispatched result when isRedirect is true for that
 * method's index.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import app.R;
import util.EmptyArgs;

public final class CdkeyExchangeDialogBinding implements ViewBinding {
    /**
     * Static, so one director governs every instance; the methods query it under one key, with
     * index 0 for getRoot, 1 and 2 for the inflate overloads and 3 for bind.
     */
    public static RuntimeDirector m__m;

    /**
     * Refers to the same view as rootContainer; both fields are filled from the root passed to
     * bind.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView btnCloseExchangeDialog;

    @NonNull
    public final TextView btnExchange;

    @NonNull
    public final TextView btnInputAction;

    @NonNull
    public final EditText etInputCdkey;

    @NonNull
    public final LinearLayout llInputField;

    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final TextView tvCdkeyExchangeErrorTip;

    @NonNull
    public final TextView tvCdkeyExchangeSubTitle;

    @NonNull
    public final TextView tvCdkeyExchangeTitle;

    /**
     * bind passes these by position in exactly this order, so reordering parameters without
     * changing that call would silently misassign views of the same type, such as any two of the
     * TextViews.
     */
    public CdkeyExchangeDialogBinding(@NonNull ConstraintLayout rootLayout,
                                      @NonNull ImageView btnCloseExchangeDialog,
                                      @NonNull TextView btnExchange,
                                      @NonNull TextView btnInputAction,
                                      @NonNull EditText etInputCdkey,
                                      @NonNull LinearLayout llInputField,
                                      @NonNull ConstraintLayout rootContainer,
                                      @NonNull TextView tvCdkeyExchangeErrorTip,
                                      @NonNull TextView tvCdkeyExchangeSubTitle,
                                      @NonNull TextView tvCdkeyExchangeTitle) {
        this.rootLayout = rootLayout;
        this.btnCloseExchangeDialog = btnCloseExchangeDialog;
        this.btnExchange = btnExchange;
        this.btnInputAction = btnInputAction;
        this.etInputCdkey = etInputCdkey;
        this.llInputField = llInputField;
        this.rootContainer = rootContainer;
        this.tvCdkeyExchangeErrorTip = tvCdkeyExchangeErrorTip;
        this.tvCdkeyExchangeSubTitle = tvCdkeyExchangeSubTitle;
        this.tvCdkeyExchangeTitle = tvCdkeyExchangeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-2a393592", 0)) {
            // For index 0 the instance itself is forwarded with the shared EmptyArgs.EMPTY array,
            // since getRoot takes no arguments.
            return (ConstraintLayout) runtimeDirector.invocationDispatch("-2a393592", 0, this, EmptyArgs.EMPTY);
        }

        return rootLayout;
    }

    @NonNull
    public static CdkeyExchangeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-2a393592", 1)) {
            return (CdkeyExchangeDialogBinding) runtimeDirector.invocationDispatch("-2a393592", 1, null, new Object[]{inflater});
        }

        // Passing null and false yields a detached root that the caller is responsible for adding
        // to a view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CdkeyExchangeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-2a393592", 2)) {
            return (CdkeyExchangeDialogBinding) runtimeDirector.invocationDispatch("-2a393592", 2, null, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        }

        // attachToRoot is always false here, so the call returns the inflated dialog root that
        // bind needs; with true it would return the parent instead.
        View root = inflater.inflate(R.layout.dialog_cdkey_exchange, parent, false);
        if (attachToParent) {
            // Attaching happens only after inflation succeeds, and needs a non-null parent because
            // addView is called on it without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CdkeyExchangeDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-2a393592", 3)) {
            return (CdkeyExchangeDialogBinding) runtimeDirector.invocationDispatch("-2a393592", 3, null, new Object[]{rootView});
        }

        // id holds the last looked-up view id; it is reported when that view is missing.
        int id;
        // The code after this block can be reached only through break, since the block's last
        // statement returns.
        missingId: {
            id = R.id.btnCloseExchangeDialog;
            // Yields null both when the id is absent and when rootView has no children to search;
            // either case ends binding at this first lookup.
            ImageView btnCloseExchangeDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseExchangeDialog == null) {
                break missingId;
            }

            id = R.id.btnExchange;
            TextView btnExchange = ViewBindings.findChildViewById(rootView, id);
            if (btnExchange == null) {
                break missingId;
            }

            id = R.id.btnInputAction;
            TextView btnInputAction = ViewBindings.findChildViewById(rootView, id);
            if (btnInputAction == null) {
                break missingId;
            }

            id = R.id.etInputCdkey;
            EditText etInputCdkey = ViewBindings.findChildViewById(rootView, id);
            if (etInputCdkey == null) {
                break missingId;
            }

            id = R.id.llInputField;
            LinearLayout llInputField = ViewBindings.findChildViewById(rootView, id);
            if (llInputField == null) {
                break missingId;
            }

            // The container needs no lookup: the root is cast directly, which throws
            // ClassCastException if the layout's root is not a ConstraintLayout.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.tvCdkeyExchangeErrorTip;
            TextView tvCdkeyExchangeErrorTip = ViewBindings.findChildViewById(rootView, id);
            if (tvCdkeyExchangeErrorTip == null) {
                break missingId;
            }

            id = R.id.tvCdkeyExchangeSubTitle;
            TextView tvCdkeyExchangeSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCdkeyExchangeSubTitle == null) {
                break missingId;
            }

            id = R.id.tvCdkeyExchangeTitle;
            TextView tvCdkeyExchangeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCdkeyExchangeTitle == null) {
                break missingId;
            }

            return new CdkeyExchangeDialogBinding((ConstraintLayout) rootView, btnCloseExchangeDialog,
                    btnExchange, btnInputAction, etInputCdkey, llInputField, rootContainer,
                    tvCdkeyExchangeErrorTip, tvCdkeyExchangeSubTitle, tvCdkeyExchangeTitle);
        }
        // Example: if etInputCdkey is missing, the first three lookups succeed and the fourth
        // breaks with id set to R.id.etInputCdkey. getResourceName then turns it into the full
        // package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
