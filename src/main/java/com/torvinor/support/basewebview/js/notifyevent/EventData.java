package com.torvinor.support.basewebview.js.notifyevent;

import org.json.JSONObject;

/**
 * The payload of a MiHoYoGameJSEvent; it becomes the event's "data" object.
 */
public interface EventData {
    JSONObject toJSON();
}
