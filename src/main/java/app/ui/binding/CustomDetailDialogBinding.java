/*
 * Builds a holder of typed references to the views inflated from
 * AppResources.layout.dialog_custom_detail_mode, so callers reach each view without repeated
 * lookups. inflate creates the view tree, optionally attaches it to a parent, then hands it to
 * bind. bind finds each required child by id and passes them all to the constructor; a missing
 * child aborts with an exception naming its id. Each of the four methods first asks the static
 * RuntimeDirector whether the call is redirected, and if so returns the dispatched result instead
 * of running its own body.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.appglobal.AppResources;
import com.landaren.telsalia.playcenter.view.ListenDispatchEventConstraintLayout;
import com.landaren.telsalia.playcenter.view.NetStateView;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import util.EmptyArgs;

public final class CustomDetailDialogBinding implements ViewBinding {
    /**
     * Static hook shared by all instances; while it is null each method runs its own body, and
     * once set, isRedirect is asked with the class key string and a method index from 0 to 3 (0
     * getRoot, 1 and 2 the inflate overloads, 3 bind).
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final ListenDispatchEventConstraintLayout rootLayout;
    @NonNull
    public final ImageView btnCloseCustomDialog;
    @NonNull
    public final TextView btnConfirm;
    @NonNull
    public final LinearLayout btnList;
    @NonNull
    public final TextView btnReset;
    @NonNull
    public final GridLayout checkboxContainer;
    @NonNull
    public final ConstraintLayout dragDialogContainer;
    @NonNull
    public final Group groupDragGuide;
    @NonNull
    public final ImageView iconDragGuide;
    @NonNull
    public final View mDragMaskView;
    @NonNull
    public final NetStateView mFakeNetStateView;
    @NonNull
    public final ListenDispatchEventConstraintLayout root;
    @NonNull
    public final TextView tvDragGuide;
    @NonNull
    public final TextView tvSelectDisplayContent;

    /**
     * Only stores references and checks nothing, so nothing ties the arguments to one layout
     * unless they come from bind.
     */
    public CustomDetailDialogBinding(@NonNull ListenDispatchEventConstraintLayout rootLayout,
            @NonNull ImageView btnCloseCustomDialog, @NonNull TextView btnConfirm,
            @NonNull LinearLayout btnList, @NonNull TextView btnReset, @NonNull GridLayout checkboxContainer,
            @NonNull ConstraintLayout dragDialogContainer, @NonNull Group groupDragGuide,
            @NonNull ImageView iconDragGuide, @NonNull View mDragMaskView,
            @NonNull NetStateView mFakeNetStateView, @NonNull ListenDispatchEventConstraintLayout root,
            @NonNull TextView tvDragGuide, @NonNull TextView tvSelectDisplayContent) {
        this.rootLayout = rootLayout;
        this.btnCloseCustomDialog = btnCloseCustomDialog;
        this.btnConfirm = btnConfirm;
        this.btnList = btnList;
        this.btnReset = btnReset;
        this.checkboxContainer = checkboxContainer;
        this.dragDialogContainer = dragDialogContainer;
        this.groupDragGuide = groupDragGuide;
        this.iconDragGuide = iconDragGuide;
        this.mDragMaskView = mDragMaskView;
        this.mFakeNetStateView = mFakeNetStateView;
        this.root = root;
        this.tvDragGuide = tvDragGuide;
        this.tvSelectDisplayContent = tvSelectDisplayContent;
    }

    @Override
    @NonNull
    public ListenDispatchEventConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        // When redirected, the dispatched result is cast back to the root type, so a redirect
        // returning another type throws ClassCastException here.
        if (runtimeDirector != null && runtimeDirector.isRedirect("5c222d93", 0)) {
            return (ListenDispatchEventConstraintLayout)runtimeDirector.invocationDispatch("5c222d93", 0, this, EmptyArgs.INSTANCE);
        }
        return this.rootLayout;
    }

    @NonNull
    public static CustomDetailDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("5c222d93", 1)) {
            return (CustomDetailDialogBinding)runtimeDirector.invocationDispatch("5c222d93", 1, null, inflater);
        }
        // Delegates with a null parent and no attaching, so the returned root has no parent and
        // gets no layout params from one.
        return CustomDetailDialogBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static CustomDetailDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("5c222d93", 2)) {
            return (CustomDetailDialogBinding)runtimeDirector.invocationDispatch("5c222d93", 2, null, inflater, parent, attachToParent);
        }
        // Inflates with attaching forced off so parent only supplies layout params; attaching,
        // when asked for, is done by the explicit addView below, which needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(AppResources.layout.dialog_custom_detail_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs in both cases, after any attaching.
        return CustomDetailDialogBinding.bind(root);
    }

    @NonNull
    public static CustomDetailDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("5c222d93", 3)) {
            return (CustomDetailDialogBinding)runtimeDirector.invocationDispatch("5c222d93", 3, null, rootView);
        }
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and reaching
        // the throw below; only when every lookup succeeds is the binding built.
        missingId: {
            id = AppResources.id.btnCloseCustomDialog;
            // findChildViewById is generic, so its result is cast to the declared type on
            // assignment; a view with this id but another class throws ClassCastException rather
            // than the missing-view error.
            ImageView btnCloseCustomDialog = ViewBindings.findChildViewById(rootView, id);
            if (btnCloseCustomDialog == null) {
                break missingId;
            }

            // Lookups run in a fixed order, which decides the reported id when several views are
            // absent: with both btnConfirm and btnReset missing, the message names btnConfirm
            // because it is checked first.
            id = AppResources.id.btnConfirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = AppResources.id.btnList;
            LinearLayout btnList = ViewBindings.findChildViewById(rootView, id);
            if (btnList == null) {
                break missingId;
            }

            id = AppResources.id.btnReset;
            TextView btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = AppResources.id.checkboxContainer;
            GridLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
            if (checkboxContainer == null) {
                break missingId;
            }

            id = AppResources.id.dragDialogContainer;
            ConstraintLayout dragDialogContainer = ViewBindings.findChildViewById(rootView, id);
            if (dragDialogContainer == null) {
                break missingId;
            }

            id = AppResources.id.groupDragGuide;
            Group groupDragGuide = ViewBindings.findChildViewById(rootView, id);
            if (groupDragGuide == null) {
                break missingId;
            }

            id = AppResources.id.iconDragGuide;
            ImageView iconDragGuide = ViewBindings.findChildViewById(rootView, id);
            if (iconDragGuide == null) {
                break missingId;
            }

            id = AppResources.id.mDragMaskView;
            View mDragMaskView = ViewBindings.findChildViewById(rootView, id);
            if (mDragMaskView == null) {
                break missingId;
            }

            id = AppResources.id.mFakeNetStateView;
            NetStateView mFakeNetStateView = ViewBindings.findChildViewById(rootView, id);
            if (mFakeNetStateView == null) {
                break missingId;
            }

            // The root is not looked up; rootView is cast directly, so a root of another class
            // fails here with ClassCastException even after the earlier lookups succeeded.
            ListenDispatchEventConstraintLayout root = (ListenDispatchEventConstraintLayout) rootView;

            id = AppResources.id.tvDragGuide;
            TextView tvDragGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvDragGuide == null) {
                break missingId;
            }

            id = AppResources.id.tvSelectDisplayContent;
            TextView tvSelectDisplayContent = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectDisplayContent == null) {
                break missingId;
            }

            // rootView is cast a second time for rootLayout, so rootLayout and root end up as the
            // same instance.
            return new CustomDetailDialogBinding((ListenDispatchEventConstraintLayout) rootView,
                    btnCloseCustomDialog, btnConfirm, btnList, btnReset, checkboxContainer,
                    dragDialogContainer, groupDragGuide, iconDragGuide, mDragMaskView,
                    mFakeNetStateView, root, tvDragGuide, tvSelectDisplayContent);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message; it can itself throw Resources.NotFoundException if the id is not a known
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
