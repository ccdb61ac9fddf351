/*
 * Binds the views of net_state_layout, which is merged into a parent the caller supplies, so that
 * parent becomes the binding's root. inflate adds the layout's children to the parent and then
 * runs bind on that parent, which finds 11 children by id and stores them with the root. The root
 * is kept as a plain View and is never cast, so any ViewGroup can host the layout. As in the other
 * bindings, each method first lets the shared static m__m take over the call when it redirects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.appglobal.AppResources;
import util.EmptyArgs;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class NetStateLayoutBinding implements ViewBinding {
    /**
     * Whatever view was passed to bind; after inflate this is the caller's parent, which may also
     * hold children other than the merged ones.
     */
    @NonNull
    public final View rootView;
    @NonNull
    public final ImageView iconDragNetState;
    @NonNull
    public final ImageView ivPingIcon;
    @NonNull
    public final LinearLayout llNetStateContainer;
    @NonNull
    public final TextView tvBand;
    @NonNull
    public final TextView tvBandValue;
    @NonNull
    public final TextView tvFps;
    @NonNull
    public final TextView tvFpsValue;
    @NonNull
    public final TextView tvLoss;
    @NonNull
    public final TextView tvLossValue;
    @NonNull
    public final TextView tvPing;
    @NonNull
    public final TextView tvPingValue;
    public static RuntimeDirector m__m;

    public NetStateLayoutBinding(
        @NonNull View rootView,
        @NonNull ImageView iconDragNetState,
        @NonNull ImageView ivPingIcon,
        @NonNull LinearLayout llNetStateContainer,
        @NonNull TextView tvBand,
        @NonNull TextView tvBandValue,
        @NonNull TextView tvFps,
        @NonNull TextView tvFpsValue,
        @NonNull TextView tvLoss,
        @NonNull TextView tvLossValue,
        @NonNull TextView tvPing,
        @NonNull TextView tvPingValue) {
        this.rootView = rootView;
        this.iconDragNetState = iconDragNetState;
        this.ivPingIcon = ivPingIcon;
        this.llNetStateContainer = llNetStateContainer;
        this.tvBand = tvBand;
        this.tvBandValue = tvBandValue;
        this.tvFps = tvFps;
        this.tvFpsValue = tvFpsValue;
        this.tvLoss = tvLoss;
        this.tvLossValue = tvLossValue;
        this.tvPing = tvPing;
        this.tvPingValue = tvPingValue;
    }

    @Override
    @NonNull
    public View getRoot() {
        if(m__m != null && m__m.isRedirect("-1c2ab87e",0)){
            return (View) m__m.invocationDispatch("-1c2ab87e",0,this,EmptyArgs.args);
        }
        return rootView;
    }

    /**
     * There is no one-argument overload, because a merged layout has no root of its own and the
     * parent is always needed.
     */
    @NonNull
    public static NetStateLayoutBinding inflate(
        @NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        if(m__m != null && m__m.isRedirect("-1c2ab87e",1)){
            return (NetStateLayoutBinding) m__m.invocationDispatch("-1c2ab87e",1,null,inflater,parent);
        }
        // Checked explicitly because @NonNull is not enforced at runtime; the exception message
        // names the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Merge layout: inflated straight into the parent, which then serves as the root
        inflater.inflate(AppResources.Layout2.net_state_layout, parent);
        // bind runs on the whole parent, so its lookups also see views the parent held before.
        // findChildViewById scans children from first to last, so an earlier child that carries
        // one of these ids is returned instead of the merged view.
        return bind(parent);
    }

    @NonNull
    public static NetStateLayoutBinding bind(@NonNull View rootView) {
        if(m__m != null && m__m.isRedirect("-1c2ab87e",2)){
            return (NetStateLayoutBinding) m__m.invocationDispatch("-1c2ab87e",2,null,rootView);
        }

        int id;
        // Each lookup sets id first, and the first one to return null leaves the block with id
        // still naming it.
        missingId: {
            id = AppResources.Id2.iconDragNetState;
            ImageView iconDragNetState = ViewBindings.findChildViewById(rootView, id);
            if (iconDragNetState == null) {
                break missingId;
            }

            id = AppResources.Id2.ivPingIcon;
            ImageView ivPingIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPingIcon == null) {
                break missingId;
            }

            id = AppResources.Id2.llNetStateContainer;
            LinearLayout llNetStateContainer = ViewBindings.findChildViewById(rootView, id);
            if (llNetStateContainer == null) {
                break missingId;
            }

            id = AppResources.Id2.tv_band;
            TextView tvBand = ViewBindings.findChildViewById(rootView, id);
            if (tvBand == null) {
                break missingId;
            }

            id = AppResources.Id2.tv_band_value;
            TextView tvBandValue = ViewBindings.findChildViewById(rootView, id);
            if (tvBandValue == null) {
                break missingId;
            }

            id = AppResources.Id2.tv_fps;
            TextView tvFps = ViewBindings.findChildViewById(rootView, id);
            if (tvFps == null) {
                break missingId;
            }

            id = AppResources.Id2.tv_fps_value;
            TextView tvFpsValue = ViewBindings.findChildViewById(rootView, id);
            if (tvFpsValue == null) {
                break missingId;
            }

            id = AppResources.Id2.tv_loss;
            TextView tvLoss = ViewBindings.findChildViewById(rootView, id);
            if (tvLoss == null) {
                break missingId;
            }

            id = AppResources.Id2.tv_loss_value;
            TextView tvLossValue = ViewBindings.findChildViewById(rootView, id);
            if (tvLossValue == null) {
                break missingId;
            }

            id = AppResources.Id2.tv_ping;
            TextView tvPing = ViewBindings.findChildViewById(rootView, id);
            if (tvPing == null) {
                break missingId;
            }

            id = AppResources.Id2.tv_ping_value;
            TextView tvPingValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPingValue == null) {
                break missingId;
            }

            // rootView goes to the constructor as it is, with no cast, which matches the
            // View-typed field and accepts any ViewGroup that held all 11 views.
            return new NetStateLayoutBinding(rootView, iconDragNetState, ivPingIcon,
                    llNetStateContainer, tvBand, tvBandValue, tvFps, tvFpsValue, tvLoss, tvLossValue,
                    tvPing, tvPingValue);
        }
        // Only reached after a break. getResourceName expands the failed id into its full
        // package:type/entry name, for example one ending in id/tv_band when only that view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
