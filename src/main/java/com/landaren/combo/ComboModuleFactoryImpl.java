/*
 * Supplies the module registry as string maps. In loadComboModules each short key, such as "pay"
 * or "login", maps to a fully qualified class name, and in loadDispatchers the same key maps to
 * that class's nested Dispatcher. Every method builds a new HashMap on each call, so a caller may
 * change its copy without affecting later calls. The extern variants return empty maps, so no
 * external modules or dispatchers are declared here.
 */
package com.landaren.combo;

import com.landaren.combo.base.IComboModuleFactory;

import java.util.HashMap;

public class ComboModuleFactoryImpl implements IComboModuleFactory {
    /**
     * Twenty entries, and every key except "oaid" also appears in loadDispatchers. A later put
     * with a key already present would replace the earlier class name, since HashMap keeps one
     * value per key.
     */
    @Override
    public HashMap<String, String> loadComboModules() {
        HashMap<String, String> modules = new HashMap<>();
        modules.put("pay", "com.torvinor.module.pay.platform.PayPlatformModule");
        modules.put("launch", "com.torvinor.framework.LaunchModule");
        modules.put("user_agreement", "com.torvinor.module.ua.UAModule");
        modules.put("web", "com.landaRen.sdk.WebViewModule");
        modules.put("ui", "com.landaren.combo.plugin.ui.ReplaceableUIModule");
        modules.put("oaid", "com.landaren.oaidkit.OAIDModule");
        modules.put("passport", "com.torvinor.module.passport.platform.PassportPlatformModule");
        modules.put("report", "com.torvinor.framework.module.report.ReportModule");
        modules.put("font-server", "com.torvinor.support.localhttp.FontServerModule");
        modules.put("share", "com.torvinor.module.share.sora.ShareModule");
        modules.put("rennotro", "com.torvinor.module.rennotro.RennoTroModule");
        modules.put("info", "com.torvinor.framework.module.info.InfoModule");
        modules.put("widget", "com.landaren.combo.widget.WidgetModule");
        modules.put("inner", "com.torvinor.framework.InnerModule");
        modules.put("login", "com.landaren.combo.account.AccountModule");
        modules.put("attribution", "com.landaren.combo.attribution.AttributionModule");
        modules.put("notice", "com.torvinor.module.notice.NoticeModule");
        modules.put("headset", "com.torvinor.module.headset.bluetooth.HeadsetBluetoothModule");
        modules.put("all", "com.torvinor.framework.DispatchModule");
        modules.put("h5log", "com.torvinor.framework.module.log.LogModule");
        return modules;
    }

    /**
     * Nineteen entries whose values name nested classes with "$", the binary-name form that
     * Class.forName takes for a nested class. The keys match those of loadComboModules minus
     * "oaid".
     */
    @Override
    public HashMap<String, String> loadDispatchers() {
        HashMap<String, String> modules = new HashMap<>();
        modules.put("notice", "com.torvinor.module.notice.NoticeModule$Dispatcher");
        modules.put("widget", "com.landaren.combo.widget.WidgetModule$Dispatcher");
        modules.put("ui", "com.landaren.combo.plugin.ui.ReplaceableUIModule$Dispatcher");
        modules.put("inner", "com.torvinor.framework.InnerModule$Dispatcher");
        modules.put("report", "com.torvinor.framework.module.report.ReportModule$Dispatcher");
        modules.put("login", "com.landaren.combo.account.AccountModule$Dispatcher");
        modules.put("passport", "com.torvinor.module.passport.platform.PassportPlatformModule$Dispatcher");
        modules.put("pay", "com.torvinor.module.pay.platform.PayPlatformModule$Dispatcher");
        modules.put("share", "com.torvinor.module.share.sora.ShareModule$Dispatcher");
        modules.put("h5log", "com.torvinor.framework.module.log.LogModule$Dispatcher");
        modules.put("headset", "com.torvinor.module.headset.bluetooth.HeadsetBluetoothModule$Dispatcher");
        modules.put("rennotro", "com.torvinor.module.rennotro.RennoTroModule$Dispatcher");
        modules.put("attribution", "com.landaren.combo.attribution.AttributionModule$Dispatcher");
        modules.put("web", "com.landaRen.sdk.WebViewModule$Dispatcher");
        modules.put("launch", "com.torvinor.framework.LaunchModule$Dispatcher");
        modules.put("user_agreement", "com.torvinor.module.ua.UAModule$Dispatcher");
        modules.put("font-server", "com.torvinor.support.localhttp.FontServerModule$Dispatcher");
        modules.put("info", "com.torvinor.framework.module.info.InfoModule$Dispatcher");
        modules.put("all", "com.torvinor.framework.DispatchModule$Dispatcher");
        return modules;
    }

    /**
     * Returns an empty map rather than null, so callers can iterate the result without a null
     * check.
     */
    @Override
    public HashMap<String, String> loadExternModules() {
        return new HashMap<>();
    }

    /**
     * Likewise empty, matching the empty extern module map.
     */
    @Override
    public HashMap<String, String> loadExternDispatchers() {
        return new HashMap<>();
    }
}
