/*
 * Holds typed references to the views of the dialog_layout_gift_reward layout, so callers can
 * reach them without their own ID lookups. inflate builds the view tree from that layout and adds
 * it to a parent only when asked. It then hands the root to bind, which finds each required child
 * by ID and passes them all to the constructor, or throws naming the first child it could not
 * find. getRoot returns the root ConstraintLayout. Every public method first consults the static
 * RuntimeDirector in m__m; when that reports a redirect for the key -1946f0e and the method's
 * index, the method returns the dispatched result instead of running its own body.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * Every view field is final and set only by the constructor, so a binding never changes after bind
 * builds it; only the static m__m is shared and writable.
 */
public final class GiftRewardDialogBinding implements ViewBinding {
    // Hotfix hook; when set, calls may be redirected to patched code.
    public static RuntimeDirector m__m;
    /**
     * Bound from the child with ID clContent; field names here do not always match the layout IDs.
     */
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView giftTagIcon;
    @NonNull
    public final TextView giftNameText;
    @NonNull
    public final ImageView goodsIcon;
    @NonNull
    public final TextView goodsText;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout llGoodsContent;
    @NonNull
    public final TextView tvIKnow;
    @NonNull
    public final TextView tvGiftOverMsg;
    @NonNull
    public final ImageView topIcon;
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Bound from the child with ID rootLayout, which bind finds among the root's descendants, so
     * it is a different object from rootView.
     */
    @NonNull
    public final ConstraintLayout mRootBg;
    /**
     * This is the same object as rootView, not the child with the mRootBg ID; that child is
     * held in mRootBg.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView tvRewardSettingDes;

    /**
     * Stores each view as given without checks. The parameter order differs from the field order,
     * and bind supplies its root as both the first and the eighth argument.
     */
    public GiftRewardDialogBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ConstraintLayout container, @NonNull ImageView giftTagIcon,
                                   @NonNull ImageView goodsIcon,
                                   @NonNull ImageView icon, @NonNull ImageView topIcon,
                                   @NonNull LinearLayout llGoodsContent, @NonNull ConstraintLayout contentLayout,
                                   @NonNull ConstraintLayout mRootBg, @NonNull TextView giftNameText,
                                   @NonNull TextView tvGiftOverMsg, @NonNull TextView goodsText,
                                   @NonNull TextView tvIKnow, @NonNull TextView tvRewardSettingDes) {
        this.rootView = rootView;
        this.container = container;
        this.giftTagIcon = giftTagIcon;
        this.goodsIcon = goodsIcon;
        this.icon = icon;
        this.topIcon = topIcon;
        this.llGoodsContent = llGoodsContent;
        this.contentLayout = contentLayout;
        this.mRootBg = mRootBg;
        this.giftNameText = giftNameText;
        this.tvGiftOverMsg = tvGiftOverMsg;
        this.goodsText = goodsText;
        this.tvIKnow = tvIKnow;
        this.tvRewardSettingDes = tvRewardSettingDes;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Reading the static field once into a local means the null check, isRedirect and
        // invocationDispatch all use the same object, even if m__m is reassigned meanwhile.
        RuntimeDirector m__m = GiftRewardDialogBinding.m__m;
        if (m__m != null && m__m.isRedirect("-1946f0e", 0)) {
            // Index 0 under this key stands for getRoot. It passes this as the target and
            // util.EmptyArgs.EMPTY because getRoot takes no arguments, while the static methods
            // below pass null as the target.
            return (ConstraintLayout) m__m.invocationDispatch("-1946f0e", 0, this, util.EmptyArgs.EMPTY);
        }
        return this.rootView;
    }

    @NonNull
    public static GiftRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector m__m = GiftRewardDialogBinding.m__m;
        if (m__m != null && m__m.isRedirect("-1946f0e", 1)) {
            return (GiftRewardDialogBinding) m__m.invocationDispatch("-1946f0e", 1, null, inflater);
        }
        // With a null parent the inflater has nothing to build the root's LayoutParams from, so
        // the returned root carries none and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftRewardDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        RuntimeDirector m__m = GiftRewardDialogBinding.m__m;
        if (m__m != null && m__m.isRedirect("-1946f0e", 2)) {
            return (GiftRewardDialogBinding) m__m.invocationDispatch("-1946f0e", 2, null, inflater, parent,
                    attachToParent);
        }
        // attachToRoot is always false here, so inflate returns the layout root itself rather than
        // parent; a non-null parent is still used to generate the root's LayoutParams.
        View root = inflater.inflate(app.R.layout.dialog_layout_gift_reward, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, since addView is called on it
            // directly. The root is added before bind runs, so a failed bind leaves it attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftRewardDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector m__m = GiftRewardDialogBinding.m__m;
        if (m__m != null && m__m.isRedirect("-1946f0e", 3)) {
            return (GiftRewardDialogBinding) m__m.invocationDispatch("-1946f0e", 3, null, rootView);
        }
        // id always holds the ID being looked up, so when a check fails and control falls out of
        // the nested ifs, it names that view. For example, if ivGiftTag is absent, only clContent
        // has been found and the message names ivGiftTag.
        int id;
        id = app.R.id.clContent;
        // ViewBindings.findChildViewById searches the descendants of rootView, not rootView
        // itself, and yields null when no view has the ID.
        ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (container != null) {
            id = app.R.id.ivGiftTag;
            ImageView giftTagIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (giftTagIcon != null) {
                id = app.R.id.iv_goods_icon;
                ImageView goodsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (goodsIcon != null) {
                    id = app.R.id.iv_icon;
                    ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        id = app.R.id.iv_top;
                        ImageView topIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (topIcon != null) {
                            id = app.R.id.llGoodsContent;
                            LinearLayout llGoodsContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (llGoodsContent != null) {
                                // The root is cast only after the first six lookups succeed, so a
                                // root that is not a ConstraintLayout throws ClassCastException
                                // here rather than the NullPointerException below.
                                ConstraintLayout contentView = (ConstraintLayout) rootView;
                                id = app.R.id.rootLayout;
                                ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                if (layout != null) {
                                    id = app.R.id.tv_gift_name;
                                    TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (nameText != null) {
                                        id = app.R.id.tv_gift_over_msg;
                                        TextView overText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (overText != null) {
                                            id = app.R.id.tv_goods_text;
                                            TextView goodsText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (goodsText != null) {
                                                id = app.R.id.tv_i_know;
                                                TextView tvIKnow = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvIKnow != null) {
                                                    id = app.R.id.tvRewardSettingDes;
                                                    TextView tvRewardSettingDes = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvRewardSettingDes != null) {
                                                        // contentView fills both rootView and contentLayout;
                                                        // layout becomes mRootBg, nameText becomes
                                                        // giftNameText and overText becomes tvGiftOverMsg.
                                                        return new GiftRewardDialogBinding(contentView, container, giftTagIcon,
                                                                goodsIcon, icon, topIcon, llGoodsContent, contentView,
                                                                layout, nameText, overText, goodsText, tvIKnow, tvRewardSettingDes);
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
        // Reached only when one of the twelve lookups returned null; getResourceName renders that
        // id in its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
