/*
 * Binds a two-line debug track-point preview whose layout is inflated straight into a parent
 * supplied by the caller, so the parent serves as the binding's root. inflate requires the parent,
 * inflates into it and then binds the parent. bind checks both line views and throws, naming the
 * first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import app.R;
import util.EmptyArgs;

public final class DebugTrackPreItemBinding implements ViewBinding {
    public static RuntimeDirector m__m;
    /**
     * Declared as a plain View because the root is whatever parent the layout was inflated into.
     */
    @NonNull
    public final View root;

    @NonNull
    public final TextView tvLine1;

    @NonNull
    public final TextView tvLine2;

    public DebugTrackPreItemBinding(@NonNull View rootView, @NonNull TextView tvLine1,
                                    @NonNull TextView tvLine2) {
        this.root = rootView;
        this.tvLine1 = tvLine1;
        this.tvLine2 = tvLine2;
    }

    @Override
    @NonNull
    public View getRoot() {
        RuntimeDirector m__m = DebugTrackPreItemBinding.m__m;
        if (m__m != null && m__m.isRedirect("44ae31e0", 0)) {
            return (View) m__m.invocationDispatch("44ae31e0", 0, this, EmptyArgs.INSTANCE);
        }
        return root;
    }

    /**
     * There is no overload without a parent, because the layout is always added into one.
     */
    @NonNull
    public static DebugTrackPreItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @NonNull ViewGroup parent) {
        RuntimeDirector m__m = DebugTrackPreItemBinding.m__m;
        if (m__m != null && m__m.isRedirect("44ae31e0", 1)) {
            return (DebugTrackPreItemBinding) m__m.invocationDispatch("44ae31e0", 1, null, inflater, parent);
        }
        // An explicit check that gives a NullPointerException with the message parent before any
        // inflating happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout is merged into the parent, so the parent itself becomes the root
        inflater.inflate(R.layout.view_debug_track_point_pre_item, parent);
        // The return value of inflate is not used; the parent is searched instead, so a view with
        // the same ID that is already among the parent's earlier children would be bound in place
        // of the new one.
        return DebugTrackPreItemBinding.bind(parent);
    }

    @NonNull
    public static DebugTrackPreItemBinding bind(@NonNull View rootView) {
        RuntimeDirector m__m = DebugTrackPreItemBinding.m__m;
        if (m__m != null && m__m.isRedirect("44ae31e0", 2)) {
            return (DebugTrackPreItemBinding) m__m.invocationDispatch("44ae31e0", 2, null, rootView);
        }
        int id = R.id.mDebugTrackPreViewTvLine1;
        TextView tvLine1 = ViewBindings.findChildViewById(rootView, id);
        if (tvLine1 != null) {
            id = R.id.mDebugTrackPreViewTvLine2;
            TextView tvLine2 = ViewBindings.findChildViewById(rootView, id);
            if (tvLine2 != null) {
                return new DebugTrackPreItemBinding(rootView, tvLine1, tvLine2);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
