/*
 * Gives typed access to the views of one inflated payment dialog layout. inflate turns the layout
 * resource into a view tree and passes its root to bind. bind looks up each required child by
 * resource id, stops at the first one that is missing and throws with that id's resource name;
 * otherwise it builds an instance that holds every found view in a final field. getRoot returns
 * the view the tree was built from. Each of the four methods first checks the shared static m__m,
 * and when it is set and its isRedirect answers true for that method's index, the method returns
 * the result of invocationDispatch instead of running its own body.
 */
package app.pay.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.telsalia.pay.view.PayUaView;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import pay.ResourceIds;
import util.EmptyArgs;

public final class PayDialogV1Binding implements ViewBinding {
    /**
     * Shared by every instance and every static method here; while it is null, each method runs
     * its normal body. Each method copies it into a local before testing and using it, so a change
     * to the field between the null check and the dispatch call cannot become a null dereference.
     */
    public static RuntimeDirector m__m;

    /**
     * Returned by getRoot. bind passes the same object for this field and for rootContainer,
     * because both come from casting the root view itself.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * The root view, cast to ConstraintLayout in bind rather than found as a child by id, so it is
     * the same reference as root.
     */
    @NonNull
    public final ConstraintLayout rootContainer;

    @NonNull
    public final ImageView close;

    @NonNull
    public final ConstraintLayout activeGoodsContent;

    @NonNull
    public final ConstraintLayout conventionalGoodsContent;

    @NonNull
    public final ImageView activeGoodsBg;

    @NonNull
    public final ImageView activeGoodsTitle;

    @NonNull
    public final RecyclerView activeGoodSelect;

    /**
     * Bound from the id ivActiveGoodsPortraitPurchaseEvents, so the field name does not match the
     * id.
     */
    @NonNull
    public final ImageView activeGoodsPortraitEvents;

    @NonNull
    public final LinearLayout activeDetail;

    @NonNull
    public final TextView tvActiveDetail;

    @NonNull
    public final LinearLayout activeDetailV2;

    @NonNull
    public final TextView tvActiveDetailV2;

    @NonNull
    public final LinearLayout activeTips;

    /**
     * The LinearLayout for llConventionalGoodsTitle. The TextView bound from
     * tvConventionalGoodsTitle is held in conventionalGoodsTitleText, not here.
     */
    @NonNull
    public final LinearLayout conventionalGoodsTitle;

    @NonNull
    public final TextView conventionalGoodsTitleText;

    @NonNull
    public final TextView conventionalGoodsDes;

    /**
     * Bound from the id ps_select, whose name does not follow the field name.
     */
    @NonNull
    public final RecyclerView goodsSelect;

    @NonNull
    public final ConstraintLayout walletInfo;

    @NonNull
    public final ConstraintLayout playCard;

    @NonNull
    public final ConstraintLayout miCloudCoin;

    @NonNull
    public final ConstraintLayout activeGifted;

    @NonNull
    public final LinearLayout goodsTabGroup;

    @NonNull
    public final ConstraintLayout selectTabBg;

    @NonNull
    public final ImageView tabSelectBg;

    /**
     * A TextView from the id tv_buy, not a Button.
     */
    @NonNull
    public final TextView buy;

    @NonNull
    public final ImageView tagIcon;

    @NonNull
    public final TextView tagMsg;

    @NonNull
    public final TextView miCoinMsg;

    /**
     * A custom PayUaView, even though its id, tvUaNoticeDialog, has a text view prefix. The
     * generic result of findChildViewById is cast to this type at assignment, so a different view
     * class under that id fails with ClassCastException.
     */
    @NonNull
    public final PayUaView uaNoticeDialog;

    @NonNull
    public final ImageView tabDividerLine;

    @NonNull
    public final TextView tabConventionalGoodsText;

    @NonNull
    public final LinearLayout tabActiveGoods;

    @NonNull
    public final TextView tabActiveGoodsText;

    @NonNull
    public final TextView activeGoodsDuration;

    @NonNull
    public final ImageView playCardIcon;

    @NonNull
    public final TextView playCardMsg;

    @NonNull
    public final ImageView allPlatformGuide;

    /**
     * Only stores the views it is given and checks none of them; bind is the path that makes sure
     * each one is non-null. The parameter order differs from the field order, and many parameters
     * share a type, so a caller that swaps two arguments of the same type still compiles and
     * silently binds the wrong view. bind passes them in exactly this order.
     */
    public PayDialogV1Binding(
            @NonNull ConstraintLayout root,
            @NonNull ConstraintLayout activeGifted,
            @NonNull ConstraintLayout activeGoodsContent,
            @NonNull ConstraintLayout conventionalGoodsContent,
            @NonNull ConstraintLayout miCloudCoin,
            @NonNull ConstraintLayout playCard,
            @NonNull ConstraintLayout selectTabBg,
            @NonNull ConstraintLayout walletInfo,
            @NonNull ImageView activeGoodsBg,
            @NonNull ImageView activeGoodsPortraitEvents,
            @NonNull ImageView activeGoodsTitle,
            @NonNull ImageView allPlatformGuide,
            @NonNull ImageView close,
            @NonNull ImageView playCardIcon,
            @NonNull ImageView tabDividerLine,
            @NonNull ImageView tabSelectBg,
            @NonNull ImageView tagIcon,
            @NonNull LinearLayout activeDetail,
            @NonNull LinearLayout activeDetailV2,
            @NonNull LinearLayout activeTips,
            @NonNull LinearLayout conventionalGoodsTitle,
            @NonNull LinearLayout goodsTabGroup,
            @NonNull LinearLayout tabActiveGoods,
            @NonNull RecyclerView goodsSelect,
            @NonNull ConstraintLayout rootContainer,
            @NonNull RecyclerView activeGoodSelect,
            @NonNull TextView tvActiveDetail,
            @NonNull TextView tvActiveDetailV2,
            @NonNull TextView activeGoodsDuration,
            @NonNull TextView buy,
            @NonNull TextView conventionalGoodsDes,
            @NonNull TextView conventionalGoodsTitleText,
            @NonNull TextView miCoinMsg,
            @NonNull TextView playCardMsg,
            @NonNull TextView tabActiveGoodsText,
            @NonNull TextView tabConventionalGoodsText,
            @NonNull TextView tagMsg,
            @NonNull PayUaView uaNoticeDialog
    ) {
        this.root = root;
        this.activeGifted = activeGifted;
        this.activeGoodsContent = activeGoodsContent;
        this.conventionalGoodsContent = conventionalGoodsContent;
        this.miCloudCoin = miCloudCoin;
        this.playCard = playCard;
        this.selectTabBg = selectTabBg;
        this.walletInfo = walletInfo;
        this.activeGoodsBg = activeGoodsBg;
        this.activeGoodsPortraitEvents = activeGoodsPortraitEvents;
        this.activeGoodsTitle = activeGoodsTitle;
        this.allPlatformGuide = allPlatformGuide;
        this.close = close;
        this.playCardIcon = playCardIcon;
        this.tabDividerLine = tabDividerLine;
        this.tabSelectBg = tabSelectBg;
        this.tagIcon = tagIcon;
        this.activeDetail = activeDetail;
        this.activeDetailV2 = activeDetailV2;
        this.activeTips = activeTips;
        this.conventionalGoodsTitle = conventionalGoodsTitle;
        this.goodsTabGroup = goodsTabGroup;
        this.tabActiveGoods = tabActiveGoods;
        this.goodsSelect = goodsSelect;
        this.rootContainer = rootContainer;
        this.activeGoodSelect = activeGoodSelect;
        this.tvActiveDetail = tvActiveDetail;
        this.tvActiveDetailV2 = tvActiveDetailV2;
        this.activeGoodsDuration = activeGoodsDuration;
        this.buy = buy;
        this.conventionalGoodsDes = conventionalGoodsDes;
        this.conventionalGoodsTitleText = conventionalGoodsTitleText;
        this.miCoinMsg = miCoinMsg;
        this.playCardMsg = playCardMsg;
        this.tabActiveGoodsText = tabActiveGoodsText;
        this.tabConventionalGoodsText = tabConventionalGoodsText;
        this.tagMsg = tagMsg;
        this.uaNoticeDialog = uaNoticeDialog;
    }

    /**
     * Implements ViewBinding.getRoot with the narrower ConstraintLayout return type, which Java
     * allows as a covariant override.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        // Index 0 identifies getRoot to the director; the current instance is passed as the
        // receiver, with EmptyArgs.INSTANCE because the method takes no arguments.
        if (runtimeDirector != null && runtimeDirector.isRedirect("-6e115064", 0)) {
            return (ConstraintLayout) runtimeDirector.invocationDispatch("-6e115064", 0, this, EmptyArgs.INSTANCE);
        }

        // Without a redirect, returns the stored root, which is the same view as rootContainer.
        return root;
    }

    /**
     * Convenience overload for a tree that is not placed in any parent.
     */
    @NonNull
    public static PayDialogV1Binding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        // Index 1 marks this overload; the receiver is null because the method is static, and the
        // inflater is the only argument forwarded.
        if (runtimeDirector != null && runtimeDirector.isRedirect("-6e115064", 1)) {
            return (PayDialogV1Binding) runtimeDirector.invocationDispatch(
                    "-6e115064",
                    1,
                    null,
                    inflater
            );
        }

        // Delegates with no parent and no attaching. The layout parameters declared on the
        // layout's root are then not turned into LayoutParams, and the caller must place the
        // returned root somewhere itself.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and binds in one step; parent may be null only when attachToParent is false.
     */
    @NonNull
    public static PayDialogV1Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        RuntimeDirector runtimeDirector = m__m;
        // Index 2 marks the three-argument overload and forwards all three arguments unchanged.
        if (runtimeDirector != null && runtimeDirector.isRedirect("-6e115064", 2)) {
            return (PayDialogV1Binding) runtimeDirector.invocationDispatch(
                    "-6e115064",
                    2,
                    null,
                    inflater,
                    parent,
                    attachToParent
            );
        }

        // Inflates with attachToRoot false even when attaching is requested. A non-null parent
        // still supplies layout parameters for the root. The add then happens by hand so that bind
        // always receives the layout's own root view, instead of the parent that inflate returns
        // when it attaches.
        View root = inflater.inflate(
                ResourceIds.Layouts.pay_dialog_v1_layout,
                parent,
                false
        );
        // With attachToParent true and a null parent, addView is called on null and throws
        // NullPointerException before any binding happens.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if a required view is missing, the tree is already in
        // the parent when bind throws.
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a ConstraintLayout containing every required id, not
     * only on one produced by inflate.
     */
    @NonNull
    public static PayDialogV1Binding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-6e115064", 3)) {
            // Index 3 marks bind. When redirected, the dispatcher receives the root view and its
            // result is returned as is, without any of the lookups below.
            return (PayDialogV1Binding) runtimeDirector.invocationDispatch("-6e115064", 3, null, rootView);
        }

        // Left early with the id of the first required child view that is missing.
        int id;
        // The labeled block acts as a single exit for failures. Each lookup stores its id in id
        // before searching, so after any break, id still names the view that was not found, and
        // the code after the block can report it. Control never falls off the end of the block,
        // because its last statement returns.
        missingId: {
            id = ResourceIds.Ids.clActiveGifted;
            // findChildViewById searches below rootView and yields null when no view there carries
            // the id. The result is cast to the declared type, so the layout must use a
            // ConstraintLayout for this id.
            ConstraintLayout activeGifted = ViewBindings.findChildViewById(rootView, id);
            if (activeGifted == null) {
                break missingId;
            }

            // Lookups run in a fixed order and stop at the first null, so when several views are
            // missing, only the earliest in this sequence is reported. For example, if both
            // clActiveGoodsContent and ivClose are absent, the break happens here with id set to
            // clActiveGoodsContent, and the ivClose lookup never runs.
            id = ResourceIds.Ids.clActiveGoodsContent;
            ConstraintLayout activeGoodsContent = ViewBindings.findChildViewById(rootView, id);
            if (activeGoodsContent == null) {
                break missingId;
            }

            id = ResourceIds.Ids.clConventionalGoodsContent;
            ConstraintLayout conventionalGoodsContent = ViewBindings.findChildViewById(rootView, id);
            if (conventionalGoodsContent == null) {
                break missingId;
            }

            id = ResourceIds.Ids.clMiCloudCoin;
            ConstraintLayout miCloudCoin = ViewBindings.findChildViewById(rootView, id);
            if (miCloudCoin == null) {
                break missingId;
            }

            id = ResourceIds.Ids.clPlayCard;
            ConstraintLayout playCard = ViewBindings.findChildViewById(rootView, id);
            if (playCard == null) {
                break missingId;
            }

            id = ResourceIds.Ids.clSelectTabBg;
            ConstraintLayout selectTabBg = ViewBindings.findChildViewById(rootView, id);
            if (selectTabBg == null) {
                break missingId;
            }

            id = ResourceIds.Ids.clWalletInfo;
            ConstraintLayout walletInfo = ViewBindings.findChildViewById(rootView, id);
            if (walletInfo == null) {
                break missingId;
            }

            id = ResourceIds.Ids.ivActiveGoodsBg;
            ImageView activeGoodsBg = ViewBindings.findChildViewById(rootView, id);
            if (activeGoodsBg == null) {
                break missingId;
            }

            id = ResourceIds.Ids.ivActiveGoodsPortraitPurchaseEvents;
            ImageView activeGoodsPortraitEvents = ViewBindings.findChildViewById(rootView, id);
            if (activeGoodsPortraitEvents == null) {
                break missingId;
            }

            id = ResourceIds.Ids.ivActiveGoodsTitle;
            ImageView activeGoodsTitle = ViewBindings.findChildViewById(rootView, id);
            if (activeGoodsTitle == null) {
                break missingId;
            }

            id = ResourceIds.Ids.ivAllPlatformGuide;
            ImageView allPlatformGuide = ViewBindings.findChildViewById(rootView, id);
            if (allPlatformGuide == null) {
                break missingId;
            }

            id = ResourceIds.Ids.ivClose;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = ResourceIds.Ids.ivPlayCardIcon;
            ImageView playCardIcon = ViewBindings.findChildViewById(rootView, id);
            if (playCardIcon == null) {
                break missingId;
            }

            id = ResourceIds.Ids.iv_tab_divider_line;
            ImageView tabDividerLine = ViewBindings.findChildViewById(rootView, id);
            if (tabDividerLine == null) {
                break missingId;
            }

            id = ResourceIds.Ids.iv_tab_select_bg;
            ImageView tabSelectBg = ViewBindings.findChildViewById(rootView, id);
            if (tabSelectBg == null) {
                break missingId;
            }

            id = ResourceIds.Ids.ivTagIcon;
            ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
            if (tagIcon == null) {
                break missingId;
            }

            id = ResourceIds.Ids.llActiveDetail;
            LinearLayout activeDetail = ViewBindings.findChildViewById(rootView, id);
            if (activeDetail == null) {
                break missingId;
            }

            id = ResourceIds.Ids.llActiveDetailV2;
            LinearLayout activeDetailV2 = ViewBindings.findChildViewById(rootView, id);
            if (activeDetailV2 == null) {
                break missingId;
            }

            id = ResourceIds.Ids.llActiveTips;
            LinearLayout activeTips = ViewBindings.findChildViewById(rootView, id);
            if (activeTips == null) {
                break missingId;
            }

            id = ResourceIds.Ids.llConventionalGoodsTitle;
            LinearLayout conventionalGoodsTitle = ViewBindings.findChildViewById(rootView, id);
            if (conventionalGoodsTitle == null) {
                break missingId;
            }

            id = ResourceIds.Ids.llGoodsTabGroup;
            LinearLayout goodsTabGroup = ViewBindings.findChildViewById(rootView, id);
            if (goodsTabGroup == null) {
                break missingId;
            }

            id = ResourceIds.Ids.llTabActiveGoods;
            LinearLayout tabActiveGoods = ViewBindings.findChildViewById(rootView, id);
            if (tabActiveGoods == null) {
                break missingId;
            }

            id = ResourceIds.Ids.ps_select;
            RecyclerView goodsSelect = ViewBindings.findChildViewById(rootView, id);
            if (goodsSelect == null) {
                break missingId;
            }

            // The root is cast directly instead of being looked up by id. If rootView is not a
            // ConstraintLayout, this throws ClassCastException rather than the missing-view
            // exception, and it does so only after all twenty-three preceding lookups have
            // succeeded.
            ConstraintLayout rootContainer = (ConstraintLayout) rootView;

            id = ResourceIds.Ids.rvActiveGoodSelect;
            RecyclerView activeGoodSelect = ViewBindings.findChildViewById(rootView, id);
            if (activeGoodSelect == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tvActiveDetail;
            TextView tvActiveDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvActiveDetail == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tvActiveDetailV2;
            TextView tvActiveDetailV2 = ViewBindings.findChildViewById(rootView, id);
            if (tvActiveDetailV2 == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tv_active_goods_duration;
            TextView activeGoodsDuration = ViewBindings.findChildViewById(rootView, id);
            if (activeGoodsDuration == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tv_buy;
            TextView buy = ViewBindings.findChildViewById(rootView, id);
            if (buy == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tvConventionalGoodsDes;
            TextView conventionalGoodsDes = ViewBindings.findChildViewById(rootView, id);
            if (conventionalGoodsDes == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tvConventionalGoodsTitle;
            TextView conventionalGoodsTitleText = ViewBindings.findChildViewById(rootView, id);
            if (conventionalGoodsTitleText == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tvMiCoinMsg;
            TextView miCoinMsg = ViewBindings.findChildViewById(rootView, id);
            if (miCoinMsg == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tvPlayCardMsg;
            TextView playCardMsg = ViewBindings.findChildViewById(rootView, id);
            if (playCardMsg == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tv_tab_active_goods;
            TextView tabActiveGoodsText = ViewBindings.findChildViewById(rootView, id);
            if (tabActiveGoodsText == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tv_tab_conventional_goods;
            TextView tabConventionalGoodsText = ViewBindings.findChildViewById(rootView, id);
            if (tabConventionalGoodsText == null) {
                break missingId;
            }

            id = ResourceIds.Ids.tv_tag_msg;
            TextView tagMsg = ViewBindings.findChildViewById(rootView, id);
            if (tagMsg == null) {
                break missingId;
            }

            // The last required lookup. Getting past this check means all thirty-six child views
            // were found.
            id = ResourceIds.Ids.tvUaNoticeDialog;
            PayUaView uaNoticeDialog = ViewBindings.findChildViewById(rootView, id);
            if (uaNoticeDialog == null) {
                break missingId;
            }

            // rootContainer is passed twice, first in the root slot and again in the rootContainer
            // slot, so both fields point at the same view.
            return new PayDialogV1Binding(
                    rootContainer,
                    activeGifted,
                    activeGoodsContent,
                    conventionalGoodsContent,
                    miCloudCoin,
                    playCard,
                    selectTabBg,
                    walletInfo,
                    activeGoodsBg,
                    activeGoodsPortraitEvents,
                    activeGoodsTitle,
                    allPlatformGuide,
                    close,
                    playCardIcon,
                    tabDividerLine,
                    tabSelectBg,
                    tagIcon,
                    activeDetail,
                    activeDetailV2,
                    activeTips,
                    conventionalGoodsTitle,
                    goodsTabGroup,
                    tabActiveGoods,
                    goodsSelect,
                    rootContainer,
                    activeGoodSelect,
                    tvActiveDetail,
                    tvActiveDetailV2,
                    activeGoodsDuration,
                    buy,
                    conventionalGoodsDes,
                    conventionalGoodsTitleText,
                    miCoinMsg,
                    playCardMsg,
                    tabActiveGoodsText,
                    tabConventionalGoodsText,
                    tagMsg,
                    uaNoticeDialog
            );
        }

        // Reached only through a break, with id holding the first missing view's id.
        // getResourceName gives the full name in package:type/entry form, and that name is
        // appended to the message. If the id were unknown to these resources, this call would
        // throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means bind either returns a fully bound instance or
        // none at all. NullPointerException is the type callers would have to catch, since no
        // other exception signals a missing view here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
