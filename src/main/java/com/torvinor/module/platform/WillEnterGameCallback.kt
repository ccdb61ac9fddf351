/*
 * Turns the reply of a pre-entry verification into a will-enter-game result through
 * CallbackManager. A successful reply is checked for real-name first, then guardian. Each of these
 * is reported and routed by reflection to the platform method mapped for that key, with paramsMap.
 * Otherwise the heartbeat flag is stored, pinging starts if needed, and the game is entered
 * through temp.onEnterGame.
 */
package com.torvinor.module.platform

import com.torvinor.framework.base.FrameworkHandler
import com.torvinor.framework.utils.ClassUtils
import com.torvinor.module.platform.data.SDKData
import com.torvinor.module.platform.utils.PlatformTools
import com.landaren.combo.common.ComboResponseCallback
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import com.torvinor.module.platform.constants.PlatformConst

/**
 * temp may be null; results are still reported, but onEnterGame is then skipped.
 */
class WillEnterGameCallback(val temp: PlatformTemp?,
                            val paramsMap: Map<String, Any?>,
                            val handler: PlatformHandler)
  : ComboResponseCallback<PlatformApiServer.BeforeVerifyEntity>() {

  override fun onFailure(code: Int, t: Throwable) {
    if(m__m?.isRedirect(1) == true){
      m__m?.invocationDispatch(1,this, arrayOf(code,t))?:return
      return
    }

    // Only -108 blocks entry, reported as WILL_ENTER_GAME_NEED_ANTI_INDULGENCE; any other failure
    // reports 0 and still enters the game.
    if(code == -108) {
      CallbackManager.instance.callWillEnterGameResult(PlatformConst.RoleInfo.WILL_ENTER_GAME_NEED_ANTI_INDULGENCE, t.message?:"")
    } else {
      CallbackManager.instance.callWillEnterGameResult(0, "")
      temp?.onEnterGame(SDKData.instance.gameData)
    }
  }

  override fun onSuccess(result: PlatformApiServer.BeforeVerifyEntity?) {
    if(m__m?.isRedirect(0) == true){
      m__m?.invocationDispatch(0,this, arrayOf(result))?:return
      return
    }

    // A null result reports no will-enter-game result and does not enter the game.
    if(result != null) {
      if(result.isRealname) {
        CallbackManager.instance.callWillEnterGameResult(PlatformConst.RoleInfo.WILL_ENTER_GAME_NEED_REAL_NAME, PlatformTools.getString("oversea_realname"))
        // Throws if the key has no function name, after WILL_ENTER_GAME_NEED_REAL_NAME was
        // already reported.
        ClassUtils.invoke(temp, FrameworkHandler.getInstance().getFuncName("login_realName")!!, paramsMap)
      } else if(result.isGuardian) {
        CallbackManager.instance.callWillEnterGameResult(PlatformConst.RoleInfo.WILL_ENTER_GAME_NEED_GUARDIAN, PlatformTools.getString("oversea_guardian"))
        ClassUtils.invoke(temp, FrameworkHandler.getInstance().getFuncName("login_guardian")!!, paramsMap)
      } else {
        //需要启动心跳
        SDKData.instance.userData?.heartBeat = result.isHeartbeat
        if(result.isHeartbeat) {
          handler.ping()
        }
        // The success result is reported before onEnterGame runs.
        CallbackManager.instance.callWillEnterGameResult(0, "willEnterGame success")
        temp?.onEnterGame(SDKData.instance.gameData)
      }
    }
  }

  companion object{
    @JvmField
    var m__m: RuntimeDirector? = null
  }
}
