/*
 * Inflates or binds the select-queue-type dialog layout and keeps final references to its close
 * image, its two option containers (each with name, description and waiting-time text) and its
 * title. The usual path is inflate(inflater), then inflate(inflater, null, false), then
 * bind(root), then the constructor. bind is the only step that checks the views: a missing one
 * ends in a NullPointerException that names its resource. Every method first reads the static m__m
 * hook; when it is set and reports a redirect for that method's index, the dispatched result is
 * returned instead of the method's own work.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import util.EmptyArgs;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class QueueStateManager implements ViewBinding {
    /**
     * Static hook shared by every instance and by the static methods. While it is null, each
     * method runs its own body. With the class key, the indices 0 to 3 select getRoot, the
     * one-argument inflate, the three-argument inflate and bind.
     */
    public static RuntimeDirector m__m;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnCloseSelectQueueTypeDialog;

    @NonNull
    public final ConstraintLayout clOptionNormal;

    @NonNull
    public final ConstraintLayout clOptionPrior;

    /**
     * bind casts the same root view into both this field and rootView, so the two always refer to
     * one object.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView tvOptionNormalDesc;

    @NonNull
    public final TextView tvOptionNormalName;

    @NonNull
    public final TextView tvOptionNormalWaitingTime;

    @NonNull
    public final TextView tvOptionPriorDesc;

    @NonNull
    public final TextView tvOptionPriorName;

    @NonNull
    public final TextView tvOptionPriorWaitingTime;

    @NonNull
    public final TextView tvSelectQueueTypeTitle;

    /**
     * Stores the references as given, with no checks. bind is the path that proves each one
     * non-null before it calls this constructor.
     */
    public QueueStateManager(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnCloseSelectQueueTypeDialog,
            @NonNull ConstraintLayout clOptionNormal, @NonNull ConstraintLayout clOptionPrior,
            @NonNull ConstraintLayout container,
            @NonNull TextView tvOptionNormalDesc, @NonNull TextView tvOptionNormalName,
            @NonNull TextView tvOptionNormalWaitingTime,
            @NonNull TextView tvOptionPriorDesc, @NonNull TextView tvOptionPriorName,
            @NonNull TextView tvOptionPriorWaitingTime,
            @NonNull TextView tvSelectQueueTypeTitle) {
        this.rootView = rootView;
        this.btnCloseSelectQueueTypeDialog = btnCloseSelectQueueTypeDialog;
        this.clOptionNormal = clOptionNormal;
        this.clOptionPrior = clOptionPrior;
        this.container = container;
        this.tvOptionNormalDesc = tvOptionNormalDesc;
        this.tvOptionNormalName = tvOptionNormalName;
        this.tvOptionNormalWaitingTime = tvOptionNormalWaitingTime;
        this.tvOptionPriorDesc = tvOptionPriorDesc;
        this.tvOptionPriorName = tvOptionPriorName;
        this.tvOptionPriorWaitingTime = tvOptionPriorWaitingTime;
        this.tvSelectQueueTypeTitle = tvSelectQueueTypeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            // The dispatch receives this and an empty argument array. Its result is cast to
            // ConstraintLayout, so a result of any other type throws ClassCastException here.
            if (runtimeDirector.isRedirect("70d68c80", 0)) {
                return (ConstraintLayout) runtimeDirector.invocationDispatch(
                        "70d68c80", 0, this, EmptyArgs.EMPTY);
            }
        }

        return this.rootView;
    }

    @NonNull
    public static QueueStateManager inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("70d68c80", 1)) {
                return (QueueStateManager) runtimeDirector.invocationDispatch(
                        "70d68c80", 1, null, inflater);
            }
        }

        // With a null parent and false, the root gets no parent and no layout params from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QueueStateManager inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("70d68c80", 2)) {
                return (QueueStateManager) runtimeDirector.invocationDispatch(
                        "70d68c80", 2, null, inflater,
                        parent, attachToParent);
            }
        }

        // Inflates with attachToRoot false even when attaching. The parent then only supplies
        // layout params, and bind receives the layout's own root rather than the parent that an
        // attaching inflate would return.
        View root = inflater.inflate(R.layout.dialog_select_queue_type, parent, false);
        // When attachToParent is true, parent must be non-null; a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QueueStateManager bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("70d68c80", 3)) {
                return (QueueStateManager) runtimeDirector.invocationDispatch(
                        "70d68c80", 3, null,
                        rootView);
            }
        }

        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below, while id still
        // holds that view's id. Reaching the return inside the block means every lookup succeeded.
        missingId:
        {
            // Lookups run in this order, so only the first missing view is reported. For example,
            // if clOptionPrior and tvSelectQueueTypeTitle are both absent, the block exits at
            // clOptionPrior and the title is never searched.
            id = R.id.btnCloseSelectQueueTypeDialog;
            ImageView btnCloseSelectQueueTypeDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseSelectQueueTypeDialog == null) {
                break missingId;
            }

            id = R.id.clOptionNormal;
            ConstraintLayout clOptionNormal = ViewBindings.findChildViewById(rootView, id);
            if (clOptionNormal == null) {
                break missingId;
            }

            id = R.id.clOptionPrior;
            ConstraintLayout clOptionPrior = ViewBindings.findChildViewById(rootView, id);
            if (clOptionPrior == null) {
                break missingId;
            }

            // No lookup happens here, because the root itself is the container. The cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.tvOptionNormalDesc;
            TextView tvOptionNormalDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvOptionNormalDesc == null) {
                break missingId;
            }

            id = R.id.tvOptionNormalName;
            TextView tvOptionNormalName = ViewBindings.findChildViewById(rootView, id);
            if (tvOptionNormalName == null) {
                break missingId;
            }

            id = R.id.tvOptionNormalWaitingTime;
            TextView tvOptionNormalWaitingTime = ViewBindings.findChildViewById(rootView, id);
            if (tvOptionNormalWaitingTime == null) {
                break missingId;
            }

            id = R.id.tvOptionPriorDesc;
            TextView tvOptionPriorDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvOptionPriorDesc == null) {
                break missingId;
            }

            id = R.id.tvOptionPriorName;
            TextView tvOptionPriorName = ViewBindings.findChildViewById(rootView, id);
            if (tvOptionPriorName == null) {
                break missingId;
            }

            id = R.id.tvOptionPriorWaitingTime;
            TextView tvOptionPriorWaitingTime = ViewBindings.findChildViewById(rootView, id);
            if (tvOptionPriorWaitingTime == null) {
                break missingId;
            }

            id = R.id.tvSelectQueueTypeTitle;
            TextView tvSelectQueueTypeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectQueueTypeTitle == null) {
                break missingId;
            }

            return new QueueStateManager((ConstraintLayout) rootView, btnCloseSelectQueueTypeDialog,
                    clOptionNormal, clOptionPrior, container, tvOptionNormalDesc, tvOptionNormalName, tvOptionNormalWaitingTime, tvOptionPriorDesc, tvOptionPriorName, tvOptionPriorWaitingTime, tvSelectQueueTypeTitle);
        }
        // getResourceName returns the "package:type/entry" form, so the message ends in something
        // like ":id/clOptionPrior". For an id that is not in the resources, it throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
