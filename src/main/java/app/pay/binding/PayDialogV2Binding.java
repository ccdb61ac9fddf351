/*
 * Binds the views of the pay_dialog_v2_layout resource to public final fields, so callers reach
 * each child without looking it up again. The three-argument inflate builds the view tree and
 * hands its root to bind. bind looks up twenty-two required children by id and then calls the
 * constructor, which also receives the root view itself. A missing child ends in a
 * NullPointerException that names its resource id. getRoot and each static method first read the
 * static m__m; when it is set and its isRedirect check accepts this class's key and the method's
 * index, the result of invocationDispatch is returned and the method's own body is skipped.
 */
package app.pay.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.zennorio.commonlib.view.image.RightCropImageView;
import com.landaren.telsalia.pay.view.PayUaViewV2;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import pay.R;
import util.EmptyArgs;

/**
 * The class is final and every view field is final, so once the constructor has run, the fields
 * keep the views that bind found.
 */
public final class PayDialogV2Binding implements ViewBinding {
    /**
     * Static and public, so one value is shared by every instance and it can be assigned from
     * outside. While it is null, every method runs its own body. The indices 0 to 3 passed with
     * the key select getRoot, the one-argument inflate, the three-argument inflate and bind, in
     * that order.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final TextView tvActiveDetail;
    @NonNull
    public final ConstraintLayout clActiveGoodsContent;
    @NonNull
    public final ImageView ivActiveGoodsPortraitPurchaseEvents;
    @NonNull
    public final ImageView ivActiveGoodsTitle;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout llGoodsTabGroup;
    @NonNull
    public final ImageView ivLeftDragMore;
    @NonNull
    public final TextView tvMiCoinMsg;
    @NonNull
    public final ConstraintLayout clMiCloudCoin;
    /**
     * Declared as RightCropImageView, so bind casts the view it finds under ivPayBg to that class.
     * A view of another class under this id fails with ClassCastException instead of the
     * missing-view exception.
     */
    @NonNull
    public final RightCropImageView ivPayBg;
    @NonNull
    public final TextView tvPlayCardMsg;
    @NonNull
    public final ImageView ivPlayCardIcon;
    @NonNull
    public final ConstraintLayout clPlayCard;
    /**
     * Looked up by the snake_case id ps_select, not by a name matching the field. Renaming the
     * field alone does not change which view is bound.
     */
    @NonNull
    public final RecyclerView psSelect;
    @NonNull
    public final ImageView ivRightDragMore;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final RecyclerView rvActiveGoodSelect;
    @NonNull
    public final ConstraintLayout clSelectTabBg;
    @NonNull
    public final TextView tvTabActiveGoods;
    @NonNull
    public final TextView tvTabConventionalGoods;
    /**
     * Bound from the id iv_tab_select_bg. The field name and the layout id differ, so a change to
     * either one must be matched in bind.
     */
    @NonNull
    public final ImageView ivTabSelectBg;
    @NonNull
    public final ConstraintLayout clWalletInfo;
    /**
     * bind casts the view under tvUaNoticeDialog to PayUaViewV2 despite the tv prefix. A plain
     * TextView under that id would throw ClassCastException.
     */
    @NonNull
    public final PayUaViewV2 tvUaNoticeDialog;

    /**
     * The parameter order differs from the field declaration order; each field carries the name of
     * its parameter. Arguments must be passed by position in exactly this order.
     */
    public PayDialogV2Binding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout clActiveGoodsContent, @NonNull ConstraintLayout clMiCloudCoin, @NonNull ConstraintLayout clPlayCard, @NonNull ConstraintLayout clSelectTabBg, @NonNull ConstraintLayout clWalletInfo, @NonNull ImageView ivActiveGoodsPortraitPurchaseEvents, @NonNull ImageView ivActiveGoodsTitle, @NonNull ImageView ivClose, @NonNull ImageView ivLeftDragMore, @NonNull RightCropImageView ivPayBg, @NonNull ImageView ivPlayCardIcon, @NonNull ImageView ivRightDragMore, @NonNull ImageView ivTabSelectBg, @NonNull ConstraintLayout llGoodsTabGroup, @NonNull RecyclerView psSelect, @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView rvActiveGoodSelect, @NonNull TextView tvActiveDetail, @NonNull TextView tvMiCoinMsg, @NonNull TextView tvPlayCardMsg, @NonNull TextView tvTabActiveGoods, @NonNull TextView tvTabConventionalGoods, @NonNull PayUaViewV2 tvUaNoticeDialog) {
        // Each argument is stored unchanged with no null checks. The @NonNull marks are not
        // enforced at runtime, and the arguments are known to be non-null only because bind checks
        // each lookup before calling.
        this.root = root;
        this.clActiveGoodsContent = clActiveGoodsContent;
        this.clMiCloudCoin = clMiCloudCoin;
        this.clPlayCard = clPlayCard;
        this.clSelectTabBg = clSelectTabBg;
        this.clWalletInfo = clWalletInfo;
        this.ivActiveGoodsPortraitPurchaseEvents = ivActiveGoodsPortraitPurchaseEvents;
        this.ivActiveGoodsTitle = ivActiveGoodsTitle;
        this.ivClose = ivClose;
        this.ivLeftDragMore = ivLeftDragMore;
        this.ivPayBg = ivPayBg;
        this.ivPlayCardIcon = ivPlayCardIcon;
        this.ivRightDragMore = ivRightDragMore;
        this.ivTabSelectBg = ivTabSelectBg;
        this.llGoodsTabGroup = llGoodsTabGroup;
        this.psSelect = psSelect;
        // bind passes the root view in this position, so rootLayout and root are the same
        // ConstraintLayout.
        this.rootLayout = rootLayout;
        this.rvActiveGoodSelect = rvActiveGoodSelect;
        this.tvActiveDetail = tvActiveDetail;
        this.tvMiCoinMsg = tvMiCoinMsg;
        this.tvPlayCardMsg = tvPlayCardMsg;
        this.tvTabActiveGoods = tvTabActiveGoods;
        this.tvTabConventionalGoods = tvTabConventionalGoods;
        this.tvUaNoticeDialog = tvUaNoticeDialog;
    }

    /**
     * Returns the stored root unless the index 0 redirect applies. In that case invocationDispatch
     * gets this instance as the receiver and EmptyArgs.EMPTY as the arguments, and its result is
     * cast to ConstraintLayout.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        return (runtimeDirector == null || !runtimeDirector.isRedirect("73cc793b", 0)) ? this.root : (ConstraintLayout) runtimeDirector.invocationDispatch("73cc793b", 0, this, EmptyArgs.EMPTY);
    }

    /**
     * Without a redirect, this calls the three-argument inflate with a null parent and
     * attachToParent false. The returned root therefore has no parent, and the caller must place
     * it in a hierarchy itself.
     */
    @NonNull
    public static PayDialogV2Binding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        // The index 1 dispatch passes null as the receiver, because the method is static, and the
        // inflater as its only argument.
        return (runtimeDirector == null || !runtimeDirector.isRedirect("73cc793b", 1)) ? inflate(inflater, null, false) : (PayDialogV2Binding) runtimeDirector.invocationDispatch("73cc793b", 1, null, inflater);
    }

    /**
     * Index 2 redirects with the inflater, parent and flag. Otherwise a true attachToParent
     * requires a non-null parent, since parent.addView is then called on it.
     */
    @NonNull
    public static PayDialogV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("73cc793b", 2)) {
            return (PayDialogV2Binding) runtimeDirector.invocationDispatch("73cc793b", 2, null, inflater, parent, attachToParent);
        }
        // Passing false and calling addView afterwards means bind always receives the layout's own
        // root. With true, LayoutInflater would return parent instead, and the root cast in bind
        // would act on the wrong view.
        View root = inflater.inflate(R.layout.pay_dialog_v2_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are looked up in a fixed order, and each lookup is nested inside the previous null
     * check, so the first missing view stops the search. id is set before each lookup and is not
     * changed by the cast of rootView, so after the nesting falls through it holds the id that
     * failed. For example, if clActiveGoodsContent and clMiCloudCoin are found but clPlayCard is
     * not, id is R.id.clPlayCard and the exception message ends with that id's resource name.
     */
    @NonNull
    public static PayDialogV2Binding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("73cc793b", 3)) {
            return (PayDialogV2Binding) runtimeDirector.invocationDispatch("73cc793b", 3, null, rootView);
        }
        int id = R.id.clActiveGoodsContent;
        // findChildViewById returns null when no child of rootView carries the id. Each such null
        // sends control straight to the exception after the nested blocks.
        ConstraintLayout constraintLayoutActiveGoodsContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (constraintLayoutActiveGoodsContent != null) {
            id = R.id.clMiCloudCoin;
            ConstraintLayout constraintLayoutMiCloudCoin = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (constraintLayoutMiCloudCoin != null) {
                id = R.id.clPlayCard;
                ConstraintLayout constraintLayoutPlayCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (constraintLayoutPlayCard != null) {
                    id = R.id.clSelectTabBg;
                    ConstraintLayout constraintLayoutSelectTabBg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (constraintLayoutSelectTabBg != null) {
                        id = R.id.clWalletInfo;
                        ConstraintLayout constraintLayoutWalletInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                        if (constraintLayoutWalletInfo != null) {
                            id = R.id.ivActiveGoodsPortraitPurchaseEvents;
                            ImageView imageViewActiveGoodsPortraitPurchaseEvents = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (imageViewActiveGoodsPortraitPurchaseEvents != null) {
                                id = R.id.ivActiveGoodsTitle;
                                ImageView imageViewActiveGoodsTitle = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (imageViewActiveGoodsTitle != null) {
                                    id = R.id.ivClose;
                                    ImageView imageViewClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (imageViewClose != null) {
                                        id = R.id.ivLeftDragMore;
                                        ImageView imageViewLeftDragMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (imageViewLeftDragMore != null) {
                                            id = R.id.ivPayBg;
                                            RightCropImageView rightCropImageViewPayBg = (RightCropImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (rightCropImageViewPayBg != null) {
                                                id = R.id.ivPlayCardIcon;
                                                ImageView imageViewPlayCardIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (imageViewPlayCardIcon != null) {
                                                    id = R.id.ivRightDragMore;
                                                    ImageView imageViewRightDragMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                    if (imageViewRightDragMore != null) {
                                                        // The lookup uses iv_tab_select_bg while the field
                                                        // is ivTabSelectBg. If the id is renamed in the
                                                        // layout, this constant must change with it.
                                                        id = R.id.iv_tab_select_bg;
                                                        ImageView imageViewTabSelectBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                        if (imageViewTabSelectBg != null) {
                                                            id = R.id.llGoodsTabGroup;
                                                            ConstraintLayout constraintLayoutGoodsTabGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (constraintLayoutGoodsTabGroup != null) {
                                                                id = R.id.ps_select;
                                                                RecyclerView recyclerViewPsSelect = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                if (recyclerViewPsSelect != null) {
                                                                    // rootView is cast without any lookup. A layout
                                                                    // whose root is not a ConstraintLayout throws
                                                                    // ClassCastException here, but only after the first
                                                                    // fifteen lookups succeed; a view missing among
                                                                    // those fifteen is reported first as a missing view.
                                                                    ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;
                                                                    id = R.id.rvActiveGoodSelect;
                                                                    RecyclerView recyclerViewActiveGoodSelect = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (recyclerViewActiveGoodSelect != null) {
                                                                        id = R.id.tvActiveDetail;
                                                                        TextView textViewActiveDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (textViewActiveDetail != null) {
                                                                            id = R.id.tvMiCoinMsg;
                                                                            TextView textViewMiCoinMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (textViewMiCoinMsg != null) {
                                                                                id = R.id.tvPlayCardMsg;
                                                                                TextView textViewPlayCardMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (textViewPlayCardMsg != null) {
                                                                                    // Both tab text ids are snake_case
                                                                                    // (tv_tab_active_goods and
                                                                                    // tv_tab_conventional_goods), unlike the camelCase
                                                                                    // ids used for most other children.
                                                                                    id = R.id.tv_tab_active_goods;
                                                                                    TextView textViewTabActiveGoods = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textViewTabActiveGoods != null) {
                                                                                        id = R.id.tv_tab_conventional_goods;
                                                                                        TextView textViewTabConventionalGoods = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (textViewTabConventionalGoods != null) {
                                                                                            id = R.id.tvUaNoticeDialog;
                                                                                            PayUaViewV2 payUaViewV2UaNoticeDialog = (PayUaViewV2) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (payUaViewV2UaNoticeDialog != null) {
                                                                                                // rootConstraintLayout is passed twice, once as root
                                                                                                // and once in the rootLayout position.
                                                                                                return new PayDialogV2Binding(rootConstraintLayout, constraintLayoutActiveGoodsContent, constraintLayoutMiCloudCoin, constraintLayoutPlayCard, constraintLayoutSelectTabBg, constraintLayoutWalletInfo, imageViewActiveGoodsPortraitPurchaseEvents, imageViewActiveGoodsTitle, imageViewClose, imageViewLeftDragMore, rightCropImageViewPayBg, imageViewPlayCardIcon, imageViewRightDragMore, imageViewTabSelectBg, constraintLayoutGoodsTabGroup, recyclerViewPsSelect, rootConstraintLayout, recyclerViewActiveGoodSelect, textViewActiveDetail, textViewMiCoinMsg, textViewPlayCardMsg, textViewTabActiveGoods, textViewTabConventionalGoods, payUaViewV2UaNoticeDialog);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its package:type/name form for the message.
        String rootResName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(rootResName));
    }
}
