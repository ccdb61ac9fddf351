/*
 * Binds the view_net_change_wifi layout, whose root is a FrameLayout, to six typed child
 * references. inflate creates the tree and calls bind, which finds each child by id in a fixed
 * order. It then either builds the binding or throws, naming the first child that is absent. Each
 * public method first asks the static RuntimeDirector in m__m whether to hand the call off. If so,
 * the dispatched value, cast to the return type, replaces the normal result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class NetChangeWifiBinding implements ViewBinding {
    /**
     * Null means no redirects. Each method checks it with its own index, 0 to 3, under one shared
     * class key.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvSubtitle;

    /**
     * Looked up under Id2.mWifiStatusConfirm, so field names here do not always match id names.
     * tvSubtitle, tvIcTitle and tvTitle likewise map to mTvSubtitle, tv_ic_title and tv_title.
     */
    @NonNull
    public final TextView wifiStatusConfirm;

    @NonNull
    public final TextView tvIcTitle;

    @NonNull
    public final TextView tvTitle;

    public NetChangeWifiBinding(
            @NonNull FrameLayout root,
            @NonNull ImageView btnClose,
            @NonNull LinearLayout llContent,
            @NonNull TextView tvSubtitle,
            @NonNull TextView wifiStatusConfirm,
            @NonNull TextView tvIcTitle,
            @NonNull TextView tvTitle) {
        this.root = root;
        this.btnClose = btnClose;
        this.llContent = llContent;
        this.tvSubtitle = tvSubtitle;
        this.wifiStatusConfirm = wifiStatusConfirm;
        this.tvIcTitle = tvIcTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Read once into a local, so the test and the dispatch see one reference.
        RuntimeDirector m__m = NetChangeWifiBinding.m__m;
        if ((m__m != null) && m__m.isRedirect("-2e24a7f3", 0)) {
            return (FrameLayout) m__m.invocationDispatch("-2e24a7f3", 0, this, EmptyArgs.INSTANCE);
        }
        return root;
    }

    @NonNull
    public static NetChangeWifiBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector m__m = NetChangeWifiBinding.m__m;
        if ((m__m != null) && m__m.isRedirect("-2e24a7f3", 1)) {
            return (NetChangeWifiBinding) m__m.invocationDispatch("-2e24a7f3", 1, null, inflater);
        }
        // Null parent and no attach: the root gets no parent layout params and is not added
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NetChangeWifiBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        RuntimeDirector m__m = NetChangeWifiBinding.m__m;
        if ((m__m != null) && m__m.isRedirect("-2e24a7f3", 2)) {
            return (NetChangeWifiBinding) m__m.invocationDispatch("-2e24a7f3", 2, null, inflater, parent, attachToParent);
        }
        // Here the parent only supplies layout params; the view is attached separately below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(Layout2.view_net_change_wifi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NetChangeWifiBinding bind(@NonNull View rootView) {
        RuntimeDirector m__m = NetChangeWifiBinding.m__m;
        if ((m__m != null) && m__m.isRedirect("-2e24a7f3", 3)) {
            return (NetChangeWifiBinding) m__m.invocationDispatch("-2e24a7f3", 3, null, rootView);
        }
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Order matters for the error: if btnClose and tv_title are both absent, the exception
            // names btnClose.
            id = Id2.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = Id2.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = Id2.mTvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = Id2.mWifiStatusConfirm;
            TextView wifiStatusConfirm = ViewBindings.findChildViewById(rootView, id);
            if (wifiStatusConfirm == null) {
                break missingId;
            }

            id = Id2.tv_ic_title;
            TextView tvIcTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvIcTitle == null) {
                break missingId;
            }

            id = Id2.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all six lookups return non-null. The cast throws
            // ClassCastException if the root is not a FrameLayout.
            return new NetChangeWifiBinding((FrameLayout) rootView, btnClose, llContent,
                    tvSubtitle, wifiStatusConfirm, tvIcTitle, tvTitle);
        }
        // Resolves the id left by the failed step to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
