/*
 * Exposes the floating dev tools button's icon and its enclosing layout as typed fields. inflate
 * places the floating layout's contents straight into a caller-supplied parent and binds against
 * that parent, which then serves as the root. bind resolves both children by ID and throws a
 * NullPointerException carrying the resource name of whichever one is missing first. As in the
 * other bindings, a non-null static RuntimeDirector can take over any method call.
 */
package app.devtools.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;
import devtools.R;

/**
 * View binding for the floating dev tools button (merge layout).
 */
public final class FloatingViewBinding implements ViewBinding {
    /**
     * When this is set and isRedirect returns true for this class key and a method index (0
     * getRoot, 1 inflate, 2 bind), that method returns the director's result without running its
     * own body.
     */
    public static RuntimeDirector m__m;

    @NonNull
    public final View root;

    @NonNull
    public final ImageView floatingIcon;

    @NonNull
    public final LinearLayout floatingParent;

    public FloatingViewBinding(
            @NonNull View root,
            @NonNull ImageView floatingIcon,
            @NonNull LinearLayout floatingParent
    ) {
        this.root = root;
        this.floatingIcon = floatingIcon;
        this.floatingParent = floatingParent;
    }

    @Override
    @NonNull
    public View getRoot() {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("-20d1b29f", 0)) {
            return (View) m.invocationDispatch("-20d1b29f", 0,
                    this, EmptyArgs.INSTANCE);
        }

        return root;
    }

    @NonNull
    public static FloatingViewBinding inflate(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent) {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("-20d1b29f", 1)) {
            return (FloatingViewBinding) m.invocationDispatch("-20d1b29f", 1,
                    null, inflater, parent);
        }

        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Because parent is passed as the root, the views are attached to it immediately. That is
        // why bind receives parent rather than a newly created view.
        inflater.inflate(R.layout.wolf_view_floating, parent);
        return bind(parent);
    }

    @NonNull
    public static FloatingViewBinding bind(@NonNull View rootView) {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("-20d1b29f", 2)) {
            return (FloatingViewBinding) m.invocationDispatch("-20d1b29f", 2,
                    null, rootView);
        }

        // The icon is resolved before its parent layout. If both IDs are absent, the exception
        // names mDevToolsFloatingIv.
        int _id = R.id.mDevToolsFloatingIv;
        ImageView floatingIcon = ViewBindings.findChildViewById(rootView, _id);
        if (floatingIcon == null) {
            String resourceName = rootView.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        _id = R.id.mWolfFloatingIvParent;
        LinearLayout floatingParent = ViewBindings.findChildViewById(rootView, _id);
        if (floatingParent == null) {
            String resourceName = rootView.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // rootView is stored as given, so getRoot returns the same view that bind searched.
        return new FloatingViewBinding(rootView, floatingIcon, floatingParent);
    }

}
