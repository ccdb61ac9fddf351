/*
 * Inflates or binds the WL device-select dialog layout, whose FrameLayout root holds a single
 * WLDeviceSelectView. The flow is inflate(inflater), then inflate(inflater, null, false), then
 * bind(root), then the constructor. bind throws NullPointerException naming wl_select_view when
 * that child is absent. Each method yields to the static m__m hook when the hook is set and
 * reports a redirect for that method's index.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import util.EmptyArgs;

import com.landaren.zennorio.debug.view.WLDeviceSelectView;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class WlDeviceSelectDialogBinding implements ViewBinding {
    /**
     * Static hook shared by every instance. When it is null, no method is redirected. Indices 0 to
     * 3 stand for getRoot, the two inflate overloads and bind.
     */
    public static RuntimeDirector m__m;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final WLDeviceSelectView wlSelectView;

    /**
     * Stores both references unchecked. bind supplies a non-null wlSelectView.
     */
    public WlDeviceSelectDialogBinding(@NonNull FrameLayout rootView,
            @NonNull WLDeviceSelectView wlSelectView) {
        this.rootView = rootView;
        this.wlSelectView = wlSelectView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("-594ce9ec", 0)) {
                return (FrameLayout) runtimeDirector.invocationDispatch(
                        "-594ce9ec", 0, this, EmptyArgs.EMPTY);
            }
        }

        return this.rootView;
    }

    @NonNull
    public static WlDeviceSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("-594ce9ec", 1)) {
                return (WlDeviceSelectDialogBinding) runtimeDirector.invocationDispatch(
                        "-594ce9ec", 1, null, inflater);
            }
        }

        // No parent is given and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WlDeviceSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("-594ce9ec", 2)) {
                return (WlDeviceSelectDialogBinding) runtimeDirector.invocationDispatch(
                        "-594ce9ec", 2, null, inflater,
                        parent, attachToParent);
            }
        }

        // attachToRoot false makes root the FrameLayout itself, which bind casts.
        View root = inflater.inflate(R.layout.dialog_wl_select_device, parent, false);
        // This requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WlDeviceSelectDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("-594ce9ec", 3)) {
                return (WlDeviceSelectDialogBinding) runtimeDirector.invocationDispatch(
                        "-594ce9ec", 3, null,
                        rootView);
            }
        }

        // id holds the looked-up view id, reported if that view is missing
        int id;
        // There is only one lookup, so any break here reports wl_select_view.
        missingId:
        {
            id = R.id.wl_select_view;
            WLDeviceSelectView wlSelectView = ViewBindings.findChildViewById(rootView, id);
            if (wlSelectView == null) {
                break missingId;
            }

            // The root is cast to FrameLayout with no lookup, and a root of another type throws
            // ClassCastException.
            return new WlDeviceSelectDialogBinding((FrameLayout) rootView, wlSelectView);
        }
        // The resource name is read from the root's Resources for the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
