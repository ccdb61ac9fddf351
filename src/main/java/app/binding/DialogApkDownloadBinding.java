/*
 * Gives typed access to the views of layout dialog_apk_download: a root ConstraintLayout, two
 * TextViews, an ImageView and a ProgressBar. inflate goes through inflateAttach, which inflates
 * the layout, attaches it to parent only on request and passes it to bind. bind finds the four
 * views by id and throws NullPointerException naming the first one it cannot find. Every method
 * first checks the static m__m and, when isRedirect holds for this class's key and the method's
 * index, returns the cast result of invocationDispatch instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import res.R;
import util.EmptyArgs;

/**
 * {@link android.view.View} binding of layout 'dialog_apk_download.xml'.
 */
public final class DialogApkDownloadBinding implements ViewBinding
{
    @NonNull
    public final ConstraintLayout root;

    /**
     * Typed TextView and bound from id mBtnConfirm, so the view in the layout must be a TextView
     * or a subclass.
     */
    @NonNull
    public final TextView btnConfirm;

    /**
     * Bound from id mDescription; iconOfStatus and progressOfDownload likewise drop a leading m
     * from their ids.
     */
    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView iconOfStatus;

    /**
     * Bound from id mProgressOfDownload; the layout element must be a ProgressBar or a subclass,
     * or bind throws ClassCastException.
     */
    @NonNull
    public final ProgressBar progressOfDownload;


    public DialogApkDownloadBinding(
    @NonNull ConstraintLayout root
    , @NonNull TextView btnConfirm
    , @NonNull TextView description
    , @NonNull ImageView iconOfStatus
    , @NonNull ProgressBar progressOfDownload
    )
    {
        this.root = root;
        this.btnConfirm = btnConfirm;
        this.description = description;
        this.iconOfStatus = iconOfStatus;
        this.progressOfDownload = progressOfDownload;
    }
    /**
     * Shared static for the class; while it is null, every method runs its own body.
     */
    public static RuntimeDirector m__m;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Index 0 passes the instance as the receiver and EmptyArgs.args, since getRoot takes no
        // parameters.
        if (m__m != null && m__m.isRedirect("-5af99495", 0)) {
            return
            (ConstraintLayout)
            m__m.invocationDispatch("-5af99495", 0, this,
                EmptyArgs.args);
        }
        return root;
    }

    @NonNull
    public static DialogApkDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        if (m__m != null && m__m.isRedirect("-5af99495", 1)) {
            return
            (DialogApkDownloadBinding)
            m__m.invocationDispatch("-5af99495", 1, null,
                inflater);
        }
        // No parent is given, so the returned view is detached and the caller must attach it.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static DialogApkDownloadBinding inflateAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        if (m__m != null && m__m.isRedirect("-5af99495", 2)) {
            return
            (DialogApkDownloadBinding)
            m__m.invocationDispatch("-5af99495", 2, null,
                inflater, parent, attachToParent);
        }
        // With attachToRoot false, inflate returns the inflated view rather than parent, which
        // bind needs as its root.
        View view = inflater.inflate(R.layout.dialog_apk_download, parent, false);
        // Requires a non-null parent whenever attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogApkDownloadBinding bind(@NonNull View rootView) {
        if (m__m != null && m__m.isRedirect("-5af99495", 3)) {
            return
            (DialogApkDownloadBinding)
            m__m.invocationDispatch("-5af99495", 3, null,
                rootView);
        }
        // Breaks out with the id of the first missing view.
        int id;
        // Four lookups run in a fixed order. If mIconOfStatus is absent, btnConfirm and
        // description are found, id is R.id.mIconOfStatus at the break, and mProgressOfDownload is
        // never searched.
        missingId: {
            id = R.id.mBtnConfirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.mDescription;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.mIconOfStatus;
            ImageView iconOfStatus = ViewBindings.findChildViewById(rootView, id);
            if (iconOfStatus == null) {
                break missingId;
            }

            id = R.id.mProgressOfDownload;
            ProgressBar progressOfDownload = ViewBindings.findChildViewById(rootView, id);
            if (progressOfDownload == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; the root cast throws ClassCastException
            // if the layout's root is not a ConstraintLayout.
            return new DialogApkDownloadBinding((ConstraintLayout) rootView, btnConfirm, description,
                    iconOfStatus, progressOfDownload);
        }
        // Turns the int id into its resource name so the exception message names the view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
