/*
 * Gives typed access to the views of layout dialog_abtest_select_experiment: a root LinearLayout,
 * a Button and two TextViews. inflate delegates to inflateAttach, which inflates and optionally
 * attaches the layout before bind collects the views by id. Each method, getRoot included, can
 * instead return the result of invocationDispatch when the static m__m reports a redirect for this
 * class's key and the method's index.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import res.R;
import util.EmptyArgs;

/**
 * {@link android.view.View} binding of layout 'dialog_abtest_select_experiment.xml'.
 */
public final class DialogAbtestSelectExperimentBinding implements ViewBinding
{
    /**
     * bind fills this by casting rootView, so the layout's root must be a LinearLayout or bind
     * throws ClassCastException.
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Bound from id btn_close; tvId and tvResult likewise come from the snake_case ids tv_id and
     * tv_result.
     */
    @NonNull
    public final Button btnClose;

    @NonNull
    public final TextView tvId;

    @NonNull
    public final TextView tvResult;


    public DialogAbtestSelectExperimentBinding(
    @NonNull LinearLayout root
    , @NonNull Button btnClose
    , @NonNull TextView tvId
    , @NonNull TextView tvResult
    )
    {
        this.root = root;
        this.btnClose = btnClose;
        this.tvId = tvId;
        this.tvResult = tvResult;
    }
    /**
     * One static shared by the class; while it is null, every method runs its own body.
     */
    public static RuntimeDirector m__m;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        if (m__m != null && m__m.isRedirect("2e10f5ef", 0)) {
            return
            (LinearLayout)
            m__m.invocationDispatch("2e10f5ef", 0, this,
                EmptyArgs.args);
        }
        return root;
    }

    @NonNull
    public static DialogAbtestSelectExperimentBinding inflate(@NonNull LayoutInflater inflater) {
        // Index 1 passes null as the receiver because the method is static.
        if (m__m != null && m__m.isRedirect("2e10f5ef", 1)) {
            return
            (DialogAbtestSelectExperimentBinding)
            m__m.invocationDispatch("2e10f5ef", 1, null,
                inflater);
        }
        // Passes no parent, so the view comes back detached and the caller must attach it.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static DialogAbtestSelectExperimentBinding inflateAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        if (m__m != null && m__m.isRedirect("2e10f5ef", 2)) {
            return
            (DialogAbtestSelectExperimentBinding)
            m__m.invocationDispatch("2e10f5ef", 2, null,
                inflater, parent, attachToParent);
        }
        // attachToRoot stays false so the call returns the inflated view, not parent; attaching,
        // when asked, is done by addView and needs a non-null parent.
        View view = inflater.inflate(R.layout.dialog_abtest_select_experiment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogAbtestSelectExperimentBinding bind(@NonNull View rootView) {
        if (m__m != null && m__m.isRedirect("2e10f5ef", 3)) {
            return
            (DialogAbtestSelectExperimentBinding)
            m__m.invocationDispatch("2e10f5ef", 3, null,
                rootView);
        }
        // Breaks out with the id of the first missing view.
        int id;
        // Three lookups run in order: with btn_close present and tv_id absent, id is R.id.tv_id
        // when the block is left, and tv_result is never searched.
        missingId: {
            id = R.id.btn_close;
            Button btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.tv_id;
            TextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }

            id = R.id.tv_result;
            TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }

            return new DialogAbtestSelectExperimentBinding((LinearLayout) rootView, btnClose, tvId, tvResult);
        }
        // The resource name of that id goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
