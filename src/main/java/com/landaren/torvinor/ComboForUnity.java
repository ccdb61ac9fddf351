/*
 * Bridges a Unity game and the SDK. Calls from the game arrive through the static methods: invoke
 * queues work on the main thread, and invokeReturn answers at once. Results come back through
 * mCallback, which routes them by channel name to a fixed Unity receiver object with
 * UnitySendMessage, caches them, or matches them against the callback map and echoes the stored
 * index. The lifecycle statics forward activity events to TorviNor. Every method first checks its
 * class's static RuntimeDirector, and when that hook claims the method's index, the dispatched
 * result replaces the body.
 */
package com.landaren.torvinor;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.torvinor.framework.ComboCallback;
import com.torvinor.framework.TorviNor;
import com.torvinor.framework.base.SDKConfig;
import com.landaRen.support.utils.AppStatusManager;
import com.landaRen.support.utils.GsonUtils;
import com.landaren.combo.SDKInternalTracer;
import com.landaren.combo.bridge.ITransferBridge;
import com.landaren.combo.framework.ComboInternal;
import com.landaren.combo.info.SDKInfo;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComboForUnity implements ITransferBridge {
    /**
     * Pending entries map an index to a channel name. onResult removes the first entry whose value
     * matches, so each index is answered once. When several entries share a channel, one is
     * answered per result, in HashMap iteration order.
     */
    public static HashMap<Integer, String> callback = new HashMap<>();
    /**
     * Decides whether a login_init result is sent to Unity at once or held in initCache.
     */
    public static boolean isInit = false;
    /**
     * Latest data from a login_notify_login result. It is stored rather than forwarded, and each
     * new result overwrites it.
     */
    public static String loginCache;
    /**
     * Latest login_init result received while isInit was false; a later one overwrites it.
     */
    public static String initCache;

    /**
     * Redirect hook with indices 0 to 24, one distinct index per method of this class.
     */
    public static RuntimeDirector m__m;

    /**
     * Bound to the main looper, so posted work runs on the main thread in posting order.
     */
    public static Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Branch order matters because a channel can pass several tests. For example, a channel held
     * in callback that also starts with web is answered through the index branch only.
     */
    public static ComboCallback mCallback = new ComboCallback() {
        public static RuntimeDirector m__m;


        @Override
        public void onResult(String channel, String data) {
            RuntimeDirector director = m__m;
            if (director != null && director.isRedirect(0)) {
                director.invocationDispatch(0, this, new Object[]{channel, data});
                return;
            }
            new StringBuilder().append("mCallback-->onResult: funcName :").append(channel).append("  result:").append(data);
            // Handled before every other test, so a login_init result never reaches the callback
            // map or the notify_ branch.
            if ("login_init".equals(channel)) {
                if (isInit) {
                    UnityPlayer.UnitySendMessage("MiHoYoSDK", "OnInitResponse", data);
                } else {
                    initCache = data;
                }
            } else if (!TextUtils.isEmpty(channel) && callback.containsValue(channel)) {
                Iterator<Map.Entry<Integer, String>> iterator = callback.entrySet().iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        Map.Entry<Integer, String> next = iterator.next();
                        if (channel.equals(next.getValue())) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Payload takes the form {"index": key, "data": data}. A
                                // JSONException is only logged, and the object is still sent with
                                // whatever was put into it.
                                jsonObject.putOpt("index", next.getKey());
                                jsonObject.putOpt("data", data);
                            } catch (JSONException e) {
                                Log.e("ComboForUnity", "find funcName:" + channel + ",but the put index json error", e);
                            }
                            // Removal goes through the iterator so that the map can change during
                            // iteration without ConcurrentModificationException, and the break
                            // stops after a single match.
                            iterator.remove();
                            sendInvokeCallback(jsonObject.toString());
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } else if (!TextUtils.isEmpty(channel) && "login_notify_login".equals(channel)) {
                loginCache = data;
            } else if (!TextUtils.isEmpty(channel) && channel.startsWith("web")) {
                sendWebCallback(data);
            } else if (!TextUtils.isEmpty(channel) && channel.startsWith("download")) {
                sendDownloadCallback(channel, data);
            } else {
                // Fallback: data is parsed as JSON, and a parse failure leaves jsonObject null, so
                // nothing is sent.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // ret passes when its string form is "0" or "0.0". An integer 0, a double 0.0 or
                // the string "0" pass, while 1 or 0.5 do not.
                if (jsonObject != null && !TextUtils.isEmpty(channel) && channel.contains("notify_") && jsonObject.opt("ret") != null && ("0.0".equals(jsonObject.opt("ret").toString()) || "0".equals(jsonObject.opt("ret").toString()))) {
                    Map<String, String> temp = new HashMap<>();
                    // Event is the part between the first notify_ and any later one; for example,
                    // "login_notify_logout" gives "logout". A missing data value becomes an empty
                    // string.
                    temp.put("event", channel.split("notify_")[1]);
                    temp.put("param", jsonObject.opt("data") == null ? "" : jsonObject.opt("data").toString());
                    UnityPlayer.UnitySendMessage("MiHoYoSDK", "OnNotificationCallback", GsonUtils.toString(temp));
                }
            }
        }
    };

    @Keep
    public static void setUnityVersion(String uver) {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(3)) {
            m__m.invocationDispatch(3, null, new Object[]{uver});
            return;
        }
        SDKInfo.INSTANCE.setUnityVersion(uver);
    }

    public static void invoke(String funcName, String jsonStr, int index) {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(5)) {
            m__m.invocationDispatch(5, null, new Object[]{funcName, jsonStr, Integer.valueOf(index)});
            return;
        }
        // Returns before ComboInternal runs; the arguments are captured by the lambda and used
        // later on the main thread.
        mMainHandler.post(() -> ComboInternal.INSTANCE.invoke(funcName, jsonStr, index));
    }


    @Keep
    public static String invokeReturn(String channel, String params) {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(4)) {
            return (String) m__m.invocationDispatch(4, null, new Object[]{channel, params});
        }
        // Runs synchronously on the caller's thread; the result is reported to the tracer before
        // it is returned.
        String ret = ComboInternal.INSTANCE.invokeReturn(channel, params);
        SDKInternalTracer.INSTANCE.reportInvokeReturn(channel, params, ret);
        return ret;
    }

    private static void sendWebCallback(String data) {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(7)) {
            m__m.invocationDispatch(7, null, new Object[]{data});
            return;
        }
        // Payload takes the form {"module": "web", "values": data}, with data kept as a string
        // rather than parsed.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("module", "web");
            json.putOpt("values", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String res = json.toString();
        UnityPlayer.UnitySendMessage("MiHoYoSDK", "OnOtherNotifyCallback", res);
    }

    private static void sendDownloadCallback(String funcName, String data) {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(8)) {
            m__m.invocationDispatch(8, null, new Object[]{funcName, data});
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Only results whose ret is 0 or 0.0 are forwarded; data that is not JSON is caught
            // and dropped.
            if (jsonObject.opt("ret") != null && ("0.0".equals(jsonObject.opt("ret").toString()) || "0".equals(jsonObject.opt("ret").toString()))) {
                String dataObj = getDataObj(funcName, jsonObject);
                new StringBuilder().append("send OnDownloadNotificationCallback callback to Unity :").append(dataObj);
                UnityPlayer.UnitySendMessage("MiHoYoSDK", "OnDownloadNotificationCallback", dataObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String getDataObj(String funcName, JSONObject jsonObject) {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(9)) {
            return (String) m__m.invocationDispatch(9, null, new Object[]{funcName, jsonObject});
        }
        JSONObject json = new JSONObject();
        try {
            // Expects funcName to contain notify_; for example, "download_notify_progress" gives
            // the event "progress".
            json.putOpt("event", funcName.split("notify_")[1]);
            // The data value keeps its JSON type here, so an object stays nested. In the generic
            // notify_ branch it is turned into a string instead.
            json.putOpt("param", jsonObject.opt("data") == null ? "" : jsonObject.opt("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static void sendInvokeCallback(String data) {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(6)) {
            m__m.invocationDispatch(6, null, new Object[]{data});
        } else {
            UnityPlayer.UnitySendMessage("MiHoYoSDK", "OnGetInvokeResponse", data);
        }
    }


    @Override
    public Activity currentActivity() {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(2)) {
            return (Activity) m__m.invocationDispatch(2, this, EmptyArgs.ARGS);
        }
        // Returns the activity that UnityPlayer currently holds in its static field.
        return UnityPlayer.currentActivity;
    }


    @Override
    public void sendMessage(@NonNull String gameObject, @NonNull String methodName, @NonNull String message) {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            m__m.invocationDispatch(1, this, new Object[]{gameObject, methodName, message});
            return;
        }
        // Only OnNotificationCallback messages are reported to the tracer before being passed to
        // Unity unchanged.
        if (methodName.equals("OnNotificationCallback")) {
            SDKInternalTracer.INSTANCE.reportNotify(message);
        }
        UnityPlayer.UnitySendMessage(gameObject, methodName, message);
    }


    @Override
    public void init(@NotNull Activity activity) {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            m__m.invocationDispatch(0, this, new Object[]{activity});
            return;
        }
        // App status is set to normal before SDKConfig and TorviNor are initialised.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.AppStatus.STATUS_NORMAL);
        // This callback's body acts only through its own redirect hook; otherwise it returns
        // without doing anything.
        SDKConfig.Companion.getInstance().init(activity, new ComboCallback() {
            public static RuntimeDirector m__m;


            @Override
            public void onResult(String channel, String data) {
                RuntimeDirector director = m__m;
                if (director != null && director.isRedirect(0)) {
                    director.invocationDispatch(0, this, new Object[]{channel, data});
                }
            }
        });
        // Runs after SDKConfig has been initialised with the activity.
        TorviNor.init();
    }

    /**
     * This and each lifecycle method below forward to the TorviNor method of the same name, each
     * with its own redirect index.
     */
    public static void onAttachedToWindow() {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(18)) {
            m__m.invocationDispatch(18, null, EmptyArgs.ARGS);
        } else {
            TorviNor.onAttachedToWindow();
        }
    }

    public static void onDetachedFromWindow() {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(19)) {
            m__m.invocationDispatch(19, null, EmptyArgs.ARGS);
        } else {
            TorviNor.onDetachedFromWindow();
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(17)) {
            m__m.invocationDispatch(17, null, new Object[]{Integer.valueOf(requestCode), permissions, grantResults});
        } else {
            TorviNor.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public static void onNewIntent(Intent intent) {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(16)) {
            m__m.invocationDispatch(16, null, new Object[]{intent});
        } else {
            TorviNor.onNewIntent(intent);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(20)) {
            m__m.invocationDispatch(20, null, new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent});
        } else {
            TorviNor.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public static void onBackPressed() {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(24)) {
            m__m.invocationDispatch(24, null, EmptyArgs.ARGS);
        } else {
            TorviNor.onBackPressed();
        }
    }

    public static void onStart() {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(10)) {
            m__m.invocationDispatch(10, null, EmptyArgs.ARGS);
        } else {
            TorviNor.onStart();
        }
    }

    public static void onResume() {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(11)) {
            m__m.invocationDispatch(11, null, EmptyArgs.ARGS);
        } else {
            TorviNor.onResume();
        }
    }

    /**
     * Forwards to TorviNor's two-argument overload, then also to the one-argument method. TorviNor
     * therefore receives both calls, and a redirect on index 23 also applies here.
     */
    public static void onConfigurationChanged(Configuration newConfig, Activity activity) {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(22)) {
            m__m.invocationDispatch(22, null, new Object[]{newConfig, activity});
            return;
        }
        TorviNor.onConfigurationChanged(newConfig, activity);
        onConfigurationChanged(newConfig);
    }

    public static void onPause() {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(13)) {
            m__m.invocationDispatch(13, null, EmptyArgs.ARGS);
        } else {
            TorviNor.onPause();
        }
    }

    public static void onSaveInstanceState(Bundle savedInstanceState) {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(21)) {
            m__m.invocationDispatch(21, null, new Object[]{savedInstanceState});
        } else {
            TorviNor.onSaveInstanceState(savedInstanceState);
        }
    }

    public static void onStop() {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(14)) {
            m__m.invocationDispatch(14, null, EmptyArgs.ARGS);
        } else {
            TorviNor.onStop();
        }
    }

    public static void onDestroy() {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(15)) {
            m__m.invocationDispatch(15, null, EmptyArgs.ARGS);
        } else {
            TorviNor.onDestroy();
        }
    }

    public static void onRestart() {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(12)) {
            m__m.invocationDispatch(12, null, EmptyArgs.ARGS);
        } else {
            TorviNor.onRestart();
        }
    }

    /**
     * Also called from the two-argument overload after TorviNor's two-argument method has run.
     */
    public static void onConfigurationChanged(Configuration newConfig) {
        RuntimeDirector m__m = ComboForUnity.m__m;
        if (m__m != null && m__m.isRedirect(23)) {
            m__m.invocationDispatch(23, null, new Object[]{newConfig});
        } else {
            TorviNor.onConfigurationChanged(newConfig);
        }
    }
}
