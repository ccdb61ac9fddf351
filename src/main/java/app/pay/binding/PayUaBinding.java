/*
 * Binds the pay_ua_layout resource to two fields: its root, which must be a LinearLayout, and the
 * TextView with id tv_ua. inflate builds the tree and passes its root to bind. getRoot and each
 * static method first defer to invocationDispatch when m__m is set and isRedirect accepts this
 * class's key and the method's index, from 0 to 3.
 */
package app.pay.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import pay.R;
import util.EmptyArgs;

public final class PayUaBinding implements ViewBinding {
    /**
     * Static, so a value assigned here affects every instance and all four redirectable methods at
     * once. While it is null, each method runs its own body.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView uaText;

    public PayUaBinding(@NonNull LinearLayout root, @NonNull TextView uaText) {
        this.root = root;
        this.uaText = uaText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect("1c9f7493", 0)) ? this.root : (LinearLayout) runtimeDirector.invocationDispatch("1c9f7493", 0, this, EmptyArgs.EMPTY);
    }

    @NonNull
    public static PayUaBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect("1c9f7493", 1)) ? inflate(inflater, null, false) : (PayUaBinding) runtimeDirector.invocationDispatch("1c9f7493", 1, null, inflater);
    }

    @NonNull
    public static PayUaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("1c9f7493", 2)) {
            return (PayUaBinding) runtimeDirector.invocationDispatch("1c9f7493", 2, null, inflater, parent, attachToParent);
        }
        // The tree is inflated detached and then added by addView when attachToParent is true.
        // This way bind always receives the layout's root and never parent. A true flag with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.pay_ua_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayUaBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("1c9f7493", 3)) {
            return (PayUaBinding) runtimeDirector.invocationDispatch("1c9f7493", 3, null, rootView);
        }
        // Only tv_ua is required. If it is absent, id still holds R.id.tv_ua, so the thrown
        // message names that id.
        int id = R.id.tv_ua;
        TextView uaText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (uaText != null) {
            // The root is cast only after tv_ua is found. A root that is not a LinearLayout but
            // contains tv_ua throws ClassCastException, while a root lacking tv_ua gets the
            // missing-view exception.
            return new PayUaBinding((LinearLayout) rootView, uaText);
        }
        String rootResName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(rootResName));
    }
}
