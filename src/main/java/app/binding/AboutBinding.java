/*
 * Holds typed references to the views of the activity_about layout, so callers can reach them
 * without repeated ID lookups. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or call bind on a view that is already inflated. bind
 * resolves every required child and builds the instance, or throws an exception naming the first
 * missing ID. Every public method first checks the static RuntimeDirector field. When that field
 * is set and reports a redirect for this class's key and the method's index, the method returns
 * whatever invocationDispatch produces instead of running its own body.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.zennorio.view.NorrelorTitleBarV2;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import app.R;
import util.EmptyArgs;

public final class AboutBinding implements ViewBinding {
    /**
     * This field is static and null unless it is assigned somewhere else; while it stays null,
     * every method below runs its own body.
     */
    public static RuntimeDirector m__m;
    /**
     * The inflated root; bind stores this same object here and in contentLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout iconArea;

    @NonNull
    public final TextView appName;

    @NonNull
    public final TextView appPackageId;

    @NonNull
    public final TextView appVersion;

    @NonNull
    public final TextView mBtnChildrenPrivacyProtocol;

    @NonNull
    public final TextView mBtnPersonalInfoCollectionList;

    @NonNull
    public final TextView mBtnPrivacyProtocol;

    @NonNull
    public final TextView mBtnThirdPartySharedList;

    @NonNull
    public final TextView mBtnUserProtocol;

    @NonNull
    public final TextView mIcpRecordNumber;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView mailTip;

    @NonNull
    public final TextView copyright;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final NorrelorTitleBarV2 titleBar;

    /**
     * Only stores the references and checks nothing; bind does the null checks before calling it,
     * so callers that use this constructor directly should pass views taken from one inflated
     * layout.
     */
    public AboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout iconArea,
                        @NonNull TextView appName, @NonNull TextView appPackageId,
                        @NonNull TextView appVersion, @NonNull TextView childrenPrivacyButton,
                        @NonNull TextView personalInfoButton,
                        @NonNull TextView privacyProtocolButton,
                        @NonNull TextView thirdPartySharedButton,
                        @NonNull TextView userProtocolButton, @NonNull TextView icpRecordNumber,
                        @NonNull ImageView logo, @NonNull TextView mailTip,
                        @NonNull TextView copyright, @NonNull LinearLayout contentLayout,
                        @NonNull NorrelorTitleBarV2 titleBar) {
        this.rootView = rootView;
        this.iconArea = iconArea;
        this.appName = appName;
        this.appPackageId = appPackageId;
        this.appVersion = appVersion;
        this.mBtnChildrenPrivacyProtocol = childrenPrivacyButton;
        this.mBtnPersonalInfoCollectionList = personalInfoButton;
        this.mBtnPrivacyProtocol = privacyProtocolButton;
        this.mBtnThirdPartySharedList = thirdPartySharedButton;
        this.mBtnUserProtocol = userProtocolButton;
        this.mIcpRecordNumber = icpRecordNumber;
        this.logo = logo;
        this.mailTip = mailTip;
        this.copyright = copyright;
        this.contentLayout = contentLayout;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Copies the static field to a local, so the null check and both calls use one value even
        // if the field is reassigned in the meantime.
        RuntimeDirector m__m = AboutBinding.m__m;
        // Index 0 marks getRoot; this method passes the instance as the receiver with no
        // arguments, while the static methods below pass null as the receiver.
        if (m__m != null && m__m.isRedirect("-3e7abf37", 0)) {
            return (LinearLayout) m__m.invocationDispatch("-3e7abf37", 0, this, EmptyArgs.INSTANCE);
        }
        return rootView;
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector m__m = AboutBinding.m__m;
        if (m__m != null && m__m.isRedirect("-3e7abf37", 1)) {
            return (AboutBinding) m__m.invocationDispatch("-3e7abf37", 1, null, inflater);
        }
        // Delegates with no parent and no attaching, so the returned root has no parent until the
        // caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        RuntimeDirector m__m = AboutBinding.m__m;
        if (m__m != null && m__m.isRedirect("-3e7abf37", 2)) {
            return (AboutBinding) m__m.invocationDispatch("-3e7abf37", 2, null, inflater, parent, attachToParent);
        }
        // attachToRoot is always false here; a parent, when one is given, only supplies layout
        // parameters for the root, and the attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_about, parent, false);
        // A true flag needs a non-null parent; otherwise addView is called on null and throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the fresh root whether or not it was attached.
        return bind(root);
    }

    @NonNull
    public static AboutBinding bind(@NonNull View rootView) {
        RuntimeDirector m__m = AboutBinding.m__m;
        if (m__m != null && m__m.isRedirect("-3e7abf37", 3)) {
            return (AboutBinding) m__m.invocationDispatch("-3e7abf37", 3, null, rootView);
        }
        // id always holds the ID currently being looked up, so when a lookup returns null and
        // control falls out of the nested ifs, id names the missing view; views after it are never
        // searched.
        int id = R.id.aboutIconArea;
        // findChildViewById searches beneath rootView and returns null rather than throwing, which
        // is why each result is null-checked before the next lookup.
        LinearLayout iconArea = ViewBindings.findChildViewById(rootView, id);
        if (iconArea != null) {
            id = R.id.mAppName;
            TextView appName = ViewBindings.findChildViewById(rootView, id);
            if (appName != null) {
                id = R.id.mAppPackageId;
                TextView appPackageId = ViewBindings.findChildViewById(rootView, id);
                if (appPackageId != null) {
                    id = R.id.mAppVersion;
                    TextView appVersion = ViewBindings.findChildViewById(rootView, id);
                    if (appVersion != null) {
                        id = R.id.mBtnChildrenPrivacyProtocol;
                        TextView childrenPrivacyButton = ViewBindings.findChildViewById(rootView, id);
                        if (childrenPrivacyButton != null) {
                            id = R.id.mBtnPersonalInfoCollectionList;
                            TextView personalInfoButton = ViewBindings.findChildViewById(rootView, id);
                            if (personalInfoButton != null) {
                                id = R.id.mBtnPrivacyProtocol;
                                TextView privacyProtocolButton = ViewBindings.findChildViewById(rootView, id);
                                if (privacyProtocolButton != null) {
                                    id = R.id.mBtnThirdPartySharedList;
                                    TextView thirdPartySharedButton = ViewBindings.findChildViewById(rootView, id);
                                    if (thirdPartySharedButton != null) {
                                        id = R.id.mBtnUserProtocol;
                                        TextView userProtocolButton = ViewBindings.findChildViewById(rootView, id);
                                        if (userProtocolButton != null) {
                                            id = R.id.mIcpRecordNumber;
                                            TextView icpRecordNumber = ViewBindings.findChildViewById(rootView, id);
                                            if (icpRecordNumber != null) {
                                                id = R.id.mLogo;
                                                ImageView logo = ViewBindings.findChildViewById(rootView, id);
                                                if (logo != null) {
                                                    id = R.id.mMailTip;
                                                    TextView mailTip = ViewBindings.findChildViewById(rootView, id);
                                                    if (mailTip != null) {
                                                        id = R.id.mTvCopyright;
                                                        TextView copyright = ViewBindings.findChildViewById(rootView, id);
                                                        if (copyright != null) {
                                                            // The root itself is used as contentLayout, with no
                                                            // lookup; this cast throws ClassCastException if the
                                                            // layout's root is not a LinearLayout, and that
                                                            // happens before the title bar is checked.
                                                            LinearLayout contentLayout = (LinearLayout) rootView;

                                                            id = R.id.titleBar;
                                                            NorrelorTitleBarV2 titleBar = ViewBindings.findChildViewById(rootView, id);
                                                            if (titleBar != null) {
                                                                // The same root object is passed both as rootView
                                                                // and as contentLayout.
                                                                return new AboutBinding(contentLayout,
                                                                        iconArea, appName, appPackageId, appVersion,
                                                                        childrenPrivacyButton, personalInfoButton,
                                                                        privacyProtocolButton, thirdPartySharedButton,
                                                                        userProtocolButton, icpRecordNumber, logo,
                                                                        mailTip, copyright, contentLayout, titleBar);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup has failed; for example, if mAppName is absent, id still
        // equals R.id.mAppName and the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
