// Stand-in for the Unity engine's player class (the engine is not part of this app): there is no
// Unity scene to receive messages, so UnitySendMessage delivers nothing.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
    }
}
