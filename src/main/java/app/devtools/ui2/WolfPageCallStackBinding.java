/*
 * Binds a call-stack layout whose LinearLayout root holds three text views: thread name, stack
 * text and file path. inflate passes a null parent to inflateWithParent. That method inflates
 * detached, optionally adds the view to the parent, and passes it to bind, which finds each child
 * by ID or throws a NullPointerException naming the missing one. Every method first asks the
 * static director field whether this class key and the method's index are redirected, and if so
 * returns the result of invocationDispatch.
 */
package app.devtools.ui2;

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

import devtools.R;

import util.EmptyArgs;

public final class WolfPageCallStackBinding implements ViewBinding {
    public static RuntimeDirector m__m;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView tvFilePath;
    @NonNull
    public final TextView tvStackStr;
    @NonNull
    public final TextView tvThreadName;

    /**
     * The arguments come in the order thread name, stack text, file path, and bind passes them in
     * that order. Reordering either side would swap which text view each field holds.
     */
    public WolfPageCallStackBinding(@NonNull LinearLayout rootView, @NonNull TextView tvThreadName, @NonNull TextView tvStackStr, @NonNull TextView tvFilePath) {
        this.rootView = rootView;
        this.tvThreadName = tvThreadName;
        this.tvStackStr = tvStackStr;
        this.tvFilePath = tvFilePath;
    }

    @NonNull
    public static WolfPageCallStackBinding bind(@NonNull View view) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("5cb496c3", 3)) {
            return (WolfPageCallStackBinding) runtimeDirector.invocationDispatch("5cb496c3", 3, null, view);
        }
        // Each lookup is nested inside the success of the one before, and each has its own throw.
        // When several views are missing, the thread-name view is the one reported.
        TextView tvThreadName = (TextView) ViewBindings.findChildViewById(view, R.id.mCallStackThreadName);
        if (tvThreadName != null) {
            TextView tvStackStr = (TextView) ViewBindings.findChildViewById(view, R.id.mCallStackTvStackStr);
            if (tvStackStr != null) {
                // This view uses an ID named for an exception-detail screen, so this layout must
                // contain a view with that exact ID for bind to succeed.
                TextView tvFilePath = (TextView) ViewBindings.findChildViewById(view, R.id.mExceptionDetailTvFilePath);
                if (tvFilePath != null) {
                    // The root cast requires view itself to be a LinearLayout, or a
                    // ClassCastException is thrown.
                    return new WolfPageCallStackBinding((LinearLayout) view, tvThreadName, tvStackStr, tvFilePath);
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mExceptionDetailTvFilePath)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mCallStackTvStackStr)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mCallStackThreadName)));
    }

    @NonNull
    public static WolfPageCallStackBinding inflate(@NonNull LayoutInflater layoutInflater) {
        RuntimeDirector runtimeDirector = m__m;
        // Index 1 marks inflate. Without a redirect it inflates with no parent and does not
        // attach.
        return (runtimeDirector == null || !runtimeDirector.isRedirect("5cb496c3", 1)) ? inflateWithParent(layoutInflater, null, false) : (WolfPageCallStackBinding) runtimeDirector.invocationDispatch("5cb496c3", 1, null, layoutInflater);
    }

    @NonNull
    public static WolfPageCallStackBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("5cb496c3", 2)) {
            return (WolfPageCallStackBinding) runtimeDirector.invocationDispatch("5cb496c3", 2, null, layoutInflater, viewGroup, Boolean.valueOf(attachToParent));
        }
        // Inflated unattached. When attachToParent is true viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.wolf_page_call_stack, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // The lookups search only the inflated layout, whether or not it was added to viewGroup.
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        // Without a redirect this returns the LinearLayout that was cast in bind.
        return (runtimeDirector == null || !runtimeDirector.isRedirect("5cb496c3", 0)) ? this.rootView : (LinearLayout) runtimeDirector.invocationDispatch("5cb496c3", 0, this, EmptyArgs.EMPTY);
    }
}
