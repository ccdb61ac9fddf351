/*
 * Binds the views of the dialog_count_down_message layout. inflate builds the view tree without
 * attaching it, adds it to a parent only when asked, and then passes the root to bind. bind finds
 * the one required text view by id and wraps it, together with the root, in an immutable holder.
 * Each public method first checks the static m__m, when it is set, for a redirect under its own
 * index from 0 to 3; if one is reported, the dispatcher's return value replaces the local body.
 */
package app.ui.dialog;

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

public final class CountDownMessageBinding implements ViewBinding {
    /**
     * Static, so every instance shares it; while it is null, each method runs its own body
     * unchanged.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvDes;

    public CountDownMessageBinding(
            @NonNull LinearLayout rootView,
 @NonNull TextView tvDes) {
        this.rootView = rootView;
        this.tvDes = tvDes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        if (m__m != null && m__m.isRedirect("e55adb1", 0)) {
            return (LinearLayout) m__m.invocationDispatch("e55adb1", 0, this, util.EmptyArgs.INSTANCE);
        }
        return rootView;
    }

    @NonNull
    public static CountDownMessageBinding inflate(@NonNull LayoutInflater inflater) {
        if (m__m != null && m__m.isRedirect("e55adb1", 1)) {
            return (CountDownMessageBinding) m__m.invocationDispatch("e55adb1", 1, null, inflater);
        }
        // Passes a null parent and false, so the root comes back detached and without layout
        // params from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CountDownMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        if (m__m != null && m__m.isRedirect("e55adb1", 2)) {
            return (CountDownMessageBinding) m__m.invocationDispatch("e55adb1", 2, null, inflater, parent, attachToParent);
        }
        // Inflation never attaches here, so the parent only supplies layout params; attaching
        // happens separately through addView, so attachToParent set to true needs a non-null
        // parent.
        View root = inflater.inflate(zennorio.R.layout.dialog_count_down_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CountDownMessageBinding bind(@NonNull View rootView) {
        if (m__m != null && m__m.isRedirect("e55adb1", 3)) {
            return (CountDownMessageBinding) m__m.invocationDispatch("e55adb1", 3, null, rootView);
        }
        int id;
        // id is set before each lookup so that, after a break, it still holds the id of the view
        // that was not found.
        missingId: {
            id = zennorio.R.id.tvDes;
            TextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a LinearLayout.
            return new CountDownMessageBinding((LinearLayout) rootView, tvDes);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
