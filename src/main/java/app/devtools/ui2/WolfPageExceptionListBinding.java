/*
 * Binds an exception-list layout whose LinearLayout root holds a swipe-refresh container and a
 * RecyclerView. inflate passes a null parent to inflateWithParent. That method inflates detached,
 * optionally attaches the view, and hands it to bind, which finds both children or throws a
 * NullPointerException naming the missing ID. Each method first checks the static director field,
 * and when it reports a redirect for this class key and the method's index, the method returns
 * what invocationDispatch gives.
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

import devtools.R;

import util.EmptyArgs;

public final class WolfPageExceptionListBinding implements ViewBinding {
    public static RuntimeDirector m__m;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RecyclerView wolfExceptionLogRv;
    @NonNull
    public final SwipeRefreshLayout wolfSwipeRefresh;

    /**
     * bind passes the swipe-refresh container before the RecyclerView. The two parameter types
     * differ, so swapped arguments would not compile.
     */
    public WolfPageExceptionListBinding(@NonNull LinearLayout linearLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = linearLayout;
        this.wolfSwipeRefresh = swipeRefreshLayout;
        this.wolfExceptionLogRv = recyclerView;
    }

    @NonNull
    public static WolfPageExceptionListBinding bind(@NonNull View view) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("59fdfea0", 3)) {
            return (WolfPageExceptionListBinding) runtimeDirector.invocationDispatch("59fdfea0", 3, null, view);
        }
        // The swipe-refresh container is looked up first, so if both views are missing, its ID is
        // the one named in the exception.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.mExceptionLogListSPL);
        if (swipeRefreshLayout != null) {
            // The RecyclerView is searched beneath view as a whole, not beneath the swipe-refresh
            // container. Either nesting in the layout satisfies the lookup.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.mExceptionLogRv);
            if (recyclerView != null) {
                // view itself must be a LinearLayout, or this cast throws ClassCastException after
                // both children are found.
                return new WolfPageExceptionListBinding((LinearLayout) view, swipeRefreshLayout, recyclerView);
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mExceptionLogRv)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mExceptionLogListSPL)));
    }

    @NonNull
    public static WolfPageExceptionListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        RuntimeDirector runtimeDirector = m__m;
        // Index 1 marks inflate. Without a redirect it inflates with no parent and does not
        // attach.
        return (runtimeDirector == null || !runtimeDirector.isRedirect("59fdfea0", 1)) ? inflateWithParent(layoutInflater, null, false) : (WolfPageExceptionListBinding) runtimeDirector.invocationDispatch("59fdfea0", 1, null, layoutInflater);
    }

    @NonNull
    public static WolfPageExceptionListBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("59fdfea0", 2)) {
            return (WolfPageExceptionListBinding) runtimeDirector.invocationDispatch("59fdfea0", 2, null, layoutInflater, viewGroup, Boolean.valueOf(attachToParent));
        }
        // Inflated unattached. When attachToParent is true viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.wolf_page_exception_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind searches the inflated layout, not viewGroup, so the returned fields always come
        // from this layout.
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        // Without a redirect this returns the root captured by bind.
        return (runtimeDirector == null || !runtimeDirector.isRedirect("59fdfea0", 0)) ? this.rootView : (LinearLayout) runtimeDirector.invocationDispatch("59fdfea0", 0, this, EmptyArgs.EMPTY);
    }
}
