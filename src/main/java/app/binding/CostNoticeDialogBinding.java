/*
 * Connects the dialog_cost_notice layout to typed fields: a LinearLayout root holding a CheckBox,
 * a nested LinearLayout and two TextViews. inflate produces the root and hands it to bind, which
 * resolves four children by id. bind then constructs the binding, or throws a NullPointerException
 * naming the first id not found. Every public method can be taken over by the static
 * RuntimeDirector in m__m, which is consulted under one key with a per-method index.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import app.R;
import util.EmptyArgs;

public final class CostNoticeDialogBinding implements ViewBinding {
    /**
     * While null, no redirection happens and each method runs the code below its check.
     */
    public static RuntimeDirector m__m;

    /**
     * getRoot's return type is LinearLayout to match this field, which is the same object as
     * rootContainer.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CheckBox cbNoLongerNotice;

    @NonNull
    public final LinearLayout llNoLongerNotice;

    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final TextView tvCostNotice;

    @NonNull
    public final TextView tvNotNoticeAgain;

    /**
     * Argument order must stay in step with the constructor call in bind, which supplies the
     * arguments positionally.
     */
    public CostNoticeDialogBinding(@NonNull LinearLayout rootLayout,
                                   @NonNull CheckBox cbNoLongerNotice,
                                   @NonNull LinearLayout llNoLongerNotice,
                                   @NonNull LinearLayout rootContainer,
                                   @NonNull TextView tvCostNotice,
                                   @NonNull TextView tvNotNoticeAgain) {
        this.rootLayout = rootLayout;
        this.cbNoLongerNotice = cbNoLongerNotice;
        this.llNoLongerNotice = llNoLongerNotice;
        this.rootContainer = rootContainer;
        this.tvCostNotice = tvCostNotice;
        this.tvNotNoticeAgain = tvNotNoticeAgain;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("278a9c36", 0)) {
            // Only when the director exists and reports a redirect for index 0 does the dispatch
            // result replace rootLayout.
            return (LinearLayout) runtimeDirector.invocationDispatch("278a9c36", 0, this, EmptyArgs.EMPTY);
        }

        return rootLayout;
    }

    @NonNull
    public static CostNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("278a9c36", 1)) {
            return (CostNoticeDialogBinding) runtimeDirector.invocationDispatch("278a9c36", 1, null, new Object[]{inflater});
        }

        return inflate(inflater, null, false);
    }

    @NonNull
    public static CostNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("278a9c36", 2)) {
            return (CostNoticeDialogBinding) runtimeDirector.invocationDispatch("278a9c36", 2, null, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        }

        // attachToRoot is false so the layout's own root comes back for bind even when a parent is
        // given.
        View root = inflater.inflate(R.layout.dialog_cost_notice, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CostNoticeDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("278a9c36", 3)) {
            return (CostNoticeDialogBinding) runtimeDirector.invocationDispatch("278a9c36", 3, null, new Object[]{rootView});
        }

        // id holds the last looked-up view id; it is reported when that view is missing.
        int id;
        // Checks run cbNoLongerNotice, llNoLongerNotice, tvCostNotice, then tvNotNoticeAgain, with
        // the root cast between the second and third; the throw after the block runs only via a
        // break.
        missingId: {
            id = R.id.cbNoLongerNotice;
            CheckBox cbNoLongerNotice = ViewBindings.findChildViewById(rootView, id);
            if (cbNoLongerNotice == null) {
                break missingId;
            }

            id = R.id.llNoLongerNotice;
            LinearLayout llNoLongerNotice = ViewBindings.findChildViewById(rootView, id);
            if (llNoLongerNotice == null) {
                break missingId;
            }

            // The cast to LinearLayout throws ClassCastException if the inflated root has another
            // type, and this happens before tvCostNotice is searched.
            LinearLayout rootContainer = (LinearLayout) rootView;

            id = R.id.tvCostNotice;
            TextView tvCostNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvCostNotice == null) {
                break missingId;
            }

            id = R.id.tvNotNoticeAgain;
            TextView tvNotNoticeAgain = ViewBindings.findChildViewById(rootView, id);
            if (tvNotNoticeAgain == null) {
                break missingId;
            }

            return new CostNoticeDialogBinding((LinearLayout) rootView, cbNoLongerNotice,
                    llNoLongerNotice, rootContainer, tvCostNotice, tvNotNoticeAgain);
        }
        // Example: with cbNoLongerNotice missing, the very first lookup breaks and the message
        // reports the full resource name of R.id.cbNoLongerNotice; no later view is checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
