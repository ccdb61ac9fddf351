/*
 * Binds the debug_net_state_layout tree, a LinearLayout with five TextViews and four plain Views,
 * to final fields. inflate builds the layout and passes its root to bind. bind resolves each child
 * by id, stops at the first missing one with a NullPointerException naming it, and otherwise hands
 * everything to the constructor, which only stores what bind found. Every public method first
 * checks the static RuntimeDirector m__m under key "dd18b99" and its own index, and returns the
 * dispatched result when a redirect is reported.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.appglobal.AppResources.Id2;
import app.appglobal.AppResources.Layout2;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;

public final class DebugNetStateBinding implements ViewBinding {
    /**
     * Null by default, in which case every method runs its own body. The indexes are getRoot 0,
     * inflate(inflater) 1, inflate with parent 2, and bind 3.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final TextView tvDebugDecodeTime;
    @NonNull
    public final TextView tvDebugDelay;
    @NonNull
    public final TextView tvDebugFps;
    @NonNull
    public final TextView tvDebugPackLossRate;
    @NonNull
    public final TextView tvDebugServerFps;
    @NonNull
    public final View v1;
    @NonNull
    public final View v2;
    @NonNull
    public final View v3;
    @NonNull
    public final View v4;
    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Stores references without checks; bind supplies every argument already checked non-null.
     */
    public DebugNetStateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDebugDecodeTime, @NonNull TextView tvDebugDelay, @NonNull TextView tvDebugFps, @NonNull TextView tvDebugPackLossRate, @NonNull TextView tvDebugServerFps, @NonNull View v1, @NonNull View v2, @NonNull View v3, @NonNull View v4) {
        this.rootView = rootView;
        this.tvDebugDecodeTime = tvDebugDecodeTime;
        this.tvDebugDelay = tvDebugDelay;
        this.tvDebugFps = tvDebugFps;
        this.tvDebugPackLossRate = tvDebugPackLossRate;
        this.tvDebugServerFps = tvDebugServerFps;
        this.v1 = v1;
        this.v2 = v2;
        this.v3 = v3;
        this.v4 = v4;
    }

    /**
     * The nested checks reach the constructor only when all nine children exist. id is reassigned
     * before each lookup so that, on falling through, it names the first absent child for the
     * message below.
     */
    @NonNull
    public static DebugNetStateBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = DebugNetStateBinding.m__m;
        // A hook claiming index 3 replaces the whole lookup with its dispatched result.
        if (runtimeDirector != null && runtimeDirector.isRedirect("dd18b99", 3)) {
            return (DebugNetStateBinding) runtimeDirector.invocationDispatch("dd18b99", 3, null, rootView);
        }
        int id = Id2.tv_debug_decode_time;
        TextView tvDebugDecodeTime = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvDebugDecodeTime != null) {
            id = Id2.tv_debug_delay;
            TextView tvDebugDelay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDebugDelay != null) {
                id = Id2.tv_debug_fps;
                TextView tvDebugFps = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvDebugFps != null) {
                    id = Id2.tv_debug_pack_loss_rate;
                    TextView tvDebugPackLossRate = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvDebugPackLossRate != null) {
                        id = Id2.tv_debug_server_fps;
                        TextView tvDebugServerFps = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvDebugServerFps != null) {
                            // v1 through v4 are bound as plain View with no cast, so any view type
                            // with these ids is accepted. The text fields instead throw
                            // ClassCastException if the found view is not a TextView.
                            id = Id2.v_1;
                            View v1 = ViewBindings.findChildViewById(rootView, id);
                            if (v1 != null) {
                                id = Id2.v_2;
                                View v2 = ViewBindings.findChildViewById(rootView, id);
                                if (v2 != null) {
                                    id = Id2.v_3;
                                    View v3 = ViewBindings.findChildViewById(rootView, id);
                                    if (v3 != null) {
                                        id = Id2.v_4;
                                        View v4 = ViewBindings.findChildViewById(rootView, id);
                                        if (v4 != null) {
                                            // The root is cast only here, after every lookup
                                            // succeeds, so a root that is not a LinearLayout fails
                                            // with ClassCastException instead of the missing-view
                                            // error.
                                            return new DebugNetStateBinding((LinearLayout) rootView, tvDebugDecodeTime, tvDebugDelay, tvDebugFps, tvDebugPackLossRate, tvDebugServerFps, v1, v2, v3, v4);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a null lookup. For example, if tv_debug_fps is missing, id stopped at
        // Id2.tv_debug_fps and its resource name is reported.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static DebugNetStateBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = DebugNetStateBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("dd18b99", 1)) {
            return (DebugNetStateBinding) runtimeDirector.invocationDispatch("dd18b99", 1, null, inflater);
        }
        // Delegates with no parent and no attachment; the delegate checks the hook again under
        // index 2.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DebugNetStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = DebugNetStateBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("dd18b99", 2)) {
            return (DebugNetStateBinding) runtimeDirector.invocationDispatch("dd18b99", 2, null, inflater, parent, attachToParent);
        }
        // Never attaches during inflation; parent only shapes the layout params. Attaching happens
        // below when asked, which needs parent to be non-null.
        View rootView = inflater.inflate(Layout2.debug_net_state_layout, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // bind runs after any attachment, so a failed bind leaves the view already added to
        // parent.
        return bind(rootView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector runtimeDirector = DebugNetStateBinding.m__m;
        // Only getRoot dispatches with this as the target; the static methods pass null.
        if (runtimeDirector != null && runtimeDirector.isRedirect("dd18b99", 0)) return (LinearLayout) runtimeDirector.invocationDispatch("dd18b99", 0, this, EmptyArgs.EMPTY);
        return this.rootView;
    }
}
