/*
 * Inflates or binds the upgrade dialog layout, whose root is a LinearLayout. It holds an inner
 * layout, a bottom button row and five text views: content, cancel, confirm, size tip and title.
 * Some field names differ from the layout ids they come from: bottomBtnLayout is read from
 * mBottomBtnLl, and each upgrade text field from its m-prefixed id. The calls run
 * inflate(inflater), then inflate(inflater, null, false), then bind(root), then the constructor,
 * and each method gives way to the static m__m hook when it reports a redirect for that method's
 * index.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import util.EmptyArgs;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public final class UpgradeDialogBinding implements ViewBinding {
    /**
     * Static redirect hook; while it is null, all four methods run their own code. Indices 0 to 3
     * stand for getRoot, the one-argument inflate, the three-argument inflate and bind.
     */
    public static RuntimeDirector m__m;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout llUpgrade;

    /**
     * This field is filled from the view with id mBottomBtnLl.
     */
    @NonNull
    public final LinearLayout bottomBtnLayout;

    @NonNull
    public final TextView upgradeContent;

    @NonNull
    public final TextView upgradeDialogCancel;

    /**
     * This field is filled from the view with id mUpgradeDialogOK.
     */
    @NonNull
    public final TextView upgradeDialogOk;

    @NonNull
    public final TextView upgradeSizeTip;

    @NonNull
    public final TextView upgradeTitle;

    /**
     * The arguments are stored in the order they are received. bind passes them in the same order
     * as the field list: llUpgrade, the button row, content, cancel, confirm, size tip, title.
     */
    public UpgradeDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llUpgrade,
            @NonNull LinearLayout bottomBtnLayout, @NonNull TextView upgradeContent,
            @NonNull TextView upgradeDialogCancel, @NonNull TextView upgradeDialogOk,
            @NonNull TextView upgradeSizeTip, @NonNull TextView upgradeTitle) {
        this.rootView = rootView;
        this.llUpgrade = llUpgrade;
        this.bottomBtnLayout = bottomBtnLayout;
        this.upgradeContent = upgradeContent;
        this.upgradeDialogCancel = upgradeDialogCancel;
        this.upgradeDialogOk = upgradeDialogOk;
        this.upgradeSizeTip = upgradeSizeTip;
        this.upgradeTitle = upgradeTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("3250de13", 0)) {
                // The dispatch result is cast to LinearLayout, matching this class's root type.
                return (LinearLayout) runtimeDirector.invocationDispatch(
                        "3250de13", 0, this, EmptyArgs.EMPTY);
            }
        }

        return this.rootView;
    }

    @NonNull
    public static UpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("3250de13", 1)) {
                return (UpgradeDialogBinding) runtimeDirector.invocationDispatch(
                        "3250de13", 1, null, inflater);
            }
        }

        // Inflates with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpgradeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("3250de13", 2)) {
                return (UpgradeDialogBinding) runtimeDirector.invocationDispatch(
                        "3250de13", 2, null, inflater,
                        parent, attachToParent);
            }
        }

        // attachToRoot false keeps root as the dialog's LinearLayout rather than the parent, and
        // bind below casts it to that type.
        View root = inflater.inflate(R.layout.dialog_upgrade, parent, false);
        // With attachToParent true and a null parent, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpgradeDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector != null) {
            if (runtimeDirector.isRedirect("3250de13", 3)) {
                return (UpgradeDialogBinding) runtimeDirector.invocationDispatch(
                        "3250de13", 3, null,
                        rootView);
            }
        }

        // id holds the last looked-up view id, reported if that view is missing
        int id;
        // A failed lookup leaves id naming the absent view and jumps past the return to the throw.
        missingId:
        {
            id = R.id.llUpgrade;
            LinearLayout llUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (llUpgrade == null) {
                break missingId;
            }

            // The lookup uses the id mBottomBtnLl, so a layout edit must keep that id even though
            // the field is called bottomBtnLayout.
            id = R.id.mBottomBtnLl;
            LinearLayout mBottomBtnLl = ViewBindings.findChildViewById(rootView, id);
            if (mBottomBtnLl == null) {
                break missingId;
            }

            id = R.id.mUpgradeContent;
            TextView mUpgradeContent = ViewBindings.findChildViewById(rootView, id);
            if (mUpgradeContent == null) {
                break missingId;
            }

            id = R.id.mUpgradeDialogCancel;
            TextView mUpgradeDialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (mUpgradeDialogCancel == null) {
                break missingId;
            }

            id = R.id.mUpgradeDialogOK;
            TextView mUpgradeDialogOK = ViewBindings.findChildViewById(rootView, id);
            if (mUpgradeDialogOK == null) {
                break missingId;
            }

            id = R.id.mUpgradeSizeTip;
            TextView mUpgradeSizeTip = ViewBindings.findChildViewById(rootView, id);
            if (mUpgradeSizeTip == null) {
                break missingId;
            }

            id = R.id.mUpgradeTitle;
            TextView mUpgradeTitle = ViewBindings.findChildViewById(rootView, id);
            if (mUpgradeTitle == null) {
                break missingId;
            }

            // The root is cast without a lookup. A root that is not a LinearLayout throws
            // ClassCastException only here, after all seven children have been found.
            return new UpgradeDialogBinding((LinearLayout) rootView, llUpgrade, mBottomBtnLl, mUpgradeContent, mUpgradeDialogCancel, mUpgradeDialogOK, mUpgradeSizeTip, mUpgradeTitle);
        }
        // For example, a layout without mUpgradeSizeTip reports that id after the five earlier
        // lookups have passed; mUpgradeTitle is then never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
