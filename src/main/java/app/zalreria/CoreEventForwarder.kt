/*
 * Wraps an IClientCoreEvent so that its event callbacks reach it on the main thread. Each event
 * method wraps the call in a lambda and hands it to runOnMainThread. That helper runs the lambda
 * at once on the main looper and otherwise posts it to the main handler. The methods that return a
 * value are the gamepad state, gamepad device and IMU sensor checks. These call the wrapped
 * callback directly on the caller's thread, because a posted call could not hand back its result.
 */
package app.zalreria

import android.os.Looper
import app.util.getMainHandler
import com.landaren.cgsdk.IClientCoreEvent

public class CoreEventForwarder(callback: IClientCoreEvent) : IClientCoreEvent {
  private val callback: IClientCoreEvent = callback

  /**
   * On the main thread the callback runs before this returns. From any other thread the caller
   * returns first, and the callback runs later when the main looper handles the post.
   */
  private fun runOnMainThread(action: Function0<Unit>) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      action.invoke()
    } else {
      getMainHandler().post(action)
    } 
  }

  public override fun onPingResult(pingValue: Int, from: String?) {
    runOnMainThread({  -> callback.onPingResult(pingValue, from) })
  }

  public override fun onConnectFailed(code: Int, message: String?) {
    runOnMainThread({  -> callback.onConnectFailed(code, message) })
  }

  public override fun onConnectSucc(code: Int, message: String?) {
    runOnMainThread({  -> callback.onConnectSucc(code, message) })
  }

  public override fun onDisconnected(code: Int, message: String?) {
    runOnMainThread({  -> callback.onDisconnected(code, message) })
  }

  public override fun onGameStop(exitCode: Int, detail: String?) {
    runOnMainThread({  -> callback.onGameStop(exitCode, detail) })
  }

  public override fun onGameInfo(type: Int, detail: String?) {
    runOnMainThread({  -> callback.onGameInfo(type, detail) })
  }

  public override fun onConnectionActive(log: String?) {
    runOnMainThread({  -> callback.onConnectionActive(log) })
  }

  public override fun onRenderPipelineCreated() {
    runOnMainThread({  -> callback.onRenderPipelineCreated() })
  }

  /**
   * When posted, the lambda holds the same array reference and len, and reads them only when it
   * runs.
   */
  public override fun onGameData(roomId: String?, data: ByteArray?, len: Int) {
    runOnMainThread({  -> callback.onGameData(roomId, data, len) })
  }

  public override fun onReceivedFirstFrame() {
    runOnMainThread({  -> callback.onReceivedFirstFrame() })
  }

  public override fun onImeStatusChanged(imeControllerType: String?) {
    runOnMainThread({  -> callback.onImeStatusChanged(imeControllerType) })
  }

  public override fun onClipboardStatusChanged(content: String?) {
    runOnMainThread({  -> callback.onClipboardStatusChanged(content) })
  }

  public override fun onStatisticInfo(info: String?) {
    runOnMainThread({  -> callback.onStatisticInfo(info) })
  }

  /**
   * Runs on the caller's thread so the wrapped callback's Boolean can be returned directly.
   */
  public override fun onGamepadStateChanged(gamepadId: Int, buttonA: Int, buttonB: Int, buttonX: Int, buttonY: Int, buttonDPadUp: Int, buttonDPadDown: Int, buttonDPadLeft: Int, buttonDPadRight: Int): Boolean {
    return callback.onGamepadStateChanged(gamepadId, buttonA, buttonB, buttonX, buttonY, buttonDPadUp, buttonDPadDown, buttonDPadLeft, buttonDPadRight)
  }

  public override fun onGamepadDeviceChanged(buttonInfo: IntArray?, axisInfo: IntArray?, gamepadEnabled: Int): Boolean {
    return callback.onGamepadDeviceChanged(buttonInfo, axisInfo, gamepadEnabled)
  }

  public override fun onRFInterfereNotice(level: Int) {
    runOnMainThread({  -> callback.onRFInterfereNotice(level) })
  }

  /**
   * Also synchronous, passing the wrapped callback's answer straight back.
   */
  public override fun isImuSensorEnabled(type: Boolean): Boolean {
    return callback.isImuSensorEnabled(type)
  }

  public override fun onHapticRichTapEvent(deviceId: Int, handle: Int, effectId: String?) {
    runOnMainThread({  -> callback.onHapticRichTapEvent(deviceId, handle, effectId) })
  }
}
