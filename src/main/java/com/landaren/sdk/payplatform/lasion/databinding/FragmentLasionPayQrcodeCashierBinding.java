/*
 * Exposes fragment_lasion_pay_qrcode_cashier as a FrameLayout root with seventeen child views held
 * in public final fields. inflate turns the layout into views and calls bind. bind looks up each
 * id under the root in field order, from qrTitle to qrCashierToastView, and throws a
 * NullPointerException with the resource name of the first one missing. Only when all seventeen
 * are found is the root cast and the binding built, so every field of an instance is non-null.
 * qrCodeErrorImage is the one field typed as LoadingImageView rather than a framework widget
 * class.
 */
package com.landaren.sdk.payplatform.lasion.databinding;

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
import com.landaren.sdk.payplatform.cashier.view.base.LoadingImageView;
import com.landaren.sdk.payplatform.lasion.R;

/**
 * Binds fragment_lasion_pay_qrcode_cashier: the QR code to pay with another device, its error states and the apps that can scan it.
 */
public final class FragmentLasionPayQrcodeCashierBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView qrTitle;
    @NonNull
    public final ImageView qrCloseBtn;
    @NonNull
    public final TextView qrPriceTv;
    @NonNull
    public final TextView qrInfoTv;
    /**
     * qrCodeFrame and qrCodeImage are looked up separately by id; bind does not check that one
     * contains the other.
     */
    @NonNull
    public final FrameLayout qrCodeFrame;
    @NonNull
    public final ImageView qrCodeImage;
    /**
     * Typed as LinearLayout, so bind fails with ClassCastException if the layout declares a view
     * of an unrelated class under this id.
     */
    @NonNull
    public final LinearLayout qrCodeErrorFrame;
    /**
     * Typed as LoadingImageView, so the layout must use that class or a subclass for this id, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LoadingImageView qrCodeErrorImage;
    /**
     * qrCodeErrorTips1 and qrCodeErrorTips2 are independent lookups; when both are absent, bind
     * reports qrCodeErrorTips1.
     */
    @NonNull
    public final TextView qrCodeErrorTips1;
    @NonNull
    public final TextView qrCodeErrorTips2;
    @NonNull
    public final LinearLayout qrTipFrame;
    @NonNull
    public final ImageView qrTipIcon1;
    @NonNull
    public final TextView qrTipTitle1;
    @NonNull
    public final TextView qrTipsMidfix;
    @NonNull
    public final ImageView qrTipIcon2;
    @NonNull
    public final TextView qrTipTitle2;
    /**
     * This view is looked up last, so its absence is reported only once every other child has been
     * found.
     */
    @NonNull
    public final TextView qrCashierToastView;

    /**
     * Takes the root and the seventeen children in the order bind finds them. The constructor is
     * private, so bind, reached directly or through inflate, is the only way to get an instance.
     */
    private FragmentLasionPayQrcodeCashierBinding(@NonNull FrameLayout rootView, @NonNull TextView qrTitle, @NonNull ImageView qrCloseBtn, @NonNull TextView qrPriceTv, @NonNull TextView qrInfoTv, @NonNull FrameLayout qrCodeFrame, @NonNull ImageView qrCodeImage, @NonNull LinearLayout qrCodeErrorFrame, @NonNull LoadingImageView qrCodeErrorImage, @NonNull TextView qrCodeErrorTips1, @NonNull TextView qrCodeErrorTips2, @NonNull LinearLayout qrTipFrame, @NonNull ImageView qrTipIcon1, @NonNull TextView qrTipTitle1, @NonNull TextView qrTipsMidfix, @NonNull ImageView qrTipIcon2, @NonNull TextView qrTipTitle2, @NonNull TextView qrCashierToastView) {
        this.rootView = rootView;
        this.qrTitle = qrTitle;
        this.qrCloseBtn = qrCloseBtn;
        this.qrPriceTv = qrPriceTv;
        this.qrInfoTv = qrInfoTv;
        this.qrCodeFrame = qrCodeFrame;
        this.qrCodeImage = qrCodeImage;
        this.qrCodeErrorFrame = qrCodeErrorFrame;
        this.qrCodeErrorImage = qrCodeErrorImage;
        this.qrCodeErrorTips1 = qrCodeErrorTips1;
        this.qrCodeErrorTips2 = qrCodeErrorTips2;
        this.qrTipFrame = qrTipFrame;
        this.qrTipIcon1 = qrTipIcon1;
        this.qrTipTitle1 = qrTipTitle1;
        this.qrTipsMidfix = qrTipsMidfix;
        this.qrTipIcon2 = qrTipIcon2;
        this.qrTipTitle2 = qrTipTitle2;
        this.qrCashierToastView = qrCashierToastView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same FrameLayout that was passed to bind; after inflate, that is the view
        // created from the layout.
        return rootView;
    }

    @NonNull
    public static FragmentLasionPayQrcodeCashierBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root keeps no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLasionPayQrcodeCashierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only gives layout params here. If attachToParent is true, parent must be non-null
        // for addView.
        View root = inflater.inflate(R.layout.fragment_lasion_pay_qrcode_cashier, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view of the layout under [rootView]; a missing one is named in the exception. */
    @NonNull
    public static FragmentLasionPayQrcodeCashierBinding bind(@NonNull View rootView) {
        // For example, a layout with qrTitle but no qrCloseBtn fails on the second lookup, and the
        // message names qrCloseBtn; the later ids are never looked up.
        TextView qrTitle = ViewBindings.findChildViewById(rootView, R.id.qrTitle);
        if (qrTitle == null) {
            throw missing(rootView, R.id.qrTitle);
        }
        ImageView qrCloseBtn = ViewBindings.findChildViewById(rootView, R.id.qrCloseBtn);
        if (qrCloseBtn == null) {
            throw missing(rootView, R.id.qrCloseBtn);
        }
        TextView qrPriceTv = ViewBindings.findChildViewById(rootView, R.id.qrPriceTv);
        if (qrPriceTv == null) {
            throw missing(rootView, R.id.qrPriceTv);
        }
        TextView qrInfoTv = ViewBindings.findChildViewById(rootView, R.id.qrInfoTv);
        if (qrInfoTv == null) {
            throw missing(rootView, R.id.qrInfoTv);
        }
        FrameLayout qrCodeFrame = ViewBindings.findChildViewById(rootView, R.id.qrCodeFrame);
        if (qrCodeFrame == null) {
            throw missing(rootView, R.id.qrCodeFrame);
        }
        ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, R.id.qrCodeImage);
        if (qrCodeImage == null) {
            throw missing(rootView, R.id.qrCodeImage);
        }
        LinearLayout qrCodeErrorFrame = ViewBindings.findChildViewById(rootView, R.id.qrCodeErrorFrame);
        if (qrCodeErrorFrame == null) {
            throw missing(rootView, R.id.qrCodeErrorFrame);
        }
        LoadingImageView qrCodeErrorImage = ViewBindings.findChildViewById(rootView, R.id.qrCodeErrorImage);
        if (qrCodeErrorImage == null) {
            throw missing(rootView, R.id.qrCodeErrorImage);
        }
        TextView qrCodeErrorTips1 = ViewBindings.findChildViewById(rootView, R.id.qrCodeErrorTips1);
        if (qrCodeErrorTips1 == null) {
            throw missing(rootView, R.id.qrCodeErrorTips1);
        }
        TextView qrCodeErrorTips2 = ViewBindings.findChildViewById(rootView, R.id.qrCodeErrorTips2);
        if (qrCodeErrorTips2 == null) {
            throw missing(rootView, R.id.qrCodeErrorTips2);
        }
        LinearLayout qrTipFrame = ViewBindings.findChildViewById(rootView, R.id.qrTipFrame);
        if (qrTipFrame == null) {
            throw missing(rootView, R.id.qrTipFrame);
        }
        // qrTipIcon1 and qrTipTitle1 are found before qrTipsMidfix, and qrTipIcon2 and qrTipTitle2
        // after it, matching the constructor's argument order.
        ImageView qrTipIcon1 = ViewBindings.findChildViewById(rootView, R.id.qrTipIcon1);
        if (qrTipIcon1 == null) {
            throw missing(rootView, R.id.qrTipIcon1);
        }
        TextView qrTipTitle1 = ViewBindings.findChildViewById(rootView, R.id.qrTipTitle1);
        if (qrTipTitle1 == null) {
            throw missing(rootView, R.id.qrTipTitle1);
        }
        TextView qrTipsMidfix = ViewBindings.findChildViewById(rootView, R.id.qrTipsMidfix);
        if (qrTipsMidfix == null) {
            throw missing(rootView, R.id.qrTipsMidfix);
        }
        ImageView qrTipIcon2 = ViewBindings.findChildViewById(rootView, R.id.qrTipIcon2);
        if (qrTipIcon2 == null) {
            throw missing(rootView, R.id.qrTipIcon2);
        }
        TextView qrTipTitle2 = ViewBindings.findChildViewById(rootView, R.id.qrTipTitle2);
        if (qrTipTitle2 == null) {
            throw missing(rootView, R.id.qrTipTitle2);
        }
        TextView qrCashierToastView = ViewBindings.findChildViewById(rootView, R.id.qrCashierToastView);
        if (qrCashierToastView == null) {
            throw missing(rootView, R.id.qrCashierToastView);
        }
        // The FrameLayout cast runs last, so a wrong root type is reported only after all
        // seventeen children have been found.
        return new FragmentLasionPayQrcodeCashierBinding((FrameLayout) rootView, qrTitle, qrCloseBtn, qrPriceTv, qrInfoTv, qrCodeFrame, qrCodeImage, qrCodeErrorFrame, qrCodeErrorImage, qrCodeErrorTips1, qrCodeErrorTips2, qrTipFrame, qrTipIcon1, qrTipTitle1, qrTipsMidfix, qrTipIcon2, qrTipTitle2, qrCashierToastView);
    }

    private static NullPointerException missing(View rootView, int id) {
        // Resolves the id to its package:id/name resource name, for example ending in id/qrTitle,
        // for the exception message.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
