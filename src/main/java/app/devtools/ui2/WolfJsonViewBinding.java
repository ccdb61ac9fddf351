/*
 * Binds a row layout made of an icon and a left and a right text view, with a LinearLayout as its
 * root. inflate passes a null parent to inflateWithParent. That method inflates the layout
 * detached, adds it to the parent when asked, and hands it to bind. bind looks up the three
 * children and casts the given view to LinearLayout for the root. Every method first consults the
 * static director field, and when that field reports a redirect for this class key and the
 * method's index, the method returns what invocationDispatch gives instead.
 */
package app.devtools.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import devtools.R;

import util.EmptyArgs;

public final class WolfJsonViewBinding implements ViewBinding {
    public static RuntimeDirector m__m;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final TextView tvLeft;
    @NonNull
    public final TextView tvRight;

    public WolfJsonViewBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivIcon, @NonNull TextView tvLeft, @NonNull TextView tvRight) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

    /**
     * view must be the layout root. The children are searched beneath it and view itself is cast
     * to LinearLayout, so passing any other container type fails with ClassCastException once all
     * three children are found.
     */
    @NonNull
    public static WolfJsonViewBinding bind(@NonNull View view) {
        RuntimeDirector runtimeDirector = m__m;
        // Index 3 marks bind; getRoot uses 0, inflate 1 and inflateWithParent 2.
        if (runtimeDirector != null && runtimeDirector.isRedirect("-2b7ebf41", 3)) {
            return (WolfJsonViewBinding) runtimeDirector.invocationDispatch("-2b7ebf41", 3, null, view);
        }
        // id always holds the ID last looked up. The single exception below can then name whichever
        // view was missing first.
        int id = R.id.iv_icon;
        AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        // Each lookup runs only when the one before it succeeded, so a later view is never
        // searched once an earlier one is absent.
        if (ivIcon != null) {
            id = R.id.tv_left;
            TextView tvLeft = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvLeft != null) {
                id = R.id.tv_right;
                TextView tvRight = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvRight != null) {
                    // The constructor takes left before right, so swapping them would bind the
                    // texts backwards.
                    return new WolfJsonViewBinding((LinearLayout) view, ivIcon, tvLeft, tvRight);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static WolfJsonViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        RuntimeDirector runtimeDirector = m__m;
        // This works like inflateWithParent with no parent and no attaching. The root's layout
        // attributes from XML are therefore not resolved against any parent.
        return (runtimeDirector == null || !runtimeDirector.isRedirect("-2b7ebf41", 1)) ? inflateWithParent(layoutInflater, null, false) : (WolfJsonViewBinding) runtimeDirector.invocationDispatch("-2b7ebf41", 1, null, layoutInflater);
    }

    @NonNull
    public static WolfJsonViewBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-2b7ebf41", 2)) {
            return (WolfJsonViewBinding) runtimeDirector.invocationDispatch("-2b7ebf41", 2, null, layoutInflater, viewGroup, Boolean.valueOf(attachToParent));
        }
        // Inflated unattached. When attachToParent is true viewGroup must be non-null, or addView
        // throws.
        View inflate = layoutInflater.inflate(R.layout.wolf_json_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs on the inflated root, not on viewGroup, so the lookups stay inside this layout
        // even after it has been added to a parent.
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        // Without a redirect this is the view that bind cast to LinearLayout.
        return (runtimeDirector == null || !runtimeDirector.isRedirect("-2b7ebf41", 0)) ? this.rootView : (LinearLayout) runtimeDirector.invocationDispatch("-2b7ebf41", 0, this, EmptyArgs.EMPTY);
    }
}
