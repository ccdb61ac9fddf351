/*
 * Holds typed references to the splash screen views found under ivPlateNumber, tvStartGame and
 * vSplashBgLogo, plus the FrameLayout root. inflate inflates R.layout.activity_splash and hands
 * the root to bind, which looks up the three children by ID and throws on the first one missing;
 * bind can also be called on a view inflated elsewhere. bind, both inflate overloads and getRoot
 * each defer to the static RuntimeDirector when it reports a redirect for their index.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.landaren.zennorio.commonlib.view.StrokeTextView;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import util.EmptyArgs;

public final class SplashBinding implements ViewBinding {
    // Hotfix hook: when set, calls may be redirected to a patch.
    public static RuntimeDirector m__m;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final ImageView plateNumberImage;

    @NonNull
    public final StrokeTextView startGameText;

    @NonNull
    public final ImageView splashBgLogo;

    @NonNull
    public final FrameLayout rootView;

    public SplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView plateNumberImage,
            @NonNull FrameLayout contentLayout, @NonNull StrokeTextView startGameText,
            @NonNull ImageView splashBgLogo) {
        this.rootView = rootView;
        this.plateNumberImage = plateNumberImage;
        this.contentLayout = contentLayout;
        this.startGameText = startGameText;
        this.splashBgLogo = splashBgLogo;
    }

    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("-74430a53", 3)) {
            return (SplashBinding) director.invocationDispatch("-74430a53", 3, (Object) null, new Object[]{rootView});
        }
        int id = R.id.ivPlateNumber;
        ImageView plateNumberImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (plateNumberImage != null) {
            // The root itself is cast to FrameLayout and used as contentLayout, but only after
            // ivPlateNumber is found. A root of another type throws ClassCastException here.
            FrameLayout contentLayout = (FrameLayout) rootView;
            id = R.id.tvStartGame;
            // Cast to StrokeTextView, so a plain TextView under tvStartGame fails with
            // ClassCastException.
            StrokeTextView startGameText = (StrokeTextView) ViewBindings.findChildViewById(rootView, id);
            if (startGameText != null) {
                id = R.id.vSplashBgLogo;
                ImageView splashBgLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (splashBgLogo != null) {
                    // contentLayout fills both the rootView and contentLayout parameters, so those
                    // two fields hold the same FrameLayout.
                    return new SplashBinding(contentLayout, plateNumberImage, contentLayout, startGameText, splashBgLogo);
                }
            }
        }
        // id holds the ID whose lookup returned null. For example, if ivPlateNumber is found but
        // tvStartGame is not, the message names tvStartGame's resource and vSplashBgLogo is never
        // checked.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector director = m__m;
        // When not redirected under index 1, delegates with a null parent and no attach, passing
        // through the index 2 check of the overload below.
        return (director == null || !director.isRedirect("-74430a53", 1)) ? inflate(inflater, (ViewGroup) null, false) : (SplashBinding) director.invocationDispatch("-74430a53", 1, (Object) null, new Object[]{inflater});
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("-74430a53", 2)) {
            return (SplashBinding) director.invocationDispatch("-74430a53", 2, (Object) null, new Object[]{inflater, parent, Boolean.valueOf(attachToParent)});
        }
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        // A null parent is allowed only when attachToParent is false, since attaching calls
        // parent.addView on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("-74430a53", 0)) {
            return (FrameLayout) director.invocationDispatch("-74430a53", 0, this, EmptyArgs.EMPTY);
        }
        return this.rootView;
    }
}
