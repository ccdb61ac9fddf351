// Stand-in for the Unity engine's player class. In this cloud client the game runs on the server, not in a Unity
// scene here: a message for the SDK's game object "MiHoYoSDK" is handed to the game through the SDK holder, when one
// is there, as a cloud message {"f": the method name in snake case, "p": the message}; any other goes nowhere.
package com.unity3d.player;

import android.app.Activity;

import app.util.JsonUtils;
import com.landaren.telsalia.torvinor.AndroidDataEntity;
import com.landaren.zennorio.interfaces.sdkholder.SdkHolderService;
import java.util.Locale;
import playcenter.SdkHolder;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        SdkHolderService holder = "MiHoYoSDK".equals(gameObject) ? SdkHolder.getService() : null;
        if (holder != null) {
            AndroidDataEntity entity = new AndroidDataEntity();
            entity.setF(method.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT));
            entity.setP(message);
            holder.sendMsgToGame(JsonUtils.toJson(entity));
        }
    }
}
