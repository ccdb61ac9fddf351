/*
 * Gives typed access to the views of layout activity_user_info: the root ConstraintLayout, a
 * nested ConstraintLayout, a ScrollView, seven LinearLayouts, four ImageViews, four TextViews and
 * a NorrelorTitleBarV2. inflate leads to inflateAttach, which inflates the layout unattached,
 * optionally adds it to a parent and hands it to bind. bind finds each required view by id in a
 * fixed order and throws on the first one that is absent. Before running its own body, each of
 * these methods and getRoot asks the static m__m, under this class's key and an index from 0 to 3,
 * whether to return the result of invocationDispatch instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.zennorio.view.NorrelorTitleBarV2;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import res.R;
import util.EmptyArgs;

/**
 * Every field is final and set once by the constructor; bind builds an instance only after all
 * eighteen id lookups succeed.
 */
public final class ActivityUserInfoBinding implements ViewBinding
{
    /**
     * Taken from rootView by cast, not by id, so it is exactly the view bind was given.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Several fields are named differently from the ids they are bound from; the lookups in bind,
     * not the field names, decide which view each field holds.
     */
    @NonNull
    public final ImageView ivCardStatus;

    @NonNull
    public final LinearLayout llAbout;

    @NonNull
    public final LinearLayout llCdkeyExchange;

    @NonNull
    public final LinearLayout llConsumeRecord;

    @NonNull
    public final LinearLayout llFeedback;

    @NonNull
    public final LinearLayout llPassportSecurity;

    @NonNull
    public final LinearLayout llSettings;

    @NonNull
    public final LinearLayout llUnderstand;

    /**
     * Bound from id mMyAvatar.
     */
    @NonNull
    public final ImageView avatar;

    /**
     * Bound from id mTvAboutCloudYS.
     */
    @NonNull
    public final TextView aboutCloudYsText;

    /**
     * Bound from id mTvUnderstandCloudYS.
     */
    @NonNull
    public final TextView understandCloudYsText;

    @NonNull
    public final NorrelorTitleBarV2 titleBar;

    /**
     * This field is typed ImageView although its id is tvFeedbackRedDot. The element in the layout
     * must be an ImageView or a subclass, or the assignment in bind throws ClassCastException. The
     * same applies to tvGuideToKnownZennoRio.
     */
    @NonNull
    public final ImageView tvFeedbackRedDot;

    @NonNull
    public final ImageView tvGuideToKnownZennoRio;

    /**
     * Bound from id tvPassId; passIdTip below comes from tvPassIdTip.
     */
    @NonNull
    public final TextView passId;

    @NonNull
    public final TextView passIdTip;

    /**
     * Found by its own id beneath the root, so it is a different view from root.
     */
    @NonNull
    public final ConstraintLayout userInfoArea;

    /**
     * Bound from id userInfoLayoutContainer; renaming this field leaves the lookup unchanged.
     */
    @NonNull
    public final ScrollView userInfoScroll;


    public ActivityUserInfoBinding(
    @NonNull ConstraintLayout root
    , @NonNull ImageView ivCardStatus
    , @NonNull LinearLayout llAbout
    , @NonNull LinearLayout llCdkeyExchange
    , @NonNull LinearLayout llConsumeRecord
    , @NonNull LinearLayout llFeedback
    , @NonNull LinearLayout llPassportSecurity
    , @NonNull LinearLayout llSettings
    , @NonNull LinearLayout llUnderstand
    , @NonNull ImageView avatar
    , @NonNull TextView aboutCloudYsText
    , @NonNull TextView understandCloudYsText
    , @NonNull NorrelorTitleBarV2 titleBar
    , @NonNull ImageView tvFeedbackRedDot
    , @NonNull ImageView tvGuideToKnownZennoRio
    , @NonNull TextView passId
    , @NonNull TextView passIdTip
    , @NonNull ConstraintLayout userInfoArea
    , @NonNull ScrollView userInfoScroll
    )
    {
        this.root = root;
        this.ivCardStatus = ivCardStatus;
        this.llAbout = llAbout;
        this.llCdkeyExchange = llCdkeyExchange;
        this.llConsumeRecord = llConsumeRecord;
        this.llFeedback = llFeedback;
        this.llPassportSecurity = llPassportSecurity;
        this.llSettings = llSettings;
        this.llUnderstand = llUnderstand;
        this.avatar = avatar;
        this.aboutCloudYsText = aboutCloudYsText;
        this.understandCloudYsText = understandCloudYsText;
        this.titleBar = titleBar;
        this.tvFeedbackRedDot = tvFeedbackRedDot;
        this.tvGuideToKnownZennoRio = tvGuideToKnownZennoRio;
        this.passId = passId;
        this.passIdTip = passIdTip;
        this.userInfoArea = userInfoArea;
        this.userInfoScroll = userInfoScroll;
    }
    /**
     * Shared static for the class; while it is null, none of the four methods is redirected.
     */
    public static RuntimeDirector m__m;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Index 0 passes the instance as the receiver and EmptyArgs.args, as getRoot has no
        // parameters.
        if (m__m != null && m__m.isRedirect("6d2f44fb", 0)) {
            return
            (ConstraintLayout)
            m__m.invocationDispatch("6d2f44fb", 0, this,
                EmptyArgs.args);
        }
        return root;
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Index 1 passes null as the receiver because the method is static.
        if (m__m != null && m__m.isRedirect("6d2f44fb", 1)) {
            return
            (ActivityUserInfoBinding)
            m__m.invocationDispatch("6d2f44fb", 1, null,
                inflater);
        }
        // With a null parent the inflated root is returned detached, and the caller must attach
        // it.
        return inflateAttach(inflater, null, false);
    }

    @NonNull
    public static ActivityUserInfoBinding inflateAttach(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        if (m__m != null && m__m.isRedirect("6d2f44fb", 2)) {
            return
            (ActivityUserInfoBinding)
            m__m.invocationDispatch("6d2f44fb", 2, null,
                inflater, parent, attachToParent);
        }
        // Inflating with attachToRoot false makes inflate return the new view itself rather than
        // parent, which bind needs; parent, if given, only shapes the root's layout params.
        View view = inflater.inflate(R.layout.activity_user_info, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View rootView) {
        if (m__m != null && m__m.isRedirect("6d2f44fb", 3)) {
            return
            (ActivityUserInfoBinding)
            m__m.invocationDispatch("6d2f44fb", 3, null,
                rootView);
        }
        // Breaks out with the id of the first missing view.
        int id;
        // The eighteen lookups run top to bottom. If llSettings is absent, the six views before it
        // are found, id is R.id.llSettings at the break, and no lookup after it is tried.
        missingId: {
            id = R.id.ivCardStatus;
            ImageView ivCardStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivCardStatus == null) {
                break missingId;
            }

            id = R.id.llAbout;
            LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
            if (llAbout == null) {
                break missingId;
            }

            id = R.id.llCdkeyExchange;
            LinearLayout llCdkeyExchange = ViewBindings.findChildViewById(rootView, id);
            if (llCdkeyExchange == null) {
                break missingId;
            }

            id = R.id.llConsumeRecord;
            LinearLayout llConsumeRecord = ViewBindings.findChildViewById(rootView, id);
            if (llConsumeRecord == null) {
                break missingId;
            }

            id = R.id.llFeedback;
            LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
            if (llFeedback == null) {
                break missingId;
            }

            id = R.id.llPassportSecurity;
            LinearLayout llPassportSecurity = ViewBindings.findChildViewById(rootView, id);
            if (llPassportSecurity == null) {
                break missingId;
            }

            id = R.id.llSettings;
            LinearLayout llSettings = ViewBindings.findChildViewById(rootView, id);
            if (llSettings == null) {
                break missingId;
            }

            id = R.id.llUnderstand;
            LinearLayout llUnderstand = ViewBindings.findChildViewById(rootView, id);
            if (llUnderstand == null) {
                break missingId;
            }

            id = R.id.mMyAvatar;
            // The local is named avatar but the id is mMyAvatar, so a failure here reports the
            // id's name, not the field's.
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.mTvAboutCloudYS;
            TextView aboutCloudYsText = ViewBindings.findChildViewById(rootView, id);
            if (aboutCloudYsText == null) {
                break missingId;
            }

            id = R.id.mTvUnderstandCloudYS;
            TextView understandCloudYsText = ViewBindings.findChildViewById(rootView, id);
            if (understandCloudYsText == null) {
                break missingId;
            }

            id = R.id.titleBar;
            NorrelorTitleBarV2 titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tvFeedbackRedDot;
            ImageView tvFeedbackRedDot = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedbackRedDot == null) {
                break missingId;
            }

            id = R.id.tvGuideToKnownZennoRio;
            ImageView tvGuideToKnownZennoRio = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideToKnownZennoRio == null) {
                break missingId;
            }

            id = R.id.tvPassId;
            TextView passId = ViewBindings.findChildViewById(rootView, id);
            if (passId == null) {
                break missingId;
            }

            id = R.id.tvPassIdTip;
            TextView passIdTip = ViewBindings.findChildViewById(rootView, id);
            if (passIdTip == null) {
                break missingId;
            }

            id = R.id.userInfoArea;
            ConstraintLayout userInfoArea = ViewBindings.findChildViewById(rootView, id);
            if (userInfoArea == null) {
                break missingId;
            }

            id = R.id.userInfoLayoutContainer;
            ScrollView userInfoScroll = ViewBindings.findChildViewById(rootView, id);
            if (userInfoScroll == null) {
                break missingId;
            }

            // Argument order must follow the constructor's parameters exactly: seven LinearLayouts
            // sit side by side, so swapping two would still compile yet bind each field to the
            // wrong view.
            return new ActivityUserInfoBinding((ConstraintLayout) rootView, ivCardStatus, llAbout, llCdkeyExchange,
                    llConsumeRecord, llFeedback, llPassportSecurity, llSettings, llUnderstand, avatar,
                    aboutCloudYsText, understandCloudYsText, titleBar, tvFeedbackRedDot, tvGuideToKnownZennoRio, passId,
                    passIdTip, userInfoArea, userInfoScroll);
        }
        // Converts the int id into its resource name for the exception message; in the llSettings
        // example the message names llSettings.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
