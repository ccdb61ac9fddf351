/*
 * Gives typed access to the views of the dialog_refund layout, whose root is a LinearLayout. These
 * include two ConstraintLayout Group helpers and a divider kept as a plain View. inflate creates
 * the view tree, adds it to parent only when asked and passes the root to bind. bind runs fifteen
 * ID lookups in a fixed order and either builds the binding or throws naming the first one that
 * finds nothing. getRoot returns the root LinearLayout, and all four public methods first defer to
 * the static RuntimeDirector in m__m when it reports a redirect for key 5521b563 and that method's
 * index.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * Every view field is final and set only by the constructor, so a binding is fixed once bind
 * returns it.
 */
public final class RefundDialogBinding implements ViewBinding {
    // Hotfix hook; when set, calls may be redirected to patched code.
    public static RuntimeDirector m__m;
    /**
     * Bound from the child with ID refundDetail, a ConstraintLayout below the root.
     */
    @NonNull
    public final ConstraintLayout refundDetail;
    @NonNull
    public final ImageView coinIcon;
    @NonNull
    public final TextView coinNum;
    @NonNull
    public final TextView coinUnit;
    /**
     * Not a separate child: bind passes its root both for this field and for rootView, so both
     * name one object.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView confirmButton;
    @NonNull
    public final TextView refundReason;
    @NonNull
    public final TextView playCardNum;
    @NonNull
    public final TextView playCardUnit;
    @NonNull
    public final TextView refundCoinText;
    /**
     * Bound from ID refundCoin, a Group found among the descendants like any other view;
     * refundCardGroup below comes from ID refundCard.
     */
    @NonNull
    public final Group refundCoinGroup;
    @NonNull
    public final TextView refundPlayCardText;
    @NonNull
    public final Group refundCardGroup;
    @NonNull
    public final LinearLayout rootView;
    /**
     * Typed only as View, since bind does no cast for the refundDetailDivider lookup, so any view
     * type with that ID is accepted.
     */
    @NonNull
    public final View refundDetailDivider;
    @NonNull
    public final ImageView playCardIcon;
    @NonNull
    public final TextView refundTitle;

    /**
     * Parameter order differs from field order. Each view is assigned unchecked, so the non-null
     * guarantee rests on bind.
     */
    public RefundDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView coinIcon,
                               @NonNull ImageView playCardIcon, @NonNull TextView confirmButton,
                               @NonNull Group refundCardGroup, @NonNull Group refundCoinGroup,
                               @NonNull ConstraintLayout refundDetail, @NonNull View refundDetailDivider,
                               @NonNull TextView refundReason, @NonNull TextView refundTitle,
                               @NonNull LinearLayout contentLayout, @NonNull TextView coinNum, @NonNull TextView coinUnit,
                               @NonNull TextView playCardNum, @NonNull TextView playCardUnit,
                               @NonNull TextView refundCoinText, @NonNull TextView refundPlayCardText) {
        this.rootView = rootView;
        this.coinIcon = coinIcon;
        this.playCardIcon = playCardIcon;
        this.confirmButton = confirmButton;
        this.refundCardGroup = refundCardGroup;
        this.refundCoinGroup = refundCoinGroup;
        this.refundDetail = refundDetail;
        this.refundDetailDivider = refundDetailDivider;
        this.refundReason = refundReason;
        this.refundTitle = refundTitle;
        this.contentLayout = contentLayout;
        this.coinNum = coinNum;
        this.coinUnit = coinUnit;
        this.playCardNum = playCardNum;
        this.playCardUnit = playCardUnit;
        this.refundCoinText = refundCoinText;
        this.refundPlayCardText = refundPlayCardText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // A single read of the static hook keeps the null check and both hook calls on the same
        // object if m__m is reassigned meanwhile.
        RuntimeDirector m__m = RefundDialogBinding.m__m;
        if (m__m != null && m__m.isRedirect("5521b563", 0)) {
            // Index 0 is getRoot, which passes this as target with util.EmptyArgs.EMPTY, while the
            // static methods pass null as target.
            return (LinearLayout) m__m.invocationDispatch("5521b563", 0, this, util.EmptyArgs.EMPTY);
        }
        return this.rootView;
    }

    @NonNull
    public static RefundDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector m__m = RefundDialogBinding.m__m;
        if (m__m != null && m__m.isRedirect("5521b563", 1)) {
            return (RefundDialogBinding) m__m.invocationDispatch("5521b563", 1, null, inflater);
        }
        // Index 1 delegates to index 2 with no parent, so the root gets no LayoutParams from the
        // inflater and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefundDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        RuntimeDirector m__m = RefundDialogBinding.m__m;
        if (m__m != null && m__m.isRedirect("5521b563", 2)) {
            return (RefundDialogBinding) m__m.invocationDispatch("5521b563", 2, null, inflater, parent,
                    attachToParent);
        }
        // attachToRoot stays false, so inflate returns the layout root itself; a non-null parent
        // still supplies the root's LayoutParams.
        View root = inflater.inflate(app.R.layout.dialog_refund, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent. The view is added before bind, so a
            // bind failure leaves it in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefundDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector m__m = RefundDialogBinding.m__m;
        if (m__m != null && m__m.isRedirect("5521b563", 3)) {
            return (RefundDialogBinding) m__m.invocationDispatch("5521b563", 3, null, rootView);
        }
        // id holds the ID of the current lookup, and a failed check falls through every enclosing
        // if to the throw with id unchanged. For example, if refundCoin is absent after four
        // successes, the message names refundCoin.
        int id;
        id = app.R.id.iconRefundCoin;
        ImageView coinIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (coinIcon != null) {
            id = app.R.id.iconRefundPlaycard;
            ImageView playCardIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (playCardIcon != null) {
                id = app.R.id.refundBtnConfirm;
                TextView confirmButton = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (confirmButton != null) {
                    id = app.R.id.refundCard;
                    // The cast to Group fails with ClassCastException if a different view type
                    // carries this ID.
                    Group refundCardGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                    if (refundCardGroup != null) {
                        id = app.R.id.refundCoin;
                        Group refundCoinGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                        if (refundCoinGroup != null) {
                            id = app.R.id.refundDetail;
                            ConstraintLayout refundDetail = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (refundDetail != null) {
                                id = app.R.id.refundDetailDivider;
                                View refundDetailDivider = ViewBindings.findChildViewById(rootView, id);
                                if (refundDetailDivider != null) {
                                    id = app.R.id.refundReason;
                                    TextView refundReason = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (refundReason != null) {
                                        id = app.R.id.refundTitle;
                                        TextView refundTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (refundTitle != null) {
                                            // The root is cast only after the first nine lookups
                                            // succeed, so a root that is not a LinearLayout throws
                                            // ClassCastException here rather than at the start.
                                            LinearLayout contentView = (LinearLayout) rootView;
                                            id = app.R.id.tvCoinNum;
                                            TextView coinNum = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (coinNum != null) {
                                                id = app.R.id.tvCoinUnit;
                                                TextView coinUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (coinUnit != null) {
                                                    id = app.R.id.tvPlayCardNum;
                                                    TextView playCardNum = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (playCardNum != null) {
                                                        id = app.R.id.tvPlayCardUnit;
                                                        TextView playCardUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (playCardUnit != null) {
                                                            id = app.R.id.tvRefundCoin;
                                                            // Bound from tvRefundCoin, while refundPlayCardText
                                                            // below comes from tvRefundPlaycard.
                                                            TextView refundCoinText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (refundCoinText != null) {
                                                                id = app.R.id.tvRefundPlaycard;
                                                                TextView refundPlayCardText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (refundPlayCardText != null) {
                                                                    // contentView goes in as both the first and the
                                                                    // eleventh argument, filling rootView and
                                                                    // contentLayout.
                                                                    return new RefundDialogBinding(contentView, coinIcon, playCardIcon,
                                                                            confirmButton, refundCardGroup, refundCoinGroup, refundDetail,
                                                                            refundDetailDivider, refundReason, refundTitle, contentView,
                                                                            coinNum, coinUnit, playCardNum, playCardUnit, refundCoinText,
                                                                            refundPlayCardText);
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
        // Reached only when one of the fifteen lookups returned null; getResourceName renders that
        // id as package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
