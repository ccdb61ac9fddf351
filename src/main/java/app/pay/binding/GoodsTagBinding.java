/*
 * Turns the float_pay_goods_item_tag layout, a FrameLayout root with one text view, into a binding
 * object. inflate builds the tree and hands the root to bind, which looks up the text view and
 * returns the binding or throws naming its id. Like the other methods, bind first yields to the
 * static hook when that hook redirects the call.
 */
package app.pay.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import pay.ResourceIds.Ids;
import pay.ResourceIds.Layouts;
import util.EmptyArgs;

public final class GoodsTagBinding implements ViewBinding {
    // Hotfix hook: when set, calls are redirected through it.
    public static RuntimeDirector m__m;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final TextView tvTagMsg;

    @NonNull
    public static GoodsTagBinding bind(@NonNull View root) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("37b5959c", 3)) {
            return (GoodsTagBinding) runtimeDirector.invocationDispatch("37b5959c", 3, null, root);
        }
        // With a single child there is no nesting, and the only id that can be reported as absent
        // is tvTagMsg.
        int id = Ids.tvTagMsg;
        TextView textView = (TextView) ViewBindings.findChildViewById(root, id);
        if (textView != null) {
            // The root must be a FrameLayout; any other class throws ClassCastException here,
            // unlike GameGoodsTagBinding, whose root is a ConstraintLayout.
            return new GoodsTagBinding((FrameLayout) root, textView);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public GoodsTagBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTagMsg) {
        this.rootLayout = rootView;
        this.tvTagMsg = tvTagMsg;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        // Index 0 is getRoot's slot under this class key; indexes 1 and 2 go to the inflate
        // overloads and 3 to bind.
        if (runtimeDirector != null && runtimeDirector.isRedirect("37b5959c", 0)) {
            return (FrameLayout) runtimeDirector.invocationDispatch("37b5959c", 0, this, EmptyArgs.EMPTY);
        }
        return this.rootLayout;
    }

    @NonNull
    public static GoodsTagBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("37b5959c", 1)) {
            return (GoodsTagBinding) runtimeDirector.invocationDispatch("37b5959c", 1, null, inflater);
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoodsTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("37b5959c", 2)) {
            return (GoodsTagBinding) runtimeDirector.invocationDispatch("37b5959c", 2, null, inflater, parent, Boolean.valueOf(attachToParent));
        }
        // Attach false with the real parent still lets the inflater build layout params for that
        // parent, while adding happens in the next step only when requested.
        View root = inflater.inflate(Layouts.float_pay_goods_item_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
