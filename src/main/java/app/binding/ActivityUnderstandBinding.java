/*
 * Gives typed access to the views of layout activity_understand: a root ConstraintLayout, a
 * RelativeLayout, a ScrollView, a NorrelorTitleBarV2 and six TextViews. inflate calls
 * inflateAttach, which inflates the layout and passes the new tree to bind. bind can also be
 * called directly on a tree inflated elsewhere, and it either returns a binding holding every view
 * or throws. Each of getRoot, inflate, inflateAttach and bind first tests the static m__m: when it
 * is non-null and isRedirect returns true for this class's key and the method's index, 0 to 3, the
 * method returns the cast result of invocationDispatch and skips its own body.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.zennorio.view.NorrelorTitleBarV2;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import res.R;
import util.EmptyArgs;

/**
 * {@link android.view.View} binding of layout 'activity_understand.xml'.
 */
public final class ActivityUnderstandBinding implements ViewBinding
{
    /**
     * bind fills this from rootView itself, not from an id lookup, so it always holds the same
     * object as rootContainer.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RelativeLayout rlContentContainer;

    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final ScrollView svContentContainer;

    @NonNull
    public final NorrelorTitleBarV2 titleBar;

    @NonNull
    public final TextView tvA1;

    @NonNull
    public final TextView tvA2;

    @NonNull
    public final TextView tvA3;

    @NonNull
    public final TextView tvQ1;

    @NonNull
    public final TextView tvQ2;

    @NonNull
    public final TextView tvQ3;


    public ActivityUnderstandBinding(
    @NonNull ConstraintLayout root
    , @NonNull RelativeLayout rlContentContainer
    , @NonNull ConstraintLayout rootContainer
    , @NonNull ScrollView svContentContainer
    , @NonNull NorrelorTitleBarV2 titleBar
    , @NonNull TextView tvA1
    , @NonNull TextView tvA2
    , @NonNull TextView tvA3
    , @NonNull TextView tvQ1
    , @NonNull TextView tvQ2
    , @NonNull TextView tvQ3
    )
    {
        this.root = root;
        this.rlContentContainer = rlContentContainer;
        this.rootContainer = rootContainer;
        this.svContentContainer = svContentContainer;
        this.titleBar = titleBar;
        this.tvA1 = tvA1;
        this.tvA2 = tvA2;
        this.tvA3 = tvA3;
        this.tvQ1 = tvQ1;
        this.tvQ2 = tvQ2;
        this.tvQ3 = tvQ3;
    }
    /**
     * Static, so one value serves every instance and all four methods; while it is null every
     * method runs its own body.
     */
    public static RuntimeDirector m__m;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Index 0 passes the instance as the receiver and EmptyArgs.args as the argument list,
        // since getRoot takes no parameters.
        if (m__m != null && m__m.isRedirect("2c0110b6", 0)) {
            return
            (ConstraintLayout)
            m__m.invocationDispatch("2c0110b6", 0, this,
                EmptyArgs.args);
        }
        return root;
    }

    @NonNull
    public static ActivityUnderstandBinding inflate(@NonNull LayoutInflater inflater) {
        // Index 1; the factories are static, so null is passed as the receiver and the caller's
        // arguments follow.
        if (m__m != null && m__m.isRedirect("2c0110b6", 1)) {
            return
            (ActivityUnderstandBinding)
            m__m.invocationDispatch("2c0110b6", 1, null,
                inflater);
        }
        // No parent and no attach, so the returned root has no parent and the caller must add it
        // to a hierarchy itself.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static ActivityUnderstandBinding inflateAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        if (m__m != null && m__m.isRedirect("2c0110b6", 2)) {
            return
            (ActivityUnderstandBinding)
            m__m.invocationDispatch("2c0110b6", 2, null,
                inflater, parent, attachToParent);
        }
        // attachToRoot is always false here, so parent only informs the root's layout params and
        // inflate returns the inflated view rather than parent, which bind needs as its root;
        // attaching happens separately below.
        View view = inflater.inflate(R.layout.activity_understand, parent, false);
        // Precondition: parent must be non-null whenever attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityUnderstandBinding bind(@NonNull View rootView) {
        if (m__m != null && m__m.isRedirect("2c0110b6", 3)) {
            return
            (ActivityUnderstandBinding)
            m__m.invocationDispatch("2c0110b6", 3, null,
                rootView);
        }
        // Breaks out with the id of the first missing view.
        int id;
        // Lookups run in a fixed order and stop at the first failure: with tvA1 and tvQ2 both
        // absent, id is R.id.tvA1 at the break and only that view is named.
        missingId: {
            id = R.id.rlContentContainer;
            RelativeLayout rlContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlContentContainer == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root of another class throws
            // ClassCastException instead of the missing-view error.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = R.id.svContentContainer;
            ScrollView svContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (svContentContainer == null) {
                break missingId;
            }

            id = R.id.titleBar;
            // The generic lookup casts to the declared type, so a view of a different class under
            // this id throws ClassCastException.
            NorrelorTitleBarV2 titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvA1;
            TextView tvA1 = ViewBindings.findChildViewById(rootView, id);
            if (tvA1 == null) {
                break missingId;
            }

            id = R.id.tvA2;
            TextView tvA2 = ViewBindings.findChildViewById(rootView, id);
            if (tvA2 == null) {
                break missingId;
            }

            id = R.id.tvA3;
            TextView tvA3 = ViewBindings.findChildViewById(rootView, id);
            if (tvA3 == null) {
                break missingId;
            }

            id = R.id.tvQ1;
            TextView tvQ1 = ViewBindings.findChildViewById(rootView, id);
            if (tvQ1 == null) {
                break missingId;
            }

            id = R.id.tvQ2;
            TextView tvQ2 = ViewBindings.findChildViewById(rootView, id);
            if (tvQ2 == null) {
                break missingId;
            }

            id = R.id.tvQ3;
            TextView tvQ3 = ViewBindings.findChildViewById(rootView, id);
            if (tvQ3 == null) {
                break missingId;
            }

            // Reached only when all nine lookups found a view, so a partly filled binding is never
            // returned.
            return new ActivityUnderstandBinding((ConstraintLayout) rootView, rlContentContainer, rootContainer,
                    svContentContainer, titleBar, tvA1, tvA2, tvA3, tvQ1, tvQ2, tvQ3);
        }
        // getResourceName turns the int id into its full resource name, so the message shows which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
