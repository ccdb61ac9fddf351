/*
 * Binds the pay_ua_layout_v2 resource to its LinearLayout root and to the TextView under the id
 * tv_ua, the same id the first UA binding uses. The three-argument inflate builds the tree and
 * hands its root to bind. getRoot and both static entry points check m__m first and, when
 * isRedirect accepts this class's own key and the method index, return the result of
 * invocationDispatch instead.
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

public final class PayUaV2Binding implements ViewBinding {
    /**
     * Held separately from the other bindings' fields of the same name, so setting it redirects
     * only this class. While it is null, every method runs as written.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView uaText;

    public PayUaV2Binding(@NonNull LinearLayout root, @NonNull TextView uaText) {
        this.root = root;
        this.uaText = uaText;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect("-583b5109", 0)) ? this.root : (LinearLayout) runtimeDirector.invocationDispatch("-583b5109", 0, this, EmptyArgs.EMPTY);
    }

    @NonNull
    public static PayUaV2Binding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect("-583b5109", 1)) ? inflate(inflater, null, false) : (PayUaV2Binding) runtimeDirector.invocationDispatch("-583b5109", 1, null, inflater);
    }

    @NonNull
    public static PayUaV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-583b5109", 2)) {
            return (PayUaV2Binding) runtimeDirector.invocationDispatch("-583b5109", 2, null, inflater, parent, attachToParent);
        }
        // Apart from the layout resource and the redirect key, the flow matches the first UA
        // binding. The root is inflated without attaching, then added to parent only on request,
        // which requires a non-null parent.
        View root = inflater.inflate(R.layout.pay_ua_layout_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayUaV2Binding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-583b5109", 3)) {
            return (PayUaV2Binding) runtimeDirector.invocationDispatch("-583b5109", 3, null, rootView);
        }
        // id keeps R.id.tv_ua when the lookup fails, so the exception names the missing view.
        int id = R.id.tv_ua;
        TextView uaText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (uaText != null) {
            // The LinearLayout cast comes after the lookup succeeds. A wrong root class therefore
            // surfaces as ClassCastException only when tv_ua exists.
            return new PayUaV2Binding((LinearLayout) rootView, uaText);
        }
        String rootResName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(rootResName));
    }
}
