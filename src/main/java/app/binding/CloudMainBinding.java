/*
 * Wraps the activity_cloud_main layout, whose root is a RelativeLayout holding one required
 * FrameLayout container. The inflate methods build the layout and pass it to bind, which checks
 * the container and casts the root. Each method can be redirected through the static
 * RuntimeDirector field, in the same way as the other bindings here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import app.R;
import util.EmptyArgs;

public final class CloudMainBinding implements ViewBinding {
    public static RuntimeDirector m__m;
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout container;

    /**
     * The same object as rootView; bind passes the cast root for both.
     */
    @NonNull
    public final RelativeLayout rootRelative;

    public CloudMainBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout container,
                            @NonNull RelativeLayout rootRelative) {
        this.rootView = rootView;
        this.container = container;
        this.rootRelative = rootRelative;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        RuntimeDirector m__m = CloudMainBinding.m__m;
        // Index 0 is getRoot; indexes 1 to 3 are the two inflate methods and bind.
        if (m__m != null && m__m.isRedirect("-577a94d8", 0)) {
            return (RelativeLayout) m__m.invocationDispatch("-577a94d8", 0, this, EmptyArgs.INSTANCE);
        }
        return rootView;
    }

    @NonNull
    public static CloudMainBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector m__m = CloudMainBinding.m__m;
        if (m__m != null && m__m.isRedirect("-577a94d8", 1)) {
            return (CloudMainBinding) m__m.invocationDispatch("-577a94d8", 1, null, inflater);
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CloudMainBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector m__m = CloudMainBinding.m__m;
        if (m__m != null && m__m.isRedirect("-577a94d8", 2)) {
            return (CloudMainBinding) m__m.invocationDispatch("-577a94d8", 2, null, inflater, parent, attachToParent);
        }
        // The parent only supplies layout parameters here and attaching happens below; a true flag
        // with a null parent throws.
        View root = inflater.inflate(R.layout.activity_cloud_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloudMainBinding bind(@NonNull View rootView) {
        RuntimeDirector m__m = CloudMainBinding.m__m;
        if (m__m != null && m__m.isRedirect("-577a94d8", 3)) {
            return (CloudMainBinding) m__m.invocationDispatch("-577a94d8", 3, null, rootView);
        }
        int id = R.id.mHomeAcContent;
        FrameLayout container = ViewBindings.findChildViewById(rootView, id);
        // Fails fast with the missing ID's resource name rather than returning a binding whose
        // container is null.
        if (container == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast comes after the container check, so a missing container is reported before a
        // wrong root type could throw ClassCastException.
        RelativeLayout rootRelative = (RelativeLayout) rootView;
        return new CloudMainBinding(rootRelative, container, rootRelative);
    }
}
