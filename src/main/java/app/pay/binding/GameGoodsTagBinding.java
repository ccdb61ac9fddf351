/*
 * Turns the float_pay_game_goods_item_tag layout, a ConstraintLayout root holding an image and a
 * text view, into a binding object. inflate creates the tree and passes its root to bind, which
 * finds the two children or throws with the id of the first one it could not find. Each method
 * first defers to the static hook when that hook redirects the call.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import pay.ResourceIds.Ids;
import pay.ResourceIds.Layouts;
import util.EmptyArgs;

public final class GameGoodsTagBinding implements ViewBinding {
    // Hotfix hook: when set, calls are redirected through it.
    public static RuntimeDirector m__m;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView ivTagIcon;
    @NonNull
    public final TextView tvTagMsg;

    @NonNull
    public static GameGoodsTagBinding bind(@NonNull View root) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("8bc44a", 3)) {
            return (GameGoodsTagBinding) runtimeDirector.invocationDispatch("8bc44a", 3, null, root);
        }
        // id is reassigned before each lookup, so at the throw it names the view that failed:
        // ivTagIcon if the image is absent, otherwise tvTagMsg.
        int id = Ids.ivTagIcon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
        if (imageView != null) {
            id = Ids.tvTagMsg;
            TextView textView = (TextView) ViewBindings.findChildViewById(root, id);
            if (textView != null) {
                // The root cast comes last, so a root that is not a ConstraintLayout throws
                // ClassCastException only after both children are found.
                return new GameGoodsTagBinding((ConstraintLayout) root, imageView, textView);
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The parameter rootView is stored as rootLayout, the value getRoot returns.
     */
    public GameGoodsTagBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTagIcon, @NonNull TextView tvTagMsg) {
        this.rootLayout = rootView;
        this.ivTagIcon = ivTagIcon;
        this.tvTagMsg = tvTagMsg;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("8bc44a", 0)) {
            return (ConstraintLayout) runtimeDirector.invocationDispatch("8bc44a", 0, this, EmptyArgs.EMPTY);
        }
        return this.rootLayout;
    }

    @NonNull
    public static GameGoodsTagBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("8bc44a", 1)) {
            return (GameGoodsTagBinding) runtimeDirector.invocationDispatch("8bc44a", 1, null, inflater);
        }
        // Same as calling the three-argument form with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameGoodsTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("8bc44a", 2)) {
            return (GameGoodsTagBinding) runtimeDirector.invocationDispatch("8bc44a", 2, null, inflater, parent, Boolean.valueOf(attachToParent));
        }
        // Inflated with attach false so bind gets the layout's own root; it is added to parent
        // next only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(Layouts.float_pay_game_goods_item_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
