/*
 * Builds the request maps for the email-binding account check and for creating a verification
 * challenge. Each map goes through HttpCompleteUtils.completeNotSign and then to AccountService,
 * and the method returns that call's Observable. Each method first lets the companion
 * runtimeDirector take over when its slot is redirected: slot 1 for checkAccount, slot 0 for
 * createMMT.
 */
package com.landaRen.sdk.platform.module.bind

import com.landaRen.sdk.platform.common.http.AccountService
import com.landaRen.sdk.platform.common.http.ApiContract
import com.landaRen.sdk.platform.common.utils.HttpCompleteUtils
import com.landaRen.sdk.platform.entity.CheckAccountEntity
import com.landaRen.sdk.platform.entity.CreateMMTEntity
import com.landaRen.sdk.platform.entity.MMTEntity
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import rx.Observable

class BindEmailModel : ApiContract.BindEmail,ApiContract.CreateMMT {

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    override fun checkAccount(
        loginAccount: String,
        device: String,
        entity: MMTEntity
    ): Observable<CheckAccountEntity> {
        runtimeDirector?.let {
            if (it.isRedirect(1)) {
                return it.invocationDispatch(
                    1,
                    this,
                    arrayOf<Any>(loginAccount, device, entity)
                ) as Observable<CheckAccountEntity>
            }
        }
        val param: MutableMap<String, Any> = HashMap()
        param["account"] = loginAccount
        param["device"] = device
        // The mmt entry is added only when the entity reports it is not empty, so a check with a
        // fresh MMTEntity sends just the account and device.
        if (!entity.isEmpty()) {
            param["mmt"] = entity
        }
        return AccountService.checkAccount(HttpCompleteUtils.completeNotSign(param))
    }

    override fun createMMT(scene: String?): Observable<CreateMMTEntity> {
        if(runtimeDirector!=null&&runtimeDirector!!.isRedirect(0)){
            return runtimeDirector!!.invocationDispatch(0, this,arrayOf<Any?>(scene))as Observable<CreateMMTEntity>
        }
        // The map carries fixed scene_type and mmt_type values, plus now, which is the current
        // time in milliseconds.
        return AccountService.createMMT(
            HttpCompleteUtils.completeNotSign(hashMapOf(
                "scene_type" to 2,
                "now" to System.currentTimeMillis(),
                "mmt_type" to 1
            )))

    }

}
