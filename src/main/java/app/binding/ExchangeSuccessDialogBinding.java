/*
 * Exposes the views of the dialog_exchange_success layout, a ConstraintLayout root with three
 * TextViews, through typed final fields. inflate creates the layout and passes its root to bind.
 * bind looks up the three TextViews by id and builds the binding, or throws naming the first one
 * missing. Each public method first lets the static RuntimeDirector in m__m replace its result
 * when isRedirect is true for that method's index.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import app.R;
import util.EmptyArgs;

public final class ExchangeSuccessDialogBinding implements ViewBinding {
    /**
     * Consulted by all four methods under one key; the indices are 0 for getRoot, 1 and 2 for
     * inflate, and 3 for bind.
     */
    public static RuntimeDirector m__m;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView exchangeSuccessConfirm;

    /**
     * Not looked up by id: bind assigns the root view itself, so this equals rootLayout.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final TextView tvExchangeSuccessSubTitle;

    @NonNull
    public final TextView tvExchangeSuccessTitle;

    /**
     * bind calls this positionally; the three TextView parameters share a type, so swapping them
     * would compile and bind the wrong views.
     */
    public ExchangeSuccessDialogBinding(@NonNull ConstraintLayout rootLayout,
                                        @NonNull TextView exchangeSuccessConfirm,
                                        @NonNull ConstraintLayout rootContainer,
                                        @NonNull TextView tvExchangeSuccessSubTitle,
                                        @NonNull TextView tvExchangeSuccessTitle) {
        this.rootLayout = rootLayout;
        this.exchangeSuccessConfirm = exchangeSuccessConfirm;
        this.rootContainer = rootContainer;
        this.tvExchangeSuccessSubTitle = tvExchangeSuccessSubTitle;
        this.tvExchangeSuccessTitle = tvExchangeSuccessTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-415172b1", 0)) {
            return (ConstraintLayout) runtimeDirector.invocationDispatch("-415172b1", 0, this, EmptyArgs.EMPTY);
        }

        return rootLayout;
    }

    @NonNull
    public static ExchangeSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-415172b1", 1)) {
            // Static methods dispatch with a null receiver and their arguments in an Object array.
            return (ExchangeSuccessDialogBinding) runtimeDirector.invocationDispatch("-415172b1", 1, null, new Object[]{inflater});
        }

        return inflate(inflater, null, false);
    }

    @NonNull
    public static ExchangeSuccessDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-415172b1", 2)) {
            return (ExchangeSuccessDialogBinding) runtimeDirector.invocationDispatch("-415172b1", 2, null, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        }

        // Inflation never attaches, so the returned view is the layout root that bind expects
        // rather than the parent.
        View root = inflater.inflate(R.layout.dialog_exchange_success, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; the view is added only after
            // inflation completes.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExchangeSuccessDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-415172b1", 3)) {
            return (ExchangeSuccessDialogBinding) runtimeDirector.invocationDispatch("-415172b1", 3, null, new Object[]{rootView});
        }

        // id holds the last looked-up view id; it is reported when that view is missing.
        int id;
        // The block can end only by returning the binding or by a break, so the throw below never
        // runs when all views are found.
        missingId: {
            id = R.id.exchangeSuccessConfirm;
            TextView exchangeSuccessConfirm = ViewBindings.findChildViewById(rootView, id);
            if (exchangeSuccessConfirm == null) {
                break missingId;
            }

            // Casting rather than looking up the root means a root of any other type throws
            // ClassCastException here.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.tvExchangeSuccessSubTitle;
            TextView tvExchangeSuccessSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvExchangeSuccessSubTitle == null) {
                break missingId;
            }

            id = R.id.tvExchangeSuccessTitle;
            TextView tvExchangeSuccessTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvExchangeSuccessTitle == null) {
                break missingId;
            }

            return new ExchangeSuccessDialogBinding((ConstraintLayout) rootView, exchangeSuccessConfirm,
                    rootContainer, tvExchangeSuccessSubTitle, tvExchangeSuccessTitle);
        }
        // Example: if tvExchangeSuccessTitle is the only missing view, the first two lookups
        // succeed and id is R.id.tvExchangeSuccessTitle at the break. Its full resource name then
        // completes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
