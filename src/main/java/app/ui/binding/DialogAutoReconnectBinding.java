/*
 * Binds the dialog_auto_reconnect layout, a ConstraintLayout holding the countDownTimer TextView,
 * the reconnectProgress ImageView and the titleTv TextView, to final fields. inflate creates the
 * tree and calls bind. bind finds the three children by id, throws a NullPointerException naming
 * the first absent one, and otherwise calls the constructor. Each public method first lets the
 * static RuntimeDirector m__m take over under key "57a03d2a" and its own index.
 */
package app.ui.binding;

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

import app.appglobal.AppResources.Id2;
import app.appglobal.AppResources.Layout2;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;

public final class DialogAutoReconnectBinding implements ViewBinding {
    /**
     * When null, every method runs its own body. The indexes are getRoot 0, inflate(inflater) 1,
     * inflate with parent 2, and bind 3.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final TextView countDownTimer;
    @NonNull
    public final ImageView reconnectProgress;
    /**
     * bind passes the same cast root view for both root and cover, so through bind these fields
     * are one object; getRoot returns root.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout cover;
    @NonNull
    public final TextView titleTv;

    /**
     * Stores references only; the first and fourth parameters can differ only when the constructor
     * is called directly rather than through bind.
     */
    public DialogAutoReconnectBinding(@NonNull ConstraintLayout root, @NonNull TextView countDownTimer, @NonNull ImageView reconnectProgress, @NonNull ConstraintLayout cover, @NonNull TextView titleTv) {
        this.root = root;
        this.countDownTimer = countDownTimer;
        this.reconnectProgress = reconnectProgress;
        this.cover = cover;
        this.titleTv = titleTv;
    }

    /**
     * Nested null checks reach the constructor only when all three children exist, and id is
     * reassigned before each lookup so it names the one that failed.
     */
    @NonNull
    public static DialogAutoReconnectBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = DialogAutoReconnectBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("57a03d2a", 3)) {
            return (DialogAutoReconnectBinding) runtimeDirector.invocationDispatch("57a03d2a", 3, null, rootView);
        }
        int id = Id2.countDownTimer;
        TextView countDownTimer = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (countDownTimer != null) {
            id = Id2.reconnectProgress;
            ImageView reconnectProgress = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (reconnectProgress != null) {
                // The root is cast between the child lookups. A root that is not a
                // ConstraintLayout therefore throws ClassCastException after countDownTimer and
                // reconnectProgress are found but before titleTv is tried.
                ConstraintLayout cover = (ConstraintLayout) rootView;
                id = Id2.titleTv;
                TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleTv != null) {
                    return new DialogAutoReconnectBinding(cover, countDownTimer, reconnectProgress, cover, titleTv);
                }
            }
        }

        // id holds the last id assigned, which belongs to the lookup that returned null: for
        // example Id2.titleTv when only the title is missing.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static DialogAutoReconnectBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = DialogAutoReconnectBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("57a03d2a", 1)) {
            return (DialogAutoReconnectBinding) runtimeDirector.invocationDispatch("57a03d2a", 1, null, inflater);
        }
        // Delegates with a null parent and no attachment; the delegate checks the hook again under
        // index 2.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAutoReconnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = DialogAutoReconnectBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("57a03d2a", 2)) {
            return (DialogAutoReconnectBinding) runtimeDirector.invocationDispatch("57a03d2a", 2, null, inflater, parent, attachToParent);
        }
        // attachToRoot is always false here; parent only shapes the layout params. A true
        // attachToParent with a null parent fails at addView below.
        View rootView = inflater.inflate(Layout2.dialog_auto_reconnect, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // bind runs after any attachment, so a missing child is reported only after the view was
        // added to parent.
        return bind(rootView);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = DialogAutoReconnectBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("57a03d2a", 0)) return (ConstraintLayout) runtimeDirector.invocationDispatch("57a03d2a", 0, this, EmptyArgs.EMPTY);
        // Returns root rather than cover; through bind they are the same view.
        return this.root;
    }
}
