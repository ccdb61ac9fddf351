/*
 * Binds the wl_device_select_layout layout: a LinearLayout root holding one Button and eight
 * required TextViews. Both inflate methods create the layout and end in bind, which resolves the
 * children in a fixed order and throws on the first one that is absent. Each method first offers
 * its call to the static RuntimeDirector field under its own index, from 0 for getRoot through 3
 * for bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import app.R;
import util.EmptyArgs;

public final class DeviceSelectBinding implements ViewBinding {
    public static RuntimeDirector m__m;
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btEnsure;

    @NonNull
    public final TextView tvCfgPath;

    @NonNull
    public final TextView tvConnectType;

    @NonNull
    public final TextView tvFps;

    @NonNull
    public final TextView tvGameId;

    @NonNull
    public final TextView tvGamePath;

    @NonNull
    public final TextView tvIp;

    @NonNull
    public final TextView tvPort;

    @NonNull
    public final TextView tvWlEnv;

    /**
     * The constructor parameters use shorter names than the fields they fill (ensureButton goes to
     * btEnsure, and so on), and nothing is checked here.
     */
    public DeviceSelectBinding(@NonNull LinearLayout rootView, @NonNull Button ensureButton,
                               @NonNull TextView cfgPath, @NonNull TextView connectType,
                               @NonNull TextView fps, @NonNull TextView gameId,
                               @NonNull TextView gamePath, @NonNull TextView ip,
                               @NonNull TextView port, @NonNull TextView wlEnv) {
        this.rootView = rootView;
        this.btEnsure = ensureButton;
        this.tvCfgPath = cfgPath;
        this.tvConnectType = connectType;
        this.tvFps = fps;
        this.tvGameId = gameId;
        this.tvGamePath = gamePath;
        this.tvIp = ip;
        this.tvPort = port;
        this.tvWlEnv = wlEnv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector m__m = DeviceSelectBinding.m__m;
        // When redirected, the dispatcher's result replaces rootView and must be a LinearLayout,
        // or the cast throws.
        if (m__m != null && m__m.isRedirect("-49613b4e", 0)) {
            return (LinearLayout) m__m.invocationDispatch("-49613b4e", 0, this, EmptyArgs.INSTANCE);
        }
        return rootView;
    }

    @NonNull
    public static DeviceSelectBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector m__m = DeviceSelectBinding.m__m;
        // Static methods pass null as the receiver and pass their own arguments in order.
        if (m__m != null && m__m.isRedirect("-49613b4e", 1)) {
            return (DeviceSelectBinding) m__m.invocationDispatch("-49613b4e", 1, null, inflater);
        }
        // Returns a root with no parent; the caller attaches it later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceSelectBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector m__m = DeviceSelectBinding.m__m;
        if (m__m != null && m__m.isRedirect("-49613b4e", 2)) {
            return (DeviceSelectBinding) m__m.invocationDispatch("-49613b4e", 2, null, inflater, parent, attachToParent);
        }
        // A parent, when given, is used only for layout parameters; attaching is done by hand so
        // that bind always runs on the inflated root rather than on the parent.
        View root = inflater.inflate(R.layout.wl_device_select_layout, parent, false);
        // When true, this requires a non-null parent; otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceSelectBinding bind(@NonNull View rootView) {
        RuntimeDirector m__m = DeviceSelectBinding.m__m;
        if (m__m != null && m__m.isRedirect("-49613b4e", 3)) {
            return (DeviceSelectBinding) m__m.invocationDispatch("-49613b4e", 3, null, rootView);
        }
        // The Button is looked up first; each later lookup happens only if every earlier one
        // succeeded, and id keeps the ID of the last attempt for the error message.
        int id = R.id.bt_ensure;
        Button ensureButton = ViewBindings.findChildViewById(rootView, id);
        if (ensureButton != null) {
            id = R.id.tv_cfg_path;
            TextView cfgPath = ViewBindings.findChildViewById(rootView, id);
            if (cfgPath != null) {
                id = R.id.tv_connect_type;
                TextView connectType = ViewBindings.findChildViewById(rootView, id);
                if (connectType != null) {
                    id = R.id.tv_fps;
                    TextView fps = ViewBindings.findChildViewById(rootView, id);
                    if (fps != null) {
                        id = R.id.tv_game_id;
                        TextView gameId = ViewBindings.findChildViewById(rootView, id);
                        if (gameId != null) {
                            id = R.id.tv_game_path;
                            TextView gamePath = ViewBindings.findChildViewById(rootView, id);
                            if (gamePath != null) {
                                id = R.id.tv_ip;
                                TextView ip = ViewBindings.findChildViewById(rootView, id);
                                if (ip != null) {
                                    id = R.id.tv_port;
                                    TextView port = ViewBindings.findChildViewById(rootView, id);
                                    if (port != null) {
                                        id = R.id.tv_wl_env;
                                        TextView wlEnv = ViewBindings.findChildViewById(rootView, id);
                                        if (wlEnv != null) {
                                            // The root is cast to LinearLayout only after all nine
                                            // children are found, so a wrong root type shows up as
                                            // ClassCastException only when the layout is otherwise
                                            // complete.
                                            return new DeviceSelectBinding((LinearLayout) rootView, ensureButton,
                                                    cfgPath, connectType, fps, gameId, gamePath, ip, port, wlEnv);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if tv_port is absent, ip has already been found, id equals R.id.tv_port,
        // and tv_wl_env is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
