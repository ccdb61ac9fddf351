/*
 * Binds the debug-settings layout, a ScrollView root that holds three JsonRecyclerView panels and
 * three TextView tips, into one object with a final field for each view. The inflate overloads
 * chain into bind. bind looks up each child by ID and builds the instance only when all six are
 * present. Every public method first checks the shared static RuntimeDirector field. When that
 * field reports a redirect for the class key and the method's index, the method returns the
 * dispatched result instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import com.landaren.wolf.ui.view.json.JsonRecyclerView;
import util.EmptyArgs;

public final class DebugSettingsBinding implements ViewBinding {
    /**
     * While this is null, each method runs its own body. Indices 0 to 3 select getRoot, the
     * one-argument inflate, the three-argument inflate and bind.
     */
    public static RuntimeDirector m__m;

    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final JsonRecyclerView boxConfigJson;

    @NonNull
    public final JsonRecyclerView cgBoxConfigJson;

    @NonNull
    public final JsonRecyclerView functionShieldJson;

    @NonNull
    public final TextView boxTip;

    @NonNull
    public final TextView cgBoxTip;

    @NonNull
    public final TextView functionShieldTip;

    /**
     * Stores the views as given and checks nothing. The non-null contract on each parameter is met
     * by bind, which throws before reaching here when a view is missing.
     */
    public DebugSettingsBinding(@NonNull ScrollView rootView,
        @NonNull JsonRecyclerView boxConfigJson, @NonNull JsonRecyclerView cgBoxConfigJson,
        @NonNull JsonRecyclerView functionShieldJson, @NonNull TextView boxTip,
        @NonNull TextView cgBoxTip, @NonNull TextView functionShieldTip) {
        this.rootView = rootView;
        this.boxConfigJson = boxConfigJson;
        this.cgBoxConfigJson = cgBoxConfigJson;
        this.functionShieldJson = functionShieldJson;
        this.boxTip = boxTip;
        this.cgBoxTip = cgBoxTip;
        this.functionShieldTip = functionShieldTip;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        RuntimeDirector m__m = DebugSettingsBinding.m__m;
        if (m__m != null && m__m.isRedirect("2b4823a0", 0)) {
            return (ScrollView) m__m.invocationDispatch("2b4823a0", 0, this, EmptyArgs.args);
        }
        return rootView;
    }

    @NonNull
    public static DebugSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector m__m = DebugSettingsBinding.m__m;
        if (m__m != null && m__m.isRedirect("2b4823a0", 1)) {
            return (DebugSettingsBinding) m__m.invocationDispatch("2b4823a0", 1, null, inflater);
        }
        // Same as calling the three-argument form with no parent and attachToParent false, so the
        // result is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DebugSettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector m__m = DebugSettingsBinding.m__m;
        if (m__m != null && m__m.isRedirect("2b4823a0", 2)) {
            return (DebugSettingsBinding) m__m.invocationDispatch("2b4823a0", 2, null, inflater, parent, attachToParent);
        }
        // attachToRoot is false here so that inflate returns the ScrollView itself. Attaching is
        // then done by hand below, and parent must be non-null in that case.
        View root = inflater.inflate(R.layout.activity_debug_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DebugSettingsBinding bind(@NonNull View rootView) {
        RuntimeDirector m__m = DebugSettingsBinding.m__m;
        if (m__m != null && m__m.isRedirect("2b4823a0", 3)) {
            return (DebugSettingsBinding) m__m.invocationDispatch("2b4823a0", 3, null, rootView);
        }

        // Updated before each lookup, so after a break it still holds the ID that was not found.
        int id;

        // missingId: trace the missing ID for crash message.
        missingId: {
            id = R.id.mBoxConfigJson;
            // Lookups stop at the first missing view. For instance, if only tvCgBoxTip and
            // tvFunctionShieldTip are absent, the exception names tvCgBoxTip.
            JsonRecyclerView boxConfigJson = ViewBindings.findChildViewById(rootView, id);
            if (boxConfigJson == null) {
                break missingId;
            }

            id = R.id.mCgBoxConfigJson;
            JsonRecyclerView cgBoxConfigJson = ViewBindings.findChildViewById(rootView, id);
            if (cgBoxConfigJson == null) {
                break missingId;
            }

            id = R.id.mFunctionShieldJson;
            JsonRecyclerView functionShieldJson = ViewBindings.findChildViewById(rootView, id);
            if (functionShieldJson == null) {
                break missingId;
            }

            id = R.id.tvBoxTip;
            TextView boxTip = ViewBindings.findChildViewById(rootView, id);
            if (boxTip == null) {
                break missingId;
            }

            id = R.id.tvCgBoxTip;
            TextView cgBoxTip = ViewBindings.findChildViewById(rootView, id);
            if (cgBoxTip == null) {
                break missingId;
            }

            id = R.id.tvFunctionShieldTip;
            TextView functionShieldTip = ViewBindings.findChildViewById(rootView, id);
            if (functionShieldTip == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a ScrollView throws
            // ClassCastException here, after all six lookups have succeeded.
            return new DebugSettingsBinding((ScrollView) rootView, boxConfigJson, cgBoxConfigJson,
                                            functionShieldJson, boxTip, cgBoxTip, functionShieldTip);
        }
        // getResourceName turns the int ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
