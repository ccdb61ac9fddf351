/*
 * Wraps the view tree of the dialog_pop_notice layout, a LinearLayout root holding a
 * ConstraintLayout, two images and five text views, and exposes each one as a final field. inflate
 * builds the tree and passes it to bind. bind resolves each child by id and aborts with a
 * NullPointerException that names the first id not found. Before running its own body, each method
 * lets the static RuntimeDirector take over the call when it reports a redirect.
 */
package app.ui.binding;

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

import app.appglobal.AppResources;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import util.EmptyArgs;

public final class PopNoticeDialogBinding implements ViewBinding {
    /**
     * Hook checked at the start of every method with the key string and indexes 0 to 3; while it
     * is null, no method is redirected.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ConstraintLayout clContent;
    @NonNull
    public final ImageView ivGiftIcon;
    @NonNull
    public final ImageView ivTopBg;
    /**
     * Not found by a child lookup: it is the root LinearLayout under a second name.
     */
    @NonNull
    public final LinearLayout popContainer;
    @NonNull
    public final TextView tvGetIt;
    @NonNull
    public final TextView tvGiftTag;
    @NonNull
    public final TextView tvGiftTime;
    @NonNull
    public final TextView tvGiftTitle;
    @NonNull
    public final TextView tvPopDes;

    /**
     * Assigns each argument to its field with no validation.
     */
    public PopNoticeDialogBinding(@NonNull LinearLayout rootLayout, @NonNull ConstraintLayout clContent,
            @NonNull ImageView ivGiftIcon, @NonNull ImageView ivTopBg,
            @NonNull LinearLayout popContainer, @NonNull TextView tvGetIt, @NonNull TextView tvGiftTag,
            @NonNull TextView tvGiftTime, @NonNull TextView tvGiftTitle,
            @NonNull TextView tvPopDes) {
        this.rootLayout = rootLayout;
        this.clContent = clContent;
        this.ivGiftIcon = ivGiftIcon;
        this.ivTopBg = ivTopBg;
        this.popContainer = popContainer;
        this.tvGetIt = tvGetIt;
        this.tvGiftTag = tvGiftTag;
        this.tvGiftTime = tvGiftTime;
        this.tvGiftTitle = tvGiftTitle;
        this.tvPopDes = tvPopDes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        // getRoot is index 0; a redirected result must be a LinearLayout or this cast throws.
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4076bd97", 0)) {
            return (LinearLayout)runtimeDirector.invocationDispatch("-4076bd97", 0, this, EmptyArgs.INSTANCE);
        }
        return this.rootLayout;
    }

    @NonNull
    public static PopNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4076bd97", 1)) {
            return (PopNoticeDialogBinding)runtimeDirector.invocationDispatch("-4076bd97", 1, null, inflater);
        }
        // Same as calling the three-argument inflate with no parent, so nothing is attached and
        // the root receives no parent layout params.
        return PopNoticeDialogBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static PopNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4076bd97", 2)) {
            return (PopNoticeDialogBinding)runtimeDirector.invocationDispatch("-4076bd97", 2, null, inflater, parent, attachToParent);
        }
        // parent is used only for layout params here; attaching is left to the addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(AppResources.layout.dialog_pop_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return PopNoticeDialogBinding.bind(root);
    }

    @NonNull
    public static PopNoticeDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-4076bd97", 3)) {
            return (PopNoticeDialogBinding)runtimeDirector.invocationDispatch("-4076bd97", 3, null, rootView);
        }
        int id;
        // Breaking out of this block skips the return and falls through to the throw, with id
        // still set to the failed lookup.
        missingId: {
            id = AppResources.id.clContent;
            // A view found under this id but of another class throws ClassCastException at this
            // assignment, since the generic result is cast to the declared type.
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = AppResources.id.ivGiftIcon;
            ImageView ivGiftIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivGiftIcon == null) {
                break missingId;
            }

            id = AppResources.id.ivTopBg;
            ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTopBg == null) {
                break missingId;
            }

            // Placed between lookups, so a root that is not a LinearLayout fails only after
            // clContent, ivGiftIcon and ivTopBg were found; if one of those is missing, the
            // missing-view error comes first.
            LinearLayout popContainer = (LinearLayout) rootView;

            id = AppResources.id.tvGetIt;
            TextView tvGetIt = ViewBindings.findChildViewById(rootView, id);
            if (tvGetIt == null) {
                break missingId;
            }

            id = AppResources.id.tvGiftTag;
            TextView tvGiftTag = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftTag == null) {
                break missingId;
            }

            id = AppResources.id.tvGiftTime;
            TextView tvGiftTime = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftTime == null) {
                break missingId;
            }

            id = AppResources.id.tvGiftTitle;
            TextView tvGiftTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftTitle == null) {
                break missingId;
            }

            id = AppResources.id.tvPopDes;
            TextView tvPopDes = ViewBindings.findChildViewById(rootView, id);
            if (tvPopDes == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded.
            return new PopNoticeDialogBinding((LinearLayout) rootView, clContent, ivGiftIcon,
                    ivTopBg, popContainer, tvGetIt, tvGiftTag, tvGiftTime, tvGiftTitle, tvPopDes);
        }
        // The name comes from the last id tried: a layout lacking tvGiftTime but holding every
        // view checked before it reports the full resource name of tvGiftTime.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
