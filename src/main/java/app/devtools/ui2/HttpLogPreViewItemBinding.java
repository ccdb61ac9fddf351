/*
 * Binds an HTTP log preview row, exposing its detail layout, response content type icon, host text
 * and path text. inflate adds the row layout's views into the given parent and returns
 * bind(parent), so the parent acts as the binding's root. bind checks for each of the four
 * children in turn and throws a NullPointerException with the missing view's resource name on the
 * first gap. A non-null static RuntimeDirector may redirect getRoot, inflate or bind to its own
 * dispatch.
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
 * View binding for an HTTP log preview item (merge layout).
 */
public final class HttpLogPreViewItemBinding implements ViewBinding {
    public static RuntimeDirector m__m;

    /**
     * The parent given to inflate, or whatever view was passed to bind. It is kept as a plain View
     * because the layout merges into an arbitrary container.
     */
    @NonNull
    public final View root;

    @NonNull
    public final LinearLayout detailLayout;

    /**
     * Filled from the view whose ID is mLogPreViewIvResponseContentType.
     */
    @NonNull
    public final ImageView responseTypeIcon;

    @NonNull
    public final TextView hostText;

    @NonNull
    public final TextView pathText;

    public HttpLogPreViewItemBinding(
            @NonNull View root,
            @NonNull LinearLayout detailLayout,
            @NonNull ImageView responseTypeIcon,
            @NonNull TextView hostText,
            @NonNull TextView pathText
    ) {
        this.root = root;
        this.detailLayout = detailLayout;
        this.responseTypeIcon = responseTypeIcon;
        this.hostText = hostText;
        this.pathText = pathText;
    }

    @Override
    @NonNull
    public View getRoot() {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("531cc8e8", 0)) {
            return (View) m.invocationDispatch("531cc8e8", 0,
                    this, EmptyArgs.INSTANCE);
        }

        return root;
    }

    @NonNull
    public static HttpLogPreViewItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent) {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("531cc8e8", 1)) {
            return (HttpLogPreViewItemBinding) m.invocationDispatch("531cc8e8", 1,
                    null, inflater, parent);
        }

        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The views are attached to parent during inflation, so lookups on parent find them.
        // Calling inflate twice on one parent adds a second set of children to it.
        inflater.inflate(R.layout.wolf_view_http_log_pre_view_item, parent);
        return bind(parent);
    }

    @NonNull
    public static HttpLogPreViewItemBinding bind(@NonNull View rootView) {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("531cc8e8", 2)) {
            return (HttpLogPreViewItemBinding) m.invocationDispatch("531cc8e8", 2,
                    null, rootView);
        }

        // This uses the same log_detail ID as the exception preview row. When both rows live in
        // one subtree, the lookup returns whichever match the search reaches first.
        int _id = R.id.log_detail;
        LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, _id);
        if (detailLayout == null) {
            String resourceName = rootView.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        _id = R.id.mLogPreViewIvResponseContentType;
        ImageView responseTypeIcon = ViewBindings.findChildViewById(rootView, _id);
        if (responseTypeIcon == null) {
            String resourceName = rootView.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        _id = R.id.mLogPreViewTvHost;
        TextView hostText = ViewBindings.findChildViewById(rootView, _id);
        if (hostText == null) {
            String resourceName = rootView.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        _id = R.id.mLogPreViewTvPath;
        TextView pathText = ViewBindings.findChildViewById(rootView, _id);
        if (pathText == null) {
            String resourceName = rootView.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // Construction happens only once all four required views have been found.
        return new HttpLogPreViewItemBinding(rootView, detailLayout, responseTypeIcon, hostText,
                pathText);
    }

}
