/*
 * Binds an HTTP-log detail layout with a LinearLayout root, four text views and two
 * JsonRecyclerView views. inflate passes a null parent to inflateWithParent. That method inflates
 * detached, adds the view to the parent when asked, and passes it to bind. bind looks up all six
 * children by ID and throws a NullPointerException naming the first missing one. Every method
 * first checks the static director field, and when that field reports a redirect for this class
 * key and the method's index, the method returns the result of invocationDispatch and skips its
 * own body.
 */
package app.devtools.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import com.landaren.wolf.ui.view.json.JsonRecyclerView;

import devtools.R;

import util.EmptyArgs;

public final class WolfPageHttpLogDetailBinding implements ViewBinding {
    public static RuntimeDirector m__m;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final JsonRecyclerView jsonView;
    @NonNull
    public final JsonRecyclerView requestHeaderView;
    @NonNull
    public final TextView tvExceptionInfo;
    @NonNull
    public final TextView tvRequestBody;
    @NonNull
    public final TextView tvRequestParams;
    @NonNull
    public final TextView tvRequestPath;

    /**
     * There are seven arguments, and the order of the TextView and JsonRecyclerView arguments must
     * match bind's call. Two views of the same type placed next to each other in the wrong order
     * would still compile but land in the wrong fields.
     */
    public WolfPageHttpLogDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExceptionInfo, @NonNull JsonRecyclerView jsonView, @NonNull TextView tvRequestBody, @NonNull JsonRecyclerView requestHeaderView, @NonNull TextView tvRequestParams, @NonNull TextView tvRequestPath) {
        this.rootView = rootView;
        this.tvExceptionInfo = tvExceptionInfo;
        this.jsonView = jsonView;
        this.tvRequestBody = tvRequestBody;
        this.requestHeaderView = requestHeaderView;
        this.tvRequestParams = tvRequestParams;
        this.tvRequestPath = tvRequestPath;
    }

    @NonNull
    public static WolfPageHttpLogDetailBinding bind(@NonNull View view) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("64286f20", 3)) {
            return (WolfPageHttpLogDetailBinding) runtimeDirector.invocationDispatch("64286f20", 3, null, view);
        }
        // Only this first lookup throws early. The other five nest, and each throw below belongs
        // to the if it closes. When several views are missing, the reporting order is exception
        // info, JSON view, request body, request header, params, then path.
        TextView tvExceptionInfo = (TextView) ViewBindings.findChildViewById(view, R.id.mHttpLogDetailExceptionInfoStr);
        if (tvExceptionInfo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mHttpLogDetailExceptionInfoStr)));
        }
        // The cast to JsonRecyclerView means the layout must declare that type under this ID, or a
        // ClassCastException is thrown instead of the missing-view message.
        JsonRecyclerView jsonView = (JsonRecyclerView) ViewBindings.findChildViewById(view, R.id.mHttpLogDetailJsonView);
        if (jsonView != null) {
            TextView tvRequestBody = (TextView) ViewBindings.findChildViewById(view, R.id.mHttpLogDetailTvRequestBody);
            if (tvRequestBody != null) {
                // The header view is also cast to JsonRecyclerView, so the view under this ID must
                // be that type, whatever its ID suggests.
                JsonRecyclerView requestHeaderView = (JsonRecyclerView) ViewBindings.findChildViewById(view, R.id.mHttpLogDetailTvRequestHeader);
                if (requestHeaderView != null) {
                    TextView tvRequestParams = (TextView) ViewBindings.findChildViewById(view, R.id.mHttpLogDetailTvRequestParams);
                    if (tvRequestParams != null) {
                        TextView tvRequestPath = (TextView) ViewBindings.findChildViewById(view, R.id.mHttpLogDetailTvRequestPath);
                        if (tvRequestPath != null) {
                            // view itself must be a LinearLayout, or this cast throws
                            // ClassCastException after all six children are found.
                            return new WolfPageHttpLogDetailBinding((LinearLayout) view, tvExceptionInfo, jsonView, tvRequestBody, requestHeaderView, tvRequestParams, tvRequestPath);
                        }
                        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mHttpLogDetailTvRequestPath)));
                    }
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mHttpLogDetailTvRequestParams)));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mHttpLogDetailTvRequestHeader)));
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mHttpLogDetailTvRequestBody)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mHttpLogDetailJsonView)));
    }

    @NonNull
    public static WolfPageHttpLogDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        RuntimeDirector runtimeDirector = m__m;
        // Index 1 marks inflate. Without a redirect it inflates with no parent and does not
        // attach.
        return (runtimeDirector == null || !runtimeDirector.isRedirect("64286f20", 1)) ? inflateWithParent(layoutInflater, null, false) : (WolfPageHttpLogDetailBinding) runtimeDirector.invocationDispatch("64286f20", 1, null, layoutInflater);
    }

    @NonNull
    public static WolfPageHttpLogDetailBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("64286f20", 2)) {
            return (WolfPageHttpLogDetailBinding) runtimeDirector.invocationDispatch("64286f20", 2, null, layoutInflater, viewGroup, Boolean.valueOf(attachToParent));
        }
        // Inflated unattached, with viewGroup used only for layout parameters. When attachToParent
        // is true viewGroup must be non-null, or addView throws.
        View inflate = layoutInflater.inflate(R.layout.wolf_page_http_log_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // The lookups run on the inflated layout, so children of viewGroup that sit outside it are
        // never matched.
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        // Without a redirect this returns the root captured in bind.
        return (runtimeDirector == null || !runtimeDirector.isRedirect("64286f20", 0)) ? this.rootView : (LinearLayout) runtimeDirector.invocationDispatch("64286f20", 0, this, EmptyArgs.EMPTY);
    }
}
