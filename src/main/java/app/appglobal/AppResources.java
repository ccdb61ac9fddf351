/*
 * Turns resource names into the integer ids Android uses at run time, through one resolve helper
 * that asks the application's Resources by name and type within the app's own package. Each nested
 * group declares one public static int per name, and all of a group's initializers run through
 * resolve the first time that group class is loaded, so the app must already be reachable through
 * AppGlobal by then. getColor and getString turn ids or names into values with matching fallbacks:
 * 0 for ids and colours, and the name itself for strings, when no Context is available.
 */
package app.appglobal;

import android.content.Context;

/**
 * Resource ids of the in-game views, looked up by name in the app's resources when this class
 * (or one of its groups) is first used. The fields are not final, so they are read at run time
 * and a layout or id added later needs no change here; a name the app does not define is 0.
 */
public final class AppResources {

    /**
     * Holds only static members; the private constructor keeps the class from being instantiated.
     */
    private AppResources() {
    }

    /**
     * Wraps AppGlobal.getApp so that any RuntimeException it throws becomes a null Context. Every
     * caller below checks for null and returns its fallback instead of passing the exception on.
     */
    private static Context context() {
        try {
            return AppGlobal.getApp();
        } catch (RuntimeException notYetSet) {
            // Only RuntimeException is caught, so an Error from getApp still propagates; any
            // unchecked failure, whatever its cause, reads as no Context.
            return null;
        }
    }

    /** The id of the named resource of the given type, 0 when there is none. */
    public static int resolve(String name, String type) {
        // Example: resolve("btnClose", "id") returns the id the app defines for that name. It
        // returns 0 both when no Context is reachable and when getIdentifier finds nothing, and
        // callers cannot tell those two cases apart from the result.
        Context context = context();
        if (context == null) {
            // 0 is never a valid resource id, so it serves as the not-found value for a missing
            // Context as well as a missing name.
            return 0;
        }
        // getIdentifier searches by name at run time, which is slower than a compiled R field. The
        // groups below therefore call it once per field and store the result in a static field.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The colour of a colour resource id. */
    public static int getColor(int colorId) {
        // Without a Context this returns 0, which reads as fully transparent black when used as an
        // ARGB colour.
        Context context = context();
        if (context == null) {
            return 0;
        }
        // Context.getColor exists from API 23 (M) and styles the colour for the context's theme;
        // older releases fall back to Resources.getColor, which the platform marks deprecated.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // An id of 0, such as an unresolved field of the color group, is not a valid resource
            // id, so both branches throw Resources.NotFoundException rather than returning 0.
            return context.getColor(colorId);
        }
        // On releases before M the colour is read without the context's theme.
        return context.getResources().getColor(colorId);
    }

    /** The string resource of that name; the name itself when the app has no such string. */
    public static String getString(String name) {
        // Resolves the name on each call, unlike the group fields, so it sees the Context as it is
        // at call time.
        Context context = context();
        if (context == null) {
            // Without a Context the name itself comes back, so early callers get a readable key
            // rather than null.
            return name;
        }
        // Example: getString("no_such_name") finds no string resource, so id is 0 and the call
        // returns "no_such_name" unchanged; a string the app lacks shows its key on screen instead
        // of throwing.
        int id = resolve(name, "string");
        return id == 0 ? name : context.getString(id);
    }

    /** View ids of the in-game layouts. */
    public static final class Id2 {
        /**
         * Like the other groups, Id2 cannot be instantiated; its fields get their values from its
         * static initialization alone.
         */
        private Id2() {
        }

        /**
         * Java runs these initializers once, in the order written, when Id2 is first loaded. Each
         * one calls resolve, and so AppGlobal.getApp, separately. If no app is reachable at that
         * moment, every field here stays 0 until code assigns it, because the class is not
         * initialized again.
         */
        public static int btnActiveGoodBuyCard = resolve("btnActiveGoodBuyCard", "id");
        public static int btnClose = resolve("btnClose", "id");
        public static int btnConsumeHistoryTip = resolve("btnConsumeHistoryTip", "id");
        public static int btnQualityModeTip = resolve("btnQualityModeTip", "id");
        public static int btnSuperResolutionTip = resolve("btnSuperResolutionTip", "id");
        public static int clAbout = resolve("clAbout", "id");
        public static int clAdjustBitrate = resolve("clAdjustBitrate", "id");
        public static int clCdkeyExchange = resolve("clCdkeyExchange", "id");
        public static int clConsumeHistory = resolve("clConsumeHistory", "id");
        public static int clDownloadGame = resolve("clDownloadGame", "id");
        public static int clIcon = resolve("clIcon", "id");
        public static int clModeSetting = resolve("clModeSetting", "id");
        public static int clQualityMode = resolve("clQualityMode", "id");
        public static int clQualityModeHighDefinition = resolve("clQualityModeHighDefinition", "id");
        /**
         * The V2 and V3 variants are separate names with their own resources; each is looked up on
         * its own, so one may resolve while its pair is 0.
         */
        public static int clQualityModeHighDefinitionV2 = resolve("clQualityModeHighDefinitionV2", "id");
        public static int clQualityModeLowData = resolve("clQualityModeLowData", "id");
        public static int clQualityModeLowDataV2 = resolve("clQualityModeLowDataV2", "id");
        public static int clQualityModeSuperLowDataV2 = resolve("clQualityModeSuperLowDataV2", "id");
        public static int clQualityModeV2 = resolve("clQualityModeV2", "id");
        public static int clQualityModeV3 = resolve("clQualityModeV3", "id");
        public static int clRoot = resolve("clRoot", "id");
        public static int clSelectQualityMode = resolve("clSelectQualityMode", "id");
        public static int clSelectQualityModeV2 = resolve("clSelectQualityModeV2", "id");
        public static int clSuperResolution = resolve("clSuperResolution", "id");
        public static int clUnderstand = resolve("clUnderstand", "id");
        public static int clVibrationMode = resolve("clVibrationMode", "id");
        /**
         * Names are listed in ASCII order, so upper-case letters sort before the underscore, as in
         * clVibrationMode before cl_net_state; keeping that order makes a duplicate easy to spot.
         */
        public static int cl_net_state = resolve("cl_net_state", "id");
        public static int cl_problem = resolve("cl_problem", "id");
        public static int cl_quality_mode = resolve("cl_quality_mode", "id");
        public static int cl_rechange = resolve("cl_rechange", "id");
        /**
         * These values are not compile-time constants, so Java does not accept them as case labels
         * in a switch; compare them with == in if chains instead.
         */
        public static int countDownTimer = resolve("countDownTimer", "id");
        public static int cvActiveGood = resolve("cvActiveGood", "id");
        public static int frameOfNetState = resolve("frameOfNetState", "id");
        public static int gi_input = resolve("gi_input", "id");
        public static int groupSelectMl = resolve("groupSelectMl", "id");
        public static int iconDragNetState = resolve("iconDragNetState", "id");
        public static int innerScrollView = resolve("innerScrollView", "id");
        public static int ivAboutBack = resolve("ivAboutBack", "id");
        public static int ivActiveGoodBg = resolve("ivActiveGoodBg", "id");
        public static int ivAllPlatformGuide = resolve("ivAllPlatformGuide", "id");
        public static int ivCardStatus = resolve("ivCardStatus", "id");
        public static int ivCdkeyExchange = resolve("ivCdkeyExchange", "id");
        public static int ivConsumeHistoryBack = resolve("ivConsumeHistoryBack", "id");
        public static int ivCustomizeDetailMode = resolve("ivCustomizeDetailMode", "id");
        public static int ivDivideLine = resolve("ivDivideLine", "id");
        public static int ivGamepadIcon = resolve("ivGamepadIcon", "id");
        public static int ivGamepadSKAdd = resolve("ivGamepadSKAdd", "id");
        public static int ivGamepadSKL1 = resolve("ivGamepadSKL1", "id");
        public static int ivGamepadSKOption = resolve("ivGamepadSKOption", "id");
        public static int ivIcon = resolve("ivIcon", "id");
        public static int ivNetState = resolve("ivNetState", "id");
        public static int ivNetStateV2 = resolve("ivNetStateV2", "id");
        public static int ivNormalIcon = resolve("ivNormalIcon", "id");
        public static int ivPingIcon = resolve("ivPingIcon", "id");
        /**
         * Every field is public and non-final, so any class may overwrite it; readers see the last
         * value stored, which need not be what resolve returned.
         */
        public static int ivQualityModeHighDefinitionCheck = resolve("ivQualityModeHighDefinitionCheck", "id");
        public static int ivQualityModeHighDefinitionCheckV2 = resolve("ivQualityModeHighDefinitionCheckV2", "id");
        public static int ivQualityModeHighDefinitionIcon = resolve("ivQualityModeHighDefinitionIcon", "id");
        public static int ivQualityModeHighDefinitionIconV2 = resolve("ivQualityModeHighDefinitionIconV2", "id");
        public static int ivQualityModeLowDataCheck = resolve("ivQualityModeLowDataCheck", "id");
        public static int ivQualityModeLowDataCheckV2 = resolve("ivQualityModeLowDataCheckV2", "id");
        public static int ivQualityModeLowDataIcon = resolve("ivQualityModeLowDataIcon", "id");
        public static int ivQualityModeLowDataTips = resolve("ivQualityModeLowDataTips", "id");
        public static int ivQualityModeSelectArrow = resolve("ivQualityModeSelectArrow", "id");
        public static int ivQualityModeSelectArrowV2 = resolve("ivQualityModeSelectArrowV2", "id");
        public static int ivQualityModeSelectArrowV3 = resolve("ivQualityModeSelectArrowV3", "id");
        public static int ivQualityModeSuperLowDataCheckV2 = resolve("ivQualityModeSuperLowDataCheckV2", "id");
        public static int ivQualityModeTips = resolve("ivQualityModeTips", "id");
        public static int ivQualityModeTipsV2 = resolve("ivQualityModeTipsV2", "id");
        public static int ivSelectQualityModeBack = resolve("ivSelectQualityModeBack", "id");
        public static int ivSelectQualityModeBackV2 = resolve("ivSelectQualityModeBackV2", "id");
        public static int ivUnderstandBack = resolve("ivUnderstandBack", "id");
        public static int ivVibrationModeArrow = resolve("ivVibrationModeArrow", "id");
        public static int ivVibrationModeBeta = resolve("ivVibrationModeBeta", "id");
        public static int ivVibrationModeIcon = resolve("ivVibrationModeIcon", "id");
        /**
         * Underscore and camel-case names are mixed in this group. Each string must match the
         * resource name exactly, because resolve passes it unchanged to getIdentifier.
         */
        public static int iv_back = resolve("iv_back", "id");
        public static int iv_downloadGameBack = resolve("iv_downloadGameBack", "id");
        public static int iv_exit = resolve("iv_exit", "id");
        public static int iv_server = resolve("iv_server", "id");
        public static int llGamepadShortcutKey = resolve("llGamepadShortcutKey", "id");
        public static int llGamepadShortcutKeyContent = resolve("llGamepadShortcutKeyContent", "id");
        public static int llInputContainer = resolve("llInputContainer", "id");
        public static int llNetStateContainer = resolve("llNetStateContainer", "id");
        public static int llNetStateDetailMode = resolve("llNetStateDetailMode", "id");
        public static int llNetStateSimpleMode = resolve("llNetStateSimpleMode", "id");
        public static int llNetStateV2 = resolve("llNetStateV2", "id");
        public static int llQualityModeLowDataTags = resolve("llQualityModeLowDataTags", "id");
        public static int llQualityModeSuperLowDataTags = resolve("llQualityModeSuperLowDataTags", "id");
        public static int llQualityModeTags = resolve("llQualityModeTags", "id");
        /**
         * llSimpleNetStateMode and llNetStateSimpleMode above are two different names; using the
         * wrong one silently gives another view's id or 0.
         */
        public static int llSimpleNetStateMode = resolve("llSimpleNetStateMode", "id");
        public static int ll_content = resolve("ll_content", "id");
        public static int ll_exit = resolve("ll_exit", "id");
        public static int ll_network = resolve("ll_network", "id");
        /**
         * mBtnQualityModeHighDefinition, mBtnQualityModeLowData and mBtnQualityModeSuperLowData
         * are declared again in the id group. Both copies resolve the same name and type, so they
         * hold the same value unless one of them is reassigned.
         */
        public static int mBtnFluencyPriority = resolve("mBtnFluencyPriority", "id");
        public static int mBtnQualityModeHighDefinition = resolve("mBtnQualityModeHighDefinition", "id");
        public static int mBtnQualityModeLowData = resolve("mBtnQualityModeLowData", "id");
        public static int mBtnQualityModeSuperLowData = resolve("mBtnQualityModeSuperLowData", "id");
        public static int mBtnQualityPriority = resolve("mBtnQualityPriority", "id");
        public static int mSelectQualityModeGroup = resolve("mSelectQualityModeGroup", "id");
        public static int mTvSubtitle = resolve("mTvSubtitle", "id");
        public static int mTvTitleOfDetailMode = resolve("mTvTitleOfDetailMode", "id");
        public static int mTvTitleOfSimpleMode = resolve("mTvTitleOfSimpleMode", "id");
        public static int mWifiStatusConfirm = resolve("mWifiStatusConfirm", "id");
        public static int ns_net_state_change = resolve("ns_net_state_change", "id");
        public static int reconnectProgress = resolve("reconnectProgress", "id");
        public static int rl_ml = resolve("rl_ml", "id");
        public static int rl_selectFps = resolve("rl_selectFps", "id");
        public static int sfv_game = resolve("sfv_game", "id");
        public static int swQualityModeCompatibility = resolve("swQualityModeCompatibility", "id");
        public static int swSuperResolution = resolve("swSuperResolution", "id");
        public static int sw_net_state = resolve("sw_net_state", "id");
        public static int textView_quality_mode = resolve("textView_quality_mode", "id");
        public static int textView_select_fps = resolve("textView_select_fps", "id");
        public static int textView_select_ml = resolve("textView_select_ml", "id");
        public static int titleTv = resolve("titleTv", "id");
        public static int tvAbout = resolve("tvAbout", "id");
        public static int tvCdkeyExchange = resolve("tvCdkeyExchange", "id");
        public static int tvConsumeHistory = resolve("tvConsumeHistory", "id");
        public static int tvContent = resolve("tvContent", "id");
        public static int tvFeedbackMark = resolve("tvFeedbackMark", "id");
        /**
         * Also declared in the id group, where it resolves to the same value.
         */
        public static int tvFeedbackRedDot = resolve("tvFeedbackRedDot", "id");
        public static int tvNetStateTip = resolve("tvNetStateTip", "id");
        public static int tvPassId = resolve("tvPassId", "id");
        public static int tvQualityModeCompatibilitySubtitle = resolve("tvQualityModeCompatibilitySubtitle", "id");
        public static int tvQualityModeCompatibilityTitle = resolve("tvQualityModeCompatibilityTitle", "id");
        public static int tvQualityModeDes = resolve("tvQualityModeDes", "id");
        public static int tvQualityModeDesV2 = resolve("tvQualityModeDesV2", "id");
        public static int tvQualityModeDesV3 = resolve("tvQualityModeDesV3", "id");
        public static int tvQualityModeHighDefinitionSubtitle = resolve("tvQualityModeHighDefinitionSubtitle", "id");
        public static int tvQualityModeHighDefinitionSubtitleV2 = resolve("tvQualityModeHighDefinitionSubtitleV2", "id");
        public static int tvQualityModeHighDefinitionTitle = resolve("tvQualityModeHighDefinitionTitle", "id");
        public static int tvQualityModeHighDefinitionTitleV2 = resolve("tvQualityModeHighDefinitionTitleV2", "id");
        public static int tvQualityModeHighDefinitionTitleV3 = resolve("tvQualityModeHighDefinitionTitleV3", "id");
        public static int tvQualityModeLowDataDes = resolve("tvQualityModeLowDataDes", "id");
        public static int tvQualityModeLowDataSubtitle = resolve("tvQualityModeLowDataSubtitle", "id");
        public static int tvQualityModeLowDataSubtitleV2 = resolve("tvQualityModeLowDataSubtitleV2", "id");
        public static int tvQualityModeLowDataTag1 = resolve("tvQualityModeLowDataTag1", "id");
        public static int tvQualityModeLowDataTag2 = resolve("tvQualityModeLowDataTag2", "id");
        public static int tvQualityModeLowDataTitle = resolve("tvQualityModeLowDataTitle", "id");
        public static int tvQualityModeLowDataTitleV2 = resolve("tvQualityModeLowDataTitleV2", "id");
        public static int tvQualityModeSelect = resolve("tvQualityModeSelect", "id");
        public static int tvQualityModeSelectV3 = resolve("tvQualityModeSelectV3", "id");
        public static int tvQualityModeSuperLowDataSubtitleV2 = resolve("tvQualityModeSuperLowDataSubtitleV2", "id");
        /**
         * Loading Id2 performs one name lookup per field, all on the thread that first touches the
         * class.
         */
        public static int tvQualityModeSuperLowDataTag1 = resolve("tvQualityModeSuperLowDataTag1", "id");
        public static int tvQualityModeSuperLowDataTag2 = resolve("tvQualityModeSuperLowDataTag2", "id");
        public static int tvQualityModeSuperLowDataTitleV2 = resolve("tvQualityModeSuperLowDataTitleV2", "id");
        public static int tvQualityModeTag1 = resolve("tvQualityModeTag1", "id");
        public static int tvQualityModeTag2 = resolve("tvQualityModeTag2", "id");
        public static int tvSimpleNetStateMode = resolve("tvSimpleNetStateMode", "id");
        public static int tvSimpleNetStateModeV2 = resolve("tvSimpleNetStateModeV2", "id");
        public static int tvSuperResolution = resolve("tvSuperResolution", "id");
        public static int tvSuperResolutionBeta = resolve("tvSuperResolutionBeta", "id");
        public static int tvUnderstand = resolve("tvUnderstand", "id");
        public static int tvVibrationModeSubtitle = resolve("tvVibrationModeSubtitle", "id");
        public static int tvVibrationModeTitle = resolve("tvVibrationModeTitle", "id");
        public static int tv_area = resolve("tv_area", "id");
        public static int tv_band = resolve("tv_band", "id");
        public static int tv_band_value = resolve("tv_band_value", "id");
        public static int tv_confirm = resolve("tv_confirm", "id");
        public static int tv_debug_decode_time = resolve("tv_debug_decode_time", "id");
        public static int tv_debug_delay = resolve("tv_debug_delay", "id");
        public static int tv_debug_fps = resolve("tv_debug_fps", "id");
        public static int tv_debug_pack_loss_rate = resolve("tv_debug_pack_loss_rate", "id");
        public static int tv_debug_server_fps = resolve("tv_debug_server_fps", "id");
        public static int tv_downloadGame = resolve("tv_downloadGame", "id");
        public static int tv_exit = resolve("tv_exit", "id");
        public static int tv_fps = resolve("tv_fps", "id");
        public static int tv_fps_value = resolve("tv_fps_value", "id");
        public static int tv_ic_title = resolve("tv_ic_title", "id");
        public static int tv_loss = resolve("tv_loss", "id");
        public static int tv_loss_value = resolve("tv_loss_value", "id");
        public static int tv_node_region = resolve("tv_node_region", "id");
        public static int tv_ping = resolve("tv_ping", "id");
        public static int tv_ping_value = resolve("tv_ping_value", "id");
        public static int tv_problem = resolve("tv_problem", "id");
        public static int tv_title = resolve("tv_title", "id");
        public static int vDivideLine = resolve("vDivideLine", "id");
        public static int vQualityModeBaseLine = resolve("vQualityModeBaseLine", "id");
        public static int vQualityModeBaseLineV2 = resolve("vQualityModeBaseLineV2", "id");
        /**
         * v_1 to v_4 are four separate lookups; if one of those names is not defined, only that
         * field is 0.
         */
        public static int v_1 = resolve("v_1", "id");
        public static int v_2 = resolve("v_2", "id");
        public static int v_3 = resolve("v_3", "id");
        /**
         * Reading any one field of Id2, this one included, triggers the lookups of every field in
         * the group.
         */
        public static int v_4 = resolve("v_4", "id");
    }

    /** View ids of the in-game dialogs. */
    public static final class id {
        /**
         * id is initialized separately from Id2, so touching one group does not resolve the other
         * group's names.
         */
        private id() {
        }

        /**
         * The same rules as in Id2 apply here: one lookup per field at first load, and 0 when the
         * name is absent or no Context is reachable.
         */
        public static int btnCloseCustomDialog = resolve("btnCloseCustomDialog", "id");
        public static int btnConfirm = resolve("btnConfirm", "id");
        public static int btnList = resolve("btnList", "id");
        public static int btnReset = resolve("btnReset", "id");
        public static int checkboxContainer = resolve("checkboxContainer", "id");
        public static int clContent = resolve("clContent", "id");
        public static int clVibrationOptionClose = resolve("clVibrationOptionClose", "id");
        public static int clVibrationOptionStrong = resolve("clVibrationOptionStrong", "id");
        public static int clVibrationOptionWeak = resolve("clVibrationOptionWeak", "id");
        public static int dragDialogContainer = resolve("dragDialogContainer", "id");
        public static int groupDragGuide = resolve("groupDragGuide", "id");
        public static int iconDragGuide = resolve("iconDragGuide", "id");
        public static int ivBasicAttack = resolve("ivBasicAttack", "id");
        public static int ivClose = resolve("ivClose", "id");
        public static int ivContentBg = resolve("ivContentBg", "id");
        public static int ivDashAttack = resolve("ivDashAttack", "id");
        public static int ivGiftIcon = resolve("ivGiftIcon", "id");
        public static int ivGuidePress = resolve("ivGuidePress", "id");
        public static int ivNavBg = resolve("ivNavBg", "id");
        public static int ivOptionsBg = resolve("ivOptionsBg", "id");
        public static int ivSpecialAttack = resolve("ivSpecialAttack", "id");
        public static int ivSwitchingAgent = resolve("ivSwitchingAgent", "id");
        public static int ivTopBg = resolve("ivTopBg", "id");
        public static int ivUltimateAttack = resolve("ivUltimateAttack", "id");
        /**
         * These three and tvFeedbackRedDot repeat names from Id2 and resolve to the same ids.
         */
        public static int mBtnQualityModeHighDefinition = resolve("mBtnQualityModeHighDefinition", "id");
        public static int mBtnQualityModeLowData = resolve("mBtnQualityModeLowData", "id");
        public static int mBtnQualityModeSuperLowData = resolve("mBtnQualityModeSuperLowData", "id");
        public static int mDragMaskView = resolve("mDragMaskView", "id");
        public static int mFakeNetStateView = resolve("mFakeNetStateView", "id");
        public static int tvDisclaimer = resolve("tvDisclaimer", "id");
        public static int tvDragGuide = resolve("tvDragGuide", "id");
        public static int tvFeedbackRedDot = resolve("tvFeedbackRedDot", "id");
        public static int tvGetIt = resolve("tvGetIt", "id");
        public static int tvGiftTag = resolve("tvGiftTag", "id");
        public static int tvGiftTime = resolve("tvGiftTime", "id");
        public static int tvGiftTitle = resolve("tvGiftTitle", "id");
        public static int tvPopDes = resolve("tvPopDes", "id");
        public static int tvSelectDisplayContent = resolve("tvSelectDisplayContent", "id");
        /**
         * tvTitle differs from Id2's tv_title and titleTv; the three are separate names and may
         * resolve to different ids.
         */
        public static int tvTitle = resolve("tvTitle", "id");
    }

    /** Layouts of the in-game panels. */
    public static final class Layout2 {
        /**
         * Layout2 and layout both look up the "layout" type but share no names, so no layout id
         * appears in both.
         */
        private Layout2() {
        }

        /**
         * Inflating an id of 0 fails with Resources.NotFoundException, so a layout the app lacks
         * shows up when it is inflated, not here.
         */
        public static int activity_main = resolve("activity_main", "layout");
        /**
         * debug_net_state_layout and net_state_layout are distinct layout names with distinct ids.
         */
        public static int debug_net_state_layout = resolve("debug_net_state_layout", "layout");
        public static int dialog_auto_reconnect = resolve("dialog_auto_reconnect", "layout");
        public static int float_click_layout = resolve("float_click_layout", "layout");
        /**
         * float_click_layout, float_click_layout_v2 and float_click_layout_v3 are three separate
         * layout names, each resolved on its own.
         */
        public static int float_click_layout_v2 = resolve("float_click_layout_v2", "layout");
        public static int float_click_layout_v3 = resolve("float_click_layout_v3", "layout");
        public static int game_input_layout = resolve("game_input_layout", "layout");
        public static int net_state_layout = resolve("net_state_layout", "layout");
        public static int view_float_icon = resolve("view_float_icon", "layout");
        public static int view_net_change_wifi = resolve("view_net_change_wifi", "layout");
        public static int view_play_card_fast_launch_top_notice = resolve("view_play_card_fast_launch_top_notice", "layout");
        public static int view_select_quality_mode_v2 = resolve("view_select_quality_mode_v2", "layout");
    }

    /** Layouts of the in-game dialogs. */
    public static final class layout {
        /**
         * Holds a second set of "layout" lookups and is loaded independently of Layout2.
         */
        private layout() {
        }

        /**
         * Inflating any of these three needs a nonzero id, so check the field before use when the
         * app may not ship that layout.
         */
        public static int dialog_custom_detail_mode = resolve("dialog_custom_detail_mode", "layout");
        public static int dialog_pop_notice = resolve("dialog_pop_notice", "layout");
        public static int dialog_vibration_setting = resolve("dialog_vibration_setting", "layout");
    }

    /** Drawables of the in-game views. */
    public static final class drawable {
        /**
         * Resolved under the "drawable" type, so a name the app defines only as another type, such
         * as a colour, is not found here and gives 0.
         */
        private drawable() {
        }

        public static int banner_cover_all_platform_floatball = resolve("banner_cover_all_platform_floatball", "drawable");
        public static int bg_floatball_quality_mobile = resolve("bg_floatball_quality_mobile", "drawable");
        public static int bg_floatball_quality_pc = resolve("bg_floatball_quality_pc", "drawable");
        public static int bg_status_drag = resolve("bg_status_drag", "drawable");
        public static int bg_status_static = resolve("bg_status_static", "drawable");
        public static int icon_badge_warning = resolve("icon_badge_warning", "drawable");
        public static int icon_common_playcard_default = resolve("icon_common_playcard_default", "drawable");
        /**
         * icon_common_playcard_default and icon_common_playcard_disable are two drawables; code
         * that chooses between them reads two independent fields, and either may be 0.
         */
        public static int icon_common_playcard_disable = resolve("icon_common_playcard_disable", "drawable");
        public static int icon_floatball_mobile = resolve("icon_floatball_mobile", "drawable");
        public static int icon_floatball_pc = resolve("icon_floatball_pc", "drawable");
        public static int icon_general_cloudpass = resolve("icon_general_cloudpass", "drawable");
        public static int icon_general_trialpass = resolve("icon_general_trialpass", "drawable");
        public static int icon_toast_warn_mobile = resolve("icon_toast_warn_mobile", "drawable");
        public static int loading_white = resolve("loading_white", "drawable");
        /**
         * net_mobile_* and net_wifi_* each come in four variants named by colour; all eight are
         * separate lookups, and any of them may be 0 on its own.
         */
        public static int net_mobile_green = resolve("net_mobile_green", "drawable");
        public static int net_mobile_orange = resolve("net_mobile_orange", "drawable");
        public static int net_mobile_red = resolve("net_mobile_red", "drawable");
        public static int net_mobile_yellow = resolve("net_mobile_yellow", "drawable");
        public static int net_wifi_green = resolve("net_wifi_green", "drawable");
        public static int net_wifi_orange = resolve("net_wifi_orange", "drawable");
        public static int net_wifi_red = resolve("net_wifi_red", "drawable");
        public static int net_wifi_yellow = resolve("net_wifi_yellow", "drawable");
        public static int placeholder_load_failed = resolve("placeholder_load_failed", "drawable");
        public static int placeholder_load_loading = resolve("placeholder_load_loading", "drawable");
        public static int texture_floatball_setting_quality_mobile = resolve("texture_floatball_setting_quality_mobile", "drawable");
        public static int texture_floatball_setting_quality_pc = resolve("texture_floatball_setting_quality_pc", "drawable");
        public static int texture_floatball_setting_vibration_off = resolve("texture_floatball_setting_vibration_off", "drawable");
        public static int texture_floatball_setting_vibration_strong = resolve("texture_floatball_setting_vibration_strong", "drawable");
        /**
         * A new drawable needs one more field here with its exact resource name; a misspelt name
         * still compiles and only shows up as 0 at run time.
         */
        public static int texture_floatball_setting_vibration_weak = resolve("texture_floatball_setting_vibration_weak", "drawable");
    }

    /** Colours of the in-game views. */
    public static final class color {
        /**
         * These fields hold colour resource ids, not ARGB values; pass one to getColor above to
         * get the colour itself.
         */
        private color() {
        }

        public static int function_error = resolve("function_error", "color");
        public static int function_notice = resolve("function_notice", "color");
        public static int function_success = resolve("function_success", "color");
        public static int function_warn = resolve("function_warn", "color");
        public static int text_brand_2 = resolve("text_brand_2", "color");
        public static int text_notice_tag_cloudpass = resolve("text_notice_tag_cloudpass", "color");
        public static int text_toast_red = resolve("text_toast_red", "color");
        /**
         * Finds only a colour named white in the app's own package, not the framework's
         * android.R.color.white, because resolve searches with the app's package name.
         */
        public static int white = resolve("white", "color");
        public static int white_alpha_100 = resolve("white_alpha_100", "color");
    }
}
