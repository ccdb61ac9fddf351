/*
 * Passes the second-button choice, with its JSON payload and optional callback, to
 * saAction.onSelectSecondButtonClick, unless a hotfix patch redirecting slot 0 takes the call.
 */
package com.torvinor.module.platform

import com.landaren.combo.interf.INormalCallback
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject

internal class SelectAlertSecondBtnElement(private val saAction: CommonUIManagerShowSelectAlertUIAction1) :
  Function2<JSONObject, INormalCallback?, Unit> {

  companion object {
    @JvmField var m__m: RuntimeDirector? = null
  }

  override fun invoke(jsonObject: JSONObject, callback: INormalCallback?) {
    // Hand over to an installed hotfix patch, if any
    val director = m__m
    if (director != null && director.isRedirect(0)) {
      director.invocationDispatch(0, this, arrayOf(jsonObject, callback))
      return
    }
    // Reached only when no patch took the call, because the patched branch returns early.
    saAction.onSelectSecondButtonClick(jsonObject, callback)
  }
}
