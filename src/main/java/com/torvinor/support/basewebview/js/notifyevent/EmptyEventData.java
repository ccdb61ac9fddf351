/*
 * Supplies the data part for events with no payload, so a serialised event carries an empty data
 * object.
 */
package com.torvinor.support.basewebview.js.notifyevent;

import util.EmptyArgs;

import org.jetbrains.annotations.NotNull;

import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import org.json.JSONObject;

public final class EmptyEventData implements EventData {
    public static RuntimeDirector m__m;

    @Override // com.torvinor.support.basewebview.js.notifyevent.EventData
    @NotNull
    public JSONObject toJSON() {
        RuntimeDirector runtimeDirector = m__m;
        // A new empty JSONObject is built on every call, so no two events share one data object.
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            return new JSONObject();
        }
        return (JSONObject) runtimeDirector.invocationDispatch(0, this, EmptyArgs.INSTANCE);
    }
}
