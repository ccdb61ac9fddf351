/*
 * Binds the views of the view_item_consume layout: a ConstraintLayout root whose nine required
 * children include a nested ConstraintLayout, a top-cropped image and several text views. inflate
 * creates the layout and hands it to bind. bind resolves the nine children in a fixed order and
 * either builds the binding or throws, naming the first child it could not find. As with the other
 * bindings, every method defers to the static RuntimeDirector field when that field is set and
 * reports a redirect for the method's index.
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

import com.landaren.zennorio.commonlib.view.image.TopCropImageView;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import app.R;
import util.EmptyArgs;

public final class ConsumeItemBinding implements ViewBinding {
    public static RuntimeDirector m__m;
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A child found by ID, unlike the root; the two are separate ConstraintLayouts.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TopCropImageView watermark;

    @NonNull
    public final LinearLayout gameTimeLayout;

    @NonNull
    public final ImageView coinIcon;

    @NonNull
    public final TextView coinConsumeCount;

    @NonNull
    public final TextView gameName;

    @NonNull
    public final TextView gameStart;

    @NonNull
    public final TextView gameTime;

    @NonNull
    public final TextView unit;

    public ConsumeItemBinding(@NonNull ConstraintLayout rootView,
                              @NonNull ConstraintLayout contentLayout, @NonNull TopCropImageView watermark,
                              @NonNull LinearLayout gameTimeLayout, @NonNull ImageView coinIcon,
                              @NonNull TextView coinConsumeCount, @NonNull TextView gameName,
                              @NonNull TextView gameStart, @NonNull TextView gameTime,
                              @NonNull TextView unit) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.watermark = watermark;
        this.gameTimeLayout = gameTimeLayout;
        this.coinIcon = coinIcon;
        this.coinConsumeCount = coinConsumeCount;
        this.gameName = gameName;
        this.gameStart = gameStart;
        this.gameTime = gameTime;
        this.unit = unit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector m__m = ConsumeItemBinding.m__m;
        // When the field is set and redirects index 0, the dispatcher's result is cast to
        // ConstraintLayout; a result of any other type throws ClassCastException here.
        if (m__m != null && m__m.isRedirect("-312dda3d", 0)) {
            return (ConstraintLayout) m__m.invocationDispatch("-312dda3d", 0, this, EmptyArgs.INSTANCE);
        }
        return rootView;
    }

    @NonNull
    public static ConsumeItemBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector m__m = ConsumeItemBinding.m__m;
        if (m__m != null && m__m.isRedirect("-312dda3d", 1)) {
            return (ConsumeItemBinding) m__m.invocationDispatch("-312dda3d", 1, null, inflater);
        }
        // Same as calling the three-argument inflate with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConsumeItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector m__m = ConsumeItemBinding.m__m;
        if (m__m != null && m__m.isRedirect("-312dda3d", 2)) {
            return (ConsumeItemBinding) m__m.invocationDispatch("-312dda3d", 2, null, inflater, parent, attachToParent);
        }
        // Inflates without attaching, so the parent, if there is one, only shapes the layout
        // parameters; a true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.view_item_consume, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConsumeItemBinding bind(@NonNull View rootView) {
        // bind has index 3 and passes null as the receiver because it is static.
        RuntimeDirector m__m = ConsumeItemBinding.m__m;
        if (m__m != null && m__m.isRedirect("-312dda3d", 3)) {
            return (ConsumeItemBinding) m__m.invocationDispatch("-312dda3d", 3, null, rootView);
        }
        // The lookups run in this order, and id is updated before each one so the error below
        // reports the first absent view; for example, if llGameTime is missing, mIvCoin and the
        // later views are never searched.
        int id = R.id.clContent;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = R.id.ivWatermark;
            TopCropImageView watermark = ViewBindings.findChildViewById(rootView, id);
            if (watermark != null) {
                id = R.id.llGameTime;
                LinearLayout gameTimeLayout = ViewBindings.findChildViewById(rootView, id);
                if (gameTimeLayout != null) {
                    id = R.id.mIvCoin;
                    ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
                    if (coinIcon != null) {
                        id = R.id.mTvCoinConsumeCount;
                        TextView coinConsumeCount = ViewBindings.findChildViewById(rootView, id);
                        if (coinConsumeCount != null) {
                            id = R.id.mTvGameName;
                            TextView gameName = ViewBindings.findChildViewById(rootView, id);
                            if (gameName != null) {
                                id = R.id.mTvGameStart;
                                TextView gameStart = ViewBindings.findChildViewById(rootView, id);
                                if (gameStart != null) {
                                    id = R.id.mTvGameTime;
                                    TextView gameTime = ViewBindings.findChildViewById(rootView, id);
                                    if (gameTime != null) {
                                        id = R.id.mTvUnit;
                                        TextView unit = ViewBindings.findChildViewById(rootView, id);
                                        if (unit != null) {
                                            // The root is cast only here, after all nine lookups
                                            // succeed; a root that is not a ConstraintLayout
                                            // throws ClassCastException instead of the
                                            // missing-view exception.
                                            return new ConsumeItemBinding((ConstraintLayout) rootView, contentLayout,
                                                    watermark, gameTimeLayout, coinIcon, coinConsumeCount, gameName,
                                                    gameStart, gameTime, unit);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
