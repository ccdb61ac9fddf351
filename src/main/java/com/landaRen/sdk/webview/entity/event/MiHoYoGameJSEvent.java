/*
 * Wraps a webview-to-JavaScript event as a JSON string holding its type, send time in milliseconds
 * and payload. Subclasses supply the type, and toJSONString lets a hotfix dispatcher take over
 * before building the object.
 */
package com.landaRen.sdk.webview.entity.event;

import com.landaRen.support.utils.LogUtils;
import com.torvinor.support.basewebview.js.notifyevent.EventData;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import util.EmptyArgs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc:   webview与js的交互的数据封装
 */
public abstract class MiHoYoGameJSEvent<T extends EventData> {

    //热修复补丁的分发器
    public static RuntimeDirector m__m;

    //发送事件的时间戳(单位:毫秒)
    public long time = System.currentTimeMillis();

    //发送事件的类型
    public String type = getType();

    //发送事件的数据
    public T data;

    /*返回事件类型*/
    public abstract String getType();

    /**
     * 将 EventData 转为 JSONString
     */
    public String toJSONString() {
        RuntimeDirector runtimeDirector = MiHoYoGameJSEvent.m__m;
        // An installed patch that redirects slot 0 replaces the whole method body with its result.
        if (runtimeDirector != null && runtimeDirector.isRedirect(0)) {
            return (String) runtimeDirector.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", this.type);
            jSONObject.put("time", this.time);
            // The data field must be set before this call.
            jSONObject.put("data", this.data.toJSON());
            return jSONObject.toString();
        } catch (JSONException e) {
            LogUtils.d("toJSONString", e);
            // JSON errors are logged and yield an empty string rather than an exception.
            return "";
        }
    }
}
