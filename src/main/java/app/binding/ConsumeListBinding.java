/*
 * Binds the views of the consume-list layout into one object that has a final field for each view.
 * A caller can inflate the layout through either inflate method, and both of them end in bind. A
 * caller can also pass an already inflated root straight to bind. Each public method first checks
 * the shared static RuntimeDirector field. When that field reports a redirect for this class key
 * and the method's own index, the method returns the dispatched result instead of running its own
 * body.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import com.landaren.zennorio.view.NorrelorTitleBarV2;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import util.EmptyArgs;

public final class ConsumeListBinding implements ViewBinding {
    /**
     * Static and shared by all instances; while it is null, every method runs its own body. Each
     * method passes its own index, 0 to 3, so getRoot, the two inflate methods and bind can each
     * be redirected separately.
     */
    public static RuntimeDirector m__m;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final NorrelorTitleBarV2 titleBar;

    @NonNull
    public final FrameLayout emptyView;

    @NonNull
    public final TextView tvErrorMsg;

    @NonNull
    public final TextView btnRetry;

    /**
     * Holds the same object as rootView, because bind fills it by casting the root itself rather
     * than by an ID lookup.
     */
    @NonNull
    public final LinearLayout mainView;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final ImageView ivErrorImg;

    @NonNull
    public final RecyclerView rvConsumeList;

    @NonNull
    public final RadioGroup rgSwitchIncomeOrCost;

    @NonNull
    public final RadioButton rbMybCost;

    @NonNull
    public final RadioButton rbFreeTimeIncome;

    /**
     * Only stores the views and checks nothing, so the non-null guarantee comes from bind. The
     * parameter order differs from the field order, so a caller must follow the parameter list.
     */
    public ConsumeListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivErrorImg,
        @NonNull TextView btnRetry, @NonNull LinearLayout emptyLayout,
        @NonNull FrameLayout emptyView, @NonNull RadioButton rbFreeTimeIncome,
        @NonNull RadioButton rbMybCost, @NonNull RadioGroup rgSwitchIncomeOrCost,
        @NonNull RecyclerView rvConsumeList, @NonNull TextView tvErrorMsg,
        @NonNull LinearLayout mainView, @NonNull NorrelorTitleBarV2 titleBar) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.emptyView = emptyView;
        this.tvErrorMsg = tvErrorMsg;
        this.btnRetry = btnRetry;
        this.mainView = mainView;
        this.emptyLayout = emptyLayout;
        this.ivErrorImg = ivErrorImg;
        this.rvConsumeList = rvConsumeList;
        this.rgSwitchIncomeOrCost = rgSwitchIncomeOrCost;
        this.rbMybCost = rbMybCost;
        this.rbFreeTimeIncome = rbFreeTimeIncome;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector m__m = ConsumeListBinding.m__m;
        // A redirect replaces the whole body, so the rootView field is not returned in that case.
        if (m__m != null && m__m.isRedirect("e14b43c", 0)) {
            return (LinearLayout) m__m.invocationDispatch("e14b43c", 0, this, EmptyArgs.args);
        }
        return rootView;
    }

    @NonNull
    public static ConsumeListBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector m__m = ConsumeListBinding.m__m;
        if (m__m != null && m__m.isRedirect("e14b43c", 1)) {
            return (ConsumeListBinding) m__m.invocationDispatch("e14b43c", 1, null, inflater);
        }
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConsumeListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector m__m = ConsumeListBinding.m__m;
        if (m__m != null && m__m.isRedirect("e14b43c", 2)) {
            return (ConsumeListBinding) m__m.invocationDispatch("e14b43c", 2, null, inflater, parent, attachToParent);
        }
        // attachToRoot is always false, even when attaching is requested, so inflate returns the
        // layout's own root and not the parent. When a parent is given, it still supplies layout
        // params for the root.
        View root = inflater.inflate(R.layout.activity_consume_list, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConsumeListBinding bind(@NonNull View rootView) {
        RuntimeDirector m__m = ConsumeListBinding.m__m;
        if (m__m != null && m__m.isRedirect("e14b43c", 3)) {
            return (ConsumeListBinding) m__m.invocationDispatch("e14b43c", 3, null, rootView);
        }

        // Holds the last ID tried, so after a failed lookup leaves the labeled block, id still
        // names the missing view for the message below.
        int id;

        // missingId: trace the missing ID for crash message.
        missingId: {
            id = R.id.ivErrorImg;
            // Lookups run in this fixed order and stop at the first miss, so only the first absent
            // view is named, even if several are missing.
            ImageView ivErrorImg = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorImg == null) {
                break missingId;
            }

            id = R.id.mBtnRetry;
            TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.mEmptyLayout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.mEmptyView;
            FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.mRBFreeTimeIncome;
            RadioButton rbFreeTimeIncome = ViewBindings.findChildViewById(rootView, id);
            if (rbFreeTimeIncome == null) {
                break missingId;
            }

            id = R.id.mRBMybCost;
            RadioButton rbMybCost = ViewBindings.findChildViewById(rootView, id);
            if (rbMybCost == null) {
                break missingId;
            }

            id = R.id.mRGSwitchIncomeOrCost;
            RadioGroup rgSwitchIncomeOrCost = ViewBindings.findChildViewById(rootView, id);
            if (rgSwitchIncomeOrCost == null) {
                break missingId;
            }

            id = R.id.mRvConsumeList;
            RecyclerView rvConsumeList = ViewBindings.findChildViewById(rootView, id);
            if (rvConsumeList == null) {
                break missingId;
            }

            id = R.id.mTvErrorMsg;
            TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMsg == null) {
                break missingId;
            }

            // Taken from the root itself with no lookup. If the root is not a LinearLayout, this
            // cast throws ClassCastException before the title bar is looked up.
            LinearLayout mainView = (LinearLayout) rootView;

            id = R.id.titleBar;
            NorrelorTitleBarV2 titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new ConsumeListBinding((LinearLayout) rootView, ivErrorImg, btnRetry, emptyLayout,
                                          emptyView, rbFreeTimeIncome, rbMybCost, rgSwitchIncomeOrCost,
                                          rvConsumeList, tvErrorMsg, mainView, titleBar);
        }
        // Reached only through a break. For example, if mBtnRetry is absent, ivErrorImg was found
        // first, id equals R.id.mBtnRetry, and the message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
