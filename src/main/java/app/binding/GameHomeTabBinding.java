/*
 * Gives typed access to the child views of the layout page_game_home_tab, so callers reach each
 * view through a final field instead of repeated id lookups. On the normal path, inflate passes to
 * inflateWithParent, which inflates the layout and hands its root to bind. bind finds every child
 * by id, wraps the view with id ivInstantLaunchBg in a SplashBinding, and calls the constructor,
 * which only stores the references. bind throws a NullPointerException naming the first id it
 * cannot find, so a binding it returns has every field filled. All four methods first ask the
 * shared static RuntimeDirector m__m whether to redirect; when it says yes, the dispatcher's
 * result is returned and the method's own body is skipped.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.zennorio.commonlib.view.image.RoundImageView;
import com.landaren.zennorio.main.page.HomeBannerIndicator;
import com.landaren.zennorio.view.ClipableImageView;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import com.youth.banner.Banner;
import resources.R;
import util.EmptyArgs;

/**
 * Implements ViewBinding, so code that accepts any ViewBinding can reach this layout's root
 * through getRoot. Instances are fixed holders: every field is final and is set once by the
 * constructor.
 */
public final class GameHomeTabBinding implements ViewBinding {
    /**
     * Static and mutable, so one assignment affects every instance and every later call; while it
     * is null, each method runs its own body. Each method passes the same string key plus its own
     * index to isRedirect and invocationDispatch: getRoot uses 0, inflate 1, inflateWithParent 2
     * and bind 3.
     */
    public static RuntimeDirector m__m;
    /**
     * The view handed to bind, cast to FrameLayout, and the value getRoot returns; it is not among
     * the views bind searches by id.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout aidLayout;

    @NonNull
    public final LinearLayout areaBanner;

    @NonNull
    public final ConstraintLayout areaCloudPass;

    /**
     * Typed only as View, so any view class in the layout satisfies bind, but subclass-specific
     * calls need a cast.
     */
    @NonNull
    public final View areaCloudPassHeightLine;

    @NonNull
    public final ConstraintLayout areaCoin;

    @NonNull
    public final ConstraintLayout areaFreeTime;

    @NonNull
    public final ConstraintLayout areaFreeTimeV2;

    @NonNull
    public final ConstraintLayout areaWalletInfo;

    @NonNull
    public final TextView btnChargeCloudTime;

    @NonNull
    public final TextView btnDesMore;

    @NonNull
    public final TextView btnLauncher;

    @NonNull
    public final TextView btnLogin;

    /**
     * A ConstraintLayout Group rather than a clickable view; the visibility and elevation set on
     * it are applied to the views it references.
     */
    @NonNull
    public final Group btnMsg;

    @NonNull
    public final TextView btnSpeedUp;

    /**
     * Also a Group, so changing its visibility shows or hides the views it references rather than
     * a single widget.
     */
    @NonNull
    public final Group btnUserCenter;

    @NonNull
    public final View dividerHasCloudPass;

    @NonNull
    public final View dividerNoCloudPass;

    @NonNull
    public final FrameLayout flInstantLaunch;

    /**
     * Found by id beneath rootView like any other child, so it is a different view from rootView.
     */
    @NonNull
    public final FrameLayout flRoot;

    /**
     * bind requires the layout element with this id to be a HomeBannerIndicator or a subclass; any
     * other class makes its assignment throw ClassCastException.
     */
    @NonNull
    public final HomeBannerIndicator homeBannerIndicator;

    @NonNull
    public final Banner homePageBanner;

    @NonNull
    public final ImageView homePageMask;

    @NonNull
    public final ImageView iconCloudPass;

    /**
     * Declared as TextView even though the name starts with icon; the layout element must be a
     * TextView or subclass.
     */
    @NonNull
    public final TextView iconPrivilegeFastChannel;

    @NonNull
    public final TextView iconPrivilegeUnlimitedTime;

    /**
     * This and the other three ivBtn fields are RoundImageView, so the layout must use that class
     * for each of these ids.
     */
    @NonNull
    public final RoundImageView ivBtnDownload;

    @NonNull
    public final RoundImageView ivBtnLogout;

    @NonNull
    public final RoundImageView ivBtnScanQrcode;

    @NonNull
    public final RoundImageView ivBtnUserCenter;

    @NonNull
    public final ImageView ivCloudPassTip;

    @NonNull
    public final ImageView ivCloudTimeDetail;

    /**
     * A ClipableImageView, while ivCornerMaskUnpaid is a plain ImageView; bind needs this subclass
     * for this id only.
     */
    @NonNull
    public final ClipableImageView ivCornerMaskPaid;

    @NonNull
    public final ImageView ivCornerMaskUnpaid;

    @NonNull
    public final ImageView ivFreeTimeDetail;

    @NonNull
    public final ImageView ivGameBackground;

    @NonNull
    public final ImageView ivHomeLogo;

    /**
     * Holds a nested binding, not a view; bind builds it with SplashBinding.bind from the view
     * with id ivInstantLaunchBg, and that layout's views are reached through it.
     */
    @NonNull
    public final SplashBinding ivInstantLaunchBg;

    /**
     * Filled from the id iv_loading, the one id in this class whose spelling differs from its
     * field name.
     */
    @NonNull
    public final ImageView ivLoading;

    /**
     * Typed as View despite the iv prefix, so no ImageView methods are available without a cast.
     */
    @NonNull
    public final View ivMainCardMask;

    @NonNull
    public final RoundImageView ivMsg;

    /**
     * A ConstraintLayout although the name starts with ll.
     */
    @NonNull
    public final ConstraintLayout llBtnList;

    @NonNull
    public final LinearLayout llCloudPassTitle;

    @NonNull
    public final LinearLayout llFreeTimeCount;

    @NonNull
    public final LinearLayout llPrivilege;

    @NonNull
    public final LinearLayout llUsageAndPrivilege;

    @NonNull
    public final ImageView mMessageRedDot;

    @NonNull
    public final ImageView mUserCenterRedDot;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView tvAid;

    @NonNull
    public final TextView tvAnnouncementTip;

    @NonNull
    public final TextView tvBetaTip;

    @NonNull
    public final TextView tvCloudPass;

    @NonNull
    public final TextView tvCloudPassSubtitle;

    @NonNull
    public final TextView tvCoinCount;

    @NonNull
    public final TextView tvCoinTitle;

    @NonNull
    public final TextView tvFreeTimeCount;

    @NonNull
    public final TextView tvFreeTimeCountV2;

    @NonNull
    public final TextView tvFreeTimeDes;

    @NonNull
    public final TextView tvFreeTimeRemaining;

    @NonNull
    public final TextView tvFreeTimeTitle;

    @NonNull
    public final TextView tvFreeTimeTitleV2;

    @NonNull
    public final TextView tvHomeTabSelectedArea;

    /**
     * An ImageView although the name starts with tv.
     */
    @NonNull
    public final ImageView tvHomeTabSelectedAreaDivider;

    @NonNull
    public final TextView tvLoading;

    @NonNull
    public final TextView tvPrivilegeExpressQueue;

    @NonNull
    public final TextView tvPrivilegeUnlimitedTime;

    @NonNull
    public final TextView tvRemindTime;

    @NonNull
    public final TextView tvRemindTimeTitle;

    public GameHomeTabBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout aidLayout,
            @NonNull LinearLayout areaBanner, @NonNull ConstraintLayout areaCloudPass,
            @NonNull View areaCloudPassHeightLine, @NonNull ConstraintLayout areaCoin,
            @NonNull ConstraintLayout areaFreeTime, @NonNull ConstraintLayout areaFreeTimeV2,
            @NonNull ConstraintLayout areaWalletInfo, @NonNull TextView btnChargeCloudTime,
            @NonNull TextView btnDesMore, @NonNull TextView btnLauncher, @NonNull TextView btnLogin,
            @NonNull Group btnMsg, @NonNull TextView btnSpeedUp, @NonNull Group btnUserCenter,
            @NonNull View dividerHasCloudPass, @NonNull View dividerNoCloudPass,
            @NonNull FrameLayout flInstantLaunch, @NonNull FrameLayout flRoot,
            @NonNull HomeBannerIndicator homeBannerIndicator, @NonNull Banner homePageBanner,
            @NonNull ImageView homePageMask, @NonNull ImageView iconCloudPass,
            @NonNull TextView iconPrivilegeFastChannel, @NonNull TextView iconPrivilegeUnlimitedTime,
            @NonNull RoundImageView ivBtnDownload, @NonNull RoundImageView ivBtnLogout,
            @NonNull RoundImageView ivBtnScanQrcode, @NonNull RoundImageView ivBtnUserCenter,
            @NonNull ImageView ivCloudPassTip, @NonNull ImageView ivCloudTimeDetail,
            @NonNull ClipableImageView ivCornerMaskPaid, @NonNull ImageView ivCornerMaskUnpaid,
            @NonNull ImageView ivFreeTimeDetail, @NonNull ImageView ivGameBackground,
            @NonNull ImageView ivHomeLogo, @NonNull SplashBinding ivInstantLaunchBg,
            @NonNull ImageView ivLoading, @NonNull View ivMainCardMask, @NonNull RoundImageView ivMsg,
            @NonNull ConstraintLayout llBtnList, @NonNull LinearLayout llCloudPassTitle,
            @NonNull LinearLayout llFreeTimeCount, @NonNull LinearLayout llPrivilege,
            @NonNull LinearLayout llUsageAndPrivilege, @NonNull ImageView mMessageRedDot,
            @NonNull ImageView mUserCenterRedDot, @NonNull TextView textView, @NonNull TextView tvAid,
            @NonNull TextView tvAnnouncementTip, @NonNull TextView tvBetaTip,
            @NonNull TextView tvCloudPass, @NonNull TextView tvCloudPassSubtitle,
            @NonNull TextView tvCoinCount, @NonNull TextView tvCoinTitle,
            @NonNull TextView tvFreeTimeCount, @NonNull TextView tvFreeTimeCountV2,
            @NonNull TextView tvFreeTimeDes, @NonNull TextView tvFreeTimeRemaining,
            @NonNull TextView tvFreeTimeTitle, @NonNull TextView tvFreeTimeTitleV2,
            @NonNull TextView tvHomeTabSelectedArea, @NonNull ImageView tvHomeTabSelectedAreaDivider,
            @NonNull TextView tvLoading, @NonNull TextView tvPrivilegeExpressQueue,
            @NonNull TextView tvPrivilegeUnlimitedTime, @NonNull TextView tvRemindTime,
            @NonNull TextView tvRemindTimeTitle) {
        // rootView is the only argument bind does not look up by id; it is the view bind received.
        this.rootView = rootView;
        this.aidLayout = aidLayout;
        this.areaBanner = areaBanner;
        this.areaCloudPass = areaCloudPass;
        this.areaCloudPassHeightLine = areaCloudPassHeightLine;
        this.areaCoin = areaCoin;
        this.areaFreeTime = areaFreeTime;
        this.areaFreeTimeV2 = areaFreeTimeV2;
        this.areaWalletInfo = areaWalletInfo;
        this.btnChargeCloudTime = btnChargeCloudTime;
        this.btnDesMore = btnDesMore;
        this.btnLauncher = btnLauncher;
        this.btnLogin = btnLogin;
        this.btnMsg = btnMsg;
        this.btnSpeedUp = btnSpeedUp;
        this.btnUserCenter = btnUserCenter;
        this.dividerHasCloudPass = dividerHasCloudPass;
        this.dividerNoCloudPass = dividerNoCloudPass;
        this.flInstantLaunch = flInstantLaunch;
        this.flRoot = flRoot;
        this.homeBannerIndicator = homeBannerIndicator;
        this.homePageBanner = homePageBanner;
        this.homePageMask = homePageMask;
        this.iconCloudPass = iconCloudPass;
        this.iconPrivilegeFastChannel = iconPrivilegeFastChannel;
        this.iconPrivilegeUnlimitedTime = iconPrivilegeUnlimitedTime;
        this.ivBtnDownload = ivBtnDownload;
        this.ivBtnLogout = ivBtnLogout;
        this.ivBtnScanQrcode = ivBtnScanQrcode;
        this.ivBtnUserCenter = ivBtnUserCenter;
        this.ivCloudPassTip = ivCloudPassTip;
        this.ivCloudTimeDetail = ivCloudTimeDetail;
        this.ivCornerMaskPaid = ivCornerMaskPaid;
        this.ivCornerMaskUnpaid = ivCornerMaskUnpaid;
        this.ivFreeTimeDetail = ivFreeTimeDetail;
        this.ivGameBackground = ivGameBackground;
        this.ivHomeLogo = ivHomeLogo;
        this.ivInstantLaunchBg = ivInstantLaunchBg;
        this.ivLoading = ivLoading;
        this.ivMainCardMask = ivMainCardMask;
        this.ivMsg = ivMsg;
        this.llBtnList = llBtnList;
        this.llCloudPassTitle = llCloudPassTitle;
        this.llFreeTimeCount = llFreeTimeCount;
        this.llPrivilege = llPrivilege;
        this.llUsageAndPrivilege = llUsageAndPrivilege;
        this.mMessageRedDot = mMessageRedDot;
        this.mUserCenterRedDot = mUserCenterRedDot;
        this.textView = textView;
        this.tvAid = tvAid;
        this.tvAnnouncementTip = tvAnnouncementTip;
        this.tvBetaTip = tvBetaTip;
        this.tvCloudPass = tvCloudPass;
        this.tvCloudPassSubtitle = tvCloudPassSubtitle;
        this.tvCoinCount = tvCoinCount;
        this.tvCoinTitle = tvCoinTitle;
        this.tvFreeTimeCount = tvFreeTimeCount;
        this.tvFreeTimeCountV2 = tvFreeTimeCountV2;
        this.tvFreeTimeDes = tvFreeTimeDes;
        this.tvFreeTimeRemaining = tvFreeTimeRemaining;
        this.tvFreeTimeTitle = tvFreeTimeTitle;
        this.tvFreeTimeTitleV2 = tvFreeTimeTitleV2;
        this.tvHomeTabSelectedArea = tvHomeTabSelectedArea;
        this.tvHomeTabSelectedAreaDivider = tvHomeTabSelectedAreaDivider;
        this.tvLoading = tvLoading;
        this.tvPrivilegeExpressQueue = tvPrivilegeExpressQueue;
        this.tvPrivilegeUnlimitedTime = tvPrivilegeUnlimitedTime;
        this.tvRemindTime = tvRemindTime;
        // Once this runs every field is set, and since all are final none can be swapped later.
        this.tvRemindTimeTitle = tvRemindTimeTitle;
    }

    /**
     * With a redirect active, the dispatcher's object is cast to FrameLayout, so a result of any
     * other type throws ClassCastException here.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Reads the static once into a local, so the null check and the calls below use one
        // reference even if m__m is reassigned meanwhile.
        RuntimeDirector runtimeDirector = GameHomeTabBinding.m__m;
        // The short-circuit && keeps isRedirect from being called on a null director.
        if (runtimeDirector != null && runtimeDirector.isRedirect("-170985ae", 0)) {
            // Passes this as the receiver; the static methods below pass null instead. getRoot has
            // no parameters, so EmptyArgs.EMPTY is sent in their place.
            return (FrameLayout) runtimeDirector.invocationDispatch("-170985ae", 0, this, EmptyArgs.EMPTY);
        }
        // Returns the stored root; no lookup is repeated after bind.
        return rootView;
            }
    /**
     * Requires a FrameLayout whose subtree holds a view for every id below, each of a class
     * assignable to its local. A missing id gives NullPointerException and a wrong class gives
     * ClassCastException. Ids are checked in field order, so if both areaCoin and tvAid are
     * missing the message names areaCoin.
     */
    @NonNull
    public static GameHomeTabBinding bind(@NonNull View view) {
        RuntimeDirector runtimeDirector = GameHomeTabBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-170985ae", 3)) {
            // bind is static, so the receiver is null and view is the only argument.
            return (GameHomeTabBinding) runtimeDirector.invocationDispatch("-170985ae", 3, null, view);
        }
        // Each lookup records its id first, so the first missing view can be reported below.
        int id;
                // The labeled block ends in the return, so the only way to reach the throw after
                // it is a break from a failed lookup.
                missingId: {id = R.id.aidLayout;
        // findChildViewById searches the descendants of view, not view itself, going through
        // direct children in order and returning the first match, so a duplicated id resolves to
        // the copy under the earliest child. A non-ViewGroup root yields null here, so it fails at
        // this first lookup. The generic result is cast to the local's type at this assignment.
        ConstraintLayout aidLayout = ViewBindings.findChildViewById(view, id);
        if (aidLayout == null) {
            break missingId;
        }

                id = R.id.areaBanner;
        LinearLayout areaBanner = ViewBindings.findChildViewById(view, id);
        if (areaBanner == null) {
            break missingId;
        }

                id = R.id.areaCloudPass;
        ConstraintLayout areaCloudPass = ViewBindings.findChildViewById(view, id);
        if (areaCloudPass == null) {
            break missingId;
        }

                id = R.id.areaCloudPassHeightLine;
        View areaCloudPassHeightLine = ViewBindings.findChildViewById(view, id);
        if (areaCloudPassHeightLine == null) {
            break missingId;
        }

                id = R.id.areaCoin;
        ConstraintLayout areaCoin = ViewBindings.findChildViewById(view, id);
        if (areaCoin == null) {
            break missingId;
        }

                id = R.id.areaFreeTime;
        ConstraintLayout areaFreeTime = ViewBindings.findChildViewById(view, id);
        if (areaFreeTime == null) {
            break missingId;
        }

                id = R.id.areaFreeTimeV2;
        ConstraintLayout areaFreeTimeV2 = ViewBindings.findChildViewById(view, id);
        if (areaFreeTimeV2 == null) {
            break missingId;
        }

                id = R.id.areaWalletInfo;
        ConstraintLayout areaWalletInfo = ViewBindings.findChildViewById(view, id);
        if (areaWalletInfo == null) {
            break missingId;
        }

                id = R.id.btnChargeCloudTime;
        TextView btnChargeCloudTime = ViewBindings.findChildViewById(view, id);
        if (btnChargeCloudTime == null) {
            break missingId;
        }

                id = R.id.btnDesMore;
        TextView btnDesMore = ViewBindings.findChildViewById(view, id);
        if (btnDesMore == null) {
            break missingId;
        }

                id = R.id.btnLauncher;
        TextView btnLauncher = ViewBindings.findChildViewById(view, id);
        if (btnLauncher == null) {
            break missingId;
        }

                id = R.id.btnLogin;
        TextView btnLogin = ViewBindings.findChildViewById(view, id);
        if (btnLogin == null) {
            break missingId;
        }

                // A Group is found by id like any view because it is part of the view hierarchy
                // too.
                id = R.id.btnMsg;
        Group btnMsg = ViewBindings.findChildViewById(view, id);
        if (btnMsg == null) {
            break missingId;
        }

                id = R.id.btnSpeedUp;
        TextView btnSpeedUp = ViewBindings.findChildViewById(view, id);
        if (btnSpeedUp == null) {
            break missingId;
        }

                id = R.id.btnUserCenter;
        Group btnUserCenter = ViewBindings.findChildViewById(view, id);
        if (btnUserCenter == null) {
            break missingId;
        }

                id = R.id.dividerHasCloudPass;
        View dividerHasCloudPass = ViewBindings.findChildViewById(view, id);
        if (dividerHasCloudPass == null) {
            break missingId;
        }

                id = R.id.dividerNoCloudPass;
        View dividerNoCloudPass = ViewBindings.findChildViewById(view, id);
        if (dividerNoCloudPass == null) {
            break missingId;
        }

                id = R.id.flInstantLaunch;
        FrameLayout flInstantLaunch = ViewBindings.findChildViewById(view, id);
        if (flInstantLaunch == null) {
            break missingId;
        }

                // Because the root itself is never a candidate, this finds a FrameLayout with id
                // flRoot below it, never the view passed in.
                id = R.id.flRoot;
        FrameLayout flRoot = ViewBindings.findChildViewById(view, id);
        if (flRoot == null) {
            break missingId;
        }

                id = R.id.homeBannerIndicator;
        HomeBannerIndicator homeBannerIndicator = ViewBindings.findChildViewById(view, id);
        if (homeBannerIndicator == null) {
            break missingId;
        }

                id = R.id.homePageBanner;
        Banner homePageBanner = ViewBindings.findChildViewById(view, id);
        if (homePageBanner == null) {
            break missingId;
        }

                id = R.id.homePageMask;
        ImageView homePageMask = ViewBindings.findChildViewById(view, id);
        if (homePageMask == null) {
            break missingId;
        }

                id = R.id.iconCloudPass;
        ImageView iconCloudPass = ViewBindings.findChildViewById(view, id);
        if (iconCloudPass == null) {
            break missingId;
        }

                id = R.id.iconPrivilegeFastChannel;
        TextView iconPrivilegeFastChannel = ViewBindings.findChildViewById(view, id);
        if (iconPrivilegeFastChannel == null) {
            break missingId;
        }

                id = R.id.iconPrivilegeUnlimitedTime;
        TextView iconPrivilegeUnlimitedTime = ViewBindings.findChildViewById(view, id);
        if (iconPrivilegeUnlimitedTime == null) {
            break missingId;
        }

                id = R.id.ivBtnDownload;
        RoundImageView ivBtnDownload = ViewBindings.findChildViewById(view, id);
        if (ivBtnDownload == null) {
            break missingId;
        }

                id = R.id.ivBtnLogout;
        RoundImageView ivBtnLogout = ViewBindings.findChildViewById(view, id);
        if (ivBtnLogout == null) {
            break missingId;
        }

                id = R.id.ivBtnScanQrcode;
        RoundImageView ivBtnScanQrcode = ViewBindings.findChildViewById(view, id);
        if (ivBtnScanQrcode == null) {
            break missingId;
        }

                id = R.id.ivBtnUserCenter;
        RoundImageView ivBtnUserCenter = ViewBindings.findChildViewById(view, id);
        if (ivBtnUserCenter == null) {
            break missingId;
        }

                id = R.id.ivCloudPassTip;
        ImageView ivCloudPassTip = ViewBindings.findChildViewById(view, id);
        if (ivCloudPassTip == null) {
            break missingId;
        }

                id = R.id.ivCloudTimeDetail;
        ImageView ivCloudTimeDetail = ViewBindings.findChildViewById(view, id);
        if (ivCloudTimeDetail == null) {
            break missingId;
        }

                id = R.id.ivCornerMaskPaid;
        ClipableImageView ivCornerMaskPaid = ViewBindings.findChildViewById(view, id);
        if (ivCornerMaskPaid == null) {
            break missingId;
        }

                id = R.id.ivCornerMaskUnpaid;
        ImageView ivCornerMaskUnpaid = ViewBindings.findChildViewById(view, id);
        if (ivCornerMaskUnpaid == null) {
            break missingId;
        }

                id = R.id.ivFreeTimeDetail;
        ImageView ivFreeTimeDetail = ViewBindings.findChildViewById(view, id);
        if (ivFreeTimeDetail == null) {
            break missingId;
        }

                id = R.id.ivGameBackground;
        ImageView ivGameBackground = ViewBindings.findChildViewById(view, id);
        if (ivGameBackground == null) {
            break missingId;
        }

                id = R.id.ivHomeLogo;
        ImageView ivHomeLogo = ViewBindings.findChildViewById(view, id);
        if (ivHomeLogo == null) {
            break missingId;
        }

                // Looked up as a plain View; it is wrapped only after the null check, so
                // SplashBinding.bind never receives null from here.
                id = R.id.ivInstantLaunchBg;
        View ivInstantLaunchBg = ViewBindings.findChildViewById(view, id);
        if (ivInstantLaunchBg == null) {
            break missingId;
        }
        // SplashBinding.bind works on this subview alone. Any exception it throws leaves this
        // method directly, not through the missing-id report below.
        SplashBinding binding_ivInstantLaunchBg = SplashBinding.bind(ivInstantLaunchBg);

                // Renaming this id in the layout means changing this line, but the field can keep
                // its name.
                id = R.id.iv_loading;
        ImageView ivLoading = ViewBindings.findChildViewById(view, id);
        if (ivLoading == null) {
            break missingId;
        }

                id = R.id.ivMainCardMask;
        View ivMainCardMask = ViewBindings.findChildViewById(view, id);
        if (ivMainCardMask == null) {
            break missingId;
        }

                id = R.id.ivMsg;
        RoundImageView ivMsg = ViewBindings.findChildViewById(view, id);
        if (ivMsg == null) {
            break missingId;
        }

                id = R.id.llBtnList;
        ConstraintLayout llBtnList = ViewBindings.findChildViewById(view, id);
        if (llBtnList == null) {
            break missingId;
        }

                id = R.id.llCloudPassTitle;
        LinearLayout llCloudPassTitle = ViewBindings.findChildViewById(view, id);
        if (llCloudPassTitle == null) {
            break missingId;
        }

                id = R.id.llFreeTimeCount;
        LinearLayout llFreeTimeCount = ViewBindings.findChildViewById(view, id);
        if (llFreeTimeCount == null) {
            break missingId;
        }

                id = R.id.llPrivilege;
        LinearLayout llPrivilege = ViewBindings.findChildViewById(view, id);
        if (llPrivilege == null) {
            break missingId;
        }

                id = R.id.llUsageAndPrivilege;
        LinearLayout llUsageAndPrivilege = ViewBindings.findChildViewById(view, id);
        if (llUsageAndPrivilege == null) {
            break missingId;
        }

                id = R.id.mMessageRedDot;
        ImageView mMessageRedDot = ViewBindings.findChildViewById(view, id);
        if (mMessageRedDot == null) {
            break missingId;
        }

                id = R.id.mUserCenterRedDot;
        ImageView mUserCenterRedDot = ViewBindings.findChildViewById(view, id);
        if (mUserCenterRedDot == null) {
            break missingId;
        }

                id = R.id.textView;
        TextView textView = ViewBindings.findChildViewById(view, id);
        if (textView == null) {
            break missingId;
        }

                id = R.id.tvAid;
        TextView tvAid = ViewBindings.findChildViewById(view, id);
        if (tvAid == null) {
            break missingId;
        }

                id = R.id.tvAnnouncementTip;
        TextView tvAnnouncementTip = ViewBindings.findChildViewById(view, id);
        if (tvAnnouncementTip == null) {
            break missingId;
        }

                id = R.id.tvBetaTip;
        TextView tvBetaTip = ViewBindings.findChildViewById(view, id);
        if (tvBetaTip == null) {
            break missingId;
        }

                id = R.id.tvCloudPass;
        TextView tvCloudPass = ViewBindings.findChildViewById(view, id);
        if (tvCloudPass == null) {
            break missingId;
        }

                id = R.id.tvCloudPassSubtitle;
        TextView tvCloudPassSubtitle = ViewBindings.findChildViewById(view, id);
        if (tvCloudPassSubtitle == null) {
            break missingId;
        }

                id = R.id.tvCoinCount;
        TextView tvCoinCount = ViewBindings.findChildViewById(view, id);
        if (tvCoinCount == null) {
            break missingId;
        }

                id = R.id.tvCoinTitle;
        TextView tvCoinTitle = ViewBindings.findChildViewById(view, id);
        if (tvCoinTitle == null) {
            break missingId;
        }

                id = R.id.tvFreeTimeCount;
        TextView tvFreeTimeCount = ViewBindings.findChildViewById(view, id);
        if (tvFreeTimeCount == null) {
            break missingId;
        }

                id = R.id.tvFreeTimeCountV2;
        TextView tvFreeTimeCountV2 = ViewBindings.findChildViewById(view, id);
        if (tvFreeTimeCountV2 == null) {
            break missingId;
        }

                id = R.id.tvFreeTimeDes;
        TextView tvFreeTimeDes = ViewBindings.findChildViewById(view, id);
        if (tvFreeTimeDes == null) {
            break missingId;
        }

                id = R.id.tvFreeTimeRemaining;
        TextView tvFreeTimeRemaining = ViewBindings.findChildViewById(view, id);
        if (tvFreeTimeRemaining == null) {
            break missingId;
        }

                id = R.id.tvFreeTimeTitle;
        TextView tvFreeTimeTitle = ViewBindings.findChildViewById(view, id);
        if (tvFreeTimeTitle == null) {
            break missingId;
        }

                id = R.id.tvFreeTimeTitleV2;
        TextView tvFreeTimeTitleV2 = ViewBindings.findChildViewById(view, id);
        if (tvFreeTimeTitleV2 == null) {
            break missingId;
        }

                id = R.id.tvHomeTabSelectedArea;
        TextView tvHomeTabSelectedArea = ViewBindings.findChildViewById(view, id);
        if (tvHomeTabSelectedArea == null) {
            break missingId;
        }

                id = R.id.tvHomeTabSelectedAreaDivider;
        ImageView tvHomeTabSelectedAreaDivider = ViewBindings.findChildViewById(view, id);
        if (tvHomeTabSelectedAreaDivider == null) {
            break missingId;
        }

                id = R.id.tvLoading;
        TextView tvLoading = ViewBindings.findChildViewById(view, id);
        if (tvLoading == null) {
            break missingId;
        }

                id = R.id.tvPrivilegeExpressQueue;
        TextView tvPrivilegeExpressQueue = ViewBindings.findChildViewById(view, id);
        if (tvPrivilegeExpressQueue == null) {
            break missingId;
        }

                id = R.id.tvPrivilegeUnlimitedTime;
        TextView tvPrivilegeUnlimitedTime = ViewBindings.findChildViewById(view, id);
        if (tvPrivilegeUnlimitedTime == null) {
            break missingId;
        }

                id = R.id.tvRemindTime;
        TextView tvRemindTime = ViewBindings.findChildViewById(view, id);
        if (tvRemindTime == null) {
            break missingId;
        }

                id = R.id.tvRemindTimeTitle;
        TextView tvRemindTimeTitle = ViewBindings.findChildViewById(view, id);
        if (tvRemindTimeTitle == null) {
            break missingId;
        }

        // The cast to FrameLayout happens only after every lookup succeeds, so a ViewGroup root of
        // another class with all children present fails here with ClassCastException.
        return new GameHomeTabBinding((FrameLayout) view, aidLayout, areaBanner, areaCloudPass,
                areaCloudPassHeightLine, areaCoin, areaFreeTime, areaFreeTimeV2, areaWalletInfo,
                btnChargeCloudTime, btnDesMore, btnLauncher, btnLogin, btnMsg, btnSpeedUp,
                btnUserCenter, dividerHasCloudPass, dividerNoCloudPass, flInstantLaunch, flRoot,
                homeBannerIndicator, homePageBanner, homePageMask, iconCloudPass,
                iconPrivilegeFastChannel, iconPrivilegeUnlimitedTime, ivBtnDownload, ivBtnLogout,
                ivBtnScanQrcode, ivBtnUserCenter, ivCloudPassTip, ivCloudTimeDetail,
                ivCornerMaskPaid, ivCornerMaskUnpaid, ivFreeTimeDetail, ivGameBackground, ivHomeLogo,
                binding_ivInstantLaunchBg, ivLoading, ivMainCardMask, ivMsg, llBtnList,
                llCloudPassTitle, llFreeTimeCount, llPrivilege, llUsageAndPrivilege, mMessageRedDot,
                mUserCenterRedDot, textView, tvAid, tvAnnouncementTip, tvBetaTip, tvCloudPass,
                tvCloudPassSubtitle, tvCoinCount, tvCoinTitle, tvFreeTimeCount, tvFreeTimeCountV2,
                tvFreeTimeDes, tvFreeTimeRemaining, tvFreeTimeTitle, tvFreeTimeTitleV2,
                tvHomeTabSelectedArea, tvHomeTabSelectedAreaDivider, tvLoading,
                tvPrivilegeExpressQueue, tvPrivilegeUnlimitedTime, tvRemindTime, tvRemindTimeTitle);
                }
        // Reached only by a break, so id still holds the id whose lookup returned null.
        // getResourceName gives the full package:type/entry name, such as the package followed by
        // id/tvAid when tvAid is absent. An id with no resource name makes it throw
        // Resources.NotFoundException instead.
        String resourceName = view.getResources().getResourceName(id);
        // An unchecked exception, so callers of bind, inflate and inflateWithParent need no try
        // block.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
    /**
     * Inflates with no parent, so root-level layout_ attributes get no LayoutParams from a
     * container and the view is attached nowhere; the caller must add getRoot() to a hierarchy
     * itself.
     */
    @NonNull
    public static GameHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Same local-copy check as in getRoot, keyed by index 1.
        RuntimeDirector runtimeDirector = GameHomeTabBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-170985ae", 1)) {
              return (GameHomeTabBinding) runtimeDirector.invocationDispatch("-170985ae", 1, null, inflater);
             }
        // Delegating means a redirect on index 2 also covers this path, unless index 1 is
        // redirected first.
        return inflateWithParent(inflater, null, false);
            }
    /**
     * attachToParent true requires a non-null parent, because addView is called on it; with false,
     * parent may be null and is only used during inflation.
     */
    @NonNull
    public static GameHomeTabBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector runtimeDirector = GameHomeTabBinding.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect("-170985ae", 2)) {
              // Passes the inflater, parent and flag through unchanged, with a null receiver.
              return (GameHomeTabBinding) runtimeDirector.invocationDispatch("-170985ae", 2, null, inflater, parent, attachToParent);
             }View root = inflater.inflate(R.layout.page_game_home_tab, parent, false);
        // The inflate call above passes parent with attachToRoot false. That lets parent create
        // LayoutParams from the root's layout_ attributes, yet makes inflate return the layout
        // root rather than parent. bind needs that root, and attaching is left to this branch.
        if (attachToParent) {
            // Adds root as the last child of parent, using the LayoutParams made during inflation.
            parent.addView(root);
        }
        // bind looks up every child under the new root. If it throws, root has already been added
        // to parent when attachToParent is true.
        return bind(root);
            }
}
