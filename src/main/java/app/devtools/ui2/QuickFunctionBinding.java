/*
 * Binds the quick function page, whose LinearLayout root holds a clear-all-data button and an
 * about button, both TextViews. inflate delegates to inflateAttached with no parent.
 * inflateAttached inflates detached, adds the view to the parent itself only when asked, and then
 * binds the inflated root. bind casts the root and stores it both as root and as container, then
 * resolves the two buttons by ID. A static RuntimeDirector, when set and redirecting, answers any
 * of these calls instead.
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

import util.EmptyArgs;
import devtools.R;

/**
 * View binding for the quick function page.
 */
public final class QuickFunctionBinding implements ViewBinding {
    public static RuntimeDirector m__m;

    @NonNull
    public final LinearLayout root;

    /**
     * This always refers to the same object as root, because bind passes that one view for both.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView clearAllDataButton;

    @NonNull
    public final TextView aboutButton;

    public QuickFunctionBinding(
            @NonNull LinearLayout root,
            @NonNull LinearLayout container,
            @NonNull TextView clearAllDataButton,
            @NonNull TextView aboutButton
    ) {
        this.root = root;
        this.container = container;
        this.clearAllDataButton = clearAllDataButton;
        this.aboutButton = aboutButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("10098048", 0)) {
            return (LinearLayout) m.invocationDispatch("10098048", 0,
                    this, EmptyArgs.INSTANCE);
        }

        return root;
    }

    @NonNull
    public static QuickFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("10098048", 1)) {
            return (QuickFunctionBinding) m.invocationDispatch("10098048", 1,
                    null, inflater);
        }

        // No parent is given, so the page is created standalone and left for the caller to add to
        // a container.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static QuickFunctionBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("10098048", 2)) {
            return (QuickFunctionBinding) m.invocationDispatch("10098048", 2,
                    null, inflater, parent, attachToRoot);
        }

        // The inflater is never asked to attach. Attaching, if requested, happens in the next
        // step.
        View root =
                inflater.inflate(
                        R.layout.wolf_page_quick_function,
                        parent,
                        false);

        // This step dereferences parent, so attachToRoot true needs a non-null parent.
        if (attachToRoot) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static QuickFunctionBinding bind(@NonNull View rootView) {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("10098048", 3)) {
            return (QuickFunctionBinding) m.invocationDispatch("10098048", 3,
                    null, rootView);
        }

        // The root view doubles as the container.
        LinearLayout rootView1 = (LinearLayout) rootView;

        // The cast above runs first, so a root that is not a LinearLayout fails before any button
        // lookup. The clear-all-data button is then checked before the about button.
        int _id = R.id.mWolfQuickPageClearAllDataBtn;
        TextView clearAllDataButton = ViewBindings.findChildViewById(rootView, _id);
        if (clearAllDataButton == null) {
            String resourceName = rootView.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        _id = R.id.mWolfQuickPageViewAbout;
        TextView aboutButton = ViewBindings.findChildViewById(rootView, _id);
        if (aboutButton == null) {
            String resourceName = rootView.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The same rootView1 reference fills both the root and container parameters.
        return new QuickFunctionBinding(rootView1, rootView1,
                clearAllDataButton, aboutButton);
    }
}
