/*
 * Builds the gamepad notification event: the constructor keeps the three settings and wraps them
 * in a JoyPadNotifyEventData, and the base class serialises the type, the creation time and that
 * data into one string.
 */
package com.torvinor.support.basewebview.js.notifyevent;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

/**
 * <p>
 * 手柄事件
 */
public final class JoyPadNotifyEvent extends MiHoYoGameJSEvent<JoyPadNotifyEventData> {
    public static RuntimeDirector m__m;
    public final int joyPadEnable;
    public final int joyPadType;
    public final int joyPadExchange;

    public JoyPadNotifyEvent(int joyPadEnable, int joyPadType, int joyPadExchange) {
        this.joyPadEnable = joyPadEnable;
        this.joyPadType = joyPadType;
        this.joyPadExchange = joyPadExchange;

        // data has to be set here because the base toJSONString calls data.toJSON(); type was
        // already filled in by the base constructor before this body runs.
        this.data = new JoyPadNotifyEventData(joyPadEnable, joyPadType, joyPadExchange);
    }

    @NotNull
    @Override // com.torvinor.support.basewebview.js.notifyevent.MiHoYoGameJSEvent
    public String getType() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            return "enable_joypad_control";
        }
        return (String) runtimeDirector.invocationDispatch(0, this, EmptyArgs.INSTANCE);
    }
}
