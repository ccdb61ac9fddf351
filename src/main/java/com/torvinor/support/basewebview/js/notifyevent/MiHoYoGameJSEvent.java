/*
 * Base for events sent to page scripts: each subclass supplies its type name and assigns data, and
 * toJSONString joins type, creation time and the data's JSON into one string.
 */
package com.torvinor.support.basewebview.js.notifyevent;

import util.EmptyArgs;

import com.torvinor.framework.utils.ComboLog;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 派发 JS 事件
 */
public abstract class MiHoYoGameJSEvent<T extends EventData> {
    public static RuntimeDirector m__m;

    public final String EVENT_TYPE = "type";
    public final String EVENT_TIME = "time";
    public final String EVENT_DATA = "data";

    /**
     * Creation time in milliseconds since the epoch; it is set before the constructor body runs.
     */
    public long time = System.currentTimeMillis();
    public T data;
    public String type;

    public abstract String getType();

    /**
     * getType is called before the subclass constructor body runs, so overrides must not use
     * subclass instance fields, and data is still null here.
     */
    public MiHoYoGameJSEvent() {
        this.type = getType();
    }

    public String toJSONString() {
        RuntimeDirector runtimeDirector = m__m;
        if (runtimeDirector == null || !runtimeDirector.isRedirect(0)) {
            JSONObject json = new JSONObject();
            try {
                json.put(EVENT_TYPE, type);
                json.put(EVENT_TIME, time);
                // data must be non-null by now or this throws a NullPointerException; a null
                // toJSON result leaves out the data key.
                json.put(EVENT_DATA, data.toJSON());
                return json.toString();
            } catch (JSONException e) {
                ComboLog.d("toJSONString", e);
            }
            // A JSONException yields an empty string, not an exception.
            return "";
        }
        return (String) runtimeDirector.invocationDispatch(0, this, EmptyArgs.INSTANCE);
    }
}
