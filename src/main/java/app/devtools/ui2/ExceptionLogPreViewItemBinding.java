/*
 * Binds the four child views of an exception log preview row to typed fields. inflate adds the row
 * layout's contents directly into the given parent, then passes that parent to bind, so the parent
 * itself becomes the binding's root. bind looks up each required child by ID and throws a
 * NullPointerException naming the first one it cannot find. Every method first asks the static
 * RuntimeDirector whether to redirect; if it says yes, the director's dispatched result is
 * returned instead.
 */
package app.devtools.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;
import devtools.R;

/**
 * View binding for an exception log preview item (merge layout).
 */
public final class ExceptionLogPreViewItemBinding implements ViewBinding {
    /**
     * Static hook shared by every instance and static method of this class. While it is null, each
     * method runs its own body.
     */
    public static RuntimeDirector m__m;

    /**
     * For bindings created through inflate, this is the parent that was passed in, not a view
     * created from the layout.
     */
    @NonNull
    public final View root;

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final ImageView previewIcon;

    @NonNull
    public final TextView line1Text;

    @NonNull
    public final TextView line2Text;

    public ExceptionLogPreViewItemBinding(
            @NonNull View root,
            @NonNull LinearLayout detailLayout,
            @NonNull ImageView previewIcon,
            @NonNull TextView line1Text,
            @NonNull TextView line2Text
    ) {
        this.root = root;
        this.detailLayout = detailLayout;
        this.previewIcon = previewIcon;
        this.line1Text = line1Text;
        this.line2Text = line2Text;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The field is read once into a local, so the null check and the dispatch use the same
        // director even if the field is reassigned in between.
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("1b743e3d", 0)) {
            return (View) m.invocationDispatch("1b743e3d", 0,
                    this, EmptyArgs.INSTANCE);
        }

        return root;
    }

    @NonNull
    public static ExceptionLogPreViewItemBinding inflate(@NonNull LayoutInflater inflater,
                                                         @NonNull ViewGroup parent) {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("1b743e3d", 1)) {
            return (ExceptionLogPreViewItemBinding) m.invocationDispatch("1b743e3d", 1,
                    null, inflater, parent);
        }

        // A null parent is rejected up front because the layout's views are added into it and it
        // becomes the root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so the return value is
        // not needed. The lookups in bind search parent's subtree.
        inflater.inflate(R.layout.wolf_view_exception_log_pre_view_item, parent);
        return bind(parent);
    }

    @NonNull
    public static ExceptionLogPreViewItemBinding bind(@NonNull View rootView) {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("1b743e3d", 2)) {
            return (ExceptionLogPreViewItemBinding) m.invocationDispatch("1b743e3d", 2,
                    null, rootView);
        }

        // Lookups run in field order, so if several views are missing, only the first in this
        // sequence is reported. _id is reused so each failure message names the ID that was just
        // searched.
        int _id = R.id.log_detail;
        LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, _id);
        if (detailLayout == null) {
            String resourceName = rootView.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        _id = R.id.mExceptionPreviewIv;
        ImageView previewIcon = ViewBindings.findChildViewById(rootView, _id);
        if (previewIcon == null) {
            String resourceName = rootView.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        _id = R.id.mExceptionPreviewTvLine1;
        TextView line1Text = ViewBindings.findChildViewById(rootView, _id);
        if (line1Text == null) {
            String resourceName = rootView.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        _id = R.id.mExceptionPreviewTvLine2;
        TextView line2Text = ViewBindings.findChildViewById(rootView, _id);
        if (line2Text == null) {
            String resourceName = rootView.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The object is built only after all four lookups succeed, so a returned binding never
        // holds a null view.
        return new ExceptionLogPreViewItemBinding(rootView, detailLayout, previewIcon, line1Text,
                line2Text);
    }

}
