/*
 * Exposes native actions to pages in a WebView and pushes native events back into them. Pages call
 * the @JavascriptInterface methods to read the notification permission or open the notification
 * settings screen, while jsCallNative relays URL-style messages to Unity and acts on their host,
 * for example turning the orientation sensor on or off. Sensor readings and other events reach the
 * page through callMiHoYoGameJS, which runs a publish call in the WebView. Sensors opened here are
 * tracked in sensorService so onWebDialogStop can close them, and each method apart from the
 * constructor first offers its call to the static director under its own index.
 */
package com.landaRen.sdk.webview.common.system.software.broswer;

import util.EmptyArgs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.core.app.NotificationManagerCompat;

import com.torvinor.support.basewebview.h5log.WebviewH5Log;
import com.torvinor.support.basewebview.h5log.WebviewType;
import com.torvinor.support.basewebview.js.notifyevent.JSCallback;
import com.torvinor.support.basewebview.js.notifyevent.MiHoYoGameJSEvent;
import com.landaRen.sdk.webview.MiHoYoWebview;
import com.landaRen.sdk.webview.common.system.hardware.SensorManager;
import com.landaRen.sdk.webview.common.utils.LogUtils;
import com.landaRen.sdk.webview.common.utils.UnityUtils;
import com.landaRen.sdk.webview.entity.event.OrientationEvent;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JsBridge {

    /**
     * Static director checked at the top of each method; each method uses its own index, from 0 to
     * 5, and each anonymous class has its own director using index 0.
     */
    public static RuntimeDirector m__m;
    public Context context;
    public WebView webView;
    /**
     * Sensor types opened by jsCallNative; an entry is removed on disable, and any left are closed
     * by onWebDialogStop.
     */
    public List<SensorManager.SensorType> sensorService;
    public String webviewName;

    public JsBridge(Context context, WebView webView, String webviewName) {
        this.context = context;
        this.webView = webView;
        this.webviewName = webviewName;
        sensorService = new ArrayList<>();
    }

    /**
     * 通知 MiHoYoGameJS
     */
    public void callMiHoYoGameJS(MiHoYoGameJSEvent event) {
        RuntimeDirector runtimeDirector = JsBridge.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(2)) {
            runtimeDirector.invocationDispatch(2, this, new Object[]{event});
            return;
        }
        // Passing a null callback means the script's result is discarded.
        callMiHoYoGameJS(event, null);
    }

    /**
     * 检查推送权限，调用js的回调方法
     *
     * @param funcName 回调的js方法名称
     */
    @JavascriptInterface
    public void checkPushPermissions(final String funcName) {
        RuntimeDirector runtimeDirector = JsBridge.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            runtimeDirector.invocationDispatch(0, this, new Object[]{funcName});
            return;
        }

        // 切换到主线程，通知js
        MiHoYoWebview.mMainHandler.post(new Runnable() {
            public static RuntimeDirector m__m;

            @Override
            public void run() {
                RuntimeDirector runtimeDirector = m__m;
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
                    return;
                }
                LogUtils.d("checkPushPermissions:" + funcName);
                // 是否开启系统通知
                String notificationEnabled = String.valueOf(NotificationManagerCompat.from(context).areNotificationsEnabled());

                // 调用js的回调方法
                String script = "(function(n,v){var p=String(n).split('.'),o=window,t=window;"
                        + "for(var i=0;i<p.length;i++){if(o==null){return;}t=o;o=o[p[i]];}"
                        + "if(typeof o==='function'){o.call(t,v);}})("
                        + JSONObject.quote(funcName) + "," + notificationEnabled + ")";
                // The script's return value is not used; this callback only offers it to its own
                // director.
                webView.evaluateJavascript(script, new ValueCallback<String>() {
                    public static RuntimeDirector m__m;

                    @Override
                    public void onReceiveValue(String value) {
                        RuntimeDirector runtimeDirector = m__m;
                        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                            runtimeDirector.invocationDispatch(0, this, new Object[]{value});
                        }
                    }
                });

                Map<String, String> params = new HashMap<>();
                params.put("push_enable", notificationEnabled);
                WebviewH5Log.INSTANCE.h5Report("webview_js_call_combo_check_permission", webviewName, params, WebviewType.WEBVIEW_TYPE_ACTIVITY);
            }
        });
    }

    /**
     * 将uniWebviewName和消息传给unity，并按消息的host处理指令
     */
    public void jsCallNative(final String uniWebviewName, final String message) {
        // As in the other entry points, index 4 routes the call to the director and skips the
        // body.
        RuntimeDirector runtimeDirector = JsBridge.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(4)) {
            runtimeDirector.invocationDispatch(4, this, new Object[]{uniWebviewName, message});
            return;
        }

        // The message goes to Unity first, whatever its host, so hosts not matched below are only
        // forwarded and logged.
        UnityUtils.sendUnityMessage(uniWebviewName, "OnGetUniWebViewMessage", message);

        String host = Uri.parse(message).getHost();
        if (TextUtils.equals("close", host)) { // 关闭页面
            MiHoYoWebview.Listener listener = MiHoYoWebview.listener;
            if (listener != null) {
                listener.onClose();
            }
        } else if (TextUtils.equals("enable_orientation", host)) { // 开启重力感应
            // Recorded so onWebDialogStop can close the sensor if the page never disables it.
            sensorService.add(SensorManager.SensorType.TYPE_OLD_ORIENTATION);
            SensorManager.getInstance().open(webView.getContext(), SensorManager.SensorType.TYPE_OLD_ORIENTATION);
            // Every reading is pushed to the page as an OrientationEvent through
            // miHoYoGameJSSDK.publish.
            SensorManager.getInstance().setSensorEventListener(SensorManager.SensorType.TYPE_OLD_ORIENTATION, new SensorManager.SensorEventHandlerListener() {
                public static RuntimeDirector m__m;

                @Override
                public void handle(String value) {
                    RuntimeDirector runtimeDirector = m__m;
                    if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                        runtimeDirector.invocationDispatch(0, this, new Object[]{value});
                        return;
                    }
                    callMiHoYoGameJS(new OrientationEvent(value));
                }
            });
        } else if (TextUtils.equals("disable_orientation", host)) { // 关闭重力感应
            // List.remove drops the first matching entry, and the sensor is closed even if no
            // enable came before.
            sensorService.remove(SensorManager.SensorType.TYPE_OLD_ORIENTATION);
            SensorManager.getInstance().close(webView.getContext(), SensorManager.SensorType.TYPE_OLD_ORIENTATION);
        } else if (TextUtils.equals("mutebgm", host)) { // 静音bgm
            // The set is keyed by the Unity-side webview name, not by this bridge's webviewName.
            MiHoYoWebview.bgmMuteWebViewSet.add(uniWebviewName);
        } else if (TextUtils.equals("unmutebgm", host)) { // 取消静音bgm
            MiHoYoWebview.bgmMuteWebViewSet.remove(uniWebviewName);
        }

        Map<String, String> params = new HashMap<>();
        params.put("uni_event_name", "OnGetUniWebViewMessage");
        params.put("uni_url", message);
        WebviewH5Log.INSTANCE.h5Report("webview_js_send_to_game", webviewName, params, WebviewType.WEBVIEW_TYPE_ACTIVITY);
    }

    public void onWebDialogStop() {
        RuntimeDirector runtimeDirector = JsBridge.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(5)) {
            runtimeDirector.invocationDispatch(5, this, EmptyArgs.EMPTY);
            return;
        }

        // Does nothing when no sensor was opened.
        if (sensorService != null && !sensorService.isEmpty()) {
            // 遍历副本，避免遍历时修改列表
            for (SensorManager.SensorType sensor : new ArrayList<>(sensorService)) {
                sensorService.remove(sensor);
                // Sensors are closed with the WebView's context, the same context jsCallNative
                // opened them with.
                SensorManager.getInstance().close(webView.getContext(), sensor);
            }
        }
    }

    /**
     * 打开系统的推送权限设置界面
     */
    @JavascriptInterface
    public void openPushSetting(String msg) {
        RuntimeDirector runtimeDirector = JsBridge.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(1)) {
            runtimeDirector.invocationDispatch(1, this, new Object[]{msg});
            return;
        }
        Intent localIntent = new Intent();
        String packageName = this.context.getPackageName();
        int uid = this.context.getApplicationInfo().uid;

        // API 26 and higher use the public Settings action and package extra plus the app_uid
        // extra, and older versions use the literal action and the app_package/app_uid extras.
        if (Build.VERSION.SDK_INT >= 26) {
            // android 8.0引导
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
            localIntent.putExtra("app_uid", uid);
        } else {
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("app_package", packageName);
            localIntent.putExtra("app_uid", uid);
        }
        context.startActivity(localIntent);

        WebviewH5Log.INSTANCE.h5Report("webview_js_call_combo_open_push_setting", webviewName, null, WebviewType.WEBVIEW_TYPE_ACTIVITY);
    }

    /**
     * 通知 MiHoYoGameJS
     */
    public void callMiHoYoGameJS(MiHoYoGameJSEvent event, JSCallback callback) {
        RuntimeDirector runtimeDirector = JsBridge.m__m;
        if (runtimeDirector != null && runtimeDirector.isRedirect(3)) {
            runtimeDirector.invocationDispatch(3, this, new Object[]{event, callback});
            return;
        }

        // A null event only logs a warning; no script runs, the callback is not invoked and
        // nothing is reported.
        if (event == null) {
            LogUtils.w("callMiHoYoGameJS but event is null!");
            return;
        }
        // The event's JSON is inlined as the publish argument, e.g. {"type":"x"} gives
        // javascript:miHoYoGameJSSDK.publish({"type":"x"}).
        String jsScript = "javascript:miHoYoGameJSSDK.publish(" + event.toJSONString() + ")";
        this.webView.evaluateJavascript(jsScript, new ValueCallback<String>() {
            public static RuntimeDirector m__m;

            @Override
            public void onReceiveValue(String value) {
                RuntimeDirector runtimeDirector = m__m;
                if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
                    runtimeDirector.invocationDispatch(0, this, new Object[]{value});
                    return;
                }
                // Callers that pass no callback, like the one-argument overload, get no result.
                if (callback != null) {
                    callback.onResult(value);
                }
            }
        });

        Map<String, String> params = new HashMap<>();
        // The event is serialized again for the report.
        params.put("js_event", event.toJSONString());
        WebviewH5Log.INSTANCE.h5Report("webview_combo_send_to_js", webviewName, params, WebviewType.WEBVIEW_TYPE_ACTIVITY);
    }

}
