/*
 * Binds a constraint-layout wallet view to typed references for twenty child views, looked up by
 * resource id. Callers either use inflate, which inflates the layout and passes its root to bind,
 * or call bind directly on a root that is already inflated. bind fills every field once through
 * the constructor, and the fields are final afterwards. Each public method first checks the shared
 * static m__m hook. When the hook claims the call, the method returns whatever the hook produces
 * instead of running its own body.
 */
package wallet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaRen.sdk.platform.common.view.MarqueeTextView;
import com.landaren.zennorio.interfaces.R;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class WalletLayoutBinding2 implements ViewBinding {
    /**
     * Shared across all instances and null unless assigned elsewhere. Each method queries it with
     * the same class key string plus its own index, 0 for getRoot through 3 for bind, so those
     * indices must stay distinct and stable.
     */
    public static RuntimeDirector m__m;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView btnBuyCard;

    @NonNull
    public final TextView btnBuyCloudCoin;

    @NonNull
    public final ImageView btnPlayCardTip;

    @NonNull
    public final ImageView btnShowWalletTip;

    @NonNull
    public final ImageView ivCloudCoin;

    /**
     * Held as a TextView even though the name starts with iv, matching the type bind requests for
     * this id; the same holds for the other fields ending in Using.
     */
    @NonNull
    public final TextView ivCloudCoinUsing;

    @NonNull
    public final ImageView ivFreeTime;

    @NonNull
    public final TextView ivFreeTimeUsing;

    @NonNull
    public final ImageView ivPlayCard;

    @NonNull
    public final ImageView ivPlayCardLine;

    @NonNull
    public final TextView ivPlayCardUsing;

    @NonNull
    public final ConstraintLayout llCloudCoinArea;

    @NonNull
    public final ConstraintLayout llFreeTimeArea;

    @NonNull
    public final ConstraintLayout llPlayCardArea;

    /**
     * A MarqueeTextView rather than a plain TextView, as are tvFreeTimeCount and tvPlayCardStatus;
     * bind requests this type for the id.
     */
    @NonNull
    public final MarqueeTextView tvCoinCount;

    @NonNull
    public final TextView tvCoinTitle;

    @NonNull
    public final MarqueeTextView tvFreeTimeCount;

    @NonNull
    public final TextView tvFreeTimeTitle;

    @NonNull
    public final MarqueeTextView tvPlayCardStatus;

    @NonNull
    public final TextView tvPlayCardTitle;

    /**
     * Only stores the given views and performs no lookups or checks, so bind is the path that
     * ensures none of them is null.
     */
    public WalletLayoutBinding2(@NonNull ConstraintLayout root, @NonNull TextView btnBuyCard,
            @NonNull TextView btnBuyCloudCoin, @NonNull ImageView btnPlayCardTip,
            @NonNull ImageView btnShowWalletTip, @NonNull ImageView ivCloudCoin,
            @NonNull TextView ivCloudCoinUsing, @NonNull ImageView ivFreeTime,
            @NonNull TextView ivFreeTimeUsing, @NonNull ImageView ivPlayCard,
            @NonNull ImageView ivPlayCardLine, @NonNull TextView ivPlayCardUsing,
            @NonNull ConstraintLayout llCloudCoinArea, @NonNull ConstraintLayout llFreeTimeArea,
            @NonNull ConstraintLayout llPlayCardArea, @NonNull MarqueeTextView tvCoinCount,
            @NonNull TextView tvCoinTitle, @NonNull MarqueeTextView tvFreeTimeCount,
            @NonNull TextView tvFreeTimeTitle, @NonNull MarqueeTextView tvPlayCardStatus,
            @NonNull TextView tvPlayCardTitle) {
        this.root = root;
        this.btnBuyCard = btnBuyCard;
        this.btnBuyCloudCoin = btnBuyCloudCoin;
        this.btnPlayCardTip = btnPlayCardTip;
        this.btnShowWalletTip = btnShowWalletTip;
        this.ivCloudCoin = ivCloudCoin;
        this.ivCloudCoinUsing = ivCloudCoinUsing;
        this.ivFreeTime = ivFreeTime;
        this.ivFreeTimeUsing = ivFreeTimeUsing;
        this.ivPlayCard = ivPlayCard;
        this.ivPlayCardLine = ivPlayCardLine;
        this.ivPlayCardUsing = ivPlayCardUsing;
        this.llCloudCoinArea = llCloudCoinArea;
        this.llFreeTimeArea = llFreeTimeArea;
        this.llPlayCardArea = llPlayCardArea;
        this.tvCoinCount = tvCoinCount;
        this.tvCoinTitle = tvCoinTitle;
        this.tvFreeTimeCount = tvFreeTimeCount;
        this.tvFreeTimeTitle = tvFreeTimeTitle;
        this.tvPlayCardStatus = tvPlayCardStatus;
        this.tvPlayCardTitle = tvPlayCardTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The receiver this and an empty argument array go to the hook because getRoot takes no
        // parameters; the static methods below pass null as the receiver instead.
        RuntimeDirector runtimeDirector = WalletLayoutBinding2.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("d337f89", 0)) {
            return (ConstraintLayout)runtimeDirector.invocationDispatch("d337f89", 0,
                this, util.EmptyArgs.EMPTY);
        }
        return root;
    }

    @NonNull
    public static WalletLayoutBinding2 inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = WalletLayoutBinding2.m__m;
        // When the hook claims index 1, the three-argument inflate below is not reached either.
        if (runtimeDirector != null && runtimeDirector.isRedirect("d337f89", 1)) {
            return (WalletLayoutBinding2)runtimeDirector.invocationDispatch("d337f89", 1,
                null, inflater);
        }
        // Delegates with no parent, so the inflated root gets no layout params from a container
        // and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WalletLayoutBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = WalletLayoutBinding2.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("d337f89", 2)) {
            return (WalletLayoutBinding2)runtimeDirector.invocationDispatch("d337f89", 2,
                null, inflater, parent, attachToParent);
        }
        // Always inflates with attachToParent false, then attaches by hand; passing parent still
        // lets the inflater build layout params suited to that container.
        View root = inflater.inflate(R.layout.view_wallet_layout_v2, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so in both cases the returned binding wraps the same
        // root view.
        return bind(root);
    }

    @NonNull
    public static WalletLayoutBinding2 bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = WalletLayoutBinding2.m__m;
        // Index 3 redirects every bind call, including the one made by inflate.
        if (runtimeDirector != null && runtimeDirector.isRedirect("d337f89", 3)) {
            return (WalletLayoutBinding2)runtimeDirector.invocationDispatch("d337f89", 3,
                null, rootView);
        }
        // Each lookup records its id first, so a missing view can be reported by name below.
        int id;
        // The labeled block is left early by break at the first child that is not found. Control
        // only falls past the block's end when a lookup failed, because success returns from
        // inside it.
        missingId: {
            id = R.id.btnBuyCard;
            // findChildViewById searches below rootView for the id. The result is cast to the
            // declared view type, so a view of another class under this id throws a
            // ClassCastException rather than producing null.
            TextView btnBuyCard = ViewBindings.findChildViewById(rootView, id);
            if (btnBuyCard == null) {
                break missingId;
            }

            id = R.id.btnBuyCloudCoin;
            TextView btnBuyCloudCoin = ViewBindings.findChildViewById(rootView, id);
            if (btnBuyCloudCoin == null) {
                break missingId;
            }

            id = R.id.btnPlayCardTip;
            ImageView btnPlayCardTip = ViewBindings.findChildViewById(rootView, id);
            if (btnPlayCardTip == null) {
                break missingId;
            }

            id = R.id.btnShowWalletTip;
            ImageView btnShowWalletTip = ViewBindings.findChildViewById(rootView, id);
            if (btnShowWalletTip == null) {
                break missingId;
            }

            id = R.id.ivCloudCoin;
            ImageView ivCloudCoin = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudCoin == null) {
                break missingId;
            }

            id = R.id.ivCloudCoinUsing;
            TextView ivCloudCoinUsing = ViewBindings.findChildViewById(rootView, id);
            if (ivCloudCoinUsing == null) {
                break missingId;
            }

            id = R.id.ivFreeTime;
            ImageView ivFreeTime = ViewBindings.findChildViewById(rootView, id);
            if (ivFreeTime == null) {
                break missingId;
            }

            id = R.id.ivFreeTimeUsing;
            TextView ivFreeTimeUsing = ViewBindings.findChildViewById(rootView, id);
            if (ivFreeTimeUsing == null) {
                break missingId;
            }

            id = R.id.ivPlayCard;
            ImageView ivPlayCard = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayCard == null) {
                break missingId;
            }

            id = R.id.ivPlayCardLine;
            ImageView ivPlayCardLine = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayCardLine == null) {
                break missingId;
            }

            id = R.id.ivPlayCardUsing;
            TextView ivPlayCardUsing = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayCardUsing == null) {
                break missingId;
            }

            id = R.id.llCloudCoinArea;
            ConstraintLayout llCloudCoinArea = ViewBindings.findChildViewById(rootView, id);
            if (llCloudCoinArea == null) {
                break missingId;
            }

            id = R.id.llFreeTimeArea;
            ConstraintLayout llFreeTimeArea = ViewBindings.findChildViewById(rootView, id);
            if (llFreeTimeArea == null) {
                break missingId;
            }

            id = R.id.llPlayCardArea;
            ConstraintLayout llPlayCardArea = ViewBindings.findChildViewById(rootView, id);
            if (llPlayCardArea == null) {
                break missingId;
            }

            id = R.id.tvCoinCount;
            MarqueeTextView tvCoinCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinCount == null) {
                break missingId;
            }

            id = R.id.tvCoinTitle;
            TextView tvCoinTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCoinTitle == null) {
                break missingId;
            }

            id = R.id.tvFreeTimeCount;
            MarqueeTextView tvFreeTimeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeTimeCount == null) {
                break missingId;
            }

            id = R.id.tvFreeTimeTitle;
            TextView tvFreeTimeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFreeTimeTitle == null) {
                break missingId;
            }

            id = R.id.tvPlayCardStatus;
            MarqueeTextView tvPlayCardStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayCardStatus == null) {
                break missingId;
            }

            id = R.id.tvPlayCardTitle;
            TextView tvPlayCardTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayCardTitle == null) {
                break missingId;
            }

            // Reached only when all twenty lookups succeed; rootView itself must be a
            // ConstraintLayout or this cast throws.
            return new WalletLayoutBinding2((ConstraintLayout) rootView, btnBuyCard, btnBuyCloudCoin,
                    btnPlayCardTip, btnShowWalletTip, ivCloudCoin, ivCloudCoinUsing, ivFreeTime,
                    ivFreeTimeUsing, ivPlayCard, ivPlayCardLine, ivPlayCardUsing, llCloudCoinArea,
                    llFreeTimeArea, llPlayCardArea, tvCoinCount, tvCoinTitle, tvFreeTimeCount,
                    tvFreeTimeTitle, tvPlayCardStatus, tvPlayCardTitle);
        }
        // Worked case: if btnBuyCard is found but btnBuyCloudCoin is not, id still holds
        // R.id.btnBuyCloudCoin when the block exits. getResourceName then yields that id's full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups stop at the first missing view, so the message names only that one even when
        // later ids are also absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
