/*
 * Wraps the views of the dialog_bad_network layout in one object, so callers reach its table, row
 * and text views through typed final fields instead of repeated lookups. inflate builds the
 * layout, optionally adds it to a parent and passes the root to bind. bind finds each required
 * child by id and either constructs the binding or throws, naming the first id it could not find.
 * Every public method first asks the static RuntimeDirector in m__m whether to redirect the call
 * and, if so, returns the dispatch result instead of running its own body.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import app.R;
import util.EmptyArgs;

public final class BadNetworkDialogBinding implements ViewBinding {
    /**
     * Shared by all instances; while it is null or isRedirect answers false, each method runs its
     * own code. The key is fixed for the class, and indices 0 to 3 map to getRoot, the
     * one-argument inflate, the three-argument inflate and bind.
     */
    public static RuntimeDirector m__m;

    /**
     * Same object as rootContainer, since bind passes the one root view for both; getRoot returns
     * it unless the call is redirected.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Taken from the root view by a cast rather than an id lookup, so it is never a separate child
     * view.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final TableLayout tableNetworkData;

    @NonNull
    public final TextView tvMinRequireLatency;

    @NonNull
    public final TextView tvMinRequireSpeed;

    @NonNull
    public final TextView tvMinRequirementHeader;

    @NonNull
    public final TextView tvNetworkSuggest;

    @NonNull
    public final TextView tvRecommendLatency;

    @NonNull
    public final TextView tvRecommendRequirementHeader;

    @NonNull
    public final TextView tvRecommendSpeed;

    @NonNull
    public final TextView tvSpeedLabel;

    @NonNull
    public final TextView tvTestLatency;

    @NonNull
    public final TextView tvTestNetworkSpeed;

    @NonNull
    public final TableRow trNetworkSpeed;

    @NonNull
    public final TextView tvTestValueHeader;

    /**
     * Parameter order differs from the field order, with rootContainer and trNetworkSpeed last.
     * bind passes arguments by position, so changing this list means changing that call too;
     * swapping two TextView parameters would still compile while filling the wrong fields.
     */
    public BadNetworkDialogBinding(@NonNull ConstraintLayout rootLayout,
                                   @NonNull TableLayout tableNetworkData,
                                   @NonNull TextView tvMinRequireLatency,
                                   @NonNull TextView tvMinRequireSpeed,
                                   @NonNull TextView tvMinRequirementHeader,
                                   @NonNull TextView tvNetworkSuggest,
                                   @NonNull TextView tvRecommendLatency,
                                   @NonNull TextView tvRecommendRequirementHeader,
                                   @NonNull TextView tvRecommendSpeed,
                                   @NonNull TextView tvSpeedLabel,
                                   @NonNull TextView tvTestLatency,
                                   @NonNull TextView tvTestNetworkSpeed,
                                   @NonNull TextView tvTestValueHeader,
                                   @NonNull ConstraintLayout rootContainer,
                                   @NonNull TableRow trNetworkSpeed) {
        this.rootLayout = rootLayout;
        this.rootContainer = rootContainer;
        this.tableNetworkData = tableNetworkData;
        this.tvMinRequireLatency = tvMinRequireLatency;
        this.tvMinRequireSpeed = tvMinRequireSpeed;
        this.tvMinRequirementHeader = tvMinRequirementHeader;
        this.tvNetworkSuggest = tvNetworkSuggest;
        this.tvRecommendLatency = tvRecommendLatency;
        this.tvRecommendRequirementHeader = tvRecommendRequirementHeader;
        this.tvRecommendSpeed = tvRecommendSpeed;
        this.tvSpeedLabel = tvSpeedLabel;
        this.tvTestLatency = tvTestLatency;
        this.tvTestNetworkSpeed = tvTestNetworkSpeed;
        this.trNetworkSpeed = trNetworkSpeed;
        this.tvTestValueHeader = tvTestValueHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Read once into a local so the null check and the dispatch both use the same director
        // reference.
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-1df26dae", 0)) {
            return (ConstraintLayout) runtimeDirector.invocationDispatch("-1df26dae", 0, this, EmptyArgs.EMPTY);
        }

        return rootLayout;
    }

    @NonNull
    public static BadNetworkDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-1df26dae", 1)) {
            // Static methods forward null as the receiver and box their arguments into an Object
            // array in parameter order, here index 1 with just the inflater.
            return (BadNetworkDialogBinding) runtimeDirector.invocationDispatch("-1df26dae", 1, null, new Object[]{inflater});
        }

        // No parent and no attaching, so the returned root is detached and the caller must place
        // it in a window or container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BadNetworkDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-1df26dae", 2)) {
            return (BadNetworkDialogBinding) runtimeDirector.invocationDispatch("-1df26dae", 2, null, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        }

        // Inflates with attachToRoot false even when attaching, because LayoutInflater would
        // otherwise return the parent instead of the layout's root, and bind needs that root. The
        // attach is done by hand below.
        View root = inflater.inflate(R.layout.dialog_bad_network, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, as addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BadNetworkDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-1df26dae", 3)) {
            return (BadNetworkDialogBinding) runtimeDirector.invocationDispatch("-1df26dae", 3, null, new Object[]{rootView});
        }

        // id holds the last looked-up view id; it is reported when that view is missing.
        int id;
        // The labelled block ends only by return or by break, and each break skips the return and
        // reaches the throw below. Because lookups run in this fixed order, when several views are
        // absent the one listed first is reported.
        missingId: {
            id = R.id.mTableNetworkData;
            // findChildViewById searches below rootView, not rootView itself, and yields null when
            // no descendant carries the id or rootView is not a ViewGroup.
            TableLayout tableNetworkData = ViewBindings.findChildViewById(rootView, id);
            if (tableNetworkData == null) {
                break missingId;
            }

            id = R.id.mTvMinRequireLatency;
            TextView tvMinRequireLatency = ViewBindings.findChildViewById(rootView, id);
            if (tvMinRequireLatency == null) {
                break missingId;
            }

            id = R.id.mTvMinRequireSpeed;
            TextView tvMinRequireSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvMinRequireSpeed == null) {
                break missingId;
            }

            id = R.id.mTvMinRequirementHeader;
            TextView tvMinRequirementHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvMinRequirementHeader == null) {
                break missingId;
            }

            id = R.id.mTvNetworkSuggest;
            TextView tvNetworkSuggest = ViewBindings.findChildViewById(rootView, id);
            if (tvNetworkSuggest == null) {
                break missingId;
            }

            id = R.id.mTvRecommendLatency;
            TextView tvRecommendLatency = ViewBindings.findChildViewById(rootView, id);
            if (tvRecommendLatency == null) {
                break missingId;
            }

            id = R.id.mTvRecommendRequirementHeader;
            TextView tvRecommendRequirementHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvRecommendRequirementHeader == null) {
                break missingId;
            }

            id = R.id.mTvRecommendSpeed;
            TextView tvRecommendSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvRecommendSpeed == null) {
                break missingId;
            }

            id = R.id.mTvSpeedLabel;
            TextView tvSpeedLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedLabel == null) {
                break missingId;
            }

            id = R.id.mTvTestLatency;
            TextView tvTestLatency = ViewBindings.findChildViewById(rootView, id);
            if (tvTestLatency == null) {
                break missingId;
            }

            id = R.id.mTvTestNetworkSpeed;
            TextView tvTestNetworkSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvTestNetworkSpeed == null) {
                break missingId;
            }

            id = R.id.mTvTestValueHeader;
            TextView tvTestValueHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvTestValueHeader == null) {
                break missingId;
            }

            // The root itself becomes rootContainer; if rootView is not a ConstraintLayout this
            // cast throws ClassCastException before trNetworkSpeed is looked up.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.trNetworkSpeed;
            TableRow trNetworkSpeed = ViewBindings.findChildViewById(rootView, id);
            if (trNetworkSpeed == null) {
                break missingId;
            }

            return new BadNetworkDialogBinding((ConstraintLayout) rootView,
                    tableNetworkData, tvMinRequireLatency, tvMinRequireSpeed,
                    tvMinRequirementHeader, tvNetworkSuggest, tvRecommendLatency,
                    tvRecommendRequirementHeader, tvRecommendSpeed, tvSpeedLabel,
                    tvTestLatency, tvTestNetworkSpeed, tvTestValueHeader,
                    rootContainer, trNetworkSpeed);
        }
        // Example: if only mTvRecommendLatency is absent, the five earlier lookups succeed, id
        // still holds R.id.mTvRecommendLatency at the break, and the message ends with that id's
        // full resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
