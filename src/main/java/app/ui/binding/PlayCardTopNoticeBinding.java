/*
 * Binds the view_play_card_fast_launch_top_notice layout, a FrameLayout root holding an icon and a
 * text view, to typed fields. inflate builds the tree and passes it to bind, which looks up ivIcon
 * and then tvContent by id. bind throws, naming the first one that is absent. A non-null static
 * RuntimeDirector in m__m can take over any call when it reports a redirect for that method's
 * index.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.appglobal.AppResources.Id2;
import app.appglobal.AppResources.Layout2;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import util.EmptyArgs;

public final class PlayCardTopNoticeBinding implements ViewBinding {
    /**
     * When null, all four methods run their own bodies. When redirecting, getRoot passes this as
     * the target, while the static methods pass null.
     */
    public static RuntimeDirector m__m;
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvContent;

    public PlayCardTopNoticeBinding(
            @NonNull FrameLayout root,
            @NonNull ImageView ivIcon,
            @NonNull TextView tvContent) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        RuntimeDirector m__m = PlayCardTopNoticeBinding.m__m;
        if ((m__m != null) && m__m.isRedirect("2337ccd5", 0)) {
            return (FrameLayout) m__m.invocationDispatch("2337ccd5", 0, this, EmptyArgs.INSTANCE);
        }
        return root;
    }

    @NonNull
    public static PlayCardTopNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector m__m = PlayCardTopNoticeBinding.m__m;
        if ((m__m != null) && m__m.isRedirect("2337ccd5", 1)) {
            return (PlayCardTopNoticeBinding) m__m.invocationDispatch("2337ccd5", 1, null, inflater);
        }
        // Same as inflate with a null parent and attachToParent false, so the root stays detached
        // and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayCardTopNoticeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        RuntimeDirector m__m = PlayCardTopNoticeBinding.m__m;
        if ((m__m != null) && m__m.isRedirect("2337ccd5", 2)) {
            return (PlayCardTopNoticeBinding) m__m.invocationDispatch("2337ccd5", 2, null, inflater, parent, attachToParent);
        }
        // attachToParent true requires a non-null parent, since the view is added with addView
        // after inflation rather than by the inflater.
        View root = inflater.inflate(Layout2.view_play_card_fast_launch_top_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayCardTopNoticeBinding bind(@NonNull View rootView) {
        RuntimeDirector m__m = PlayCardTopNoticeBinding.m__m;
        if ((m__m != null) && m__m.isRedirect("2337ccd5", 3)) {
            return (PlayCardTopNoticeBinding) m__m.invocationDispatch("2337ccd5", 3, null, rootView);
        }
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // If ivIcon is missing, tvContent is never looked up and the exception names ivIcon.
            id = Id2.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = Id2.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            return new PlayCardTopNoticeBinding((FrameLayout) rootView, ivIcon, tvContent);
        }
        // id holds the lookup that failed, either ivIcon or tvContent, and its resource name
        // completes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
