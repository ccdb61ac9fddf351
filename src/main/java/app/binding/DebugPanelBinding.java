/*
 * Binds the views of the debug panel layout to typed final fields, so callers reach each control
 * without their own ID lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root to bind directly. bind
 * resolves every child by ID, stops at the first one that is absent and throws, and otherwise
 * hands all views to the constructor in a fixed positional order. getRoot exposes the top
 * ScrollView as ViewBinding requires. Each public method first reads the shared static m__m hook
 * and, when it reports a redirect for that method's index, returns the hook's result instead of
 * running its own body.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import app.R;
import util.EmptyArgs;

/**
 * Views are kept in public final fields, set once by the constructor. Besides them the class keeps
 * only the static hook, so an instance stays tied to the single view tree it was built from.
 */
public final class DebugPanelBinding implements ViewBinding {
    /**
     * Fields are declared in a different order from the constructor parameters, which start with
     * the root ScrollView and the info text. Only the parameter order has to match the call at the
     * end of bind, so fields can be reordered freely.
     */
    @NonNull
    public final Button abTestButton;
    @NonNull
    public final Button customGameDataButton;
    @NonNull
    public final Button delayConfirmButton;
    @NonNull
    public final Button multilanguageButton;
    @NonNull
    public final Button payCreateOrderButton;
    @NonNull
    public final Button reportAlertButton;
    @NonNull
    public final Button reportImmediatelyButton;
    @NonNull
    public final Button downloadCustomConfigButton;
    @NonNull
    public final EditText alertExtraEditText;
    @NonNull
    public final EditText alertSerialEditText;
    @NonNull
    public final EditText customCmdlineEditText;
    @NonNull
    public final EditText customConfigFileEditText;
    @NonNull
    public final EditText fakeDispatchIpEditText;
    @NonNull
    public final EditText fakeDispatchUserIpEditText;
    @NonNull
    public final EditText gameKeepAliveDurationEditText;
    @NonNull
    public final EditText getClipboardDelayEditText;
    @NonNull
    public final EditText keepAliveDurationEditText;
    @NonNull
    public final EditText mhyHintIpEditText;
    @NonNull
    public final EditText mhyHintRegionIdEditText;
    @NonNull
    public final EditText mhyHintRtcSdkConfigEditText;
    /**
     * Typed TextView, so any TextView subclass under its ID binds here, EditText and Button
     * included, since both extend TextView.
     */
    @NonNull
    public final TextView jpushText;
    @NonNull
    public final Button triggerAnrButton;
    @NonNull
    public final Button triggerCrashButton;
    /**
     * The only CheckBox in the binding, bound from R.id.mCbSnapshotDrawRedBox.
     */
    @NonNull
    public final CheckBox snapshotDrawRedBoxCheckBox;
    /**
     * Bound from R.id.mCbUseOldCmdline. Despite the Cb in that ID, the layout element must be a
     * Switch or a subclass of it, or the assignment in bind throws ClassCastException. It is a
     * different view from useOldCmdlineSwitch, which comes from R.id.mSwUseOldCmdline.
     */
    @NonNull
    public final Switch useOldCmdlineToggle;
    @NonNull
    public final Switch debugNetStateSwitch;
    @NonNull
    public final Button deepLinkButton;
    @NonNull
    public final EditText deepLinkEditText;
    @NonNull
    public final Button envEnsureButton;
    @NonNull
    public final Button fakePayResultFailedButton;
    @NonNull
    public final Button fakePullGoodsFailedButton;
    @NonNull
    public final Button feedbackButton;
    @NonNull
    public final Button fetchHomeBgButton;
    @NonNull
    public final Button inGameTopNoticeButton;
    @NonNull
    public final Button inGameTopSingleNoticeButton;
    @NonNull
    public final Switch logOpenSwitch;
    @NonNull
    public final Button msgDialogButton1;
    @NonNull
    public final Button msgDialogButton2;
    @NonNull
    public final EditText notifyEditText;
    @NonNull
    public final Button openBrowserButton;
    @NonNull
    public final EditText openBrowserEditText;
    @NonNull
    public final Button paramsDebugShowButton;
    @NonNull
    public final Button paramsWeLinkButton;
    @NonNull
    public final Button paramsWeLinkErrorCodeButton;
    @NonNull
    public final Button showCloudSdkVersionButton;
    @NonNull
    public final Switch fakeDispatchSwitch;
    @NonNull
    public final Switch filterResolutionSwitch;
    @NonNull
    public final Switch forwardErrorCorrectionSwitch;
    @NonNull
    public final Switch gamepadEnableSwitch;
    @NonNull
    public final Switch keepAliveSwitch;
    @NonNull
    public final Switch mhyHintSwitch;
    @NonNull
    public final Switch mhyHintRtcSdkConfigSwitch;
    @NonNull
    public final Switch openSensorSwitch;
    @NonNull
    public final Switch previewSwitch;
    @NonNull
    public final Switch retransmissionSwitch;
    @NonNull
    public final Switch richSnapshotTaskSwitch;
    @NonNull
    public final Switch richTapSwitch;
    @NonNull
    public final Switch skipGetNodeListSwitch;
    /**
     * Distinct from useOldCmdlineToggle above; the two have separate IDs and are bound by separate
     * lookups in bind.
     */
    @NonNull
    public final Switch useOldCmdlineSwitch;
    @NonNull
    public final Button testDownloadButton;
    @NonNull
    public final Button testDownload2Button;
    @NonNull
    public final Button updateButton;
    @NonNull
    public final Button updateDialogButton1;
    @NonNull
    public final Button updateDialogButton2;
    @NonNull
    public final Switch wolfLogOpenSwitch;
    /**
     * The one LinearLayout child. It is bound last in bind, so it is only reached after every
     * other lookup has succeeded.
     */
    @NonNull
    public final LinearLayout switchEnvButtonContainer;
    /**
     * Not looked up by ID: bind casts the root view passed to it, so the layout's top element must
     * be a ScrollView. getRoot returns this field.
     */
    @NonNull
    public final ScrollView rootScrollView;
    /**
     * The first ID bind checks, so a root that lacks it fails before any other lookup runs.
     */
    @NonNull
    public final TextView baseInfoText;

    /**
     * Shared by all instances and by all four methods; while it is null every method runs its own
     * body. Each method reads it once into a local, so the null check and the later calls use the
     * same reference even if the field is reassigned during the call.
     */
    public static RuntimeDirector m__m;

    /**
     * Only stores references and checks nothing itself; the NonNull annotations are not enforced
     * at run time, so non-null values depend on bind, which reaches this call only after every
     * lookup returned a view. Many parameters share a type, so swapping two Buttons or two
     * Switches here or at the call site would still compile and would bind the wrong control to a
     * field.
     */
    public DebugPanelBinding(
            @NonNull ScrollView rootScrollView,
            @NonNull TextView baseInfoText,
            @NonNull Button abTestButton,
            @NonNull Button customGameDataButton,
            @NonNull Button delayConfirmButton,
            @NonNull Button multilanguageButton,
            @NonNull Button payCreateOrderButton,
            @NonNull Button reportAlertButton,
            @NonNull Button reportImmediatelyButton,
            @NonNull Button downloadCustomConfigButton,
            @NonNull EditText alertExtraEditText,
            @NonNull EditText alertSerialEditText,
            @NonNull EditText customCmdlineEditText,
            @NonNull EditText customConfigFileEditText,
            @NonNull EditText fakeDispatchIpEditText,
            @NonNull EditText fakeDispatchUserIpEditText,
            @NonNull EditText gameKeepAliveDurationEditText,
            @NonNull EditText getClipboardDelayEditText,
            @NonNull EditText keepAliveDurationEditText,
            @NonNull EditText mhyHintIpEditText,
            @NonNull EditText mhyHintRegionIdEditText,
            @NonNull EditText mhyHintRtcSdkConfigEditText,
            @NonNull TextView jpushText,
            @NonNull Button triggerAnrButton,
            @NonNull Button triggerCrashButton,
            @NonNull CheckBox snapshotDrawRedBoxCheckBox,
            @NonNull Switch useOldCmdlineToggle,
            @NonNull Switch debugNetStateSwitch,
            @NonNull Button deepLinkButton,
            @NonNull EditText deepLinkEditText,
            @NonNull Button envEnsureButton,
            @NonNull Button fakePayResultFailedButton,
            @NonNull Button fakePullGoodsFailedButton,
            @NonNull Button feedbackButton,
            @NonNull Button fetchHomeBgButton,
            @NonNull Button inGameTopNoticeButton,
            @NonNull Button inGameTopSingleNoticeButton,
            @NonNull Switch logOpenSwitch,
            @NonNull Button msgDialogButton1,
            @NonNull Button msgDialogButton2,
            @NonNull EditText notifyEditText,
            @NonNull Button openBrowserButton,
            @NonNull EditText openBrowserEditText,
            @NonNull Button paramsDebugShowButton,
            @NonNull Button paramsWeLinkButton,
            @NonNull Button paramsWeLinkErrorCodeButton,
            @NonNull Button showCloudSdkVersionButton,
            @NonNull Switch fakeDispatchSwitch,
            @NonNull Switch filterResolutionSwitch,
            @NonNull Switch forwardErrorCorrectionSwitch,
            @NonNull Switch gamepadEnableSwitch,
            @NonNull Switch keepAliveSwitch,
            @NonNull Switch mhyHintSwitch,
            @NonNull Switch mhyHintRtcSdkConfigSwitch,
            @NonNull Switch openSensorSwitch,
            @NonNull Switch previewSwitch,
            @NonNull Switch retransmissionSwitch,
            @NonNull Switch richSnapshotTaskSwitch,
            @NonNull Switch richTapSwitch,
            @NonNull Switch skipGetNodeListSwitch,
            @NonNull Switch useOldCmdlineSwitch,
            @NonNull Button testDownloadButton,
            @NonNull Button testDownload2Button,
            @NonNull Button updateButton,
            @NonNull Button updateDialogButton1,
            @NonNull Button updateDialogButton2,
            @NonNull Switch wolfLogOpenSwitch,
            @NonNull LinearLayout switchEnvButtonContainer
    ) {
        // Assignments follow parameter order. Because every field is final, each must be assigned
        // exactly once on this path or the class will not compile.
        this.rootScrollView = rootScrollView;
        this.baseInfoText = baseInfoText;
        this.abTestButton = abTestButton;
        this.customGameDataButton = customGameDataButton;
        this.delayConfirmButton = delayConfirmButton;
        this.multilanguageButton = multilanguageButton;
        this.payCreateOrderButton = payCreateOrderButton;
        this.reportAlertButton = reportAlertButton;
        this.reportImmediatelyButton = reportImmediatelyButton;
        this.downloadCustomConfigButton = downloadCustomConfigButton;
        this.alertExtraEditText = alertExtraEditText;
        this.alertSerialEditText = alertSerialEditText;
        this.customCmdlineEditText = customCmdlineEditText;
        this.customConfigFileEditText = customConfigFileEditText;
        this.fakeDispatchIpEditText = fakeDispatchIpEditText;
        this.fakeDispatchUserIpEditText = fakeDispatchUserIpEditText;
        this.gameKeepAliveDurationEditText = gameKeepAliveDurationEditText;
        this.getClipboardDelayEditText = getClipboardDelayEditText;
        this.keepAliveDurationEditText = keepAliveDurationEditText;
        this.mhyHintIpEditText = mhyHintIpEditText;
        this.mhyHintRegionIdEditText = mhyHintRegionIdEditText;
        this.mhyHintRtcSdkConfigEditText = mhyHintRtcSdkConfigEditText;
        this.jpushText = jpushText;
        this.triggerAnrButton = triggerAnrButton;
        this.triggerCrashButton = triggerCrashButton;
        this.snapshotDrawRedBoxCheckBox = snapshotDrawRedBoxCheckBox;
        // This and useOldCmdlineSwitch, assigned further down, receive two different views.
        this.useOldCmdlineToggle = useOldCmdlineToggle;
        this.debugNetStateSwitch = debugNetStateSwitch;
        this.deepLinkButton = deepLinkButton;
        this.deepLinkEditText = deepLinkEditText;
        this.envEnsureButton = envEnsureButton;
        this.fakePayResultFailedButton = fakePayResultFailedButton;
        this.fakePullGoodsFailedButton = fakePullGoodsFailedButton;
        this.feedbackButton = feedbackButton;
        this.fetchHomeBgButton = fetchHomeBgButton;
        this.inGameTopNoticeButton = inGameTopNoticeButton;
        this.inGameTopSingleNoticeButton = inGameTopSingleNoticeButton;
        this.logOpenSwitch = logOpenSwitch;
        this.msgDialogButton1 = msgDialogButton1;
        this.msgDialogButton2 = msgDialogButton2;
        this.notifyEditText = notifyEditText;
        this.openBrowserButton = openBrowserButton;
        this.openBrowserEditText = openBrowserEditText;
        this.paramsDebugShowButton = paramsDebugShowButton;
        this.paramsWeLinkButton = paramsWeLinkButton;
        this.paramsWeLinkErrorCodeButton = paramsWeLinkErrorCodeButton;
        this.showCloudSdkVersionButton = showCloudSdkVersionButton;
        this.fakeDispatchSwitch = fakeDispatchSwitch;
        this.filterResolutionSwitch = filterResolutionSwitch;
        this.forwardErrorCorrectionSwitch = forwardErrorCorrectionSwitch;
        this.gamepadEnableSwitch = gamepadEnableSwitch;
        this.keepAliveSwitch = keepAliveSwitch;
        this.mhyHintSwitch = mhyHintSwitch;
        this.mhyHintRtcSdkConfigSwitch = mhyHintRtcSdkConfigSwitch;
        this.openSensorSwitch = openSensorSwitch;
        this.previewSwitch = previewSwitch;
        this.retransmissionSwitch = retransmissionSwitch;
        this.richSnapshotTaskSwitch = richSnapshotTaskSwitch;
        this.richTapSwitch = richTapSwitch;
        this.skipGetNodeListSwitch = skipGetNodeListSwitch;
        this.useOldCmdlineSwitch = useOldCmdlineSwitch;
        this.testDownloadButton = testDownloadButton;
        this.testDownload2Button = testDownload2Button;
        this.updateButton = updateButton;
        this.updateDialogButton1 = updateDialogButton1;
        this.updateDialogButton2 = updateDialogButton2;
        this.wolfLogOpenSwitch = wolfLogOpenSwitch;
        // The last assignment. No view is read or changed during construction, so building a
        // binding has no visible effect on the tree.
        this.switchEnvButtonContainer = switchEnvButtonContainer;
    }

    /**
     * Implements ViewBinding. Without a redirect it returns the same object that was passed to
     * bind as rootView.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        RuntimeDirector director = m__m;
        // Index 0 identifies this method to the hook. invocationDispatch receives this instance
        // and an empty argument array, and its result is cast to ScrollView, so a dispatched
        // result of another type throws ClassCastException here.
        if (director != null && director.isRedirect("633661e3", 0)) {
            return (ScrollView) director.invocationDispatch("633661e3", 0, this, EmptyArgs.EMPTY);
        }
        // Reached only when the hook is null or does not redirect index 0.
        return rootScrollView;
    }

    /**
     * Form for a detached panel: it passes a null parent and false, so the root is inflated
     * without parent layout parameters and added nowhere. The caller must then place getRoot()
     * into a container or set it as content.
     */
    @NonNull
    public static DebugPanelBinding inflate(@NonNull LayoutInflater inflater) {
        RuntimeDirector director = m__m;
        // Index 1 with a null receiver, since the method is static; the inflater is the only
        // argument forwarded.
        if (director != null && director.isRedirect("633661e3", 1)) {
            return (DebugPanelBinding) director.invocationDispatch("633661e3", 1, null, inflater);
        }
        // Goes through the three-argument overload, so when index 1 is not redirected, a redirect
        // of index 2 still applies to this call.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the debug panel layout and binds it. Passing parent to the inflater lets it build
     * layout parameters for the root from the parent's type, while attaching is handled separately
     * below.
     */
    @NonNull
    public static DebugPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        RuntimeDirector director = m__m;
        if (director != null && director.isRedirect("633661e3", 2)) {
            // Index 2; all three arguments are forwarded in declaration order.
            return (DebugPanelBinding) director.invocationDispatch("633661e3", 2, null, inflater, parent, attachToParent);
        }
        // The attach flag passed to the inflater is always false, whatever attachToParent says.
        // With false, LayoutInflater returns the layout root instead of the parent, and bind needs
        // that root for its ScrollView cast.
        View root = inflater.inflate(R.layout.activity_debug_panel, parent, false);
        // Adding the root after inflation gives the same tree as inflating with attach set to
        // true, but keeps root as the value bind receives. A null parent together with
        // attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if bind throws, a root already added to parent stays in
        // parent.
        return bind(root);
    }

    /**
     * Builds a binding from a tree inflated elsewhere. Every listed ID must resolve under
     * rootView, and rootView itself must be a ScrollView; either all views bind or an exception is
     * thrown, with no partial binding.
     */
    @NonNull
    public static DebugPanelBinding bind(@NonNull View rootView) {
        RuntimeDirector director = m__m;
        // Index 3; the root view is the only argument forwarded.
        if (director != null && director.isRedirect("633661e3", 3)) {
            return (DebugPanelBinding) director.invocationDispatch("633661e3", 3, null, rootView);
        }
        // Holds the ID being looked up, so the first missing view can be reported by name.
        int id;
        // The labeled block gives one exit for every failed lookup. Each check breaks to the throw
        // after the block and skips the constructor call, while success returns from inside the
        // block. Lookups run in the listed order and stop at the first absent view.
        missing: {
            // id is set before each lookup, never after, so at any break it names the view just
            // found missing. For example, if baseInfoText and btnAbTest are found but
            // btnCustomGameData is not, id equals R.id.btnCustomGameData at the break and that
            // name ends up in the exception message.
            id = R.id.baseInfoText;
            // findChildViewById is generic, so this assignment inserts a cast to TextView. A view
            // of an unrelated type under this ID throws ClassCastException here instead of taking
            // the missing path.
            TextView baseInfoText = ViewBindings.findChildViewById(rootView, id);
            if (baseInfoText == null) {
                break missing;
            }
            id = R.id.btnAbTest;
            Button abTestButton = ViewBindings.findChildViewById(rootView, id);
            if (abTestButton == null) {
                break missing;
            }
            id = R.id.btnCustomGameData;
            Button customGameDataButton = ViewBindings.findChildViewById(rootView, id);
            if (customGameDataButton == null) {
                break missing;
            }
            id = R.id.btnDelayConfirm;
            Button delayConfirmButton = ViewBindings.findChildViewById(rootView, id);
            if (delayConfirmButton == null) {
                break missing;
            }
            id = R.id.btnMultilanguage;
            Button multilanguageButton = ViewBindings.findChildViewById(rootView, id);
            if (multilanguageButton == null) {
                break missing;
            }
            id = R.id.btnPayCreateOrder;
            Button payCreateOrderButton = ViewBindings.findChildViewById(rootView, id);
            if (payCreateOrderButton == null) {
                break missing;
            }
            id = R.id.btnReportAlert;
            Button reportAlertButton = ViewBindings.findChildViewById(rootView, id);
            if (reportAlertButton == null) {
                break missing;
            }
            id = R.id.btnReportImmediately;
            Button reportImmediatelyButton = ViewBindings.findChildViewById(rootView, id);
            if (reportImmediatelyButton == null) {
                break missing;
            }
            // This ID does not share the btn prefix of its neighbors. Field and ID are tied only
            // by this pair of lines, so a rename on either side must be matched on the other.
            id = R.id.downloadCustomConfig;
            Button downloadCustomConfigButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadCustomConfigButton == null) {
                break missing;
            }
            // EditText lookups start here. Each is typed EditText, so a plain TextView under one
            // of these IDs fails the cast instead of binding.
            id = R.id.etAlertExtra;
            EditText alertExtraEditText = ViewBindings.findChildViewById(rootView, id);
            if (alertExtraEditText == null) {
                break missing;
            }
            id = R.id.etAlertSerial;
            EditText alertSerialEditText = ViewBindings.findChildViewById(rootView, id);
            if (alertSerialEditText == null) {
                break missing;
            }
            id = R.id.etCustomCmdline;
            EditText customCmdlineEditText = ViewBindings.findChildViewById(rootView, id);
            if (customCmdlineEditText == null) {
                break missing;
            }
            id = R.id.etCustomConfigFile;
            EditText customConfigFileEditText = ViewBindings.findChildViewById(rootView, id);
            if (customConfigFileEditText == null) {
                break missing;
            }
            id = R.id.etFakeDispatchIp;
            EditText fakeDispatchIpEditText = ViewBindings.findChildViewById(rootView, id);
            if (fakeDispatchIpEditText == null) {
                break missing;
            }
            id = R.id.etFakeDispatchUserIp;
            EditText fakeDispatchUserIpEditText = ViewBindings.findChildViewById(rootView, id);
            if (fakeDispatchUserIpEditText == null) {
                break missing;
            }
            id = R.id.etGameKeepAliveDuration;
            EditText gameKeepAliveDurationEditText = ViewBindings.findChildViewById(rootView, id);
            if (gameKeepAliveDurationEditText == null) {
                break missing;
            }
            id = R.id.etGetClipboardDelay;
            EditText getClipboardDelayEditText = ViewBindings.findChildViewById(rootView, id);
            if (getClipboardDelayEditText == null) {
                break missing;
            }
            id = R.id.etKeepAliveDuration;
            EditText keepAliveDurationEditText = ViewBindings.findChildViewById(rootView, id);
            if (keepAliveDurationEditText == null) {
                break missing;
            }
            id = R.id.etMhyHintIp;
            EditText mhyHintIpEditText = ViewBindings.findChildViewById(rootView, id);
            if (mhyHintIpEditText == null) {
                break missing;
            }
            id = R.id.etMhyHintRegionId;
            EditText mhyHintRegionIdEditText = ViewBindings.findChildViewById(rootView, id);
            if (mhyHintRegionIdEditText == null) {
                break missing;
            }
            id = R.id.etMhyHintRtcSdkConfig;
            EditText mhyHintRtcSdkConfigEditText = ViewBindings.findChildViewById(rootView, id);
            if (mhyHintRtcSdkConfigEditText == null) {
                break missing;
            }
            // Typed TextView, so it accepts any TextView subclass the layout puts under this ID.
            id = R.id.jpushText;
            TextView jpushText = ViewBindings.findChildViewById(rootView, id);
            if (jpushText == null) {
                break missing;
            }
            id = R.id.mBtnTriggerANR;
            Button triggerAnrButton = ViewBindings.findChildViewById(rootView, id);
            if (triggerAnrButton == null) {
                break missing;
            }
            id = R.id.mBtnTriggerCrash;
            Button triggerCrashButton = ViewBindings.findChildViewById(rootView, id);
            if (triggerCrashButton == null) {
                break missing;
            }
            id = R.id.mCbSnapshotDrawRedBox;
            CheckBox snapshotDrawRedBoxCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (snapshotDrawRedBoxCheckBox == null) {
                break missing;
            }
            // The type on the left decides the check, not the Cb in the ID. A CheckBox under this
            // ID throws ClassCastException, because CheckBox and Switch are sibling subclasses of
            // CompoundButton.
            id = R.id.mCbUseOldCmdline;
            Switch useOldCmdlineToggle = ViewBindings.findChildViewById(rootView, id);
            if (useOldCmdlineToggle == null) {
                break missing;
            }
            id = R.id.mDebugNetState;
            Switch debugNetStateSwitch = ViewBindings.findChildViewById(rootView, id);
            if (debugNetStateSwitch == null) {
                break missing;
            }
            id = R.id.mDeepLinkBtn;
            Button deepLinkButton = ViewBindings.findChildViewById(rootView, id);
            if (deepLinkButton == null) {
                break missing;
            }
            id = R.id.mDeepLinkEt;
            EditText deepLinkEditText = ViewBindings.findChildViewById(rootView, id);
            if (deepLinkEditText == null) {
                break missing;
            }
            id = R.id.mEnvEnsure;
            Button envEnsureButton = ViewBindings.findChildViewById(rootView, id);
            if (envEnsureButton == null) {
                break missing;
            }
            id = R.id.mFakePayResultFailed;
            Button fakePayResultFailedButton = ViewBindings.findChildViewById(rootView, id);
            if (fakePayResultFailedButton == null) {
                break missing;
            }
            id = R.id.mFakePullGoodsFailed;
            Button fakePullGoodsFailedButton = ViewBindings.findChildViewById(rootView, id);
            if (fakePullGoodsFailedButton == null) {
                break missing;
            }
            id = R.id.mFeedbackBtn;
            Button feedbackButton = ViewBindings.findChildViewById(rootView, id);
            if (feedbackButton == null) {
                break missing;
            }
            id = R.id.mFetchHomeBg;
            Button fetchHomeBgButton = ViewBindings.findChildViewById(rootView, id);
            if (fetchHomeBgButton == null) {
                break missing;
            }
            id = R.id.mInGameTopNotice;
            Button inGameTopNoticeButton = ViewBindings.findChildViewById(rootView, id);
            if (inGameTopNoticeButton == null) {
                break missing;
            }
            id = R.id.mInGameTopSingleNotice;
            Button inGameTopSingleNoticeButton = ViewBindings.findChildViewById(rootView, id);
            if (inGameTopSingleNoticeButton == null) {
                break missing;
            }
            id = R.id.mLogOpen;
            Switch logOpenSwitch = ViewBindings.findChildViewById(rootView, id);
            if (logOpenSwitch == null) {
                break missing;
            }
            // mMsgDiaBtn1 and mMsgDiaBtn2 map to msgDialogButton1 and msgDialogButton2 in that
            // order, so the numbering must stay paired if the layout changes.
            id = R.id.mMsgDiaBtn1;
            Button msgDialogButton1 = ViewBindings.findChildViewById(rootView, id);
            if (msgDialogButton1 == null) {
                break missing;
            }
            id = R.id.mMsgDiaBtn2;
            Button msgDialogButton2 = ViewBindings.findChildViewById(rootView, id);
            if (msgDialogButton2 == null) {
                break missing;
            }
            id = R.id.mNotifyEdt;
            EditText notifyEditText = ViewBindings.findChildViewById(rootView, id);
            if (notifyEditText == null) {
                break missing;
            }
            id = R.id.mOpenBrowserBtn;
            Button openBrowserButton = ViewBindings.findChildViewById(rootView, id);
            if (openBrowserButton == null) {
                break missing;
            }
            id = R.id.mOpenBrowserEt;
            EditText openBrowserEditText = ViewBindings.findChildViewById(rootView, id);
            if (openBrowserEditText == null) {
                break missing;
            }
            id = R.id.mParamsDebugShow;
            Button paramsDebugShowButton = ViewBindings.findChildViewById(rootView, id);
            if (paramsDebugShowButton == null) {
                break missing;
            }
            id = R.id.mParamsWeLink;
            Button paramsWeLinkButton = ViewBindings.findChildViewById(rootView, id);
            if (paramsWeLinkButton == null) {
                break missing;
            }
            id = R.id.mParamsWeLinkErrorCode;
            Button paramsWeLinkErrorCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (paramsWeLinkErrorCodeButton == null) {
                break missing;
            }
            id = R.id.mShowCloudSdkVersion;
            Button showCloudSdkVersionButton = ViewBindings.findChildViewById(rootView, id);
            if (showCloudSdkVersionButton == null) {
                break missing;
            }
            // The mSw-prefixed Switch lookups start here. mSwUseOldCmdline further down binds a
            // separate view from the mCbUseOldCmdline toggle found earlier.
            id = R.id.mSwFakeDispatch;
            Switch fakeDispatchSwitch = ViewBindings.findChildViewById(rootView, id);
            if (fakeDispatchSwitch == null) {
                break missing;
            }
            id = R.id.mSwFilterResolution;
            Switch filterResolutionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (filterResolutionSwitch == null) {
                break missing;
            }
            id = R.id.mSwForwardErrorCorrection;
            Switch forwardErrorCorrectionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (forwardErrorCorrectionSwitch == null) {
                break missing;
            }
            id = R.id.mSwGamepadEnable;
            Switch gamepadEnableSwitch = ViewBindings.findChildViewById(rootView, id);
            if (gamepadEnableSwitch == null) {
                break missing;
            }
            id = R.id.mSwKeepAlive;
            Switch keepAliveSwitch = ViewBindings.findChildViewById(rootView, id);
            if (keepAliveSwitch == null) {
                break missing;
            }
            id = R.id.mSwMhyHint;
            Switch mhyHintSwitch = ViewBindings.findChildViewById(rootView, id);
            if (mhyHintSwitch == null) {
                break missing;
            }
            id = R.id.mSwMhyHintRtcSdkConfig;
            Switch mhyHintRtcSdkConfigSwitch = ViewBindings.findChildViewById(rootView, id);
            if (mhyHintRtcSdkConfigSwitch == null) {
                break missing;
            }
            id = R.id.mSwOpenSensor;
            Switch openSensorSwitch = ViewBindings.findChildViewById(rootView, id);
            if (openSensorSwitch == null) {
                break missing;
            }
            id = R.id.mSwPreview;
            Switch previewSwitch = ViewBindings.findChildViewById(rootView, id);
            if (previewSwitch == null) {
                break missing;
            }
            id = R.id.mSwRetransmission;
            Switch retransmissionSwitch = ViewBindings.findChildViewById(rootView, id);
            if (retransmissionSwitch == null) {
                break missing;
            }
            id = R.id.mSwRichSnapshotTask;
            Switch richSnapshotTaskSwitch = ViewBindings.findChildViewById(rootView, id);
            if (richSnapshotTaskSwitch == null) {
                break missing;
            }
            id = R.id.mSwRichTap;
            Switch richTapSwitch = ViewBindings.findChildViewById(rootView, id);
            if (richTapSwitch == null) {
                break missing;
            }
            id = R.id.mSwSkipGetNodeList;
            Switch skipGetNodeListSwitch = ViewBindings.findChildViewById(rootView, id);
            if (skipGetNodeListSwitch == null) {
                break missing;
            }
            // Binds useOldCmdlineSwitch. A layout that defined only one of the two use-old-cmdline
            // IDs would fail at whichever one is missing.
            id = R.id.mSwUseOldCmdline;
            Switch useOldCmdlineSwitch = ViewBindings.findChildViewById(rootView, id);
            if (useOldCmdlineSwitch == null) {
                break missing;
            }
            id = R.id.mTestDownload;
            Button testDownloadButton = ViewBindings.findChildViewById(rootView, id);
            if (testDownloadButton == null) {
                break missing;
            }
            id = R.id.mTestDownload2;
            Button testDownload2Button = ViewBindings.findChildViewById(rootView, id);
            if (testDownload2Button == null) {
                break missing;
            }
            id = R.id.mUpdateBtn;
            Button updateButton = ViewBindings.findChildViewById(rootView, id);
            if (updateButton == null) {
                break missing;
            }
            // mUpdateDialog1 and mUpdateDialog2 map to updateDialogButton1 and updateDialogButton2
            // in that order.
            id = R.id.mUpdateDialog1;
            Button updateDialogButton1 = ViewBindings.findChildViewById(rootView, id);
            if (updateDialogButton1 == null) {
                break missing;
            }
            id = R.id.mUpdateDialog2;
            Button updateDialogButton2 = ViewBindings.findChildViewById(rootView, id);
            if (updateDialogButton2 == null) {
                break missing;
            }
            id = R.id.mWolfLogOpenSwitch;
            Switch wolfLogOpenSwitch = ViewBindings.findChildViewById(rootView, id);
            if (wolfLogOpenSwitch == null) {
                break missing;
            }
            // The last lookup. Reaching the return below means every child ID was found with a
            // compatible type.
            id = R.id.switchEnvButtonContainer;
            LinearLayout switchEnvButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (switchEnvButtonContainer == null) {
                break missing;
            }
            // The root is cast rather than looked up, so a root that is not a ScrollView throws
            // ClassCastException only after all child lookups have passed. Arguments are
            // positional and must follow the constructor's parameter order; the compiler checks
            // only types, so same-typed neighbors can be swapped unnoticed.
            return new DebugPanelBinding((ScrollView) rootView, baseInfoText, abTestButton, customGameDataButton, delayConfirmButton, multilanguageButton, payCreateOrderButton, reportAlertButton, reportImmediatelyButton, downloadCustomConfigButton, alertExtraEditText, alertSerialEditText, customCmdlineEditText, customConfigFileEditText, fakeDispatchIpEditText, fakeDispatchUserIpEditText, gameKeepAliveDurationEditText, getClipboardDelayEditText, keepAliveDurationEditText, mhyHintIpEditText, mhyHintRegionIdEditText, mhyHintRtcSdkConfigEditText, jpushText, triggerAnrButton, triggerCrashButton, snapshotDrawRedBoxCheckBox, useOldCmdlineToggle, debugNetStateSwitch, deepLinkButton, deepLinkEditText, envEnsureButton, fakePayResultFailedButton, fakePullGoodsFailedButton, feedbackButton, fetchHomeBgButton, inGameTopNoticeButton, inGameTopSingleNoticeButton, logOpenSwitch, msgDialogButton1, msgDialogButton2, notifyEditText, openBrowserButton, openBrowserEditText, paramsDebugShowButton, paramsWeLinkButton, paramsWeLinkErrorCodeButton, showCloudSdkVersionButton, fakeDispatchSwitch, filterResolutionSwitch, forwardErrorCorrectionSwitch, gamepadEnableSwitch, keepAliveSwitch, mhyHintSwitch, mhyHintRtcSdkConfigSwitch, openSensorSwitch, previewSwitch, retransmissionSwitch, richSnapshotTaskSwitch, richTapSwitch, skipGetNodeListSwitch, useOldCmdlineSwitch, testDownloadButton, testDownload2Button, updateButton, updateDialogButton1, updateDialogButton2, wolfLogOpenSwitch, switchEnvButtonContainer);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its
        // package:type/entry name, so a missing btnAbTest is reported by a name ending in
        // id/btnAbTest instead of a bare integer. The exception type is NullPointerException even
        // though rootView itself is not null; it signals a layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
