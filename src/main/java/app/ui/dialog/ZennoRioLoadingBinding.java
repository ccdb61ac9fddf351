/*
 * Binds the views of the dialog_cloud_game_loading layout: a loading image, an exit text view, and
 * a message text view, all under a LinearLayout root that is also exposed as container. inflate
 * produces the root detached, adds it to a parent only when asked, and then calls bind. bind
 * resolves the three children by id and throws a NullPointerException naming the first one
 * missing. Each method first defers to the static m__m when it is set and reports a redirect for
 * that method's index.
 */
package app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class ZennoRioLoadingBinding implements ViewBinding {
    /**
     * Static and shared; each method checks it for null before asking about a redirect.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivLoading;

    /**
     * The same object as rootView, obtained by casting the root rather than by looking up an id.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView tvExitGame;

    @NonNull
    public final TextView tvLoadingMsg;

    public ZennoRioLoadingBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView ivLoading,
 @NonNull LinearLayout container, @NonNull TextView tvExitGame, @NonNull TextView tvLoadingMsg) {
        this.rootView = rootView;
        this.ivLoading = ivLoading;
        this.container = container;
        this.tvExitGame = tvExitGame;
        this.tvLoadingMsg = tvLoadingMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        if (m__m != null && m__m.isRedirect("4140e1d2", 0)) {
            return (LinearLayout) m__m.invocationDispatch("4140e1d2", 0, this, util.EmptyArgs.INSTANCE);
        }
        return rootView;
    }

    @NonNull
    public static ZennoRioLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        if (m__m != null && m__m.isRedirect("4140e1d2", 1)) {
            return (ZennoRioLoadingBinding) m__m.invocationDispatch("4140e1d2", 1, null, inflater);
        }
        // Passes no parent and false, leaving the root detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZennoRioLoadingBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        if (m__m != null && m__m.isRedirect("4140e1d2", 2)) {
            return (ZennoRioLoadingBinding) m__m.invocationDispatch("4140e1d2", 2, null, inflater, parent, attachToParent);
        }
        // Always inflates detached and then uses addView when attachToParent is true, so in that
        // case parent must not be null.
        View root = inflater.inflate(zennorio.R.layout.dialog_cloud_game_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZennoRioLoadingBinding bind(@NonNull View rootView) {
        if (m__m != null && m__m.isRedirect("4140e1d2", 3)) {
            return (ZennoRioLoadingBinding) m__m.invocationDispatch("4140e1d2", 3, null, rootView);
        }
        int id;
        missingId: {
            id = zennorio.R.id.ivLoading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a LinearLayout; no id lookup
            // happens here, so this step cannot cause a break.
            LinearLayout container = (LinearLayout) rootView;

            id = zennorio.R.id.tvExitGame;
            TextView tvExitGame = ViewBindings.findChildViewById(rootView, id);
            if (tvExitGame == null) {
                break missingId;
            }

            id = zennorio.R.id.tvLoadingMsg;
            TextView tvLoadingMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadingMsg == null) {
                break missingId;
            }

            // rootView and container are the same root object passed twice.
            return new ZennoRioLoadingBinding((LinearLayout) rootView, ivLoading, container,
                    tvExitGame, tvLoadingMsg);
        }
        // id holds the id of the lookup that returned null, expanded here to its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
