/*
 * Collects route path strings as public static final constants and keeps one shared instance of
 * the class. The class has no methods and reads none of the values; other code refers to the
 * constants by name. No two constants hold the same string, so each path maps to one name.
 */
package app.service;

import org.jetbrains.annotations.NotNull;

/**
 * Every String here is a compile-time constant, so Java copies its value into each class that
 * references it; after changing a value, callers must be recompiled to see it.
 */
public final class RoutePaths {
    /**
     * Paths take the form /segment/segment with both segments equal, e.g. /reward/reward; the only
     * exceptions are HOME_LAUNCH, PAY_APP_ITEM and PAY_GAME_ITEM.
     */
    @NotNull
    public static final String RICH_TAP_SETTING = "/richTapSetting/richTapSetting";
    @NotNull
    public static final String REWARD = "/reward/reward";
    @NotNull
    public static final String AWESOME_REWARD = "/awesomeReward/awesomeReward";
    @NotNull
    public static final String IN_GAME_REWARD = "/inGameReward/inGameReward";
    @NotNull
    public static final String REFUND = "/refund/refund";
    @NotNull
    public static final String GAME_MESSAGE = "/gameMessage/gameMessage";
    @NotNull
    public static final String GAME_OPERATION_PANEL = "/gameOperationPanel/gameOperationPanel";
    @NotNull
    public static final String GAME_PROMPT_BANNER = "/gamePromptBanner/gamePromptBanner";

    @NotNull
    public static final String NETSTAT_OVERLAY = "/netstatOverlay/netstatOverlay";
    @NotNull
    public static final String BAD_NETWORK_ALERT = "/badNetworkAlert/badNetworkAlert";

    @NotNull
    public static final String SYSTEM_DIALOG = "/systemDialog/systemDialog";

    @NotNull
    public static final String GAME_INPUT_DIALOG = "/gameInputDialog/gameInputDialog";

    /**
     * Five variants append a suffix to the expectationAlert segment. The string, not the constant
     * name, is the value callers receive, and two differ in wording: BLUETOOTH_CONFLICT holds
     * BluetoothDeviceConflict and H265_UNAVAILABLE holds H265NotAvailable.
     */
    @NotNull
    public static final String EXPECTATION_ALERT = "/expectationAlert/expectationAlert";
    @NotNull
    public static final String EXPECTATION_ALERT_WEAK_NETWORK = "/expectationAlertWeakNetwork/expectationAlertWeakNetwork";
    @NotNull
    public static final String EXPECTATION_ALERT_BLUETOOTH_CONFLICT = "/expectationAlertBluetoothDeviceConflict/expectationAlertBluetoothDeviceConflict";
    @NotNull
    public static final String EXPECTATION_ALERT_H265_UNAVAILABLE = "/expectationAlertH265NotAvailable/expectationAlertH265NotAvailable";
    @NotNull
    public static final String EXPECTATION_ALERT_NON_DOMESTIC = "/expectationAlertNonDomestic/expectationAlertNonDomestic";
    @NotNull
    public static final String EXPECTATION_ALERT_CREDIT_NOT_ENOUGH = "/expectationAlertCreditNotEnough/expectationAlertCreditNotEnough";

    @NotNull
    public static final String GAME_GRAPHICS_MODE_VIEW = "/gameGraphicsModeView/gameGraphicsModeView";

    @NotNull
    public static final String GAMEPAD_GUIDE = "/gamepadGuide/gamepadGuide";

    @NotNull
    public static final String GAME_RECONNECT_LOADING = "/gameReconnectLoading/gameReconnectLoading";
    @NotNull
    public static final String GAME_LAUNCH_LOADING = "/gameLaunchLoading/gameLaunchLoading";


    @NotNull
    public static final String EPILEPSY_TIPS = "/epilepsyTips/epilepsyTips";

    @NotNull
    public static final String GAME_FLOATING_BUTTON_NOTICE = "/gameFloatingButtonNotice/gameFloatingButtonNotice";

    @NotNull
    public static final String BUBBLE_VIEW = "/bubbleView/bubbleView";

    @NotNull
    public static final String OVERLAY_BUBBLE = "/overlayBubble/overlayBubble";


    @NotNull
    public static final String IN_GAME_ERROR_ALERT = "/inGameErrorAlert/inGameErrorAlert";

    @NotNull
    public static final String GAME_DISCONNECTED_ALERT = "/gameDisconnectedAlert/gameDisconnectedAlert";

    @NotNull
    public static final String RECONNECTION_TIMEOUT_ALERT = "/reconnectionTimeoutAlert/reconnectionTimeoutAlert";

    @NotNull
    public static final String SERVER_KICKED_ALERT = "/serverKickedAlert/serverKickedAlert";

    @NotNull
    public static final String WEBVIEW_NO_OPERATION_ALERT = "/webviewNoOperationAlert/webviewNoOperationAlert";

    @NotNull
    public static final String TOAST = "/toast/toast";

    @NotNull
    public static final String COMMON_ALERT = "/commonAlert/commonAlert";

    @NotNull
    public static final String UPGRADE_ALERT = "/upgradeAlert/upgradeAlert";



    /**
     * HOME and HOME_LAUNCH share the first segment home and differ in the second, whereas
     * HOME_SNAPSHOT uses its own first segment, homeSnapshot.
     */
    @NotNull
    public static final String HOME = "/home/home";
    @NotNull
    public static final String HOME_SNAPSHOT = "/homeSnapshot/homeSnapshot";
    @NotNull
    public static final String HOME_LAUNCH = "/home/launch";
    @NotNull
    public static final String MINE = "/mine/mine";
    @NotNull
    public static final String SETTINGS = "/settings/settings";
    @NotNull
    public static final String SETTINGS_SNAPSHOT = "/settingsSnapshot/settingsSnapshot";
    /**
     * The free time and coin cost variants extend the purchaseHistory segment with a suffix rather
     * than nesting under /purchaseHistory.
     */
    @NotNull
    public static final String PURCHASE_HISTORY = "/purchaseHistory/purchaseHistory";
    @NotNull
    public static final String PURCHASE_HISTORY_FREE_TIME = "/purchaseHistoryFreeTime/purchaseHistoryFreeTime";
    @NotNull
    public static final String PURCHASE_HISTORY_COIN_COST = "/purchaseHistoryCoinCost/purchaseHistoryCoinCost";

    @NotNull
    public static final String ABOUT = "/about/about";
    @NotNull
    public static final String INTRO = "/intro/intro";
    @NotNull
    public static final String GAME = "/game/game";

    /**
     * The three pay paths share the first segment pay; only PAY keeps the repeated form, while the
     * item paths use payAppItem and payGameItem as the second segment.
     */
    @NotNull
    public static final String PAY = "/pay/pay";
    @NotNull
    public static final String PAY_APP_ITEM = "/pay/payAppItem";
    @NotNull
    public static final String PAY_GAME_ITEM = "/pay/payGameItem";

    @NotNull
    public static final String PAYMENT_ALERT = "/paymentAlert/paymentAlert";

    @NotNull
    public static final String PAYMENT_QUEUE_GUIDE = "/paymentQueueGuide/paymentQueueGuide";

    @NotNull
    public static final String AREA_SETTING = "/areaSetting/areaSetting";
    @NotNull
    public static final String LANGUAGE_SETTING = "/languageSetting/languageSetting";
    @NotNull
    public static final String REDEMPTION_CODE = "/redemptionCode/redemptionCode";
    @NotNull
    public static final String QUEUE = "/queue/queue";
    @NotNull
    public static final String CUSTOM_QUEUE = "/customQueue/customQueue";
    @NotNull
    public static final String NODE_SELECTION = "/nodeSelection/nodeSelection";
    @NotNull
    public static final String NETSTAT_SETTING = "/netstatSetting/netstatSetting";
    @NotNull
    public static final String RICH_TAP_GUIDE = "/richTapGuide/richTapGuide";

    /**
     * Created once at class load; it carries no state of its own, since every other member is a
     * static constant reached through the class.
     */
    @NotNull
    public static final RoutePaths instance = new RoutePaths();
}
