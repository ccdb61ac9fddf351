/*
 * Holds the three gamepad settings and turns them into the data object sent with the gamepad
 * event.
 */
package com.torvinor.support.basewebview.js.notifyevent;

import util.EmptyArgs;

import org.jetbrains.annotations.Nullable;

import com.torvinor.framework.utils.ComboLog;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 手柄事件 data
 */
public final class JoyPadNotifyEventData implements EventData {
    public static RuntimeDirector m__m;
    public final int joyPadEnable;
    public final int joyPadType;
    public final int joyPadExchange;

    public JoyPadNotifyEventData(int joyPadEnable, int joyPadType, int joyPadExchange) {
        this.joyPadEnable = joyPadEnable;
        this.joyPadType = joyPadType;
        this.joyPadExchange = joyPadExchange;
    }

    @Nullable
    @Override
    public JSONObject toJSON() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            // JSON keys differ from field names: joyPadEnable is written as num, joyPadType as
            // type and joyPadExchange as exchange, so for example (1, 2, 0) gives
            // {"num":1,"type":2,"exchange":0}.
            JSONObject json = new JSONObject();
            try {
                json.put("num", this.joyPadEnable);
                json.put("type", this.joyPadType);
                json.put("exchange", this.joyPadExchange);
                return json;
            } catch (JSONException e) {
                ComboLog.d("KeyboardData.toJSON", e);
                return null;
            }
        }
        return (JSONObject) runtimeDirector.invocationDispatch(0, this, EmptyArgs.INSTANCE);
    }
}
