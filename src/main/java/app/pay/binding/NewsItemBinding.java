/*
 * Binding for news_item_layout, whose root is a LinearLayout holding one required ImageView.
 * inflate creates the view unattached, adds it to a parent if asked, and hands it to bind. bind
 * resolves the image by id and throws if it is absent. getRoot, both inflate overloads and bind
 * each check the static m__m first. When m__m reports a redirect, the method returns
 * invocationDispatch's result instead of running its body.
 */
package app.pay.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import pay.R;
import util.EmptyArgs;

/**
 * Layout class (ViewBinding) for layout/news_item_layout
 */
public final class NewsItemBinding implements ViewBinding {
    /**
     * Static hook: index 0 is getRoot, 1 and 2 the inflate overloads, 3 bind; null means every
     * method runs normally.
     */
    public static RuntimeDirector m__m;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView ivDeeplinkBackground;

    /**
     * Stores both references without checks; bind is the path that guarantees they match the
     * layout.
     */
    public NewsItemBinding(@NonNull LinearLayout rootLayout,
            @NonNull ImageView ivDeeplinkBackground) {
        this.rootLayout = rootLayout;
        this.ivDeeplinkBackground = ivDeeplinkBackground;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector runtimeDirector = NewsItemBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("527c4809", 0)) {
            return (LinearLayout) runtimeDirector.invocationDispatch("527c4809", 0, this, EmptyArgs.EMPTY);
        } else {
            return rootLayout;
        }
    }

    /**
     * Delegates with a null parent and no attaching, so the root comes back parentless.
     */
    @NonNull
    public static NewsItemBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = NewsItemBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("527c4809", 1)) {
            return (NewsItemBinding) runtimeDirector.invocationDispatch("527c4809", 1, null, inflater);
        } else {
            return inflate(inflater, null, false);
        }
    }

    @NonNull
    public static NewsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = NewsItemBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("527c4809", 2)) {
            return (NewsItemBinding) runtimeDirector.invocationDispatch("527c4809", 2, null, inflater,
                    parent, attachToParent);
        } else {
            // attachToRoot is false so that inflate returns the item root, which bind casts to
            // LinearLayout, while parent still supplies layout params.
            View root = inflater.inflate(R.layout.news_item_layout, parent, false);
            if (attachToParent) {
                parent.addView(root);
            }
            return bind(root);
        }
    }

    @NonNull
    public static NewsItemBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = NewsItemBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("527c4809", 3)) {
            return (NewsItemBinding) runtimeDirector.invocationDispatch("527c4809", 3, null, rootView);

        } else {
            int id;
            // Breaking out of this labeled block skips the return and reaches the throw below,
            // with id still naming the failed lookup.
            missingId: {
            id = R.id.ivDeeplinkBackground;
            ImageView ivDeeplinkBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDeeplinkBackground == null) {
                break missingId;
            }

            // The root itself is cast rather than looked up, so a root that is not a LinearLayout
            // throws ClassCastException here instead of the missing-view error.
            return new NewsItemBinding((LinearLayout) rootView, ivDeeplinkBackground);
            }
            // Only ivDeeplinkBackground can fail, so the message always names that id in
            // "package:type/entry" form.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
