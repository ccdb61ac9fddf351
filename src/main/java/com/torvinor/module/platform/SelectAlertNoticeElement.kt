/*
 * Single shared instance used as a two-argument callback for the select alert's notice; its body
 * only hands the JSON object and callback to a hotfix patch that redirects slot 0.
 */
package com.torvinor.module.platform

import com.landaren.combo.interf.INormalCallback
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import org.json.JSONObject

internal object SelectAlertNoticeElement : Function2<JSONObject, INormalCallback?, Unit> {

  @JvmField var m__m: RuntimeDirector? = null

  override fun invoke(jsonObject: JSONObject, callback: INormalCallback?){
    // Hand over to an installed hotfix patch, if any
    val director = m__m
    if (director != null && director.isRedirect(0)) {
      director.invocationDispatch(0, this, arrayOf(jsonObject, callback))
      return
    }
  }
}
