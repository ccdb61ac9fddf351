/*
 * Defines the event whose type is onWebViewWillAppear and whose data is an EmptyEventData.
 */
package com.torvinor.support.basewebview.js.notifyevent;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * <p>
 * JS 事件 onWebViewWillAppear
 */
public final class WebViewWillAppearEvent extends MiHoYoGameJSEvent<EmptyEventData> {
    public static RuntimeDirector m__m;

    public WebViewWillAppearEvent() {
        // With EmptyEventData, toJSONString yields an object with type onWebViewWillAppear, the
        // creation time and an empty data object.
        this.data = new EmptyEventData();
    }

    @NotNull
    @Override // com.torvinor.support.basewebview.js.notifyevent.MiHoYoGameJSEvent
    public String getType() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            return "onWebViewWillAppear";
        }
        return (String) runtimeDirector.invocationDispatch(0, this, EmptyArgs.INSTANCE);
    }
}
