/*
 * Typed view holder for a layout whose root is a ConstraintLayout with five required children,
 * among them a CheckBox and several TextViews. Callers get it from inflate, which inflates the
 * layout resource and delegates to bind, or from bind on an existing tree; bind fails with
 * NullPointerException naming the first absent ID. Each method checks the static m__m first and
 * returns invocationDispatch's result whenever isRedirect is true for the class key and that
 * method's index.
 */
package app.pay.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import pay.ResourceIds;
import util.EmptyArgs;

public final class PayNoticeDialogBinding implements ViewBinding {
    /**
     * Static and shared by all bindings of this class; a non-null value can reroute any method,
     * including the static factories, which pass null as the instance.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView btnCloseDialog;

    @NonNull
    public final TextView btnContinuePay;

    @NonNull
    public final CheckBox cbDontNoticeToday;

    @NonNull
    public final TextView tvDontNoticeToday;

    @NonNull
    public final TextView tvPayBeyondAmount;

    /**
     * Keeps exactly the views it is given; the local bind path guarantees all are non-null.
     */
    public PayNoticeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnCloseDialog,
            @NonNull TextView btnContinuePay, @NonNull CheckBox cbDontNoticeToday,
            @NonNull TextView tvDontNoticeToday, @NonNull TextView tvPayBeyondAmount) {
        this.root = rootView;
        this.btnCloseDialog = btnCloseDialog;
        this.btnContinuePay = btnContinuePay;
        this.cbDontNoticeToday = cbDontNoticeToday;
        this.tvDontNoticeToday = tvDontNoticeToday;
        this.tvPayBeyondAmount = tvPayBeyondAmount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect("30f30db9", 0)) ? root : (ConstraintLayout) runtimeDirector.invocationDispatch("30f30db9", 0, this, EmptyArgs.EMPTY);
    }

    @NonNull
    public static PayNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect("30f30db9", 1)) ? inflate(inflater, null, false) : (PayNoticeDialogBinding) runtimeDirector.invocationDispatch("30f30db9", 1, null, inflater);
    }

    @NonNull
    public static PayNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("30f30db9", 2)) {
            return (PayNoticeDialogBinding) runtimeDirector.invocationDispatch("30f30db9", 2, null, inflater, parent, attachToParent);
        }

        // attachToRoot is false here regardless of attachToParent, so the inflater returns the
        // layout root rather than parent, and parent only supplies layout parameters.
        View root = inflater.inflate(ResourceIds.Layouts.dialog_pay_notice, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayNoticeDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("30f30db9", 3)) {
            return (PayNoticeDialogBinding) runtimeDirector.invocationDispatch("30f30db9", 3, null, rootView);
        }

        // Every child view is required; the first one not found is reported by its ID.
        int id;
        // Lookups run in this order and stop at the first absence; id is updated before each
        // lookup so that the exception after the block reports exactly the one that failed.
        missingId: {
            id = ResourceIds.Ids.btnCloseDialog;
            ImageView btnCloseDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseDialog == null) {
                break missingId;
            }

            id = ResourceIds.Ids.btnContinuePay;
            TextView btnContinuePay = ViewBindings.findChildViewById(rootView, id);
            if (btnContinuePay == null) {
                break missingId;
            }

            id = ResourceIds.Ids.cbDontNoticeToday;
            // The view with this ID must be a CheckBox; any other class throws ClassCastException
            // here instead of the missing-view NullPointerException.
            CheckBox cbDontNoticeToday = ViewBindings.findChildViewById(rootView, id);
            if (cbDontNoticeToday == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tvDontNoticeToday;
            TextView tvDontNoticeToday = ViewBindings.findChildViewById(rootView, id);
            if (tvDontNoticeToday == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tvPayBeyondAmount;
            TextView tvPayBeyondAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvPayBeyondAmount == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; the cast requires rootView to be a
            // ConstraintLayout.
            return new PayNoticeDialogBinding((ConstraintLayout) rootView, btnCloseDialog, btnContinuePay,
                    cbDontNoticeToday, tvDontNoticeToday, tvPayBeyondAmount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
