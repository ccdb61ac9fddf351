/*
 * Gives typed access to four child views of the dialog_notification_notice layout, taken from
 * app.R.Layout2 with IDs from app.R.Id2. inflate creates the view tree, adds it to parent only
 * when asked and passes the root to bind. bind finds each child by ID and either builds the
 * binding or throws naming the first one it cannot find. Each public method first lets the static
 * RuntimeDirector in m__m take the call when it reports a redirect for key 5e762dd8 and that
 * method's index.
 */
package app.binding;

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

public final class NotificationNoticeDialogBinding implements ViewBinding {
    // Hotfix hook; when set, calls may be redirected to patched code.
    public static RuntimeDirector m__m;
    @NonNull
    public final TextView dialogContent;
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Bound from btnCloseDialog as an ImageView, while openNotificationButton comes from
     * btnOpenNotification as a TextView.
     */
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView openNotificationButton;
    @NonNull
    public final ImageView noticeIcon;

    public NotificationNoticeDialogBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull ImageView closeButton, @NonNull TextView openNotificationButton,
                                           @NonNull ImageView noticeIcon,
                                           @NonNull TextView dialogContent) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.openNotificationButton = openNotificationButton;
        this.noticeIcon = noticeIcon;
        this.dialogContent = dialogContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // One read of the static hook keeps the check and the dispatch on the same object if m__m
        // changes in between.
        RuntimeDirector m__m = NotificationNoticeDialogBinding.m__m;
        if (m__m != null && m__m.isRedirect("5e762dd8", 0)) {
            // getRoot is index 0 and passes this as target, with util.Args.EMPTY since it takes no
            // arguments.
            return (ConstraintLayout) m__m.invocationDispatch("5e762dd8", 0, this, util.Args.EMPTY);
        }
        return this.rootView;
    }

    @NonNull
    public static NotificationNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector m__m = NotificationNoticeDialogBinding.m__m;
        if (m__m != null && m__m.isRedirect("5e762dd8", 1)) {
            return (NotificationNoticeDialogBinding) m__m.invocationDispatch("5e762dd8", 1, null, inflater);
        }
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationNoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        RuntimeDirector m__m = NotificationNoticeDialogBinding.m__m;
        if (m__m != null && m__m.isRedirect("5e762dd8", 2)) {
            return (NotificationNoticeDialogBinding) m__m.invocationDispatch("5e762dd8", 2, null, inflater, parent,
                    attachToParent);
        }
        // Always inflated with attachToRoot false, so the layout root comes back; parent, if
        // given, only shapes its LayoutParams until addView below.
        View root = inflater.inflate(app.R.Layout2.dialog_notification_notice, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here, after
            // inflation has already run.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationNoticeDialogBinding bind(@NonNull View rootView) {
        RuntimeDirector m__m = NotificationNoticeDialogBinding.m__m;
        if (m__m != null && m__m.isRedirect("5e762dd8", 3)) {
            return (NotificationNoticeDialogBinding) m__m.invocationDispatch("5e762dd8", 3, null, rootView);
        }
        // id tracks the lookup in progress. If btnOpenNotification is absent, id still holds
        // Id2.btnOpenNotification when control drops to the throw, and the last two lookups never
        // run.
        int id;
        id = app.R.Id2.btnCloseDialog;
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = app.R.Id2.btnOpenNotification;
            TextView openNotificationButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (openNotificationButton != null) {
                id = app.R.Id2.ivNotificationNotice;
                ImageView noticeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (noticeIcon != null) {
                    id = app.R.Id2.mTvDialogContent;
                    TextView dialogContent = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (dialogContent != null) {
                        // The root is cast only after all four children are found, so a root other
                        // than ConstraintLayout throws ClassCastException here.
                        return new NotificationNoticeDialogBinding((ConstraintLayout) rootView, closeButton,
                                openNotificationButton, noticeIcon, dialogContent);
                    }
                }
            }
        }
        // getResourceName turns the failed id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
