/*
 * Binds the HTTP log list page, a LinearLayout root holding a SwipeRefreshLayout and a
 * RecyclerView. inflate delegates to inflateAttached with no parent. inflateAttached always
 * inflates detached, optionally adds the result to a parent itself, and then calls bind on the
 * inflated root. bind finds both children by ID and casts the root to LinearLayout. Any call can
 * instead be served by the static RuntimeDirector when one is installed and reports a redirect for
 * that method's index.
 */
package app.devtools.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;
import devtools.R;

/**
 * View binding for the HTTP log list page.
 */
public final class HttpLogListBinding implements ViewBinding {
    public static RuntimeDirector m__m;

    /**
     * Unlike the merge-layout bindings, the root here is the layout's own top view, typed as
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public HttpLogListBinding(
            @NonNull LinearLayout root,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView recyclerView
    ) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("21c4f133", 0)) {
            return (LinearLayout) m.invocationDispatch("21c4f133", 0,
                    this, EmptyArgs.INSTANCE);
        }

        return root;
    }

    @NonNull
    public static HttpLogListBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("21c4f133", 1)) {
            return (HttpLogListBinding) m.invocationDispatch("21c4f133", 1,
                    null, inflater);
        }

        // With a null parent and attachToRoot false, the page is created standalone, and the
        // caller is responsible for adding it to a container.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static HttpLogListBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToRoot) {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("21c4f133", 2)) {
            return (HttpLogListBinding) m.invocationDispatch("21c4f133", 2,
                    null, inflater, parent, attachToRoot);
        }

        // The third argument is always false, so the inflater never attaches the view itself. A
        // non-null parent only supplies layout parameters here.
        View root =
                inflater.inflate(
                        R.layout.wolf_page_http_log_list,
                        parent,
                        false);

        // Attaching is done by hand after inflation. attachToRoot true therefore requires a
        // non-null parent.
        if (attachToRoot) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static HttpLogListBinding bind(@NonNull View rootView) {
        RuntimeDirector m = m__m;
        if (m != null && m.isRedirect("21c4f133", 3)) {
            return (HttpLogListBinding) m.invocationDispatch("21c4f133", 3,
                    null, rootView);
        }

        int _id = R.id.mHttpLogListSPL;
        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, _id);
        if (refreshLayout == null) {
            String resourceName = rootView.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        _id = R.id.mHttpLogRv;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, _id);
        if (recyclerView == null) {
            String resourceName = rootView.getResources().getResourceName(_id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // The cast assumes the view passed to bind is a LinearLayout. Any other root type fails
        // here, after both child lookups have already succeeded.
        return new HttpLogListBinding((LinearLayout) rootView, refreshLayout, recyclerView);
    }
}
