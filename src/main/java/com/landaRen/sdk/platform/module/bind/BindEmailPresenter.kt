/*
 * Drives email binding for BindEmailActivity. checkEmail packs any verification values into an
 * MMTEntity and asks the model whether the account needs a challenge. If it does, checkEmail calls
 * startMMT; if not, it hands the email and its exist flag to BindManager. startMMT requests a
 * challenge and tells the activity to show it as either the geetest type or the other type. Every
 * request's subscription goes into compositeSubscription. Each public method and each subscriber
 * override checks a runtimeDirector slot first and dispatches there instead when that slot is
 * redirected.
 */
package com.landaRen.sdk.platform.module.bind

import android.text.TextUtils
import com.torvinor.module.platform.http.ProgressSubscriber
import com.landaRen.sdk.platform.common.mvp.BaseMvpPresenter
import com.landaRen.sdk.platform.common.utils.MDKTools
import com.landaRen.sdk.platform.config.MDKConfig
import com.landaRen.sdk.platform.entity.CheckAccountEntity
import com.landaRen.sdk.platform.entity.CreateMMTEntity
import com.landaRen.sdk.platform.entity.MMTEntity
import com.landaren.combo.support.ToastUtils
import com.landaren.hotfix.runtime.patch.RuntimeDirector
import util.EmptyArgs

class BindEmailPresenter(activity: BindEmailActivity) :
    BaseMvpPresenter<BindEmailActivity, BindEmailModel>(activity, BindEmailModel()) {

    companion object {
        @JvmField
        var runtimeDirector: RuntimeDirector? = null
    }

    fun checkEmail(
        email: String?, key: String? = null, geetestChallenge: String? = null,
        geetestValidate: String? = null,
        geetestSeccode: String? = null,
        aliData: String? = null
    ) {

        runtimeDirector?.let {
            if (it.isRedirect(0)) {
                it.invocationDispatch(
                    0,
                    this,
                    arrayOf<Any?>(email, key, geetestChallenge, geetestValidate, geetestSeccode, aliData)
                )
                return
            }
        }

        // TextUtils.isEmpty is true for both null and "", so either case shows the email_empty
        // toast and sends no request; this also keeps the later email!! from throwing.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(MDKTools.getString("email_empty"))
            return
        }
        val mmt = MMTEntity()
        // Only non-empty arguments are copied into the entity, so a call with just an email builds
        // an MMTEntity with no values set.
        if(!TextUtils.isEmpty(key)){
            mmt.key = key!!
        }
        // The challenge alone gates all three geetest fields, so a caller that passes a challenge
        // must also pass non-null validate and seccode, or the !! throws.
        if(!TextUtils.isEmpty(geetestChallenge)){
            mmt.geetestChallenge = geetestChallenge!!
            mmt.geetestValidate = geetestValidate!!
            mmt.geetestSeccode = geetestSeccode!!
        }
        if(!TextUtils.isEmpty(aliData)){
            mmt.aliData = aliData!!
        }
        val deviceId: String = MDKConfig.getInstance().gameConfig.deviceId
        val subscription = mModel.checkAccount(email!!,deviceId,mmt).subscribe(object : ProgressSubscriber<CheckAccountEntity>() {

            var runtimeDirector: RuntimeDirector? = null

            // Supplies the phone_message_request string as the notice text while the request is in
            // progress.
            override fun getNoticeText(): String {
                runtimeDirector?.let {
                    if (it.isRedirect(1)) {
                        return it.invocationDispatch(
                            1,
                            this,
                            EmptyArgs.args
                        ) as String
                    }
                }
                return MDKTools.getString("phone_message_request")
            }

            override fun call(t: CheckAccountEntity?) {

                // A null result ends the callback before any redirect check or binding step.
                t ?: return
                runtimeDirector?.let {
                    if (it.isRedirect(0)) {
                        it.invocationDispatch(
                            0,
                            this,
                            arrayOf<Any>(t)
                        )
                        return
                    }
                }
                // A required challenge stops the flow here and starts startMMT; only a response
                // without mmtRequred reaches BindManager, along with the account's exist flag.
                if (t.mmtRequred) {
                    startMMT()
                    return
                }
                BindManager.getInstance().bindEmailSinglePwd(email,t.exist)
            }
        })

        // The subscription is kept in compositeSubscription so it is tracked with the presenter's
        // other requests.
        compositeSubscription.add(subscription)

    }

    fun startMMT() {
        // Slot 1 here is on the presenter's companion director; the subscriber objects below read
        // their own instance field for slots 0 and 1.
        runtimeDirector?.let {
            if(it.isRedirect(1)){
                it.invocationDispatch(1, this, EmptyArgs.args)
                return
            }
        }
        val subscription = mModel.createMMT("2").subscribe(object : ProgressSubscriber<CreateMMTEntity>() {

            var runtimeDirector: RuntimeDirector? = null

            override fun getNoticeText(): String {
                runtimeDirector?.let {
                    if (it.isRedirect(1)) {
                        return it.invocationDispatch(
                            1,
                            this,
                            EmptyArgs.args
                        ) as String
                    }
                }
                return MDKTools.getString("phone_message_request")
            }

            override fun call(entity: CreateMMTEntity?) {
                runtimeDirector?.let {
                    if(it.isRedirect(0)){
                        it.invocationDispatch(0, this,arrayOf<Any?>(entity))
                        return
                    }
                }
                if (entity == null) {
                    return
                }

                // Geetest challenges pass the output of toGeeJson. Any other challenge needs
                // mmtData.aliScene, because the !! throws when either mmtData or aliScene is null.
                if (entity.isGee) {
                    mActivity.startMMT(CreateMMTEntity.TYPE_GEE, entity.toGeeJson())
                } else { //阿里验证码
                    mActivity.startMMT(CreateMMTEntity.TYPE_ALI, null, entity.mmtData?.aliScene!!)
                }

            }
        })
        compositeSubscription.add(subscription)

    }

}
